/*
 * Tests the points shop screens under Robolectric and holds static helpers that other tests
 * import. text reads a TextView, row waits for a list row and lays it out, and forResult and
 * answer carry a for-result request from one screen to another. Before each test the server is
 * restarted so points, addresses and orders start from the same seed, the client is pointed at the
 * server again, and the account logs in. The tests walk from goods details to the order, through
 * the address picker to the exchange record, and cover the address list and the points history,
 * including paging after a failed page.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.AddAddressActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.ConfirmOrderActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.CreditDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.DeliveryAddressActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.GoodsDetailsActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The points shop against a freshly seeded stand-in server: goods details, the order with its
 * address, the addresses, and the points history.
 */
public class ShopTest extends StandInTest {

    @Before
    public void freshStore() throws Exception {
        // Restarting the server drops the orders and addresses left by earlier tests. The client
        // is then pointed at the new server's base URL before logging in.
        stopServer();
        startServer();
        OkGoWrapper.instance().setServer(server.baseUrl());
        login("13800000001", "123456");
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row at position, once loaded and laid out. */
    public static View row(Activity a, int listId, final int position) throws Exception {
        final RecyclerView list = a.findViewById(listId);
        // Waits until the adapter holds more than position rows, so position 1 needs at least 2.
        // The list is then measured with 0 specs and laid out at 1000 by 5000 so the row has a
        // view holder.
        await(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent goods(String id) {
        return new Intent().putExtra("goods_id", id);
    }

    /** The screen last started for a result, taken off both lists of started screens. */
    public static IntentForResult forResult(Activity caller) {
        // Robolectric records a for-result start on both lists; the plain one is popped first so
        // later getNextStartedActivity calls do not return this screen again.
        shadowOf(caller).getNextStartedActivity();
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    public static void answer(Activity caller, IntentForResult request, Activity finished) {
        // The finished screen must have called finish; its result code and intent, which may be
        // null, are delivered to the caller's onActivityResult for the original request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void goodsDetailsShowTheItemAndMyPointsAndExchangeOpensTheOrder() throws Exception {
        // Goods 1 costs 100 points, and the seeded account has 320.
        GoodsDetailsActivity a = start(GoodsDetailsActivity.class, goods("1"));
        View root = a.getWindow().getDecorView();
        await(() -> text(root, R.id.goods_name).equals("车载手机支架"));
        assertEquals("100积分兑换", text(root, R.id.tv_price));
        assertEquals("我的积分：320", text(root, R.id.tv_mine));

        click(a.findViewById(R.id.tv_right));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
    }

    @Test
    public void goodsDetailsThatFailedToLoadStillOpenTheirOrder() throws Exception {
        // Offline the details fail, but the goods_id taken from the intent still reaches the
        // order.
        offline(true);
        GoodsDetailsActivity a = start(GoodsDetailsActivity.class, goods("1"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        click(a.findViewById(R.id.tv_right));
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void anOrderThatFailedToLoadSaysSoAndStillSubmitsThePickedAddress() throws Exception {
        offline(true);
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, goods("1"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Clears the load-failure toast so the next await sees only the toast that commit
        // produces.
        ShadowToast.reset();
        click(order.findViewById(R.id.tv_commit));
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // Back online, picking the second address and committing must succeed even though the
        // order never loaded.
        offline(false);
        click(order.findViewById(R.id.fl_address));
        IntentForResult pick = forResult(order);
        DeliveryAddressActivity list = start(DeliveryAddressActivity.class, pick.intent);
        click(row(list, R.id.recycler, 1));
        answer(order, pick, list);
        click(order.findViewById(R.id.tv_commit));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        RecordDetailsActivity record = start(RecordDetailsActivity.class, shadowOf(order).getNextStartedActivity());
        await(() -> text(record.getWindow().getDecorView(), R.id.name_tv).equals("收货人：李四  13900000002"));
    }

    @Test
    public void theOrderSubmitsThePickedAddressAndOpensItsRecordAndSpendsThePoints() throws Exception {
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, goods("1"));
        View root = order.getWindow().getDecorView();
        // The default address fills in when the order loads.
        await(() -> text(root, R.id.tv_nameAndmobile).equals("收货人：张三    13800000001"));

        click(order.findViewById(R.id.fl_address));
        IntentForResult pick = forResult(order);
        // The order opens the picker with flag 1, while the address-list tests open it with flag
        // 2.
        assertEquals(1, pick.intent.getIntExtra("flag", 0));
        DeliveryAddressActivity list = start(DeliveryAddressActivity.class, pick.intent);
        click(row(list, R.id.recycler, 1));
        answer(order, pick, list);
        // The picked address is shown without the label prefix that the loaded default carried.
        assertEquals("李四    13900000002", text(root, R.id.tv_nameAndmobile));

        click(order.findViewById(R.id.tv_commit));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        RecordDetailsActivity record = start(RecordDetailsActivity.class, shadowOf(order).getNextStartedActivity());
        await(() -> text(record.getWindow().getDecorView(), R.id.name_tv).equals("收货人：李四  13900000002"));
        assertEquals("待发货...", text(record.getWindow().getDecorView(), R.id.type_tv));

        GoodsDetailsActivity details = start(GoodsDetailsActivity.class, goods("1"));
        // The exchange spent goods 1's 100 points, so a fresh details screen shows 320 - 100 =
        // 220.
        await(() -> text(details.getWindow().getDecorView(), R.id.tv_mine).equals("我的积分：220"));
    }

    @Test
    public void tooFewPointsShowsTheServersMessage() throws Exception {
        // Goods 3 costs 800 points, more than the account's 320, so commit shows the server's
        // message and starts nothing.
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, goods("3"));
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_all).equals("800积分"));
        click(order.findViewById(R.id.tv_commit));
        await(() -> "积分不足，兑换需要800积分".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    static DeliveryAddressActivity addresses() {
        return start(DeliveryAddressActivity.class, new Intent().putExtra("flag", 2));
    }

    static int icon(View row) {
        // Returns the resource id that the marker drawable was created from, so tests can compare
        // it with mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_default)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addressesListTheDefaultFirstAndAddOneFromThePickerAsTheDefault() throws Exception {
        DeliveryAddressActivity list = addresses();
        View first = row(list, R.id.recycler, 0);
        assertEquals("张三    13800000001", text(first, R.id.tv_nameAndmobile));
        assertEquals("浙江省杭州市西湖区文三路100号1幢101室", text(first, R.id.tv_address));
        // Only the default row carries btn_select.
        assertEquals(R.mipmap.btn_select, icon(first));
        assertEquals(R.mipmap.btn_n, icon(row(list, R.id.recycler, 1)));

        click(list.findViewById(R.id.add_address));
        IntentForResult add = forResult(list);
        // Both adding and editing use request code 1005.
        assertEquals(1005, add.requestCode);
        AddAddressActivity form = start(AddAddressActivity.class, add.intent);
        ((TextView) form.findViewById(R.id.et_name)).setText("王五");
        ((TextView) form.findViewById(R.id.et_mobile)).setText("13700000003");
        click(form.findViewById(R.id.ll_address));
        // Submitting the region dialog without changing it takes the preset region, which fills
        // tv_address.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertEquals("浙江省杭州市上城区", text(form.getWindow().getDecorView(), R.id.tv_address));
        ((TextView) form.findViewById(R.id.et_location)).setText("延安路1号");
        // Tapping iv_status makes the new address the default, so after saving it moves to row 0
        // with the select icon.
        click(form.findViewById(R.id.iv_status));
        click(form.findViewById(R.id.bt_save_address));
        await(form::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());

        answer(list, add, form);
        // After the result arrives, the list reloads and holds 3 rows.
        await(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        first = row(list, R.id.recycler, 0);
        assertEquals("王五    13700000003", text(first, R.id.tv_nameAndmobile));
        assertEquals("浙江省杭州市上城区延安路1号", text(first, R.id.tv_address));
        assertEquals(R.mipmap.btn_select, icon(first));
    }

    @Test
    public void theAddressListPagesOnAfterAFailedPage() throws Exception {
        final int[] added = new int[1];
        for (int i = 0; i < 9; i++) {
            // Adds nine addresses through ShopHttp, making 11 with the two seeded ones. A page
            // shows 10, so the eleventh arrives only through load-more.
            ShopHttp.get().AddUserAddress(null, "收件人" + i, "1370000000" + i, "浙江省杭州市西湖区", "文一路" + i + "号", "0",
                    new Bean01Callback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            added[0]++;
                        }

                        @Override
                        public void onFailure(String message, Throwable tr) {
                        }
                    });
        }
        await(() -> added[0] == 9);
        DeliveryAddressActivity list = addresses();
        RecyclerView rows = list.findViewById(R.id.recycler);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // After the failed drag, the next drag must fetch the page that failed and add the one
        // remaining row.
        failThenLoadMore(rows, (SmartRefreshLayout) list.findViewById(R.id.refresh));
        await(() -> rows.getAdapter().getItemCount() == 11);

        // After a failed first page, the next page fills the empty list.
        ShadowToast.reset();
        offline(true);
        DeliveryAddressActivity failed = addresses();
        await(StandInTest::failedToConnect);
        offline(false);
        RecyclerView none = failed.findViewById(R.id.recycler);
        dragPastTheEnd(none, (SmartRefreshLayout) failed.findViewById(R.id.refresh));
        // A count of 1 means the drag loaded page 2, whose only row is the eleventh address.
        await(() -> none.getAdapter().getItemCount() == 1);
    }

    /** Drags past the end while the server is out of reach, and once more when it is back. */
    static void failThenLoadMore(RecyclerView rows, SmartRefreshLayout refresh) throws Exception {
        // Turns offline back off before returning, so callers are online again and only await the
        // second drag's rows.
        offline(true);
        dragPastTheEnd(rows, refresh);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        offline(false);
        dragPastTheEnd(rows, refresh);
    }

    @Test
    public void anEditedAddressShowsInTheList() throws Exception {
        DeliveryAddressActivity list = addresses();
        // ll_edit opens the form with row 1's address filled in.
        click(row(list, R.id.recycler, 1).findViewById(R.id.ll_edit));
        IntentForResult edit = forResult(list);
        assertEquals(1005, edit.requestCode);
        AddAddressActivity form = start(AddAddressActivity.class, edit.intent);
        assertEquals("李四", text(form.getWindow().getDecorView(), R.id.et_name));
        ((TextView) form.findViewById(R.id.et_location)).setText("解放路300号");
        click(form.findViewById(R.id.bt_save_address));
        await(form::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());

        answer(list, edit, form);
        // row runs inside await so each poll reads a freshly laid-out view holder.
        await(() -> text(row(list, R.id.recycler, 1), R.id.tv_address).equals("浙江省杭州市上城区解放路300号"));
    }

    @Test
    public void anAddressIsMadeTheDefaultAndTheOtherDeleted() throws Exception {
        DeliveryAddressActivity list = addresses();
        // Making row 1 the default moves it to the top with the select icon.
        click(row(list, R.id.recycler, 1).findViewById(R.id.ll_default));
        await(() -> text(row(list, R.id.recycler, 0), R.id.tv_nameAndmobile).startsWith("李四"));
        assertEquals(R.mipmap.btn_select, icon(row(list, R.id.recycler, 0)));

        // Deleting the other row leaves one.
        click(row(list, R.id.recycler, 1).findViewById(R.id.ll_delect));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void thePointsHistoryListsGainsAndSpends() throws Exception {
        CreditDetailsActivity a = start(CreditDetailsActivity.class, new Intent());
        View gain = row(a, R.id.recycler, 0), spend = row(a, R.id.recycler, 1);
        assertEquals("充电奖励", text(gain, R.id.title));
        assertEquals("+30", text(gain, R.id.tv_integral));
        assertEquals("兑换商品：充电枪收纳盒", text(spend, R.id.title));
        assertEquals("-200", text(spend, R.id.tv_integral));
    }

    @Test
    public void thePointsHistoryPagesOnAfterAFailedPage() throws Exception {
        // Each registration with invite code INV1001 must add one row to the logged-in account's
        // history. Its 2 seeded rows plus 9 make 11, so page 1 holds 10 and one row waits for
        // load-more.
        for (int i = 0; i < 9; i++) {
            String phone = "1390000010" + i;
            // getVer asks for a code, and server.sentCode reads back the code the server sent to
            // that phone.
            LoginHttp.get().getVer(phone).blockingFirst();
            LoginHttp.get().register(phone, server.sentCode(phone), "123456", "INV1001").blockingFirst();
        }
        // The screen asks for page 1 in onCreate, and again with the refresh that starts with its
        // window: the first answer comes before the window, the second before the drag.
        ActivityController<CreditDetailsActivity> screen = Robolectric.buildActivity(CreditDetailsActivity.class).create();
        RecyclerView rows = screen.get().findViewById(R.id.recycler);
        SmartRefreshLayout refresh = screen.get().findViewById(R.id.refresh);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Only now is the window shown; the test waits for the refresh this starts to end before
        // dragging.
        screen.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !refresh.isRefreshing());
        failThenLoadMore(rows, refresh);
        await(() -> rows.getAdapter().getItemCount() == 11);
    }
}
