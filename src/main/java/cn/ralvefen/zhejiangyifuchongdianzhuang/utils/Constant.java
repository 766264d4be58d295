package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

/**
 * 常量
 */

public interface Constant {

    //扫描二维码
    int QR_CODE = 0x03E8;

    //地理位置
    int REQUEST_LOCATION = 0x03E9;
    //相机
    int REQUEST_CAMERA = 0x03EA;

    //不再询问
    int REQUEST_FINISH = 0x03EB;

    //相册
    int REQUEST_CODE_TAKE_PHOTO = 0x03EC;

    //选择地址
    int REQUEST_ADDRESS = 0x03ED;
}
