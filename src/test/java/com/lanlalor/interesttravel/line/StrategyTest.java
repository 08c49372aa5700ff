/*
 * Drives MainActivity's notes tab under Robolectric against the test server, covering three flows:
 * the paged list of every member's notes, a note's detail page with its share dialog, and posting
 * a note through the cover step and then the content step. `post` seeds data or reads it back from
 * the server, while the UI is driven by clicks on real views. Activities that a tap starts are
 * built by hand from the captured intent, and their results are fed back with `receiveResult`.
 * Between taps the main looper is idled so queued frames run, and after each test it is idled once
 * more.
 */
package com.lanlalor.interesttravel.line;

import static com.lanlalor.interesttravel.line.Screens.titleRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.interesttravel.AppTestCase;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.ui.strategy.AddContentActivity;
import com.lanlalor.interesttravel.ui.strategy.AddStrategyActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StrategyTest extends AppTestCase {

    /** Runs what the last taps left queued: a bound click listener takes no tap until its frame has run. */
    @After
    public void runQueuedFrames() {
        // `idle()` runs each task already due on the paused main looper without moving the clock,
        // so nothing a tap posted carries over into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity on its notes tab, once the first rows are shown. */
    static MainActivity notesTab() throws Exception {
        // `setup()` takes the activity through create, start and resume and makes it visible, so
        // its views are laid out and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_strategy).performClick();
        RecyclerView notes = main.findViewById(R.id.my_recyclerview);
        // The rows arrive from the server after the tab switch, so callers can read rows as soon
        // as this returns.
        waitFor(() -> notes.getChildCount() > 0);
        return main;
    }

    /** A picture file, as the photo picker would hand back. */
    static String picture(String name) throws Exception {
        // The file lives in the app's cache directory, and a repeated name overwrites the earlier
        // picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap is enough for a valid image file; PNG is lossless, so the
            // quality argument has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void notesTabListsEverybodysNotesPageByPage() throws Exception {
        // A second member is registered: the SMS code is requested first, then read from the
        // server's store for the register call, and the returned `mid` becomes the author of the
        // notes below.
        post("api/extension/login/send_msgcode", "mobile", "13900000002");
        String mid = post("api/extension/login/register", "mobile", "13900000002", "password", "abc123",
                "code", server.store().smsCode("13900000002")).getJSONObject("content").getString("mid");
        // Eight new notes join the seeded ones; the counts checked below make eleven in all, so
        // page 1 holds ten and page 2 holds one.
        for (int i = 0; i < 8; i++) {
            post("api/extension/notes/add_notes", "memberid", mid, "title", "随手记" + i, "content", "看海", "litpic", "x");
        }
        MainActivity main = notesTab();
        RecyclerView notes = main.findViewById(R.id.my_recyclerview);
        waitFor(() -> notes.getAdapter().getItemCount() == 11); // ten rows and the load-more footer
        // The newest note, 随手记7, is on page 1, and its author shows as the phone number with the
        // middle four digits masked.
        assertTrue(texts(notes).containsAll(Arrays.asList("随手记7", "139****0002", "游记")));
        notes.scrollToPosition(10); // to the footer, which loads page 2
        waitFor(() -> texts(notes).contains("曼谷街头美食记")); // the eleventh: the seed's last note
        assertEquals(11, notes.getAdapter().getItemCount()); // and no footer: that was the last page
    }

    @Test
    public void noteDetailShowsThePageAndShares() throws Exception {
        MainActivity main = notesTab();
        RecyclerView notes = main.findViewById(R.id.my_recyclerview);
        // Index 1 among the list's texts is the first row's title, which is the seeded note opened
        // below.
        assertEquals("大理三天两夜慢游攻略", texts(notes).get(1));
        notes.getChildAt(0).performClick();
        // Robolectric records a started activity rather than launching it, so the detail screen is
        // built from the captured intent; `open` is kept so its result can be returned to the list
        // later.
        Intent open = shadowOf(main).getNextStartedActivity();
        StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, open).setup().get();
        WebView page = detail.findViewById(R.id.my_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("page/note/301"));

        // Only a QQ package is installed, so the share dialog finds QQ but not WeChat: the WeChat
        // entry gives a toast and the QQ entry starts an intent aimed at that package.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(detail.getPackageManager()).installPackage(qq);
        titleRight(detail.findViewById(R.id.my_titleview)).performClick();
        dialog().findViewById(R.id.wechat_text).performClick();
        assertEquals("未安装微信客户端", toast());
        dialog().findViewById(R.id.qq_text).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("page/note/301"));

        // back on the list the note counts one more reading
        String before = texts(notes).get(6);
        // Coming back, even with `RESULT_CANCELED`, reloads the list, and the reading count at
        // text index 6 goes up by one, e.g. from 12 to 13.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(notes).get(6).equals(String.valueOf(Integer.parseInt(before) + 1)));
    }

    @Test
    public void postingANoteListsIt() throws Exception {
        // `logIn` signs in as member 1, as the server check at the end shows; the granted
        // permissions let the photo picker open without a permission prompt.
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = notesTab();
        main.findViewById(R.id.add_img).performClick();
        AddStrategyActivity cover = Robolectric.buildActivity(AddStrategyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The cover step validates the title first and the cover second, so each missing field
        // gives its own toast in that order.
        cover.findViewById(R.id.add_btn).performClick();
        assertEquals("游记标题不能为空", toast());
        ((EditText) cover.findViewById(R.id.strategy_title_tv)).setText("洱海边的一天");
        shadowOf(Looper.getMainLooper()).idle(); // a bound click listener takes one tap a frame
        cover.findViewById(R.id.add_btn).performClick();
        assertEquals("游记封面不能为空", toast());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the cover area asks PhotoActivity for a single cover, which is `type` 1.
        cover.findViewById(R.id.strategy_tv).performClick();
        Intent picker = shadowOf(cover).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("type", 0));
        // The picker's answer is faked by returning the picture's path in the `photo` extra.
        shadowOf(cover).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo", picture("cover.png")));
        shadowOf(Looper.getMainLooper()).idle();
        cover.findViewById(R.id.add_btn).performClick();
        // Once the title and cover are set, the button starts the content step; `next` is kept so
        // the content step's result can be handed back to the cover screen.
        Intent next = shadowOf(cover).getNextStartedActivity();

        AddContentActivity content = Robolectric.buildActivity(AddContentActivity.class, next).setup().get();
        // The submit button is the title bar's right button, and it validates the text before the
        // photos.
        View submit = titleRight(content.findViewById(R.id.my_titleview));
        submit.performClick();
        assertEquals("足迹内容不能为空", toast());
        ((EditText) content.findViewById(R.id.content_edit)).setText("骑行环洱海，风很温柔。");
        submit.performClick();
        assertEquals("足迹照片不能为空", toast());
        RecyclerView grid = content.findViewById(R.id.m_recyclerview);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick(); // the camera cell
        picker = shadowOf(content).getNextStartedActivity();
        // The photo grid lets up to nine pictures be picked at once.
        assertEquals(9, picker.getIntExtra("maxSize", 0));
        List<String> photos = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")));
        shadowOf(content).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectlist", new ArrayList<>(photos)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount()); // two photos and the camera cell
        submit.performClick();
        // Submitting sends the note to the server, and the content screen finishes only when the
        // upload succeeds.
        waitFor(content::isFinishing);
        assertEquals("操作成功", toast());
        // Passing the content step's result code back to the cover step makes the cover step
        // finish as well.
        shadowOf(cover).receiveResult(next, shadowOf(content).getResultCode(), null);
        assertTrue(cover.isFinishing());

        View frame = main.findViewById(R.id.recycler_view_frame);
        // Pulling down reloads page 1, where the new note is now first, at text index 1.
        pullToRefresh(frame);
        RecyclerView notes = main.findViewById(R.id.my_recyclerview);
        waitFor(() -> texts(notes).contains("洱海边的一天"));
        assertEquals("洱海边的一天", texts(notes).get(1));
        // The server is searched by keyword to check what was stored: the author is member 1 and
        // the text is the one typed in.
        JSONObject note = post("api/extension/notes/get_notes", "keyword", "洱海边").getJSONObject("content")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("1", note.getString("memberid"));
        assertEquals("骑行环洱海，风很温柔。", note.getString("content"));

        // A second refresh, with a scroll before its answer arrives, must still end with the new
        // note listed.
        pullToRefresh(frame);
        notes.scrollBy(0, 3000); // a scroll before the answer shows no row of the emptied list
        waitFor(() -> texts(notes).contains("洱海边的一天"));
    }
}
