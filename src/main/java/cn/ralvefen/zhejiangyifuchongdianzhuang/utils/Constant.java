package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

/**
 * 常量
 */

public interface Constant {

    //扫描二维码
    int QR_CODE = 1000;

    //地理位置
    int REQUEST_LOCATION = 1001;
    //相机
    int REQUEST_CAMERA = 1002;

    //不再询问
    int REQUEST_FINISH = 1003;

    //相册
    int REQUEST_CODE_TAKE_PHOTO = 1004;

    //选择地址
    int REQUEST_ADDRESS = 1005;
}
