package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * One bookable slot built on the client: time is "hour:minute", status 0 means free.
 */
public class TimeBean {

    public String time;
    public int status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
