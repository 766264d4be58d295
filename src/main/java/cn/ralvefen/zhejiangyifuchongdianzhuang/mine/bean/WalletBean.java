/*
 * Declares an empty class with no fields or methods.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

public class WalletBean {
}
