package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * EventBus message for a profile change: type 1 carries the new avatar path, type 2 the nickname.
 */
public class ModifyBean {

    public int type;
    public String result;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
