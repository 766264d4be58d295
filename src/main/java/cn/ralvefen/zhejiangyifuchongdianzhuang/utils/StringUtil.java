package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String longFormatStr(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Wraps an html fragment in a page whose images fit the screen's width.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * True when the text is digits only, e.g. "123456789".
     */
    public static boolean isInteger(String str) {
        return str.matches("\\d+");
    }
}
