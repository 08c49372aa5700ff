/*
 * Drives the account screens under Robolectric against the test server: a visitor's sign-up with
 * an SMS code, and the settings screen's password reset, cache clearing, version check, service
 * line and log-out. It also covers sending feedback and the about page. Screens opened by a tap
 * are picked up from the started intent with `open`, and text fields are filled with `type`. SMS
 * codes are read from the server with `code`, and each new password is proven by logging in
 * through the API.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.me.AboutActivity;
import com.lanlalor.interesttravel.ui.me.FeedbackActivity;
import com.lanlalor.interesttravel.ui.me.RegisterActivity;
import com.lanlalor.interesttravel.ui.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Sign-up, password reset, settings, feedback and the about page. */
public class AccountTest extends MeTestCase {

    /** The web page the screen opened last: its title and the server's page it shows. */
    private static void assertPage(android.app.Activity from, String title, String page) throws Exception {
        // The web page can start after a request completes, so the helper waits for a started
        // activity before checking that it is WebViewActivity.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent web = started(from, WebViewActivity.class);
        assertEquals(title, web.getStringExtra("title"));
        // The URL is `BASE_URL` followed by `page/` and the page's name, e.g. `page/protocol` for
        // the agreement.
        assertEquals(Constants.BASE_URL + "page/" + page, web.getStringExtra("url"));
    }

    /**
     * This is true only while the latest dialog exists, is showing and holds a view with the text,
     * so it also works as a `waitFor` condition.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialog(), text) != null;
    }

    private static void logInAs(String phone, String password) throws Exception {
        // After a sign-up or a reset, this proves that the new password is the one the server
        // accepts.
        api("api/extension/login/login_by_name", "loginname", phone, "password", password);
    }

    @Test
    public void aVisitorRegistersWithAnSmsCodeAndReadsTheAgreement() throws Exception {
        // A fresh MainActivity has no member logged in, so the message button leads to the login
        // screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.msg_rl);
        LoginActivity login = open(main, LoginActivity.class);
        tap(login, R.id.register_tv);
        RegisterActivity register = open(login, RegisterActivity.class);
        tap(register, R.id.agreement_tv);
        assertPage(register, "注册协议", "protocol");

        // Asking for a code checks for a phone number first; once the code is sent, the button
        // counts down, showing 59 seconds after the first tick.
        tap(register, R.id.get_validation_code_tv);
        assertEquals("请输入手机号", toast());
        type(register, R.id.phone_edit, "13900000005");
        tap(register, R.id.get_validation_code_tv);
        waitFor(() -> text(register, R.id.get_validation_code_tv).equals("59秒重新发送"));
        tap(register, R.id.register_btn);
        assertEquals("请输入验证码", toast());
        type(register, R.id.validation_code_edit, code("13900000005"));
        // Five characters fall short of the 6 to 16 allowed, so the screen refuses and stays open.
        type(register, R.id.password_edit, "12345");
        tap(register, R.id.register_btn);
        assertEquals("请输入6至16位密码", toast());
        assertFalse(register.isFinishing());

        type(register, R.id.password_edit, "abcdef");
        tap(register, R.id.register_btn);
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        logInAs("13900000005", "abcdef");
    }

    @Test
    public void settingsResetThePasswordClearTheCacheCheckTheVersionAndLogOut() throws Exception {
        // Logging in sets the push alias to the member's id, "1", and log-out clears it again.
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("1", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // A 2048-byte file in the app's SD directory makes the cache size read 2KB, and clearing
        // the cache deletes it.
        new File(Constants.SD_BASE_PATH).mkdirs();
        try (FileOutputStream out = new FileOutputStream(Constants.SD_BASE_PATH + "cache.bin")) {
            out.write(new byte[2048]);
        }
        openMe();
        tap(me(R.id.setting_tv));
        SettingActivity setting = open(main, SettingActivity.class);
        waitFor(() -> text(setting, R.id.cache_size_tv).equals("2KB"));

        // reset the password with an SMS code to the member's own phone
        tap(setting, R.id.reset_pwd_tv);
        // Password reset reuses RegisterActivity: the member's phone is filled in and locked, and
        // the button reads 保存.
        RegisterActivity reset = open(setting, RegisterActivity.class);
        assertEquals("13800000001", text(reset, R.id.phone_edit));
        assertFalse(reset.findViewById(R.id.phone_edit).isEnabled());
        assertEquals("保存", text(reset, R.id.register_btn));
        tap(reset, R.id.get_validation_code_tv);
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone.
        waitFor(() -> code("13800000001") != null);
        type(reset, R.id.validation_code_edit, code("13800000001"));
        type(reset, R.id.password_edit, "abcdef");
        tap(reset, R.id.register_btn);
        waitFor(reset::isFinishing);
        assertEquals("重置成功", toast());
        logInAs("13800000001", "abcdef");

        tap(setting, R.id.clear_cache_ll);
        assertTrue(dialogShows("是否清除缓存"));
        tapInDialog("确定");
        waitFor(() -> text(setting, R.id.cache_size_tv).equals("0B"));
        assertEquals("缓存清理成功", toast());
        assertFalse(new File(Constants.SD_BASE_PATH + "cache.bin").exists());

        // The up-to-date dialog offers only a confirm button, with no cancel.
        tap(setting, R.id.app_update_tv);
        waitFor(() -> dialogShows("您的版本已经是最新版本！"));
        assertNull(find(dialog(), "取消"));
        tapInDialog("确定");
        tap(setting, R.id.clear_cache_ll);
        tapInDialog("取消");

        tap(setting, R.id.about_tv);
        assertPage(setting, "关于我们", "about");

        tap(setting, R.id.service_tv);
        // Tapping the service number in the dialog starts a dial intent with a `tel:` URI.
        tapInDialog("4000000000");
        assertEquals("tel:4000000000", shadowOf(setting).getNextStartedActivity().getDataString());

        // the clear-cache prompt above and the log-out prompt can be cancelled, even after the version check
        // hid the cancel button
        tap(setting, R.id.login_out_tv);
        assertTrue(dialogShows("是否要退出登录"));
        tapInDialog("取消");
        // Cancelling the prompt keeps the member logged in.
        assertEquals("1", UserInfoBean.getInstance().getId());
        tap(setting, R.id.login_out_tv);
        // Confirming clears the member id to an empty string and removes the push alias. It
        // finishes both settings and MainActivity and opens the login screen with `flag` "1".
        tapInDialog("确定");
        assertEquals("", UserInfoBean.getInstance().getId());
        assertNull(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(setting.isFinishing() && main.isFinishing());
        assertEquals("1", started(setting, LoginActivity.class).getStringExtra("flag"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        logIn();
        openMe();
        tap(me(R.id.setting_tv));
        SettingActivity setting = open(main, SettingActivity.class);
        tap(setting, R.id.feed_back_tv);
        FeedbackActivity feedback = open(setting, FeedbackActivity.class);
        // The send button is found by its text inside the title bar.
        View send = find(feedback.findViewById(R.id.my_titleview), "提交");
        // Text made only of spaces counts as empty.
        type(feedback, R.id.content_edit, "   ");
        tap(send);
        assertEquals("内容不能为空", toast());
        type(feedback, R.id.content_edit, "很好用");
        // The counter shows the length typed against the 500 allowed, e.g. three characters give
        // 3/500.
        assertEquals("3/500", text(feedback, R.id.count_tv));
        tap(send);
        waitFor(feedback::isFinishing);
        assertEquals("操作成功", toast());
    }

    @Test
    public void theAboutPageShowsTheServersText() throws Exception {
        // The about page needs no login and shows the text the server returns.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> text(about, R.id.content_tv).equals("本平台为您提供国内游、出境游、机票预订和旅游攻略。"));
    }
}
