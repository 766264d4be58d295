/*
 * Presents a choice between taking a photo and picking from the gallery, and reports the pick
 * through OnSelectListener. The constructor looks up the views by id, and each click handler reads
 * the listener field when tapped, so setOnSelectListener may be called at any time before the tap.
 * setText relabels all three options.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class TakePhotoDialog extends Dialog {


    private TextView mTakephoto;
    private TextView mTvGallery;
    private final TextView mCancel;
    private OnSelectListener listener;

    public TakePhotoDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_takephoto);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        // With outside touches ignored, the cancel view or the back key are the ways to close the
        // dialog without making a choice.
        setCanceledOnTouchOutside(false);
        mTakephoto = findViewById(R.id.tv_take_photo);
        mTvGallery = findViewById(R.id.tv_gallery);
        mCancel = findViewById(R.id.tv_cancel);
        mTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open. With one
                // set, the listener runs first and the dialog closes afterwards.
                if (listener != null) {
                    listener.clickSelectTakePhoto();
                    dismiss();
                }
            }
        });
        mTvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSelectGallery();
                    dismiss();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses whether or not a listener is set, and reports nothing to it.
                dismiss();
            }
        });
    }

    public void setText(String takePhoto, String gallery, String cancel) {
        mTakephoto.setText(takePhoto);
        mTvGallery.setText(gallery);
        mCancel.setText(cancel);
    }

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;
    }

    public interface OnSelectListener {
        void clickSelectTakePhoto();

        void clickSelectGallery();
    }
}
