/*
 * Checks the wallet screens under Robolectric for a logged-in account: the balance and top-up
 * options, the pay screen with both payment buttons, and the paged money log. Tests build each
 * activity either with Robolectric.buildActivity and setup or with StandInTest's start, then wait
 * with await for the server's answer. The WeChat path runs through the SDK's MMessageActV2.send
 * into WXPayEntryActivity, whose success result must also finish the pay screen. The last test
 * checks that PayActivity leaves the default EventBus when it is destroyed.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.ConsumptionBreakdownActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PayActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.wxapi.WXPayEntryActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet: balance and top-up packages, paying a package by Alipay or WeChat, and the money log.
 */
public class WalletTest extends StandInTest {

    @Before
    public void logIn() {
        login("13800000001", "123456");
    }

    /** Lays the list out and taps the row at position. */
    static void tapRow(RecyclerView list, int position) {
        // Lays the list out at a fixed 1080 by 4000 pixels so its rows get view holders; before
        // layout, findViewHolderForAdapterPosition finds none. Idling the main looper then runs
        // whatever the click posted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletShowsBalanceAndPackagesAndPaysThePickedOne() throws Exception {
        WalletActivty wallet = Robolectric.buildActivity(WalletActivty.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        // Three options arrive, and money_tv starts at the first option's amount before any tap.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("50.00", text(wallet, R.id.my_money_ty));
        assertEquals("¥50", text(wallet, R.id.money_tv));

        // Tapping row 1 selects the second option, so money_tv shows 100 and the option sent to
        // PayActivity has option_id 2.
        tapRow(list, 1);
        assertEquals("¥100", text(wallet, R.id.money_tv));
        click(wallet, R.id.pay_fl);
        Intent pay = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", ((RechargeBean.DataBean) pay.getSerializableExtra("dataBean")).option_id);
        // Starting the pay screen also finishes the wallet.
        assertTrue(wallet.isFinishing());

        click(wallet, R.id.detail_tv);
        assertEquals(ConsumptionBreakdownActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moneyLogListsRowsAndSaysWhenNoMorePagesCome() throws Exception {
        ConsumptionBreakdownActivity log = Robolectric.buildActivity(ConsumptionBreakdownActivity.class).setup().get();
        RecyclerView list = log.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // tapRow lays the list out first, so row 0 has a view holder to read the amount from.
        tapRow(list, 0);
        TextView amount = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_tv);
        assertEquals("-30.00", amount.getText().toString());

        ((SmartRefreshLayout) log.findViewById(R.id.refresh)).onNestedScroll(list, 0, 10, 0, 0);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void moneyLogEndsLoadMoreAfterAnEmptyFirstPageAndSaysWhenItFails() throws Exception {
        // Switches to a second account, whose log is read here before any row exists.
        login("13800000002", "654321");
        ConsumptionBreakdownActivity log = start(ConsumptionBreakdownActivity.class, new Intent());
        RecyclerView list = log.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = log.findViewById(R.id.refresh);
        await(() -> !refresh.isRefreshing());
        // A booking fee paid in coins is the log's first row; load-more asks for page 1 again.
        MainHttp.get().recharge(book("800405772018000101", "5"), "3").blockingFirst();
        dragPastTheEnd(list, refresh);
        await(() -> list.getAdapter().getItemCount() == 1);
        // After the single row, the next drag must end load-more with the no-more-data toast.
        dragPastTheEnd(list, refresh);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        offline(true);
        SmartRefreshLayout failed = start(ConsumptionBreakdownActivity.class, new Intent()).findViewById(R.id.refresh);
        await(StandInTest::failedToConnect);
        // Offline, the failed refresh must also stop rather than keep spinning.
        assertFalse(failed.isRefreshing());
    }

    /**
     * Builds a pay intent for option 2, paying 100 and giving 10; the summary text is built from
     * these values.
     */
    private static Intent pay() {
        RechargeBean.DataBean pack = new RechargeBean.DataBean();
        pack.option_id = "2";
        pack.money = "100";
        pack.give_money = "10";
        return PayActivity.newIntent(RuntimeEnvironment.getApplication(), pack);
    }

    @Test
    public void payActivityPaysByAlipayAndHandsWeChatToTheSdk() throws Exception {
        Activity pay = Robolectric.buildActivity(PayActivity.class, pay()).setup().get();
        // The summary joins money and give_money from the option, and bag_tv stays hidden for this
        // option.
        assertEquals("已选套餐：充100充电币送10充电币", text(pay, R.id.give_money_tv));
        assertEquals(View.GONE, pay.findViewById(R.id.bag_tv).getVisibility());

        click(pay, R.id.ali_tv);
        // The ali_tv payment ends here in the failure toast and must leave the screen open.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        click(pay, R.id.wx_tv);
        // The only sign that the WeChat request reached the SDK is the SDK's log line for a failed
        // send.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app signature check")));

        // WeChat answers through the app's WXPayEntryActivity, which posts the result to the screen.
        PayResp resp = new PayResp();
        // The bundle carries a PayResp with errCode 0 and a wx_token_key entry, and it is
        // addressed to the app's WXPayEntryActivity.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(pay, args);
        // send starts an activity, which Robolectric records on the pay screen; that intent then
        // builds the entry screen.
        Intent answer = shadowOf(pay).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry screen finishes after handling the response, and the pay screen must finish
        // too once the success result reaches it.
        assertTrue(entry.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payActivitySaysWhenAPaymentCannotStartAndLeavesTheBusOnDestroy() throws Exception {
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, pay()).setup();
        PayActivity pay = controller.get();
        // Whatever tapAlipayThatErrs triggers must leave the screen open.
        tapAlipayThatErrs(pay);
        assertFalse(pay.isFinishing());
        offline(true);
        for (int way : new int[] {R.id.ali_tv, R.id.wx_tv}) {
            // The toast is cleared before each button, so the previous button's message cannot
            // satisfy the next wait.
            ShadowToast.reset();
            click(pay, way);
            await(StandInTest::failedToConnect);
        }
        // Destroying through the controller must unregister the screen from the default EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(pay));
    }
}
