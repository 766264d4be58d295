/*
 * Collects a feedback text, a contact phone and up to nine photos, then sends them in two chained
 * requests: the photos are uploaded first, and the picture string the server returns is posted
 * with the text and phone. imgList is the state shared by the grid adapter, the close and click
 * listeners, the picker result and the submit check. It holds file paths plus one "img"
 * placeholder for the add tile, which is dropped once nine photos are held. The waiting dialog
 * shown on submit stays up across both requests.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ServiceDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter.FeedBackAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.PictureBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_contact)
    EditText etContact;
    /**
     * Grid adapter over imgList; every path that changes the list calls setNewData afterwards.
     */
    private FeedBackAdapter adapter;
    /**
     * Photo paths in display order, with the literal "img" as the add-tile placeholder, kept after
     * the photos whenever present.
     */
    private List<String> imgList = new ArrayList<>();

    private static final String TAG = "FeedBackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();
        initTitle(getResources().getString(R.string.feed_back));

        adapter = new FeedBackAdapter(this);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every tile starts with a 10dp top gap and 18dp on both sides; the column checks
                // below then zero one side.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.normal_10dp);
                outRect.bottom = 0;
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.normal_18dp);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.normal_18dp);
                // 获取View 在RecyclerView 中的位置
                int position = parent.getChildLayoutPosition(view);
                // 按列调整左右偏移量
                if (position % 3 == 0) {
                    outRect.left = 0;
                } else {
                    if ((position - 1) % 3 == 0) {
                        outRect.right = 0;
                    }
                }
            }
        });
        mRecycler.setAdapter(adapter);
        // Seeds the list with only the placeholder, so the grid opens with a single add tile.
        imgList.add("img");
        adapter.setNewData(imgList);
        adapter.setOnCloseListener(new FeedBackAdapter.OnCloseListener() {
            @Override
            public void onClose(int position) {
                // A full grid has nine photos and no placeholder; removing one there appends the
                // placeholder at the end, so 9 photos become 8 plus the add tile, while otherwise
                // only the entry at that position goes.
                if (imgList.size() == 9 && !imgList.contains("img")) {
                    imgList.remove(position);
                    imgList.add("img");
                } else {
                    imgList.remove(position);
                }
                adapter.setNewData(imgList);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Only the placeholder tile reacts to a tap; photo tiles are ignored here.
                if("img".equals(imgList.get(position))){
                    addImgDialog();
                }
            }
        });

        String phone;

        // Globals wins when set, else the saved preference, else an empty string; onClick resolves
        // the number the same way each time the dialog opens.
        if(!TextUtils.isEmpty(Globals.servicePhone)){
            phone= Globals.servicePhone;
        }else{
            phone = PrefUtil.getDefault().getString("service_phone", "");
        }

        tvServicePhone.setText(phone);
    }


    /**
     * The phone row opens a dialog with the service number; submit validates the inputs and starts
     * the upload chain.
     */
    @OnClick({R.id.ll_service_phone, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service_phone:
                String phone;

                if(!TextUtils.isEmpty(Globals.servicePhone)){
                    phone= Globals.servicePhone;
                }else{
                    phone = PrefUtil.getDefault().getString("service_phone", "");
                }
                ServiceDialog serviceDialog = new ServiceDialog(this);
                serviceDialog.setPhone(phone);
                serviceDialog.show();
                break;
            case R.id.tv_submit:

                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showOneToast("请输入反馈内容");
                    return;
                }
                String contact = etContact.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    showOneToast("请输入联系电话");
                    return;
                }

                // The count includes the placeholder, so a size of 1 means no photo was picked,
                // while one photo plus the add tile gives 2 and passes.
                if (imgList.size() < 2) {
                    showOneToast("请选择至少一张图片");
                    return;
                }

                List<File> files = new ArrayList<>();

                for (int i = 0; i < imgList.size(); i++) {
                    if(!"img".equals(imgList.get(i))){
                        File file = new File(imgList.get(i));
                        files.add(file);
                    }
                }
                // Not cancelable; it is dismissed on upload failure or when the second request
                // ends, not between the two requests.
                showWaitingDialog("提交中...", false);
                //请求上传 图片
                initUpload(files, content, contact);
                break;
        }
    }

    private void initUpload(List<File> files, String content, String contact) {
        // Uploads every file in one call and keeps only the data part of the reply; the lifecycle
        // binding drops the chain if the activity is destroyed first.
        MineHttp.get().upload(files)
                .map(new Function<PictureBean, PictureBean.DataBean>() {
                    @Override
                    public PictureBean.DataBean apply(PictureBean pictureBean) throws Exception {
                        return pictureBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<PictureBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<PictureBean.DataBean>() {
                    @Override
                    public void onSuccess(PictureBean.DataBean dataBean) {
                        // Success hands off without dismissing the waiting dialog; initFeedBack's
                        // doFinally closes it.
                        if (dataBean != null) {
                            String pictures = dataBean.getPictures();
                            //请求反馈
                            initFeedBack(content, pictures, contact);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        dismissWaitingDialog();
                        showOneToast(msg);
                    }
                });
    }

    private void initFeedBack(String content, String img, String mobile) {
        MineHttp.get().feedBack(content, img, mobile)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        // On success the user moves to the confirmation screen and this screen
                        // finishes.
                        startActivity(FeedSuccessActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        showOneToast(msg);
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feed_back;
    }

    private void addImgDialog() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);

        takePhotoDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
            @Override
            public void clickSelectTakePhoto() {
                //拍照
                takePhoto();
            }

            @Override
            public void clickSelectGallery() {
                //去相册
                openAlbum();
            }
        });

        takePhotoDialog.show();

    }

    private void openAlbum() {
        // ImagePicker is a shared instance, so multi mode and the limit of nine stay set on it for
        // later pickers.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);

        Intent intent = new Intent(this, ImageGridActivity.class);
        // Album and camera share this request code; onActivityResult checks only the result code,
        // so both land in the same handling.
        startActivityForResult(intent, Constant.REQUEST_CODE_TAKE_PHOTO);
    }

    private void takePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, Constant.REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result replaces earlier photos: nine items clear the list and leave no add tile,
        // one to eight reset it to just the placeholder, and zero items leave it untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (imageItems.size() == 9) {
                imgList.clear();
            } else if (imageItems.size() < 9 && imageItems.size() > 0) {
                imgList.clear();
                imgList.add("img");
            }

            // Each path is inserted at index 0, so the order reverses and the placeholder stays
            // last: picks a, b, c give [c, b, a, img].
            for (int i = 0; i < imageItems.size(); i++) {
                imgList.add(0, imageItems.get(i).path);
            }
            adapter.setNewData(imgList);
        }
    }
}
