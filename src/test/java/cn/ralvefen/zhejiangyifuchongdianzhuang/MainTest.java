/*
 * Robolectric tests for the logged-in tab host and the screens it reaches, plus static helpers
 * that LoginTest also imports. The helpers log in and build MainActivity, set field text, wait for
 * the next started activity and check its class. They also find the newest showing dialog of a
 * type, simulate a GPS fix, collect map markers and open the profile screen. Tests chain these
 * steps: click, await an asynchronous result from the server object or a toast, then check the
 * intent or view that followed. The network can be switched off and on again to check failure
 * handling and recovery.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.NoticeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ChooseGunActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.MainActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ProblemActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ScanActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StartChargeActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StationInfoActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment.CreditShopFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment.HomeFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.NotCompleteDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.AboutActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.ChargeRecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.FeedBackActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.InviteFriendActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.MemberActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PersonalDataActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UpdataNameActivcity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.CreditDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.DeliveryAddressActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.GoodsDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The tab host once logged in: switching tabs and leaving, the version check, the map tab (markers,
 * search, scan, help, service phone), the shop and mine tabs, the profile, and the push token.
 */
public class MainTest extends StandInTest {

    /** The tab host as LoginActivity opens it, once the user has logged in. */
    public static MainActivity main(String phone, String password) {
        // Logging in comes before the activity is built, so MainActivity starts with a logged-in
        // user. setup then drives it through its lifecycle up to visible.
        login(phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a control inside a dialog by id, since a dialog's views are not in the activity's
     * view tree.
     */
    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /**
     * Sets the whole text at once rather than sending key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the next screen that the app starts and checks which one it is. */
    public static Intent next(Activity activity, Class<?> screen) throws Exception {
        // Started activities queue in the shadow, and peek only looks at that queue.
        // getNextStartedActivity then removes the entry, so each call to next consumes exactly one
        // start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Class names are compared so that a wrong screen fails here with both names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the home tab's scan with the camera allowed; the scanner's start, once it has opened. */
    public static ShadowActivity.IntentForResult scan(MainActivity main) throws Exception {
        // The camera permission is granted before the tap, because the scan needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.scan);
        next(main, ScanActivity.class);
        // next consumed the plain start record, but the for-result record is kept separately and
        // carries the request code. It is returned so tests can answer it with receiveResult.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The last shown dialog of this type that is still up (the version check may come on top). */
    static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        // A dialog counts only while it is showing and of the given type, because the shown-dialog
        // list can still hold dismissed ones.
        Predicate<Dialog> up = d -> type.isInstance(d) && d.isShowing();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(up));
        // reduce keeps the last match, the most recently shown one. get follows the await that has
        // already seen at least one match.
        return ShadowDialog.getShownDialogs().stream().filter(up).reduce((a, b) -> b).get();
    }

    /** The device reports this position, and the app may read it. */
    static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // Fine location is granted so the app is allowed to read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the GPS provider's registered listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The station markers on the map, once the nearby stations have come. */
    static List<TextView> markers(MainActivity main) throws Exception {
        ViewGroup map = main.findViewById(R.id.map_view);
        List<TextView> markers = new ArrayList<>();
        await(() -> {
            // The list is cleared on every poll so that an earlier pass leaves no stale entries.
            // Markers are the map view's direct children with id tv_count.
            markers.clear();
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i).getId() == R.id.tv_count) {
                    markers.add((TextView) map.getChildAt(i));
                }
            }
            // Waiting ends as soon as one marker exists, so callers get whatever markers had
            // arrived by then.
            return !markers.isEmpty();
        });
        return markers;
    }

    /** The profile screen as the mine tab opens it from the avatar. */
    static PersonalDataActivity profile(String phone, String password) throws Exception {
        MainActivity main = main(phone, password);
        click(main.mRd2);
        // The avatar is clicked only once tv_nick has text, that is, after the mine tab has filled
        // in its header.
        await(() -> !text(main, R.id.tv_nick).isEmpty());
        click(main, R.id.iv_avatar);
        return start(PersonalDataActivity.class, next(main, PersonalDataActivity.class));
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        MainActivity main = main("13800000001", "123456");
        assertEquals(main.getString(R.string.home), text(main, R.id.title));
        // After each tab click, the title and which views are shown are checked: recycler belongs
        // to mRd1's tab, tv_nick to mRd2's.
        click(main.mRd1);
        assertEquals(main.getString(R.string.credit_shop), text(main, R.id.title));
        assertTrue(main.findViewById(R.id.recycler).isShown());
        assertFalse(main.findViewById(R.id.map_view).isShown());
        click(main.mRd2);
        assertEquals(main.getString(R.string.mine), text(main, R.id.title));
        assertTrue(main.findViewById(R.id.tv_nick).isShown());
        assertFalse(main.findViewById(R.id.recycler).isShown());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the try_again toast and starts nothing. A second press
        // starts the home screen, and the host is back on rb0.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.rb0.isChecked());
    }

    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        MainActivity main = main("13800000001", "123456");
        // The version dialog is found by type because other dialogs may be up with it. Its
        // positive button starts a view intent for the download link.
        AlertDialog update = (AlertDialog) dialog(AlertDialog.class);
        assertEquals("有新的版本，是否更新？", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://www.charging.example/download/charging-1.2.0.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeMarkerSearchHelpAndServicePhone() throws Exception {
        locate(30.2741, 120.165);
        MainActivity main = main("13800000001", "123456");
        click(markers(main).get(0));
        // The first marker opens the station screen, passing the station's id and address as
        // extras.
        Intent station = next(main, StationInfoActivity.class);
        assertEquals("1", station.getStringExtra("id"));
        assertEquals("浙江省杭州市拱墅区中山北路西湖文化广场B1停车场", station.getStringExtra("address"));

        click(main, R.id.iv_seek);
        Dialog search = dialog(cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ClickSearchDialog.class);
        // After tv_next, the search dialog's name field must begin with the expected station.
        // Confirming then leads to the navigation prompt.
        click(search, R.id.tv_next);
        assertTrue(((TextView) search.findViewById(R.id.tv_name)).getText().toString().startsWith("武林广场充电站"));
        click(search, R.id.tv_confirm);
        click(dialog(cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.IsNavDialog.class), R.id.tv_confirm);
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // The map app is registered as installed only now, before the choice in TakePhotoDialog.
        // The started intent must therefore be pinned to that package and carry the station's
        // coordinates, in the form MapUtil.openGaoDeMap builds.
        shadowOf(main.getPackageManager()).installPackage(gaode);
        click(dialog(cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog.class), R.id.tv_take_photo);
        Intent navigate = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString().contains("&lat=30.2712&lon=120.162"));

        click(main, R.id.iv_problem);
        next(main, ProblemActivity.class);
        // Opening the problem screen stores service_phone in the default prefs, and the service
        // dialog must then dial exactly that stored number.
        await(() -> "0571-88886666".equals(cn.ralvefen.commonlibrary.utils.PrefUtil.getDefault().getString("service_phone", "")));
        click(main, R.id.iv_service);
        click(dialog(cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ServiceDialog.class), R.id.tv_call);
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0571-88886666", call.getDataString());
    }

    @Test
    public void scanAsksForAnOpenOrderThenActsOnTheCode() throws Exception {
        MainActivity main = main("13800000001", "123456");
        ShadowActivity.IntentForResult scan = scan(main);
        // The scan is requested with code 1000. The click also looks for an unfinished order, and
        // with none the toast says so.
        assertEquals(1000, scan.requestCode);
        assertEquals("暂无未完成的订单，请扫码充电", ShadowToast.getTextOfLatestToast());

        // Each pair is a scanned text and the macno the next screen must receive. A bare 22-digit
        // code yields its first 18 digits, e.g. "8004057720180001010001" gives
        // "800405772018000101". A link yields its macno query value. The screens array lists which
        // activity each code must open.
        String[][] codes = {{"8004057720180001010001", "800405772018000101"}, {"8004057720180001020001", "800405772018000102"},
                {"http://www.charging.example/scan?macno=800405772018000201", "800405772018000201"},
                {"http://www.charging.example/scan?macno=800405772018000301&gun=2", "800405772018000301"}};
        Class<?>[] screens = {ChooseGunActivity.class, StartChargeActivity.class, StartChargeActivity.class, ChooseGunActivity.class};
        for (int i = 0; i < codes.length; i++) {
            // The same recorded scan request is answered again for every code, as if the scanner
            // had returned that string under result_string.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_string", codes[i][0]));
            assertEquals(codes[i][1], next(main, screens[i]).getStringExtra("macno"));
        }
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_string", "hello"));
        assertEquals("获取二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());
        // The toast is reset between the two bad codes so the second check cannot pass on the
        // first toast.
        ShadowToast.reset();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_string", "123"));
        assertEquals("获取二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());

        // The second user has a charge waiting for payment.
        click(main("13800000002", "654321"), R.id.scan);
        // Logging in as the second user builds a fresh host, and its scan click ends in
        // NotCompleteDialog instead of the scanner.
        dialog(NotCompleteDialog.class);
    }

    /** The tab's fragment loses its view, as a detach does, and with attach gets a new one. */
    static void dropView(MainActivity main, Class<? extends Fragment> tab, boolean attach) {
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment fragment = fragments.getFragments().stream().filter(tab::isInstance).findFirst().get();
        // Detaching destroys the fragment's view but keeps the instance, and attaching builds a
        // new view. commitNow applies each step before returning, so the caller sees the result at
        // once.
        fragments.beginTransaction().detach(fragment).commitNow();
        if (attach) {
            fragments.beginTransaction().attach(fragment).commitNow();
        }
    }

    @Test
    public void theHomeTabShowsAFailedSearchAndKeepsItsMapAndPositionOnANewView() throws Exception {
        locate(30.2741, 120.165);
        MainActivity main = main("13800000001", "123456");
        markers(main);
        // Latitude is zeroed so the await below can pass only after the rebuilt view has written a
        // fresh fix.
        Globals.latitude = 0;
        dropView(main, HomeFragment.class, true);
        // The new view's location client reports the device's position again.
        await(() -> Globals.latitude == 30.2741);
        offline(true);
        // The toast is reset before the offline search so that an earlier toast cannot count as
        // the failure.
        ShadowToast.reset();
        click(main, R.id.iv_seek);
        await(StandInTest::failedToConnect);

        offline(false);
        click(main, R.id.iv_seek);
        // Back online, the same search on the new view finds the three markers again.
        assertEquals(3, markers(main).size());
    }

    @Test
    public void theShopAsksForAFailedPageAgainAndItsAnswerMayComeAfterTheView() throws Exception {
        MainActivity main = main("13800000001", "123456");
        click(main.mRd1);
        RecyclerView list = main.findViewById(R.id.recycler);
        // The first page holds 10 goods, and one load-more adds 2, so the count reaches 12.
        await(() -> list.getAdapter().getItemCount() == 10);
        View scroll = main.findViewById(R.id.scrollView);
        SmartRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        scroll.scrollTo(0, Integer.MAX_VALUE);
        offline(true);
        // Scrolling the content to its end and then sending a nested scroll is how load-more is
        // triggered here. The first attempt runs offline and must fail.
        refresh.onNestedScroll(scroll, 0, 1, 0, 0);
        await(StandInTest::failedToConnect);
        offline(false);
        refresh.onNestedScroll(scroll, 0, 1, 0, 0);
        // The view is dropped without reattaching right after the retry, yet the adapter still
        // reaches 12. The page is applied even when the answer arrives after the view is gone.
        dropView(main, CreditShopFragment.class, false);
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void shopListsGoodsPagesOnAndOpensThem() throws Exception {
        MainActivity main = main("13800000001", "123456");
        click(main.mRd1);
        RecyclerView list = main.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 10);
        // tv_integral shows the user's points as loaded with the shop tab.
        assertEquals("320", text(main, R.id.tv_integral));
        View scroll = main.findViewById(R.id.scrollView);
        scroll.scrollTo(0, Integer.MAX_VALUE);
        ((SmartRefreshLayout) main.findViewById(R.id.swipe_refresh)).onNestedScroll(scroll, 0, 1, 0, 0);
        await(() -> list.getAdapter().getItemCount() == 12);

        // Adapter position 1 is the second goods item, whose goods_id must be 2.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("2", next(main, GoodsDetailsActivity.class).getStringExtra("goods_id"));
        click(main, R.id.jifen_detail);
        next(main, CreditDetailsActivity.class);
    }

    @Test
    public void mineShowsTheProfileChecksInAndOpensItsEntries() throws Exception {
        MainActivity main = main("13800000001", "123456");
        click(main.mRd2);
        // The nickname is awaited because the mine tab loads it after the click. A second check-in
        // on the same day must give the already-checked-in toast.
        await(() -> "测试车主".equals(text(main, R.id.tv_nick)));
        assertEquals("会员等级：白银会员", text(main, R.id.tv_not_member));
        click(main, R.id.tv_check_in);
        await(() -> "签到成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.tv_check_in);
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));

        // entries and screens are parallel arrays: each click must start the screen at the same
        // index. next consumes that start before the following click.
        int[] entries = {R.id.wallet_fl, R.id.share_fl, R.id.fl_feed_back, R.id.about_fl, R.id.tv_not_member, R.id.record_fl,
                R.id.fl_charge_record, R.id.adrees_fl, R.id.iv_avatar};
        Class<?>[] screens = {WalletActivty.class, InviteFriendActivity.class, FeedBackActivity.class, AboutActivity.class,
                MemberActivity.class, RecordActivity.class, ChargeRecordActivity.class, DeliveryAddressActivity.class,
                PersonalDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            next(main, screens[i]);
        }
        // points_fl starts no screen; it switches the host to mRd1's tab.
        click(main, R.id.points_fl);
        assertTrue(main.mRd1.isChecked());
    }

    @Test
    public void profileUploadsAPictureAndRenames() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A file named me.png is written into the public pictures folder for the gallery to list.
        // The check below expects the uploaded head image to end in .png.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        PersonalDataActivity profile = profile("13800000001", "123456");
        click(profile, R.id.head_ll);
        click(dialog(cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog.class), R.id.tv_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery is started from the profile's for-result intent, and its result code and
        // intent are handed back to the profile by hand.
        ImageGridActivity gallery = start(ImageGridActivity.class, pick.intent);
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The upload is confirmed by logging in again and waiting until head_img ends in .png.
        await(() -> LoginHttp.get().login("13800000001", "123456").blockingFirst().getData().getHead_img().endsWith(".png"));

        click(profile, R.id.name_fl);
        pick = shadowOf(profile).getNextStartedActivityForResult();
        // The rename screen receives the current nickname as its name extra.
        assertEquals("测试车主", pick.intent.getStringExtra("name"));
        UpdataNameActivcity rename = start(UpdataNameActivcity.class, pick.intent);
        type(rename, R.id.name_et, "新名字");
        click(rename, R.id.save_tv);
        await(rename::isFinishing);
        // As with the gallery, the rename screen's result is delivered to the profile by hand, and
        // name_tv must then show the new name.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("新名字", text(profile, R.id.name_tv));
    }

    @Test
    public void pushTokenReachesUpdateToken() throws Exception {
        main("13800000001", "123456");
        // The push token is read from the sticky NoticeBean on the default EventBus. It is then
        // awaited at the server for this phone, which proves the app sent it on.
        String token = EventBus.getDefault().getStickyEvent(NoticeBean.class).getMessage();
        await(() -> token.equals(server.deviceToken("13800000001")));
    }
}
