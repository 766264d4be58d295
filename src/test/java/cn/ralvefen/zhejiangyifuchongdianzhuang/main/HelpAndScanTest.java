/*
 * Drives the help list, the QR scanner and two screens that no other screen opens, then checks
 * what each shows, starts or returns. The scanner test first writes a PNG into the public Pictures
 * directory, and ScanActivity is then expected to finish at once with the decoded text as its
 * result. The offline tests toggle the connection between steps and wait on
 * StandInTest::failedToConnect. The countdown test swaps the RxJava computation and io schedulers
 * for a TestScheduler and a trampoline, and resets them in a finally block so no other test
 * inherits them.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ChargeOrderDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ProblemActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ProblemDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ScanActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.TestActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ChargeRecordBean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import javax.imageio.ImageIO;

/**
 * The help screens, the scanner and the two screens nothing starts.
 */
public class HelpAndScanTest extends StandInTest {

    @Test
    public void theHelpListPagesAndOpensAnAnswer() throws Exception {
        ProblemActivity activity = start(ProblemActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // The first page fills the list with 10 rows, and the drag below must raise that to
        // exactly 11.
        await(() -> list.getAdapter().getItemCount() == 10);
        // A drag past the end of the list loads the next page.
        dragPastTheEnd(list, (SmartRefreshLayout) activity.findViewById(R.id.refresh));
        await(() -> list.getAdapter().getItemCount() == 11);

        // Row 1 gets a view only after a real layout pass, so findViewByPosition would return null
        // without the explicit 480x800 layout.
        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
        View item = list.getLayoutManager().findViewByPosition(1);
        assertEquals("扫码失败怎么办？", ((TextView) item.findViewById(R.id.title)).getText().toString());
        click(item);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemDetailsActivity.class.getName(), answer.getComponent().getClassName());
        // The second row of the list carries the id "2", which the details screen receives as a
        // string extra.
        assertEquals("2", answer.getStringExtra("id"));

        WebView web = (WebView) start(ProblemDetailsActivity.class, answer).findViewById(R.id.web_content);
        // The answer is loaded as HTML data through loadDataWithBaseURL, so the wait ends once the
        // shadow has recorded such a call.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>请擦拭二维码后重试，或输入充电桩上的编号。</p>"));
    }

    /**
     * Paints a 300x300 RGB image from a QR matrix: black where a module is set, white elsewhere.
     * ZXing refuses to encode empty text, so "x" is encoded instead and the `!text.isEmpty()` test
     * turns every pixel white, which leaves a blank picture with no code in it.
     */
    private static void picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = new QRCodeWriter().encode(text.isEmpty() ? "x" : text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) && !text.isEmpty() ? 0 : 0xFFFFFF);
            }
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the Pictures directory if it is missing, so the write below has a folder to go
        // into.
        pictures.mkdirs();
        ImageIO.write(image, "png", new File(pictures, "scan.png"));
    }

    @Test
    public void theScannerAnswersTheTextOfAQrPictureAndFailsOnAPictureWithoutOne() throws Exception {
        picture("http://www.charging.example/?macno=800405772018000101");
        ScanActivity scan = start(ScanActivity.class, new Intent());
        // The scanner does its work while starting and finishes without any user step.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("http://www.charging.example/?macno=800405772018000101", shadowOf(scan).getResultIntent().getStringExtra("result_string"));

        picture("");
        // The same screen, reading the now blank scan.png, still finishes, but its result carries
        // an empty string rather than a decoded text.
        ScanActivity failed = start(ScanActivity.class, new Intent());
        assertTrue(failed.isFinishing());
        assertEquals("", shadowOf(failed).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void theScreensNothingStartsOpenAndLoad() throws Exception {
        login("13800000001", "123456");
        // Starting a charge on this pile gives a real order number, so the details screen loads a
        // live order rather than an unknown one.
        String order = MainHttp.get().startCharging("800405772018000301", "0").blockingFirst().getData().getOrder_no();
        Intent intent = new Intent().putExtra("orderNumber", order).putExtra("state", 1).putExtra("type", 1);
        ChargeOrderDetailsActivity details = start(ChargeOrderDetailsActivity.class, intent);
        await(() -> text(details, R.id.title_tv).equals("钱江新城充电站"));
        assertEquals("进行中", text(details, R.id.title));
        assertEquals("浙江省杭州市上城区富春路市民中心P3", text(details, R.id.address_tv));
        assertEquals(order, text(details, R.id.recharge_order_number_tv));
        assertEquals(View.GONE, details.findViewById(R.id.fl_appoint).getVisibility());

        TestActivity test = start(TestActivity.class, new Intent());
        click(test.findViewById(R.id.btn));
        await(() -> "充电桩不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(test.findViewById(R.id.btn2));
        assertFalse(test.isFinishing());
    }

    @Test
    public void aFailedHelpPageIsShownAndAskedForAgainAndAFailedAnswerIsShown() throws Exception {
        ProblemActivity activity = start(ProblemActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh);
        await(() -> list.getAdapter().getItemCount() == 10);
        // The failed load-more below is followed by a successful one that reaches 11 rows, which
        // shows the failed page is asked for again rather than skipped.
        offline(true);
        dragPastTheEnd(list, refresh);
        await(StandInTest::failedToConnect);
        offline(false);
        dragPastTheEnd(list, refresh);
        await(() -> list.getAdapter().getItemCount() == 11);

        // Clears the toasts recorded so far before the details screen is opened offline.
        ShadowToast.reset();
        offline(true);
        start(ProblemDetailsActivity.class, new Intent().putExtra("id", "2"));
        await(StandInTest::failedToConnect);
        // After the failed request the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCompletedOrderOpenedAsCompletedCountsDownOnce() throws Exception {
        login("13800000001", "123456");
        // The callback sets the order number from another call path, so the reference carries it
        // out to the wait below.
        AtomicReference<String> order = new AtomicReference<>();
        MineHttp.get().getOrderLists(1, new Bean01Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean bean) {
                // Takes the first order in state 3 on page 1; get() throws if that page holds
                // none.
                order.set(bean.data.info.stream().filter(o -> o.state == 3).findFirst().get().order_no);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
            }
        });
        await(() -> order.get() != null);
        // The countdowns tick on a clock of the test's; the order is asked for at once.
        TestScheduler clock = new TestScheduler();
        // Computation work, which drives the countdown, waits on the test clock, while io work
        // runs at once on the calling thread so the order request needs no clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Intent intent = new Intent().putExtra("orderNumber", order.get()).putExtra("state", 3).putExtra("type", 3);
            ChargeOrderDetailsActivity details = start(ChargeOrderDetailsActivity.class, intent);
            // Waits until the station title has changed from its initial text, that is, until the
            // order has arrived.
            await(() -> !text(details, R.id.title_tv).equals("示例充电站"));
            List<String> shown = new ArrayList<>();
            ((TextView) details.findViewById(R.id.tv_count_down)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    shown.add(s.toString());
                }
            });
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // One second on the test clock yields exactly these two texts, in this order; any
            // extra running countdown would add entries and fail the equality.
            assertEquals(Arrays.asList("00:01:01", "00:01:00"), shown);
        } finally {
            // Reset runs even when an assertion fails, so the replaced schedulers never leak into
            // later tests.
            RxJavaPlugins.reset();
        }
    }
}
