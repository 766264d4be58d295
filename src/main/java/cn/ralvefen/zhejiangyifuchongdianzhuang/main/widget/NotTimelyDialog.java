/*
 * Shows the fixed not-timely layout in the common dialog style. It declares no fields, actions or
 * callbacks, so closing it is left to Dialog's default behaviour.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class NotTimelyDialog extends Dialog {

    public NotTimelyDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_not_timely);
        ButterKnife.bind(this);
    }
}
