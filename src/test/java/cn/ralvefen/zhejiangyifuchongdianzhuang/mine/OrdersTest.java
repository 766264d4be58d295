/*
 * Exercises the order screens against a local server that is stopped and started again before
 * every test, so each test begins from the same seeded data. Helpers create orders through the
 * HTTP wrappers: a charge, a booking, a paid booking and an extension. Each helper waits until its
 * answer arrives, either through blockingFirst or by awaiting a callback. The tests then open
 * ChargeRecordActivity, UnderwayActivity, CompleteActivity, OccupationActivity, PayOrderActivity,
 * DoneActivity and NotCompleteDialog. They check labels, visibility, which screen is started with
 * which extras, toasts and coin balances. The logged-in user, PrefUtil values and EventBus
 * registration are shared across calls within a test.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine;

import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.main;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.next;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.scan;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.mine.WalletTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.MainActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StartChargeActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.NotCompleteDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.ChargeRecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.CompleteActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.OccupationActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PayOrderActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UnderwayActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ExtendOrder;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.PublicDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.lengthenDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/**
 * Charging and booking orders: the records, the live order, an order's detail by type, an
 * extension order, paying an extension and the result page. Each test gets a freshly seeded store.
 */
public class OrdersTest extends StandInTest {

    /**
     * FAST_PILE is used for charging and for paid bookings; FREE_PILE is used for bookings that
     * stay unpaid.
     */
    private static final String FAST_PILE = "800405772018000101", FREE_PILE = "800405772018000201";

    @Before
    public void freshStore() throws Exception {
        // Stopping before starting discards whatever earlier tests wrote, and the client is then
        // pointed at the restarted server's base URL.
        stopServer();
        startServer();
        OkGoWrapper.instance().setServer(server.baseUrl());
    }

    /** Starts charging as the start screen does. */
    private static String charge() {
        return MainHttp.get().startCharging(FAST_PILE, "1").blockingFirst().getData().getOrder_no();
    }

    /** Books the fast pile for 30 minutes and pays the fee in coins; the booking's order number. */
    private static String paidBooking() {
        // The fee is paid with the "3" way, coins per the comment above, and the tests that extend
        // go on to pay with this same booking.
        String booking = book(FAST_PILE, "30");
        MainHttp.get().recharge(booking, "3").blockingFirst();
        return booking;
    }

    /** Asks for a 15-minute extension of a booking, as the order screen does; its order number. */
    private static String extend(String booking) throws Exception {
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // reads. On failure the message is stored instead, so the wait still ends and the caller
        // receives that message in place of an order number.
        final String[] no = new String[1];
        MineHttp.get().extendOrder(booking, "15", new Bean01Callback<ExtendOrder>() {
            @Override
            public void onSuccess(ExtendOrder bean) {
                no[0] = bean.data.order_no;
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                no[0] = message;
            }
        });
        await(() -> no[0] != null);
        return no[0];
    }

    private static String pending() {
        // Returns the order number of the user's current unfinished order, as reported by
        // getWhetherOrder.
        return MainHttp.get().getWhetherOrder().blockingFirst().getData().getOrder_no();
    }

    private static String balance(String phone, String password) {
        // Reads the coin balance from the money field of a fresh login answer, as text such as
        // "7.60".
        return LoginHttp.get().login(phone, password).blockingFirst().data.money;
    }

    private static Intent started(Activity activity) {
        // Runs the posted main-thread work first, so any startActivity it triggers has been
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Dialog clicks often post their effects, so the main looper is idled before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chargeRecordsListOrdersByStateAndOpenTheirScreen() throws Exception {
        login("13800000001", "123456");
        // Sets up one charging order, one unpaid booking and one extension of that booking.
        String charging = charge(), booking = book(FREE_PILE, "30"), extension = extend(booking);
        // The extension is listed once it is paid.
        RecyclerView unpaid = Robolectric.buildActivity(ChargeRecordActivity.class).setup().get().findViewById(R.id.recycler);
        // While the extension is still unpaid the list shows 3 rows; after the coin payment a
        // fresh screen shows 4.
        await(() -> unpaid.getAdapter().getItemCount() == 3);
        MineHttp.get().extendOrderCoin(extension).blockingFirst();
        ChargeRecordActivity records = Robolectric.buildActivity(ChargeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 4);
        String[] labels = {"已支付", "预约中", "进行中", "已完成"};
        // Expected screen, order number and type extra per row, top to bottom: the extension opens
        // OccupationActivity with type 6, the booking opens CompleteActivity with 4, the charge
        // opens UnderwayActivity with 1, and a finished order opens CompleteActivity with 3, whose
        // number is not checked.
        Object[][] opens = {{OccupationActivity.class, extension, 6}, {CompleteActivity.class, booking, 4},
                {UnderwayActivity.class, charging, 1}, {CompleteActivity.class, null, 3}};
        for (int i = 0; i < 4; i++) {
            tapRow(list, i);
            assertEquals(labels[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.type_tv)).getText());
            Intent open = shadowOf(records).getNextStartedActivity();
            assertEquals(((Class<?>) opens[i][0]).getName(), open.getComponent().getClassName());
            assertEquals(opens[i][2], open.getIntExtra("type", -1));
            // A null entry skips the number check for the row that does not come from this test's
            // own orders.
            if (opens[i][1] != null) {
                assertEquals(opens[i][1], open.getStringExtra("order_no"));
            }
        }
        // The row that labelled the extension, bound again to the charging order, drops the label.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        assertEquals("延长预约", ((TextView) reused.itemView.findViewById(R.id.state_tv)).getText().toString());
        // Binding row 0's holder to position 2 must clear state_tv, so the adapter has to set the
        // text on every bind or recycled rows would keep the extension label.
        list.getAdapter().bindViewHolder(reused, 2);
        assertEquals("", ((TextView) reused.itemView.findViewById(R.id.state_tv)).getText().toString());
    }

    @Test
    public void chargeRecordsEndLoadMoreAfterAnEmptyFirstPageAndSayWhenTheyFail() throws Exception {
        newUser();
        ChargeRecordActivity records = start(ChargeRecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh);
        // A new user has no orders, so the first refresh ends with an empty list.
        await(() -> !refresh.isRefreshing());
        // The new user's first booking is the first row; load-more asks for page 1 again.
        book(FREE_PILE, "30");
        dragPastTheEnd(list, refresh);
        // The booking made after the empty first page appears through load-more as the only row.
        await(() -> list.getAdapter().getItemCount() == 1);
        dragPastTheEnd(list, refresh);
        // A second load-more finds nothing new and is answered with the no-more-data toast.
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        offline(true);
        SmartRefreshLayout failed = start(ChargeRecordActivity.class, new Intent()).findViewById(R.id.refresh);
        await(StandInTest::failedToConnect);
        // An offline first load must stop the refresh spinner rather than leave it running.
        assertFalse(failed.isRefreshing());
    }

    @Test
    public void underwayShowsTheLiveOrderAndLeavesOnceChargingEnds() throws Exception {
        MainActivity main = main("13800000001", "123456");
        // Charging starts from the home tab's scan of a single-gun pile.
        shadowOf(main).receiveResult(scan(main).intent, Activity.RESULT_OK,
                new Intent().putExtra("result_string", "8004057720180001020001"));
        // Scanning the 22-digit single-gun code leads the home tab to StartChargeActivity, whose
        // intent next() returns.
        StartChargeActivity start = start(StartChargeActivity.class, next(main, StartChargeActivity.class));
        // The records screen is created before charging starts so that it is alive to receive the
        // order number posted when charging ends.
        ActivityController<ChargeRecordActivity> records = Robolectric.buildActivity(ChargeRecordActivity.class).setup();
        click(start, R.id.tv_start);
        Intent charging = next(start, UnderwayActivity.class);
        String order = charging.getStringExtra("order_no");
        ActivityController<UnderwayActivity> controller = Robolectric.buildActivity(UnderwayActivity.class, charging).setup();
        UnderwayActivity underway = controller.get();
        await(() -> "西湖文化广场充电站".equals(text(underway, R.id.title_tv)));
        assertEquals(order, text(underway, R.id.recharge_order_number_tv));
        // A plain charge has no extension, so the extension row stays hidden.
        assertEquals(View.GONE, underway.findViewById(R.id.lengthen_order_fl).getVisibility());

        click(underway, R.id.finish_tv);
        // Ending the charge first shows the reminder panel, and the screen then finishes by
        // itself.
        await(() -> underway.findViewById(R.id.ll_remind).getVisibility() == View.VISIBLE);
        assertTrue(text(underway, R.id.tv_remind).startsWith("本次充电"));
        await(underway::isFinishing);
        controller.destroy();
        // The records screen takes the posted order number and opens it as finished.
        Intent open = started(records.get());
        // The records screen reacts to the ended charge by opening that order as finished, with
        // type 3.
        assertEquals(CompleteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("type", -1));
        assertEquals(order, open.getStringExtra("order_no"));
        // The home tab takes no order number for a scanned code.
        assertFalse(ShadowToast.showedToast("获取二维码错误，请重新扫码"));
        records.destroy();
    }

    @Test
    public void underwayShowsTheOrderNumbersThatALaterPollBrings() throws Exception {
        // The fake server counts polls: the first answer has empty order numbers and every later
        // one has "CD1", so the screen must keep polling and show the numbers once they appear.
        int[] polls = {0};
        NanoHTTPD fake = answering(form -> {
            String no = ++polls[0] > 1 ? "CD1" : "";
            return "{\"code\":1,\"data\":{\"info\":{\"state\":1,\"start_time\":0,\"master_order_no\":\"" + no
                    + "\",\"extend_order_no\":\"" + no + "\"}}}";
        });
        UnderwayActivity underway = start(UnderwayActivity.class, UnderwayActivity.newIntent(RuntimeEnvironment.getApplication(), "CD1", 1));
        await(() -> "CD1".equals(text(underway, R.id.lengthen_order_tv)));
        assertEquals(View.VISIBLE, underway.findViewById(R.id.recharge_order_number_fl).getVisibility());
        assertEquals(View.VISIBLE, underway.findViewById(R.id.lengthen_order_fl).getVisibility());
        // The fake server is stopped so it cannot answer requests from later tests.
        fake.stop();
    }

    @Test
    public void completePaysAPendingOrderFromCoinsOrOffersTheWallet() throws Exception {
        login("13800000002", "654321");
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class,
                CompleteActivity.newIntent(RuntimeEnvironment.getApplication(), pending(), 2)).setup().get();
        await(() -> "武林广场充电站".equals(text(complete, R.id.title_tv)));
        assertEquals("待支付", text(complete, R.id.title));
        assertEquals("去支付", text(complete, R.id.finish_tv));
        click(complete, R.id.finish_tv);
        await(complete::isFinishing);
        // The pending order costs 2.40 coins, and the balance falls to 7.60, so this user starts
        // with 10.00 (10.00 - 2.40 = 7.60).
        assertEquals("支付成功，扣除2.40币", ShadowToast.getTextOfLatestToast());
        assertEquals("7.60", balance("13800000002", "654321"));

        login("13800000003", "123456");
        CompleteActivity broke = Robolectric.buildActivity(CompleteActivity.class,
                CompleteActivity.newIntent(RuntimeEnvironment.getApplication(), pending(), 2)).setup().get();
        click(broke, R.id.finish_tv);
        // This user cannot pay, so a PublicDialog is offered instead of finishing the screen.
        await(() -> ShadowDialog.getLatestDialog() instanceof PublicDialog);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_call);
        assertEquals(WalletActivty.class.getName(), started(broke).getComponent().getClassName());
        assertFalse(broke.isFinishing());
    }

    @Test
    public void completeCancelsABooking() throws Exception {
        login("13800000001", "123456");
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class,
                CompleteActivity.newIntent(RuntimeEnvironment.getApplication(), book(FREE_PILE, "30"), 4)).setup().get();
        await(() -> "预约中".equals(text(complete, R.id.title)));
        assertEquals(View.VISIBLE, complete.findViewById(R.id.fl_appoint_time).getVisibility());
        click(complete, R.id.finish_tv);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        await(complete::isFinishing);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        // After the cancellation the pending-order query answers with code -1.
        assertEquals(-1, MainHttp.get().getWhetherOrder().blockingFirst().getCode());
    }

    @Test
    public void completeExtendsABookingByThePickedMinutesAndGoesToPayIt() throws Exception {
        login("13800000001", "123456");
        String booking = paidBooking();
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class,
                CompleteActivity.newIntent(RuntimeEnvironment.getApplication(), booking, 4)).setup().get();
        await(() -> "预约中".equals(text(complete, R.id.title)));
        click(complete, R.id.lengthen_tv);
        await(() -> ShadowDialog.getLatestDialog() instanceof lengthenDialog);
        Dialog lengthen = ShadowDialog.getLatestDialog();
        assertEquals("延长预约按1币/分钟计费", ((TextView) lengthen.findViewById(R.id.price_tv)).getText());
        // conext_fl opens a second dialog that becomes the latest one, so its tv_call must be
        // clicked before the lengthen dialog's own tv_call submits the extension.
        clickIn(lengthen, R.id.conext_fl);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_call);
        clickIn(lengthen, R.id.tv_call);
        await(complete::isFinishing);
        Intent pay = started(complete);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // At 1 coin per minute, the 15 picked minutes cost 15, and the same 15 is saved under
        // "extend" in preferences.
        assertEquals("15", pay.getStringExtra("money"));
        assertTrue(pay.getStringExtra("order_no").startsWith("YC"));
        assertEquals(15, PrefUtil.getDefault().getInt("extend", 0));
    }

    @Test
    public void occupationShowsAnExtensionOrder() throws Exception {
        login("13800000001", "123456");
        String booking = book(FREE_PILE, "30"), extension = extend(booking);
        OccupationActivity occupation = Robolectric.buildActivity(OccupationActivity.class,
                OccupationActivity.newIntent(RuntimeEnvironment.getApplication(), extension, 6)).setup().get();
        // Waits until the related booking number is shown, which means the extension order has
        // been loaded.
        await(() -> booking.equals(text(occupation, R.id.about_order_tv)));
        assertEquals("预约延长订单", text(occupation, R.id.title));
        assertEquals(extension, text(occupation, R.id.lengthen_order_tv));
        // An extension order shows no charging order number and no save button.
        assertEquals(View.GONE, occupation.findViewById(R.id.recharge_order_number_fl).getVisibility());
        assertEquals(View.GONE, occupation.findViewById(R.id.save_tv).getVisibility());
    }

    @Test
    public void payOrderPaysAnExtensionByCoinsAndHandsOtherWaysOn() throws Exception {
        login("13800000001", "123456");
        String booking = paidBooking();
        Activity pay = Robolectric.buildActivity(PayOrderActivity.class,
                PayOrderActivity.newIntent(RuntimeEnvironment.getApplication(), extend(booking), "15")).setup().get();
        assertEquals("15", text(pay, R.id.money_tv));

        click(pay, R.id.ali_tv);
        // Both Alipay and WeChat fail in the test environment without closing the screen: the
        // first with a toast, the second with an SDK log line.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, R.id.wx_tv);
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app signature check")));
        assertFalse(pay.isFinishing());

        click(pay, R.id.bag_tv);
        await(pay::isFinishing);
        assertEquals("支付成功，预约已延长15分钟", ShadowToast.getTextOfLatestToast());
        Intent done = started(pay);
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, done.getIntExtra("flag", 0));
        // Coins are the only way that succeeds here; they finish the screen, start DoneActivity
        // with flag 3 and leave 5.00 coins.
        assertEquals("5.00", balance("13800000001", "123456"));
    }

    @Test
    public void payOrderSaysWhenAPaymentCannotStartAndLeavesTheBusOnDestroy() throws Exception {
        login("13800000001", "123456");
        String booking = paidBooking();
        ActivityController<PayOrderActivity> controller = Robolectric.buildActivity(PayOrderActivity.class,
                PayOrderActivity.newIntent(RuntimeEnvironment.getApplication(), extend(booking), "15")).setup();
        PayOrderActivity pay = controller.get();
        // The Alipay tap that errs runs before the connection is dropped, and the screen is
        // expected to survive it.
        tapAlipayThatErrs(pay);
        offline(true);
        for (int way : new int[] {R.id.bag_tv, R.id.ali_tv, R.id.wx_tv}) {
            // Toasts are cleared before each way is tried, so every wait below depends on a toast
            // shown for that way alone.
            ShadowToast.reset();
            click(pay, way);
            await(StandInTest::failedToConnect);
        }
        assertFalse(pay.isFinishing());
        controller.destroy();
        // Destroying the screen must unregister it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(pay));
    }

    @Test
    public void doneShowsEachFlagAndItsConfirmEndsTheFlow() throws Exception {
        Activity set = Robolectric.buildActivity(DoneActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        assertEquals("设置成功", text(set, R.id.title));
        // Flag 1 shows the settings result without a confirm button.
        assertEquals(View.GONE, set.findViewById(R.id.tv_confirm).getVisibility());

        // Address and coordinates are stored before the flag 2 screen is set up, which opens the
        // navigation question as soon as it is created.
        PrefUtil.getDefault().saveString("address", "中山北路西湖文化广场B1停车场");
        PrefUtil.getDefault().saveString("lat", "30.2741");
        PrefUtil.getDefault().saveString("lng", "120.165");
        ActivityController<DoneActivity> booked = Robolectric.buildActivity(DoneActivity.class, new Intent().putExtra("flag", 2)).setup();
        Dialog navigate = ShadowDialog.getLatestDialog();
        assertEquals("是否直接导航去该电站？", ((TextView) navigate.findViewById(R.id.tv_title)).getText());
        clickIn(navigate, R.id.tv_confirm);
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps instanceof TakePhotoDialog);
        // Leaving the screen, as for the home button, takes both dialogs with it.
        booked.pause().stop();
        assertFalse(navigate.isShowing());
        assertFalse(maps.isShowing());

        login("13800000001", "123456");
        // A records screen is kept open so the test can check that confirming a flag 3 result
        // closes it as well.
        ActivityController<ChargeRecordActivity> records = Robolectric.buildActivity(ChargeRecordActivity.class).setup();
        Activity paid = Robolectric.buildActivity(DoneActivity.class, new Intent().putExtra("flag", 3)).setup().get();
        assertEquals("支付成功!", text(paid, R.id.tv_prompt));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(paid, R.id.tv_confirm);
        // Confirming finishes the result screen, and the open records screen finishes with it.
        assertTrue(paid.isFinishing());
        assertTrue(records.get().isFinishing());
        records.destroy();
    }

    @Test
    public void notCompleteDialogOpensTheScreenForTheOrderState() {
        // A bare Activity hosts each dialog, so every start recorded on it comes from the dialog
        // alone.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Class<?>[] screens = {UnderwayActivity.class, CompleteActivity.class, OccupationActivity.class};
        // States 1, 4 and 7 open UnderwayActivity, CompleteActivity and OccupationActivity, and
        // each state is passed on unchanged as the type extra.
        int[] states = {1, 4, 7};
        for (int i = 0; i < 3; i++) {
            NotCompleteDialog dialog = new NotCompleteDialog(home, "CD1", states[i]);
            dialog.show();
            clickIn(dialog, R.id.tv_go);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            assertEquals(states[i], open.getIntExtra("type", -1));
            // The dialog is still showing after the tap, so a new one is built for each state.
            assertTrue(dialog.isShowing());
        }
    }
}
