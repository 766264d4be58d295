package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Has no fields; HomeFragment only declares an unused list of it.
 */
public class MarkerInfoBean {
}
