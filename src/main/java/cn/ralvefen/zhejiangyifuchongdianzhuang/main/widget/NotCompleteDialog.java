/*
 * A dialog with a single go button that opens the screen for an unfinished order, chosen by the
 * order's state code. The click wiring lives in NotCompleteDialog_ViewBinding, which is reached
 * through ButterKnife.bind in the constructor. The order number and state are kept only so they
 * can be passed on to the chosen activity.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.CompleteActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.OccupationActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UnderwayActivity;

public class NotCompleteDialog extends Dialog {
    private String orderNumber;
    private int state;

    private Context mContext;

    public NotCompleteDialog(@NonNull Context context, String orderNum, int state) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_not_complete);
        ButterKnife.bind(this);
        mContext = context;
        orderNumber = orderNum;
        this.state = state;
    }


    @OnClick(R.id.tv_go)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go://去完成
                // State 1 opens UnderwayActivity, 6 and 7 open OccupationActivity, and 2 to 5 and
                // 8 open CompleteActivity, each given the order number and the state. Any other
                // state does nothing. For example, state 7 opens OccupationActivity with
                // orderNumber and 7. Nothing here dismisses the dialog.
                switch (state) {
                    case 1:
                        mContext.startActivity(UnderwayActivity.newIntent(mContext,orderNumber,state));
                        break;
                    case 6:
                    case 7:
                        mContext.startActivity(OccupationActivity.newIntent(mContext,orderNumber,state));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        mContext.startActivity(CompleteActivity.newIntent(mContext,orderNumber,state));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
