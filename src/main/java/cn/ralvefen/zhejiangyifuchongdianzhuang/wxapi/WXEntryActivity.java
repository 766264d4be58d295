/*
 * Reuses the library's WeChat callback activity unchanged under this package.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
