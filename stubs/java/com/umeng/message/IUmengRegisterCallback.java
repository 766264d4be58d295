package com.umeng.message;

/**
 * Stands in for the UMeng push SDK's registration callback: the result of PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
