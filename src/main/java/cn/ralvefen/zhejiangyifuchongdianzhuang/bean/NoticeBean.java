package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Sticky EventBus message; type 3 carries the push device token in message.
 */
public class NoticeBean {

    public int type;
    public String message;

    public NoticeBean(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
