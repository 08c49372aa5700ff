/*
 * Tests the personal-info screen opened from the me-tab avatar: saving the profile, saving an
 * address for a member with no birthday, submitting real-name certification, and changing the
 * bound phone with an SMS code. openInfo is the shared entry and waits for the loading dialog to
 * close, so the fields hold the server's values before anything is read. Results are checked on
 * screen and through member(), which rereads the server's record.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.me.PersonInfoActivity;
import com.lanlalor.interesttravel.ui.me.RealNameCertActivity;
import com.lanlalor.interesttravel.ui.me.UpdatePhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Personal info, real-name certification and the bound phone, reached from the profile hub. */
public class PersonInfoTest extends MeTestCase {

    /**
     * Callers must be logged in first; the returned screen has finished loading.
     */
    private PersonInfoActivity openInfo() throws Exception {
        openMe();
        tap(me(R.id.head_img));
        PersonInfoActivity info = open(main, PersonInfoActivity.class);
        waitFor(() -> !info.getLoadingProgressDialog().isShowing());
        return info;
    }

    @Test
    public void personalInfoIsSavedToTheServerAndShownBack() throws Exception {
        logIn();
        PersonInfoActivity info = openInfo();
        assertEquals("1988-08-08", text(info, R.id.birth_date_tv));
        assertEquals("北京市东城区", text(info, R.id.address_edit));
        assertEquals("已认证", text(info, R.id.real_name_cert_tv));
        View save = find(info.findViewById(R.id.my_titleview), "保存");

        // A nickname of spaces counts as empty, so saving is refused and the screen stays open.
        type(info, R.id.name_edit, "  ");
        tap(save);
        assertEquals("昵称不能为空", toast());
        assertFalse(info.isFinishing());

        type(info, R.id.name_edit, "小王");
        tap(info, R.id.sex_tv);
        tapInDialog("女");
        tap(info, R.id.birth_date_tv);
        // The wheels are set to 1990, 3, 5; the screen shows "1990-3-5" unpadded, while the server
        // stores "1990/03/05".
        pickDate(1990, 3, 5);
        assertEquals("1990-3-5", text(info, R.id.birth_date_tv));
        type(info, R.id.email_edit, "wang@example.com");
        // The permissions are granted before the avatar tap so it can start the photo screen that
        // choosePhoto answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.head_img);
        choosePhoto(info);
        tap(save);
        waitFor(info::isFinishing);
        assertEquals("操作成功", toast());

        returnTo(main, info);
        assertEquals("小王", text(me(R.id.user_name_tv)));
        JSONObject m = member();
        assertEquals("小王", m.getString("nickname"));
        assertEquals("女", m.getString("sex"));
        assertEquals("1990/03/05", m.getString("birth_date"));
        assertEquals("wang@example.com", m.getString("email"));
        // The picture handed back is a PNG, yet the server holds a JPEG data URI, so the app
        // re-encodes it before upload.
        assertTrue(m.getString("litpic").startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void theAddressOfAMemberWithNoBirthdayIsShownBack() throws Exception {
        newMember("13900000011");
        PersonInfoActivity info = openInfo();
        // A new member has no birthday, so the field is blank, but the address alone must still
        // save and reload.
        assertEquals("", text(info, R.id.birth_date_tv));
        type(info, R.id.address_edit, "上海市浦东新区");
        tap(find(info.findViewById(R.id.my_titleview), "保存"));
        waitFor(info::isFinishing);
        tap(me(R.id.head_img));
        PersonInfoActivity again = open(main, PersonInfoActivity.class);
        // The reopened screen reloads from the server, so the address comes from the saved record.
        waitFor(() -> !again.getLoadingProgressDialog().isShowing());
        assertEquals("上海市浦东新区", text(again, R.id.address_edit));
    }

    @Test
    public void realNameCertificationChecksEachFieldAndSendsTheIdPhotos() throws Exception {
        newMember("13900000004");
        PersonInfoActivity info = openInfo();
        assertEquals("去认证", text(info, R.id.real_name_cert_tv));
        tap(info, R.id.real_name_cert_tv);
        RealNameCertActivity cert = open(info, RealNameCertActivity.class);

        // Each gap is reported in turn and stops the submit: name, then ID number, then front
        // photo, then back photo.
        tap(cert, R.id.submit_btn);
        assertEquals("请输入真实姓名", toast());
        type(cert, R.id.real_name_edit, "李四");
        tap(cert, R.id.submit_btn);
        assertEquals("请输入身份证号", toast());
        type(cert, R.id.id_card_edit, "110101199003074514");
        tap(cert, R.id.submit_btn);
        assertEquals("请添加身份证正面", toast());
        tap(cert, R.id.id_card_img1);
        choosePhoto(cert);
        tap(cert, R.id.submit_btn);
        assertEquals("请添加身份证反面", toast());
        tap(cert, R.id.id_card_img2);
        choosePhoto(cert);
        tap(cert, R.id.submit_btn);
        // Success appears as a dialog rather than a toast, and confirming it closes the form.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(dialog(), "提交成功！") != null);
        tapInDialog("确定");
        assertTrue(cert.isFinishing());

        returnTo(info, cert);
        assertEquals("李四", text(info, R.id.real_name_tv));
        // The info screen shows the pending status, and the server records verifystatus "2".
        assertEquals("审核中", text(info, R.id.real_name_cert_tv));
        assertEquals("李四", member().getString("truename"));
        assertEquals("2", member().getString("verifystatus"));
    }

    @Test
    public void theBoundPhoneChangesWithAnSmsCode() throws Exception {
        logIn();
        PersonInfoActivity info = openInfo();
        tap(info, R.id.edit_tv);
        UpdatePhoneActivity update = open(info, UpdatePhoneActivity.class);

        // A seven-digit number is refused before any code is sent.
        type(update, R.id.phone_edit, "1370000");
        tap(update, R.id.get_validation_code_tv);
        assertEquals("请输入正确手机号", toast());
        type(update, R.id.phone_edit, "13700000003");
        tap(update, R.id.get_validation_code_tv);
        // The 59-second countdown label shows that the code request went through.
        waitFor(() -> text(update, R.id.get_validation_code_tv).equals("59秒重新发送"));
        tap(update, R.id.save_btn);
        assertEquals("请输入验证码", toast());
        // The prefix makes the code wrong, so the server rejects it, and its message may come
        // late, hence waitForToast.
        type(update, R.id.validation_code_edit, "x" + code("13700000003"));
        tap(update, R.id.save_btn);
        waitForToast("验证码错误或已过期");
        assertFalse(update.isFinishing());

        type(update, R.id.validation_code_edit, code("13700000003"));
        tap(update, R.id.save_btn);
        waitFor(update::isFinishing);
        returnTo(info, update);
        assertEquals("13700000003", text(info, R.id.phone_tv));
        assertEquals("13700000003", member().getString("mobile"));
    }
}
