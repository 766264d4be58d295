/*
 * Maps a request failure to a message for the user. HTTP, JSON parsing and unknown-host failures
 * get fixed texts, and any other throwable gets its own message.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import cn.ralvefen.commonlibrary.okgo.exception.ApiException;
import cn.ralvefen.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import java.net.UnknownHostException;

public class MyErrorTranslator implements ErrorTranslator {

    @Override
    public String translate(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return "服务器异常";
        }else if (throwable instanceof JsonParseException) {
           return "网络接口异常";
        } else if (throwable instanceof ApiException) {
            // ApiException and any unmatched type both return getMessage, which can be null if the
            // throwable was built without a message.
            return throwable.getMessage();
        }else if (throwable instanceof UnknownHostException) {
            return "请检查网络是否打开!";
        }else {
            return throwable.getMessage();
        }

    }
}
