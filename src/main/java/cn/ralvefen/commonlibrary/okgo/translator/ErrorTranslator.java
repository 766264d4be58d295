package cn.ralvefen.commonlibrary.okgo.translator;

/**
 * Turns a request failure into the text that the failure callbacks receive.
 */
public interface ErrorTranslator {

    String translate(Throwable throwable);
}
