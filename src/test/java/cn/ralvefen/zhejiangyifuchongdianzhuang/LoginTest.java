/*
 * Robolectric tests that drive the login screen and the screens around it: typing into fields,
 * clicking views, and waiting on toasts, on the server object or on the next started activity.
 * Screens are started one at a time from the intent the previous one fired. Each step therefore
 * checks both which screen was requested and the extras it carried. Typing, the device position,
 * map markers, the next intent and a logged-in profile screen all come from MainTest's static
 * helpers.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang;

import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.locate;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.markers;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.next;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.profile;
import static cn.ralvefen.zhejiangyifuchongdianzhuang.MainTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.BindPhoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.LoginActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.RetrievePasswordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.ServiceAgreementActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.MainActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PersonalDataActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PhoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UpdataPhoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher and the screens around it: logging in onto the home tab, registering, retrieving a
 * password, the agreement, and the profile's ways back to it (a new phone, logging out).
 */
public class LoginTest extends StandInTest {

    /** The launcher screen, started as the phone's home screen starts the app. */
    static LoginActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is what the phone's home screen would send. The
        // assertion proves the manifest's launcher is LoginActivity before it is started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    @Test
    public void logInOntoTheHomeTab() throws Exception {
        // The device position is set before launch, ahead of the map tab that a successful login
        // leads to.
        locate(30.2741, 120.165);
        LoginActivity login = launch();
        // This first click has no phone typed, and it must be rejected at once with the
        // input_phone toast.
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        // The wrong-password toast is awaited rather than asserted immediately, because it comes
        // back with the server's answer.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        // The right password opens MainActivity, and the login screen is finishing, so it is not
        // left under the home tab.
        MainActivity main = start(MainActivity.class, next(login, MainActivity.class));
        assertTrue(login.isFinishing());
        assertEquals(3, markers(main).size());
        assertEquals("2", markers(main).get(0).getText().toString());
        // The advert banner turns visible only after its data arrives, so its visibility is
        // awaited before the title is read.
        await(() -> main.findViewById(R.id.ll_advert).getVisibility() == View.VISIBLE);
        assertEquals("签到有礼：每日签到送积分，积分可在商城兑换好礼", text(main, R.id.tv_advert_title));
    }

    @Test
    public void registerFillsTheNewPhoneInOnLogin() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_register);
        BindPhoneActivity register = start(BindPhoneActivity.class, next(login, BindPhoneActivity.class));
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_ver);
        // The verification code is read back from what the server recorded for this number, then
        // typed like a user would.
        await(() -> server.sentCode("13900000009") != null);
        type(register, R.id.et_verification, server.sentCode("13900000009"));
        type(register, R.id.et_password, "abc123");
        click(register, R.id.tv_confirm);
        // Confirming finishes the register screen. The login screen, still alive beneath it, must
        // then show the new phone number in its field.
        await(register::isFinishing);
        assertEquals("13900000009", text(login, R.id.et_phone));
    }

    @Test
    public void retrievePasswordEndsOnTheDonePage() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_forget);
        RetrievePasswordActivity retrieve = start(RetrievePasswordActivity.class, next(login, RetrievePasswordActivity.class));
        type(retrieve, R.id.et_phone, "13800000001");
        click(retrieve, R.id.tv_ver);
        await(() -> server.sentCode("13800000001") != null);
        type(retrieve, R.id.et_verification, server.sentCode("13800000001"));
        type(retrieve, R.id.et_password, "123456");
        type(retrieve, R.id.et_repeat_password, "1234567");
        click(retrieve, R.id.tv_confirm);
        // The repeat password differs on purpose, and the input_different toast is checked right
        // after the click, without waiting.
        assertEquals(retrieve.getString(R.string.input_different), ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_repeat_password, "123456");
        click(retrieve, R.id.tv_confirm);
        // Success opens DoneActivity with flag 1. The login screen underneath gets the phone
        // filled in.
        assertEquals(1, next(retrieve, DoneActivity.class).getIntExtra("flag", 0));
        assertEquals("13800000001", text(login, R.id.et_phone));
    }

    @Test
    public void agreementShowsTheServersText() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.tv_agreement);
        WebView web = start(ServiceAgreementActivity.class, next(login, ServiceAgreementActivity.class)).findViewById(R.id.web_content);
        // The agreement page loads the server's text into its WebView with loadDataWithBaseURL.
        // The test waits for that call, then checks how the data begins.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>用户服务协议</h3>"));
    }

    @Test
    public void newPhoneLogsOutToLoginWithItFilledIn() throws Exception {
        // Starts from the second account's profile screen.
        PersonalDataActivity profile = profile("13800000002", "654321");
        click(profile, R.id.phone_fl);
        PhoneActivity phone = start(PhoneActivity.class, next(profile, PhoneActivity.class));
        assertEquals("13800000002", text(phone, R.id.phone_tv));
        click(phone, R.id.save_tv);
        UpdataPhoneActivity update = start(UpdataPhoneActivity.class, next(phone, UpdataPhoneActivity.class));
        type(update, R.id.phone_et, "13900000002");
        click(update, R.id.code_tv);
        await(() -> server.sentCode("13900000002") != null);
        // A wrong code is tried first, and the server's rejection toast is awaited before the real
        // code is typed.
        type(update, R.id.code_et, "0");
        click(update, R.id.save_tv);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(update, R.id.code_et, server.sentCode("13900000002"));
        click(update, R.id.save_tv);
        Intent again = next(update, LoginActivity.class);
        // A phone change logs the user out: login is started as a new task that clears the old
        // stack, and the stored token is emptied.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, again.getFlags());
        assertEquals("", UserHelper.get().getToken());
        LoginActivity login = start(LoginActivity.class, again);
        // The relaunched login fills in the new number. This is awaited because the value may
        // arrive after the screen starts.
        await(() -> "13900000002".equals(text(login, R.id.et_phone)));
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        PersonalDataActivity profile = profile("13800000001", "123456");
        // On the profile screen, save_tv logs out. It opens login on a cleared task, empties the
        // token and finishes the profile.
        click(profile, R.id.save_tv);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next(profile, LoginActivity.class).getFlags());
        assertEquals("", UserHelper.get().getToken());
        assertTrue(profile.isFinishing());
    }
}
