package cn.ralvefen.commonlibrary.okgo.callback;

/**
 * Result of OkGoWrapper.post, delivered on the main thread: onSuccess for a reply with code 1,
 * onFailure with the translated error otherwise, then onFinish.
 */
public abstract class Bean01Callback<T> {

    public abstract void onSuccess(T bean);

    public abstract void onFailure(String message, Throwable tr);

    public void onFinish() {
    }
}
