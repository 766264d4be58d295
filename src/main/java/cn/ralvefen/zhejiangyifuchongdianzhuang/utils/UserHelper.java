/*
 * Keeps the logged-in user's profile in a lazily created singleton whose UserInfo is mirrored as a
 * JSON string in default preferences under user_info. The constructor loads that JSON.
 * saveUserInfo and logout change the in-memory object and then write the whole object back.
 * Getters reload from preferences when the field they need is null, and return "" instead of null.
 * The token and money setters change only their own in-memory field and also write the raw value
 * under a separate preference key.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import android.support.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.LoginBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class UserHelper {
	private static final String USER_INFO = "user_info";
	private static final String TOKEN = "token";
	private static final String MONEY = "money";
	private static final String PHONE="phone";
	private static final String LANGUAGE="language";

	/**
	 * Gson stores this class field by field, so renaming a field changes its JSON key, and values
	 * already stored under the old key stop loading.
	 */
	private static class UserInfo {
		private String token;
		//"user_id":"1",    用户ID
		private String user_id;
		//"sex":"0",        性别:0代表男性1代表女性
		private String sex;
		//"nickname":"", 昵称
		private String nickname;
		//头像
        private String head_img;
        //微信标识符
        private String openid;
        //手机
        private String mobile;
        //"createat":"1536806842",    注册时间
        private String createat;
        //"status":"0",      0代表正常1表示冻结
        private String status;
        //"money":"969.00",    剩余钱数
          private String money;
          //"integral":"118",    剩余积分
            private String integral;
            //"total_integral":"233",   积分总数
            private String total_integral;
            //"binding_time":"1536806867",     绑定时间
            private String binding_time;
            //"last_login_time":"1536806986",    上次登录时间
            private String last_login_time;
            //"member_level":"1",     所属会员级别
            private String member_level;
            //"preferential_num":"1",   优惠次数
            private String preferential_num;
            //"number":"0",      次卡数量
            private String number;
            //"shop_id":"0",      A经销商ID
            private String shop_id;
            //"is_recommend":"0"     0是非推荐人
            private String is_recommend;
//            "referrer": "",  推荐人ID
            private String referrer;

            /**
             * Copies each assigned field from the login response's data; when data is null, every
             * field keeps its current value.
             */
            private void updateFrom(LoginBean loginBean) {
                LoginBean.DataBean data = loginBean.getData();
                if (data!=null){
                    token=data.getApp_login_token();
                    user_id=data.getUser_id();
                    sex=data.getSex();
                    nickname=data.getNickname();
					head_img=data.getHead_img();
					openid=data.getOpenid();
					mobile=data.getMobile();
					createat=data.getCreateat();
					status=data.getStatus();
					money=data.getMoney();
					integral=data.getIntegral();
					total_integral=data.getTotal_integral();
					binding_time=data.getBinding_time();
					last_login_time=data.getLast_login_time();
					member_level=data.getMember_level();
					preferential_num=data.getPreferential_num();
					number=data.getNumber();
					shop_id=data.getShop_id();
					is_recommend=data.getIs_recommend();
				}
			}

        /**
         * Sets these fields back to null; once saved, they are stored as JSON nulls, so the
         * getters reload, find null again and return "".
         */
        private void reset() {
            token=null;
            //"user_id":"1",    用户ID
            user_id=null;
            //"sex":"0",        性别:0代表男性1代表女性
            sex=null;
            //"nickname":"", 昵称
            nickname=null;
            //头像
			head_img=null;
			//微信标识符
			openid=null;
			//手机
			mobile=null;
			//"createat":"1536806842",    注册时间
			createat=null;
			//"status":"0",      0代表正常1表示冻结
			status=null;
			//"money":"969.00",    剩余钱数
			money=null;
			//"integral":"118",    剩余积分
			integral=null;
			//"total_integral":"233",   积分总数
			total_integral=null;
			//"binding_time":"1536806867",     绑定时间
			binding_time=null;
			//"last_login_time":"1536806986",    上次登录时间
			last_login_time=null;
			//"member_level":"1",     所属会员级别
			member_level=null;
			//"preferential_num":"1",   优惠次数
			preferential_num=null;
			//"number":"0",      次卡数量
			number=null;
			//"shop_id":"0",      A经销商ID
			shop_id=null;
			//"is_recommend":"0"     0是非推荐人
			is_recommend=null;
        }
    }

	private UserInfo mUserInfo;
	/**
	 * serializeNulls writes cleared fields as explicit nulls in the stored JSON instead of
	 * dropping them.
	 */
	private final Gson mGson = new GsonBuilder()
			.serializeNulls()
			.create();

	/**
	 * The whole object is serialized, so fields that updateFrom does not assign are written with
	 * whatever values they already held.
	 */
	public void saveUserInfo(LoginBean loginBean) {
		mUserInfo.updateFrom(loginBean);
		String json = mGson.toJson(mUserInfo);
		PrefUtil.getDefault().putString(USER_INFO, json).apply();
	}

	public void logout() {
		mUserInfo.reset();

		String json = mGson.toJson(mUserInfo);
		PrefUtil.getDefault().putString(USER_INFO, json).apply();
	}

	/**
	 * A null token is kept in memory as "", so getToken will not reload for it; the raw value also
	 * goes under the separate token key.
	 */
	public void saveToken(String token) {
    	mUserInfo.token = returnNotNull(token);
		saveString(TOKEN, token);
	}

	/**
	 * Example: with token null in memory, the whole UserInfo is reloaded from user_info; if the
	 * stored token is also null, "" is returned.
	 */
	public String getToken() {
    	checkEmptyAndLoad(mUserInfo.token);
		return returnNotNull(mUserInfo.token);
	}


	public void saveMoney(String money) {
		mUserInfo.money = returnNotNull(money);
		saveString(MONEY, money);
	}

	public String getMoney() {
		checkEmptyAndLoad(mUserInfo.money);
		return returnNotNull(mUserInfo.money);
	}

	public String getUser_id(){
		checkEmptyAndLoad(mUserInfo.user_id);
		return returnNotNull(mUserInfo.user_id);
	}


	/**
	 * The holder class defers building the singleton until get is first called, and class
	 * initialization makes that construction happen only once.
	 */
	private static class Holder {
		private static UserHelper instance = new UserHelper();
	}

	/**
	 * If nothing valid is stored, it starts from an empty UserInfo, so mUserInfo is never null
	 * after construction.
	 */
	private UserHelper() {
		loadUserInfoFromFile();
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
	}

	public static final UserHelper get() {
		return Holder.instance;
	}

	/**
	 * Gson returns null for the empty default string, and malformed JSON throws
	 * JsonSyntaxException; in both cases mUserInfo keeps its current value.
	 */
	private void loadUserInfoFromFile() {
		String json = PrefUtil.getDefault().getString(USER_INFO, "");
		try {
			UserInfo userInfo = mGson.fromJson(json, UserInfo.class);
			if (userInfo != null) {
				mUserInfo = userInfo;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A reload replaces the whole mUserInfo, not just the field that was checked, so every field
	 * takes its stored value.
	 */
	private void checkEmptyAndLoad(Object userInfoField) {
		if (userInfoField == null) {
			loadUserInfoFromFile();
		}
	}

	@NonNull
	private static String returnNotNull(String ori) {
		if (ori == null) {
			ori = "";
		}

		return ori;
	}

	/**
	 * These typed helpers pass the key and value straight through to the default PrefUtil store.
	 */
	private void saveInt(String key, int val) {
		PrefUtil.getDefault().saveInt(key, val);
	}

	private int getInt(String key, int defVal) {
		return PrefUtil.getDefault().getInt(key, defVal);
	}

	private void saveLong(String key, long val) {
		PrefUtil.getDefault().saveLong(key, val);
	}

	private long getLong(String key, long defVal) {
		return PrefUtil.getDefault().getLong(key, defVal);
	}

	private void saveFloat(String key, float val) {
		PrefUtil.getDefault().saveFloat(key, val);
	}

	private float getFloat(String key, float defVal) {
		return PrefUtil.getDefault().getFloat(key, defVal);
	}

	private void saveString(String key, String val) {
		PrefUtil.getDefault().saveString(key, val);
	}

	private String getString(String key, String defVal) {
		return PrefUtil.getDefault().getString(key, defVal);
	}

	private void saveBoolean(String key, boolean val) {
		PrefUtil.getDefault().saveBoolean(key, val);
	}

	private boolean getBoolean(String key, boolean defVal) {
		return PrefUtil.getDefault().getBoolean(key, defVal);
	}
}
