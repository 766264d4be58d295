package cn.ralvefen.zhejiangyifuchongdianzhuang;

/**
 * App-wide keys; WeChatAppkey is the WeChat app id used to create and register the pay API.
 */
public class Information {

    public static final String WeChatAppkey = "wx0000000000000000";
}
