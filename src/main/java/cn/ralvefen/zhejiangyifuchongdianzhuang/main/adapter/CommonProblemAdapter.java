/*
 * Lists ProblemListBean.DataBean entries in item_common_problem rows, one row per entry.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ProblemListBean;

public class CommonProblemAdapter extends BaseRecyclerAdapter<ProblemListBean.DataBean> {
    private Context mContext;

    public CommonProblemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_common_problem;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        ProblemListBean.DataBean data = getItem(position);
        TextView title = holder.getText(R.id.title);
        // Only the entry's title reaches the row; no other field of the entry is displayed here.
        title.setText(data.getTitle());
    }
}
