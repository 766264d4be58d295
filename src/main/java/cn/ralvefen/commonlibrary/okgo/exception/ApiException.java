package cn.ralvefen.commonlibrary.okgo.exception;

/**
 * A reply whose code is not 1; the message is the server's msg.
 */
public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }
}
