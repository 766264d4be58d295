package cn.ralvefen.zhejiangyifuchongdianzhuang;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that reach the stand-in server: one server a test class, on a free loopback
 * port, which the app's Application picks up from the charging.server property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty("charging.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The next test starts the app afresh, as a new process would: the pollers and requests of the
     * screens this test left open stop (their last answers are handled now), and a new default
     * EventBus gives those screens none of the next test's events.
     */
    @After
    public void endTheAppsWork() throws Exception {
        Schedulers.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        Schedulers.start();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the screen as the app does, with the intent's extras. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps the view and runs what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and drags it past its end, as a finger does to load the next page. */
    protected static void dragPastTheEnd(RecyclerView list, SmartRefreshLayout refresh) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 10000);
        refresh.onNestedScroll(list, 0, 0, 0, 40);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Points the app at a closed port, as when the network is down, or back at the stand-in. */
    protected static void offline(boolean down) {
        OkGoWrapper.instance().setServer(down ? "http://127.0.0.1:1" : server.baseUrl());
    }

    /** The latest toast is the message of a request that found the network down. */
    protected static boolean failedToConnect() {
        return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1");
    }

    /** Points the app at a server that answers each request with the reply to its form fields. */
    protected static NanoHTTPD answering(Function<Map<String, String>, String> reply) throws Exception {
        NanoHTTPD fake = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    session.parseBody(new HashMap<String, String>());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", reply.apply(session.getParms()));
            }
        };
        fake.start();
        OkGoWrapper.instance().setServer("http://127.0.0.1:" + fake.getListeningPort());
        return fake;
    }

    /** Taps Alipay while the Alipay helper answers an error instead of a result. */
    protected static void tapAlipayThatErrs(Activity pay) throws Exception {
        ShadowToast.reset();
        RxJavaPlugins.setOnSingleAssembly(single -> single instanceof SingleFromCallable ? Single.error(new IllegalStateException("Alipay")) : single);
        try {
            click(pay, R.id.ali_tv);
            await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RxJavaPlugins.setOnSingleAssembly(null);
        }
    }

    /** Logs the seeded user in as the login screen does, keeping the user in UserHelper. */
    protected static void login(String phone, String password) {
        UserHelper.get().saveUserInfo(LoginHttp.get().login(phone, password).blockingFirst());
    }

    private static int users;

    /** Books gun 1 for the given minutes from the next hour but one, as the booking screen does; its order number. */
    protected static String book(String macno, String minutes) {
        String hour = String.valueOf((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24);
        return MainHttp.get().appoint(macno, "0", hour, "0", minutes, "1").blockingFirst().getData().getOrder_no();
    }

    /** Registers and logs in a new user, who has no coins. */
    protected static void newUser() {
        String phone = "1390000000" + users++;
        String code = LoginHttp.get().getVer(phone).blockingFirst().msg.replaceAll("\\D", "");
        LoginHttp.get().register(phone, code, "123456", "").blockingFirst();
        login(phone, "123456");
    }
}
