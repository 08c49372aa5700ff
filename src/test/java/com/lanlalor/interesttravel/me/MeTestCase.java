package com.lanlalor.interesttravel.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.ui.me.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The me tab's screens as a member reaches them from the launcher, with a few shared steps. */
abstract class MeTestCase extends AppTestCase {
    MainActivity main;
    /** The me tab's page. */
    View me;

    /** The launcher with its fifth tab (me) chosen, once the profile has come from the server. */
    void openMe() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                me = fragment.getView();
            }
        }
        waitFor(() -> !TextUtils.isEmpty(UserInfoBean.getInstance().getuCode()));
    }

    /** A view of the me tab's page. */
    View me(int id) {
        return me.findViewById(id);
    }

    /** Signs a new member up on the server (as the register screen does) and logs them in through the log-in screen. */
    String newMember(String phone) {
        api("api/extension/login/send_msgcode", "mobile", phone);
        api("api/extension/login/register", "mobile", phone, "password", "654321", "code", code(phone));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, "654321");
        tap(login, R.id.login_btn);
        waitFor(() -> !UserInfoBean.getInstance().getId().isEmpty());
        return UserInfoBean.getInstance().getId();
    }

    String code(String phone) {
        return server.store().smsCode(phone);
    }

    /** The member as the server now holds them. */
    static JSONObject member() {
        return api("api/extension/mine/get_member_info", "memberid", UserInfoBean.getInstance().getId())
                .getJSONObject("content");
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the screen shows this toast (the server's answer may come first). */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** A picture in the app's files, as the photo screen hands back. */
    static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Hands the picture back to the screen as the photo screen it started would. */
    static void choosePhoto(Activity activity) throws Exception {
        Intent request = started(activity, PhotoActivity.class);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo", photo()));
    }

    /** Turns the year, month and day wheels of the date picker that opened last, then confirms. */
    static void pickDate(int year, int month, int day) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog(), wheels);
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
        tapInDialog("确定");
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view showing this text in the dialog that opened last. */
    static void tapInDialog(String text) {
        click(dialog(), text);
    }

    /** The row of the list that shows this text (waiting for the list to show it). */
    static View row(RecyclerView list, String text) {
        waitFor(() -> find(list, text) != null);
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The rows of a list, as its adapter holds them. */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
