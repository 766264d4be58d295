/*
 * A dialog that steps through a list of search results one at a time. For each entry it shows the
 * name, the address and the idle pile count, and on confirm it reports the chosen position to a
 * CallBack. index holds the current position and size the list length. Previous and next move
 * index by one and redraw through initView, and at either end they refuse with a toast instead.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SearchBean;

import java.util.List;

public class ClickSearchDialog extends Dialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idle)
    TextView tvIdle;

    private Context mContext;
    private List<SearchBean.DataBean.DatalistBean> mList;
    private int index;
    private int size;
    private CallBack callBack;

    /**
     * The list must not be empty, because the constructor draws entry 0 at once. Only the
     * reference is stored, so later changes to the list show up on the next redraw.
     */
    public ClickSearchDialog(@NonNull Context context, List<SearchBean.DataBean.DatalistBean> list) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_click_search);
        ButterKnife.bind(this);
        mContext = context;
        mList = list;
        initView(list, 0);
    }


    @OnClick({R.id.tv_next, R.id.tv_cancel, R.id.tv_previous, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Example: with 3 entries size is 3, so at index 2 next only shows the no-next
                // toast, while at index 1 it moves to 2 and redraws.
                if (index == size - 1) {
                    ToastUtil.showOne(mContext, "暂无下一个");
                } else {
                    index++;
                    initView(mList, index);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_previous:
                if (index == 0) {
                    ToastUtil.showOne(mContext, "暂无上一个");
                } else {
                    index--;
                    initView(mList, index);
                }
                break;
            case R.id.tv_confirm:
                // Passes the current position, not the entry itself. callBack must have been set
                // first, because there is no null check.
                callBack.value(index);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes size from the list on each draw. The parameter index shadows the field, so this
     * draws whatever position is passed in. The name line puts area_address and address_spe,
     * joined together, inside full-width brackets after the name.
     */
    private void initView(List<SearchBean.DataBean.DatalistBean> list, int index) {
        size = list.size();
        String format = mContext.getResources().getString(R.string.idle_charging_pile);
        tvIdle.setText(String.format(format, list.get(index).getDevicecount()));
        tvName.setText(list.get(index).getName() + "（" + list.get(index).getArea_address() + list.get(index).getAddress_spe() + "）");
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void value(int index);
    }
}
