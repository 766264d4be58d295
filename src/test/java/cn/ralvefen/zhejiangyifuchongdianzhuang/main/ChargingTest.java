/*
 * Drives the station, gun, start-charging, booking and booking-payment screens under Robolectric
 * against the server StandInTest starts, with some cases sent to a closed port by offline or to a
 * NanoHTTPD server from answering. Tests set up server state through direct MainHttp and LoginHttp
 * calls (login, newUser, book) before opening a screen, then tap views and await conditions,
 * because replies arrive on other threads and reach the UI through the main looper. Screens a tap
 * starts are never run: the test takes the next started intent from the activity's shadow and
 * checks its component and extras.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AppointOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.EnableTimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.TimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.WhetherOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ChooseAppointmentTimeActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ChooseGunActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ConfirmPayActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StartChargeActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StationInfoActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.AppointTimeAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ChooseDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.IsNavDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UnderwayActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The station, gun, start-charging, booking and booking-payment screens against the stand-in
 * server.
 */
public class ChargingTest extends StandInTest {

    /**
     * Extras come as key and value pairs, so an odd count throws at extras[i + 1]; every value is
     * put as a String.
     */
    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out and taps its item. */
    private static void clickItem(final RecyclerView list, final int position) throws Exception {
        // Waits until the adapter has the item; without it findViewByPosition returns null and the
        // click fails.
        await(() -> list.getAdapter().getItemCount() > position);
        // The list has no rows until it is measured and laid out: the width is fixed at 1080 and
        // the height may be at most 1920, so the rows up to that height exist as views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Consumes the next started intent, so a second check in the same test sees the one after it.
     */
    private static void assertStarted(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Books the gun's first or last free slot for 30 minutes, as the booking screen sends it. */
    private static AppointOrderBean book(String macno, String hatch, boolean first) {
        // Scans every hour and minute for status 0: with first set only the first free slot is
        // kept, because hour is no longer null; otherwise each free slot overwrites the last, so
        // the last one wins. If none is free, null hour and minute are sent.
        String hour = null, minute = null;
        for (EnableTimeBean.DataBean.ListBean h : MainHttp.get().getEnableTime(macno, hatch).blockingFirst().getData().getList()) {
            for (EnableTimeBean.DataBean.ListBean.MinuteBean m : h.getMinute()) {
                if (m.getStatus() == 0 && (hour == null || !first)) {
                    hour = h.getHour();
                    minute = m.getData();
                }
            }
        }
        return MainHttp.get().appoint(macno, "0", hour, minute, "30", hatch).blockingFirst();
    }

    /**
     * The navigation dialog opens the station screen, which shows distance, picture and prices,
     * opens booking for a pile, and hands coordinates to an installed map app.
     */
    @Test
    public void theStationFromTheNavigationDialogShowsPricesAndPilesOpensBookingAndOffersTheMapApps() throws Exception {
        login("13800000001", "123456");
        // The saved location equals the station's coordinates, so the distance comes out as 0m.
        PrefUtil.getDefault().saveString("location", "30.2741,120.1650");
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IsNavDialog dialog = new IsNavDialog(home, 2, "30.2741", "120.1650", "1", "中山北路西湖文化广场B1停车场");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("空闲充电桩：2个", ((TextView) dialog.findViewById(R.id.tv_idle)).getText().toString());
        // The dialog's tv_cancel starts the station screen from home; that intent is then run
        // through the base start.
        click(dialog.findViewById(R.id.tv_cancel));
        Intent intent = shadowOf(home).getNextStartedActivity();
        StationInfoActivity activity = start(StationInfoActivity.class, intent);
        await(() -> text(activity, R.id.tv_type).length() > 0);
        assertEquals("0m", text(activity, R.id.tv_distance));
        // The station's picture comes from the server.
        await(() -> ((ImageView) activity.findViewById(R.id.iv_picture)).getDrawable() != null);
        assertEquals("24小时营业，停车前2小时免费\n\n电费：1.20\n服务费：0.80币\n预约费：1币/分钟", text(activity, R.id.tv_description));

        // Tapping the second pile opens booking with that pile's macno.
        clickItem((RecyclerView) activity.findViewById(R.id.recycler), 1);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAppointmentTimeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("800405772018000102", booking.getStringExtra("macno"));

        // The map package is installed on the shadow package manager so the navigation dialog
        // offers it; tv_take_photo is that dialog's entry for it.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(gaode);
        click(activity.findViewById(R.id.iv_navigate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("&lat=30.2741&lon=120.1650"));
    }

    /**
     * Confirm with no gun chosen only shows a toast; choosing position 1 sends hatch 2 and
     * finishes the screen.
     */
    @Test
    public void aChosenGunGoesToTheStartScreenAndNoneIsRefused() throws Exception {
        login("13800000001", "123456");
        ChooseGunActivity activity = start(ChooseGunActivity.class, "macno", "800405772018000101");
        RecyclerView guns = (RecyclerView) activity.findViewById(R.id.recycler);
        await(() -> guns.getAdapter().getItemCount() == 2);
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("请选择充电枪", ShadowToast.getTextOfLatestToast());

        clickItem(guns, 1);
        click(activity.findViewById(R.id.tv_confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("hatch", 0));
        assertEquals("800405772018000101", next.getStringExtra("macno"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyWithoutGunsIsNoError() throws Exception {
        // Every request gets code 1 with an empty data object, so no gun list arrives at all.
        NanoHTTPD bare = answering(form -> "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        try {
            ChooseGunActivity activity = start(ChooseGunActivity.class, "macno", "800405772018000101");
            // Once the spinner stops, no toast means the missing list was not reported as an
            // error.
            await(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            bare.stop();
        }
    }

    @Test
    public void theStartScreenShowsTheChargerStartsChargingAndOnABookedPileGoesToBooking() throws Exception {
        // A new user books this pile's first free slot, then the seeded user logs back in, so the
        // pile is booked by someone else when the start screen opens.
        newUser();
        book("800405772018000201", "1", true);
        login("13800000001", "123456");
        StartChargeActivity booked = start(StartChargeActivity.class, "macno", "800405772018000201");
        click(booked.findViewById(R.id.tv_start));
        // Starting on the booked pile finishes the screen and opens booking for the same macno.
        await(booked::isFinishing);
        Intent booking = shadowOf(booked).getNextStartedActivity();
        assertEquals(ChooseAppointmentTimeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("800405772018000201", booking.getStringExtra("macno"));

        StartChargeActivity activity = start(StartChargeActivity.class, "macno", "800405772018000301");
        await(() -> text(activity, R.id.tv_name).length() > 0);
        assertEquals("钱江新城充电站 1号快充桩", text(activity, R.id.tv_name));
        assertEquals("直流快充", text(activity, R.id.tv_type));
        // The remaining balance is the device detail's money followed by the coin unit.
        assertEquals(MainHttp.get().getDeviceDetail("800405772018000301").blockingFirst().getData().getInfo().getMoney() + "币",
                text(activity, R.id.tv_remain));
        click(activity.findViewById(R.id.tv_start));
        // Starting is asynchronous; the started order is then read back from the server and must
        // match the order number and have state 1.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent underway = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderwayActivity.class.getName(), underway.getComponent().getClassName());
        assertEquals(1, underway.getIntExtra("type", 0));
        WhetherOrderBean order = MainHttp.get().getWhetherOrder().blockingFirst();
        assertEquals(underway.getStringExtra("order_no"), order.getData().getOrder_no());
        assertEquals(1, order.getData().getState());
    }

    @Test
    public void startingWithTooFewCoinsOffersTheWallet() throws Exception {
        // A new user has no coins, so starting opens a ChooseDialog, and its confirm opens the
        // wallet.
        newUser();
        StartChargeActivity activity = start(StartChargeActivity.class, "macno", "800405772018000102");
        click(activity.findViewById(R.id.tv_start));
        await(() -> ShadowDialog.getLatestDialog() instanceof ChooseDialog);
        assertEquals("充电币余额不足5.00币，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertStarted(activity, WalletActivty.class);
    }

    /** Opens the booking popup by the given view and taps its item at position, then 完成. */
    private static void pick(Activity activity, int opener, int position) throws Exception {
        // The opener shows a popup; tv_week holds a slot list, where position -1 means its last
        // slot, and other openers hold a wheel ListView, whose row view is made fresh by the
        // adapter for the click. The complete button must close the popup.
        click(activity.findViewById(opener));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        if (opener == R.id.tv_week) {
            RecyclerView slots = (RecyclerView) content.findViewById(R.id.recycler);
            clickItem(slots, position < 0 ? slots.getAdapter().getItemCount() - 1 : position);
        } else {
            ListView wheel = (ListView) content.findViewById(R.id.wheel_view);
            wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
        }
        click(content.findViewById(R.id.tv_complete));
        assertFalse(popup.isShowing());
    }

    @Test
    public void bookingShowsTheRulesAndGunsLoadsTheSlotsAndBooksAPaidSlot() throws Exception {
        // A new user books pile 101's gun 2 at its last slot for 30 minutes and is sent to
        // payment.
        newUser();
        ChooseAppointmentTimeActivity activity = start(ChooseAppointmentTimeActivity.class, "macno", "800405772018000101");
        RecyclerView guns = (RecyclerView) activity.findViewById(R.id.recycler);
        await(() -> guns.getAdapter().getItemCount() == 2);
        assertEquals("充电桩编号：800405772018000101", text(activity, R.id.tv_name));
        assertEquals("1.预约成功后请在预约时段内到达并开始充电，超时预约自动失效", text(activity, R.id.tv_appoint_wait));
        assertEquals("2.预约费1币/分钟，取消预约后已支付的预约费不予退还", text(activity, R.id.tv_appoint));

        clickItem(guns, 1);
        // Choosing a gun loads its slots behind a progress dialog; waiting until it is hidden
        // keeps the slot popup from opening on old data.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(activity, R.id.tv_week, -1);
        // The time shown is a whole or half hour, for example 14:30.
        assertTrue(text(activity, R.id.tv_week), text(activity, R.id.tv_week).matches("\\d\\d:[03]0"));
        // Wheel position 0 is 30 minutes.
        pick(activity, R.id.tv_end, 0);
        assertEquals("预约时间：30分钟", text(activity, R.id.tv_end));

        click(activity.findViewById(R.id.tv_confirm));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // 30 minutes at 1 coin a minute gives money 30.
        assertEquals("30", pay.getStringExtra("money"));
        assertEquals(-2, MainHttp.get().recharge(pay.getStringExtra("order_no"), "3").blockingFirst().getCode());
    }

    @Test
    public void bookingWantsAGunAndATimeAndAFreeSlotNeedsNoPayment() throws Exception {
        newUser();
        // On pile 201 the chosen slot needs no payment, so confirm goes straight to the done
        // screen with flag 2.
        ChooseAppointmentTimeActivity activity = start(ChooseAppointmentTimeActivity.class, "macno", "800405772018000201");
        RecyclerView guns = (RecyclerView) activity.findViewById(R.id.recycler);
        // Before a gun is chosen, opening the time picker only shows a toast.
        click(activity.findViewById(R.id.tv_week));
        assertEquals("请选择充电枪", ShadowToast.getTextOfLatestToast());
        clickItem(guns, 0);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.tv_week, -1);
        click(activity.findViewById(R.id.tv_confirm));
        await(activity::isFinishing);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("flag", 0));
    }

    @Test
    public void theBookingFeeIsPaidFromTheWallet() throws Exception {
        login("13800000001", "123456");
        // The last free slot is booked, and the balance is read before paying so the drop can be
        // checked.
        AppointOrderBean order = book("800405772018000101", "1", false);
        double coins = Double.parseDouble(MainHttp.get().getDeviceDetail("800405772018000101").blockingFirst().getData().getInfo().getMoney());
        ConfirmPayActivity activity = start(ConfirmPayActivity.class, "money", "30", "order_no", order.getData().getOrder_no());
        assertEquals("30", text(activity, R.id.money_tv));
        click(activity.findViewById(R.id.bag_tv));
        await(activity::isFinishing);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("flag", 0));
        // The balance is parsed from the server's text, so it is compared to coins - 30 within
        // 0.001.
        assertEquals(coins - 30, Double.parseDouble(MainHttp.get().getDeviceDetail("800405772018000101").blockingFirst().getData().getInfo().getMoney()), 0.001);
    }

    @Test
    public void withTooFewCoinsThePaymentGoesToTheWalletAlipayAnswersUnpaidAndWeChatGoesToTheSdk() throws Exception {
        // A new user cannot pay 60 from the wallet, so that button opens the wallet; ali_tv ends
        // in the payment-failed toast; and wx_tv hands a request to the SDK, seen as a sendReq
        // entry under its log tag, while the screen stays open.
        newUser();
        AppointOrderBean order = book("800405772018000301", "1", false);
        ConfirmPayActivity activity = start(ConfirmPayActivity.class, "money", "60", "order_no", order.getData().getOrder_no());
        click(activity.findViewById(R.id.bag_tv));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertStarted(activity, WalletActivty.class);

        click(activity.findViewById(R.id.ali_tv));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.wx_tv));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theStartScreenShowsAFailedStart() throws Exception {
        login("13800000001", "123456");
        StartChargeActivity activity = start(StartChargeActivity.class, "macno", "800405772018000301");
        await(() -> text(activity, R.id.tv_name).length() > 0);
        // The detail has already loaded, so only the start request goes to the closed port; its
        // progress dialog must be closed again after the failure toast.
        offline(true);
        click(activity.findViewById(R.id.tv_start));
        await(StandInTest::failedToConnect);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulls the layout down as a finger does to refresh. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh after
        // setRefreshing(true), the two steps the widget's own pull gesture takes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void theStationScreenStopsItsSpinnerWithoutAPositionAndShowsAFailedLoad() throws Exception {
        // Zero latitude and longitude mean no position, so neither opening nor pulling leaves the
        // spinner running.
        Globals.latitude = Globals.longitude = 0;
        StationInfoActivity activity = start(StationInfoActivity.class, "id", "1");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        assertFalse(refresh.isRefreshing());
        pull(refresh);
        assertFalse(refresh.isRefreshing());

        // With a saved location the pull sends a request; with the network down, the spinner stops
        // and the connect failure is shown.
        PrefUtil.getDefault().saveString("location", "30.2741,120.1650");
        offline(true);
        pull(refresh);
        await(() -> !refresh.isRefreshing());
        assertTrue(failedToConnect());
    }

    @Test
    public void aGunWhoseTimesFailToLoadIsNotChosenAndTheWheelStartsAtTheShownDuration() throws Exception {
        newUser();
        ChooseAppointmentTimeActivity activity = start(ChooseAppointmentTimeActivity.class, "macno", "800405772018000101");
        RecyclerView guns = (RecyclerView) activity.findViewById(R.id.recycler);
        await(() -> guns.getAdapter().getItemCount() == 2);
        // The first gun's times fail to load, so the gun is not kept as chosen and the time picker
        // still asks for a gun.
        offline(true);
        clickItem(guns, 0);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(failedToConnect());
        click(activity.findViewById(R.id.tv_week));
        assertEquals("请选择充电枪", ShadowToast.getTextOfLatestToast());

        // Wheel position 2 is 90 minutes, one step of 30 per position after 30 at 0; changing gun
        // keeps that duration, and the wheel reopens there with the row coloured green.
        offline(false);
        clickItem(guns, 1);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(activity, R.id.tv_end, 2);
        clickItem(guns, 0);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.tv_end));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView wheel = (ListView) content.findViewById(R.id.wheel_view);
        TextView current = (TextView) wheel.getAdapter().getView(2, null, wheel);
        assertEquals("90", current.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.green_color), current.getCurrentTextColor());
        click(content.findViewById(R.id.tv_complete));
        assertEquals("预约时间：90分钟", text(activity, R.id.tv_end));
    }

    @Test
    public void aReusedTimeRowTakesTheLookOfItsNewSlot() {
        // One holder is bound again and again to the same slots to check that each bind resets the
        // look the last one set.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppointTimeAdapter adapter = new AppointTimeAdapter(activity);
        TimeBean booked = new TimeBean();
        booked.setStatus(1);
        adapter.setNewData(Arrays.asList(booked, new TimeBean()));
        adapter.currentPosition = 1;
        BaseRecyclerAdapter.CommonHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 1);
        // Binding the booked slot after the selected free slot must clear the selection.
        adapter.onBindViewHolder(row, 0);
        assertFalse(row.itemView.isSelected());
        // With no current slot, the free slot's time goes back to color_333.
        adapter.currentPosition = -1;
        adapter.onBindViewHolder(row, 1);
        assertEquals(activity.getResources().getColor(R.color.color_333), row.getText(R.id.tv_time).getCurrentTextColor());
    }

    @Test
    public void aFailedPaymentRequestAndAnAlipayErrorShowTheFailure() throws Exception {
        newUser();
        AppointOrderBean order = book("800405772018000301", "1", false);
        ConfirmPayActivity activity = start(ConfirmPayActivity.class, "money", "60", "order_no", order.getData().getOrder_no());
        // The wallet payment goes to the closed port and shows the connect failure; then an error
        // from the Alipay helper shows the failure, and the screen stays open.
        offline(true);
        click(activity.findViewById(R.id.bag_tv));
        await(StandInTest::failedToConnect);

        offline(false);
        tapAlipayThatErrs(activity);
        assertFalse(activity.isFinishing());
    }
}
