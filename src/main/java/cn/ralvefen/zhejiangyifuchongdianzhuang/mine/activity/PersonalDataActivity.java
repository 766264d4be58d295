/*
 * Shows the user's avatar, nickname and phone number from an InfoBean.DataBean passed in the
 * intent, and lets the user change the avatar, open the name and phone screens, or log out. For an
 * avatar change, a camera or gallery pick in ImageGridActivity returns one image path; saveImage
 * uploads it, and on success the avatar is shown and a ModifyBean is posted on EventBus. The name
 * screen reports back through request code 5 and result code 7 with a "name" extra. Logging out
 * clears the user through UserHelper and starts LoginActivity in a new task.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ModifyBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.LoginActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.head_ll)
    LinearLayout mHeadLl;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.name_fl)
    FrameLayout mNameFl;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.phone_fl)
    FrameLayout mPhoneFl;
    @BindView(R.id.save_tv)
    TextView mSaveTv;

    /**
     * The camera and the gallery both use this code. onActivityResult tells an image result apart
     * by ImagePicker.RESULT_CODE_ITEMS, not by this value.
     */
    private static final int REQUEST_CODE_TAKEPHOTO = 10001;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The DataBean travels as a Serializable under "dataBean". initView reads its fields directly,
     * so the activity must be started with this intent.
     */
    public static Intent newIntent(Context context, InfoBean.DataBean dataBean) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("dataBean", dataBean);
        return intent;
    }

    private void initView() {
        //接值
        InfoBean.DataBean dataBean = (InfoBean.DataBean) getIntent().getSerializableExtra("dataBean");
        mTitleBar.leftExit(this);
        // The avatar URL is loaded circle-cropped, with both the source and the transformed image
        // kept in Glide's disk cache.
        Glide.with(this).load(dataBean.head_img).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop())).into(mHeadImg);
        mNameTv.setText(dataBean.nickname);
        mPhoneTv.setText(dataBean.mobile);
    }

    @OnClick({R.id.head_ll, R.id.name_fl, R.id.phone_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_ll:

                showHeadimgDialog();
                break;
            case R.id.name_fl:
                // The current name is passed in. Request code 5 is matched in onActivityResult,
                // which expects result code 7 and a "name" extra.
                Intent intent = UpdataNameActivcity.newIntent(this,mNameTv.getText().toString());
                startActivityForResult(intent,5);
                break;
            case R.id.phone_fl:

                // Started without a result, so a phone change made there does not update mPhoneTv
                // on this screen.
                startActivity(PhoneActivity.newIntent(this, mPhoneTv.getText().toString()));
                break;

        }
    }

    /**
     * The dialog's two choices both lead to ImageGridActivity with the same request code.
     */
    private void showHeadimgDialog() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
            @Override
            public void clickSelectTakePhoto() {
                takePhoto();
            }

            @Override
            public void clickSelectGallery() {
                openAlbum();
            }
        });
        takePhotoDialog.show();
    }

    private void openAlbum() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Multi mode with a limit of 1 still returns an ArrayList of one item, which
        // onActivityResult reads at index 0.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TAKEPHOTO);
    }

    private void takePhoto() {
        // 打开相机
        Intent intent = new Intent(this, ImageGridActivity.class);
        // This extra is the only difference from openAlbum, so both paths return to the same
        // branch of onActivityResult.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, REQUEST_CODE_TAKEPHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An image result is recognised by its result code alone. The name result is checked
        // separately below.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The select limit of 1 means the list holds exactly the chosen image.
                final String path = images.get(0).path;

                // The dialog is closed in onFinish rather than in each branch.
                showWaitingDialog("",true);

                MineHttp.get().saveImage(path, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Glide.with(PersonalDataActivity.this).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop())).into(mHeadImg);

                        // Type 1 and the local file path are posted so that any EventBus
                        // subscriber of ModifyBean can react to the new avatar.
                        ModifyBean modifyBean = new ModifyBean();
                        modifyBean.setType(1);
                        modifyBean.setResult(path);

                        EventBus.getDefault().post(modifyBean);

                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissWaitingDialog();
                    }
                });

            }
        }
        // The name screen's result: only result code 7 carries a new name to show.
        if (requestCode==5) {
            if (resultCode==7) {
                String name = data.getStringExtra("name");
                mNameTv.setText(name);
            }
        }

    }
    @OnClick(R.id.save_tv)
    public void onClick() {

        UserHelper.get().logout();

        Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes LoginActivity the only activity in a new task, so back
        // cannot return to the logged-out screens.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }
}
