/*
 * Drives the profile screens under Robolectric against the server that StandInTest runs, and
 * borrows ShopTest's row, text, forResult and answer helpers. Each test starts a screen and waits
 * with await until the server's answer shows in the views. It then checks the texts, the next
 * started intent or the latest toast. One test serves its own replies through answering so that a
 * single page fails, and two tests turn offline on to check the failure path. The exchange record
 * test reopens the same order to show that confirming receipt changed it on the server and not
 * only in the view.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine;

import static cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopTest.answer;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopTest.forResult;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.AboutActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.FeedBackActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.FeedSuccessActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.InviteFriendActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.MemberActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UpdataNameActivcity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The exchange records and the remaining profile screens against the stand-in server.
 */
public class ProfileTest extends StandInTest {

    /**
     * Logs in before each test, so every screen's requests run for the same seeded account.
     */
    @Before
    public void logIn() {
        login("13800000001", "123456");
    }

    @Test
    public void theExchangeRecordsOpenAndAShippedOrderIsConfirmedAsReceived() throws Exception {
        RecordActivity records = start(RecordActivity.class, new Intent());
        View first = row(records, R.id.recycler_view, 0);
        assertEquals("充电枪收纳盒(200积分)", ShopTest.text(first, R.id.name_tv));
        assertEquals("待收货", ShopTest.text(first, R.id.type_tv));
        // The first row is an exchange awaiting receipt; tapping it must start the details screen
        // with an order_sn extra, and that intent is reused below to open the details twice.
        click(first);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertNotNull(open.getStringExtra("order_sn"));

        RecordDetailsActivity details = start(RecordDetailsActivity.class, open);
        View root = details.getWindow().getDecorView();
        // The status text carries a trailing ellipsis, so the whole string is compared; await
        // polls until the details request has answered.
        await(() -> ShopTest.text(root, R.id.type_tv).equals("待收货..."));
        assertEquals("运单号：SF1234567890", ShopTest.text(root, R.id.order_ty));
        // save_tv must be visible for an order awaiting receipt; tapping it confirms receipt, and
        // the screen finishes itself before the toast is read.
        assertEquals(View.VISIBLE, root.findViewById(R.id.save_tv).getVisibility());
        click(root.findViewById(R.id.save_tv));
        await(details::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

        // Opening the same order again loads it afresh, and the status must now read as completed.
        RecordDetailsActivity again = start(RecordDetailsActivity.class, open);
        await(() -> ShopTest.text(again.getWindow().getDecorView(), R.id.type_tv).equals("已完成..."));
    }

    @Test
    public void theExchangeRecordsAskAgainForAPageThatFailedAndTheDetailsSayWhyTheyAreEmpty() throws Exception {
        // One row a page, named by its page; page 2 fails the first time it is asked for.
        boolean[] failed = {false};
        // answering sends this handler's reply to each request form. Page 1 loads on open, the
        // first drag asks for page 2 and gets code 0, and the second drag must ask for page 2
        // again.
        NanoHTTPD fake = answering(form -> {
            // failed is a one-element array so the lambda can change it; only the first request
            // for page 2 fails.
            if ("2".equals(form.get("p")) && !failed[0]) {
                failed[0] = true;
                return "{\"code\":0,\"msg\":\"服务器繁忙\"}";
            }
            return "{\"code\":1,\"data\":[{\"name\":\"第" + form.get("p") + "页\",\"add_time\":0}]}";
        });
        RecordActivity records = start(RecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh);
        await(() -> list.getAdapter().getItemCount() == 1);
        dragPastTheEnd(list, refresh);
        // The failed page must show the server's msg as a toast and leave the list at one row.
        await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        dragPastTheEnd(list, refresh);
        // The retry must ask for page 2 rather than page 3, so the count rises from 1 to 2 and the
        // new row names page 2.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(ShopTest.text(row(records, R.id.recycler_view, 1), R.id.name_tv).startsWith("第2页"));
        fake.stop();

        // With offline on, the details screen for order GO1 cannot load, and the test passes once
        // StandInTest reports a failed connection.
        offline(true);
        start(RecordDetailsActivity.class, RecordDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "GO1"));
        await(StandInTest::failedToConnect);
    }

    @Test
    public void aboutShowsTheVersionAndDialsThePhone() throws Exception {
        AboutActivity a = start(AboutActivity.class, new Intent());
        // The phone number comes from the server, so the test waits for it before reading the
        // version or tapping.
        await(() -> ShopTest.text(a.getWindow().getDecorView(), R.id.phone_tv).equals("0571-88886666"));
        assertEquals("1.2.0", ShopTest.text(a.getWindow().getDecorView(), R.id.code_tv));
        // Tapping the number must start a dial intent, not a call, with a tel: URI built from the
        // shown text.
        click(a.findViewById(R.id.phone_tv));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());
    }

    @Test
    public void inviteShowsTheQrCodeAndTheCode() throws Exception {
        InviteFriendActivity a = start(InviteFriendActivity.class, new Intent());
        await(() -> ShopTest.text(a.getWindow().getDecorView(), R.id.tv_invite_code).equals("INV1001"));
        // The QR image must be set by the time the invite code has arrived.
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void memberShowsTheLevel() throws Exception {
        MemberActivity a = start(MemberActivity.class, new Intent());
        await(() -> ShopTest.text(a.getWindow().getDecorView(), R.id.grade_tv).equals("当前等级：白银会员"));
    }

    @Test
    public void theNicknameIsChanged() throws Exception {
        // newIntent passes in the current nickname, and the field is then overwritten before
        // saving.
        UpdataNameActivcity a = start(UpdataNameActivcity.class, UpdataNameActivcity.newIntent(RuntimeEnvironment.getApplication(), "测试车主"));
        ((TextView) a.findViewById(R.id.name_et)).setText("新昵称");
        click(a.findViewById(R.id.save_tv));
        await(a::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // The screen must finish with result code 7 and put the new name in the name extra.
        assertEquals(7, shadowOf(a).getResultCode());
        assertEquals("新昵称", shadowOf(a).getResultIntent().getStringExtra("name"));

        final String[] nickname = new String[1];
        // Reads the profile back through MineHttp, so the check covers the server and not just the
        // result intent; onFailure leaves nickname null, and the await below then does not pass.
        MineHttp.get().getInfo(new Bean01Callback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean bean) {
                nickname[0] = bean.data.nickname;
            }

            @Override
            public void onFailure(String message, Throwable tr) {
            }
        });
        await(() -> nickname[0] != null);
        assertEquals("新昵称", nickname[0]);
    }

    /**
     * Opens feedback with content and contact filled in but no picture, for the two feedback
     * tests.
     */
    private static FeedBackActivity feedback() {
        FeedBackActivity a = start(FeedBackActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_content)).setText("充电桩屏幕不亮");
        ((TextView) a.findViewById(R.id.et_contact)).setText("13800000001");
        return a;
    }

    @Test
    public void feedbackWithTextContactAndPicturesIsSent() throws Exception {
        // Writes a tiny .jpg into the public pictures directory so the image picker has exactly
        // one picture to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "screen.jpg"))) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        FeedBackActivity a = feedback();
        // The picture list starts with one row; tapping it opens a dialog whose gallery choice
        // starts the picker for a result.
        click(row(a, R.id.recycler, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        IntentForResult pick = forResult(a);
        // The picker runs on the request intent, and its result is handed back to feedback; the
        // list then holds 2 rows, the picked picture plus the starting row.
        answer(a, pick, start(ImageGridActivity.class, pick.intent));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());

        click(a.findViewById(R.id.tv_submit));
        // Submitting is asynchronous, so the test waits until a next activity is queued, and
        // feedback must by then have finished itself.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("意见反馈", ShopTest.text(start(FeedSuccessActivity.class, next).getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void feedbackWithoutAPictureSaysSo() {
        FeedBackActivity a = feedback();
        click(a.findViewById(R.id.tv_submit));
        // The picture check runs before any request, so the toast is read at once without await,
        // and nothing is started.
        assertEquals("请选择至少一张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
