/*
 * Result screen in which the integer "flag" extra selects the variant: 1 for a setting that
 * succeeded, 2 for a booking, 3 for a payment. Variants 2 and 3 open a ChooseDialog at once, and
 * its confirm action reads values kept in PrefUtil. For a booking these are the station address
 * and coordinates used for map navigation. For a payment it is the appointment order number used
 * to open CompleteActivity. The confirm button broadcasts Constant.REQUEST_FINISH over EventBus
 * and then closes the screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ChooseDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.CompleteActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.MapUtil;

import com.licheedev.myutils.LogPlus;

import org.greenrobot.eventbus.EventBus;

/**
 * Function：完成
 */
public class DoneActivity extends BaseActivity {
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private ChooseDialog dialog;
    private TakePhotoDialog mapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // A missing or unknown flag, including the default 0, matches no case, so only the back
        // button and layout are set up and no title or dialog appears.
        int flag = getIntent().getIntExtra("flag", 0);
        switch (flag) {
            case 1:
                initTitle(getResources().getString(R.string.set_success));
                tvPrompt.setText("设置成功!");
                tvConfirm.setVisibility(View.GONE);
                break;
            case 2:
                initTitle("预约成功");
                tvPrompt.setText("预约成功!");
                tvConfirm.setVisibility(View.VISIBLE);
                dialog = new ChooseDialog(this);
                dialog.setTitle("是否直接导航去该电站？");
                dialog.setCallBack(new ChooseDialog.CallBack() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Nothing happens unless all three saved values are non-empty; otherwise
                        // the dialog stays open and no map choice is offered.
                        String address = PrefUtil.getDefault().getString("address", "");
                        String lat = PrefUtil.getDefault().getString("lat", "");
                        String lng = PrefUtil.getDefault().getString("lng", "");
                        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                            mapDialog = new TakePhotoDialog(DoneActivity.this);
                            // The first two labels offer Gaode and Baidu maps; the two select
                            // callbacks below pass the same address and coordinates to the
                            // matching MapUtil opener.
                            mapDialog.setText("高德地图", "百度地图", "取消");
                            mapDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
                                @Override
                                public void clickSelectTakePhoto() {
                                    MapUtil.openGaoDeMap(DoneActivity.this, address, lat, lng);
                                }

                                @Override
                                public void clickSelectGallery() {
                                    MapUtil.openBaiduMap(DoneActivity.this, address, lat, lng);
                                }
                            });
                            mapDialog.show();
                        }
                    }
                });
                dialog.show();
                break;
            case 3:
                initTitle("支付成功");
                tvPrompt.setText("支付成功!");
                tvConfirm.setVisibility(View.VISIBLE);
                dialog = new ChooseDialog(this);
                dialog.setTitle("预约等待时间延长提醒");
                String content = getResources().getString(R.string.extend_prompt);
                long currentTime = System.currentTimeMillis();
                // "end_time" is multiplied by 1000 below, so it is treated as seconds, while
                // currentTimeMillis is in milliseconds and "extend" is in minutes. A stored 0 for
                // either value skips the description text.
                long endTime = PrefUtil.getDefault().getLong("end_time", 0);
                int extendMinute = PrefUtil.getDefault().getInt("extend", 0);
                LogPlus.e(extendMinute + "");
                if (endTime != 0 && extendMinute != 0) {
                    // Gives the remaining wait in whole seconds: the end time in ms minus now,
                    // plus the extension in ms, divided by 1000. Example: an end_time 600 s ahead
                    // of now with extend 5 gives (600000 + 300000) / 1000 = 900 s, so hour 0,
                    // minute 15, second 0, and the text is "15分0秒".
                    long timeLength = (1000 * endTime - currentTime + extendMinute * 60 * 1000) / 1000;
                    long hour = timeLength / 3600;
                    long minute = (timeLength - (hour * 3600)) / 60;
                    long second = timeLength - (hour * 3600) - (minute * 60);
                    String time;
                    // Hours appear only when at least one full hour remains; for example, 3725 s
                    // becomes 1小时2分5秒.
                    if (hour > 0) {
                        time = hour + "小时" + minute + "分" + second + "秒";
                    } else {
                        time = minute + "分" + second + "秒";
                    }
                    // The string resource is a format pattern that takes the time text as its
                    // single argument.
                    dialog.setDescriptionText(String.format(content, time));
                }
                dialog.setCallBack(new ChooseDialog.CallBack() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // If an appointment order number is saved, confirm opens CompleteActivity
                        // as type 4 for that order and closes this screen; if not, it only
                        // dismisses the dialog.
                        if (!TextUtils.isEmpty(PrefUtil.getDefault().getString("order_no_appoint", null))) {
                            Intent intent = new Intent(DoneActivity.this, CompleteActivity.class);
                            intent.putExtra("type", 4);
                            intent.putExtra("order_no", PrefUtil.getDefault().getString("order_no_appoint", null));
                            startActivity(intent);
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_done;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // Subscribers to REQUEST_FINISH receive this event before the screen closes.
        EventBus.getDefault().post(Constant.REQUEST_FINISH);
        finishActivity();
    }

    /**
     * This screen never survives being left, because onStop always finishes it. The field dialogs
     * are dismissed first so their windows do not outlive the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mapDialog != null && mapDialog.isShowing()) {
            mapDialog.dismiss();
        }
        finish();
    }
}
