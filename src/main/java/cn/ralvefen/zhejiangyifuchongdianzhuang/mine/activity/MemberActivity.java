/*
 * Shows the member level and the rules for reaching each level. initView fills both text views
 * with fixed text, including a level of Lv.4, and initMemberRule then asks the server for the rule
 * data. When a reply with data arrives, only the level line is replaced with the returned level;
 * the rules text is not touched by the request.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.MemberRuleBean;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员介绍
 */
public class MemberActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.grade_tv)
    TextView mGradeTv;

    @BindView(R.id.conext_tv)
    TextView mConextTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initMemberRule();
    }

    private void initView() {
        mTitleBar.leftExit(this);
        // Placeholder level until the server answers; it stays when the request fails, since
        // onFailure does nothing.
        mGradeTv.setText(getResources().getString(R.string.dangqiandengji_,"Lv.4"));
        // The rules text is fixed here, and no code in this screen replaces it.
        mConextTv.setText("累积200积分成为1级会员累积200积分成为1级会员\n\n累积400积分成为2级会员累积200积分成为1级会员\n\n累积600积分成为3级会员累积200积分成为1级会员\n\n……");
    }

    private void initMemberRule() {
        // RxJava 2 carries no null: a reply without data goes no further, and the grade stays.
        MineHttp.get().getMemberRule()
                .filter(new Predicate<MemberRuleBean>() {
                    @Override
                    public boolean test(MemberRuleBean memberRuleBean) throws Exception {
                        return memberRuleBean.getData() != null;
                    }
                })
                .map(new Function<MemberRuleBean, MemberRuleBean.DataBean>() {
                    @Override
                    public MemberRuleBean.DataBean apply(MemberRuleBean memberRuleBean) throws Exception {
                        return memberRuleBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MemberRuleBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MemberRuleBean.DataBean>() {
                    @Override
                    public void onSuccess(MemberRuleBean.DataBean dataBean) {
                        if(dataBean!=null){
                            String level = dataBean.getLevel();
                            // Formats the same level string resource as initView, with the
                            // server's level as its argument.
                            mGradeTv.setText(String.format(getResources().getString(R.string.dangqiandengji_), level));
                        }

                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {

                    }
                });
    }
}
