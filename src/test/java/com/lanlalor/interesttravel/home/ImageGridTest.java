/*
 * Drives a new note from the notes tab through its cover picker and content page, with the photo
 * picker reading the Album provider registered under the media store authority. Each picker is
 * built from the intent its caller started, and its result is handed back with receiveResult,
 * because nothing runs the activities in between. The content page's grid is then checked for its
 * item count, the browser's list and counter, and the removal of a photo.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.ImageBrowseActivity;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.ui.strategy.AddContentActivity;
import com.lanlalor.interesttravel.ui.strategy.AddStrategyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The photo grid of a new note: photos picked from the album, shown in the browser, removed. */
public class ImageGridTest extends HomeCase {
    /**
     * A and B are the album's two photo paths, in the order the provider returns them.
     */
    static final String A = "/sdcard/DCIM/a.jpg", B = "/sdcard/DCIM/b.jpg";

    /** The device's album: two photos, newest first. */
    public static class Album extends ContentProvider {
        /**
         * Every query gets the same two rows whatever its uri, projection or sort order, with the
         * DATA column holding each photo's file path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{A});
            cursor.addRow(new Object[]{B});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the other methods change nothing
         * and report no type or rows.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickShowAndRemovePhotos() throws Exception {
        // The permissions are granted up front so the pickers open without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Album under the media store authority, so image queries reach it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        MainActivity main = home();
        logIn();
        tap(main.findViewById(R.id.tab_strategy));
        tap(main.findViewById(R.id.add_img));
        AddStrategyActivity strategy = open(main, AddStrategyActivity.class);
        // the cover: one photo of the album
        tap(strategy.findViewById(R.id.strategy_tv));
        Intent coverIntent = started(strategy, PhotoActivity.class);
        PhotoActivity cover = Robolectric.buildActivity(PhotoActivity.class, coverIntent).setup().get();
        // Row 2 of the cover picker is B, the second album photo, as the coverImgPath check shows.
        // The picker's result is then passed back to the note screen by hand.
        tap(row(cover.findViewById(R.id.m_recyclerview), 2));
        shadowOf(strategy).receiveResult(coverIntent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        ((EditText) strategy.findViewById(R.id.strategy_title_tv)).setText("洱海");
        tap(strategy.findViewById(R.id.add_btn));
        Intent contentIntent = started(strategy, AddContentActivity.class);
        // The cover path reaches the content page through the intent.
        assertEquals(B, contentIntent.getStringExtra("coverImgPath"));
        AddContentActivity content = Robolectric.buildActivity(AddContentActivity.class, contentIntent).setup().get();

        // the grid's only cell, the camera, opens the album for up to nine
        RecyclerView grid = content.findViewById(R.id.m_recyclerview);
        // With no photos yet, the grid's single row is the camera cell, and its first child opens
        // the picker.
        tap(((ViewGroup) row(grid, 0)).getChildAt(0));
        Intent albumIntent = started(content, PhotoActivity.class);
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, albumIntent).setup().get();
        RecyclerView photos = album.findViewById(R.id.m_recyclerview);
        tap(row(photos, 1));
        tap(row(photos, 2));
        // The title button's counter reads two of nine once two rows are picked; tapping it sets
        // the picker's result.
        tap(find(album.findViewById(R.id.my_titleview), "完成(2/9)"));
        shadowOf(content).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // Three items: the two photos, followed by the camera cell.
        assertEquals(3, grid.getAdapter().getItemCount());

        // a photo opens the browser on it, among the photos alone
        tap(((ViewGroup) row(grid, 1)).getChildAt(0));
        // The browser gets A and B only, without the camera cell. It starts on the tapped photo,
        // the second of two, so it shows 2/2.
        Intent browseIntent = started(content, ImageBrowseActivity.class);
        assertEquals(new ArrayList<>(Arrays.asList(A, B)), browseIntent.getStringArrayListExtra("list"));
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, browseIntent).setup().get();
        assertEquals("2/2", ((TextView) browse.findViewById(R.id.num_text)).getText().toString());

        // the first photo's delete button removes it; the camera cell stays last
        tap(((ViewGroup) row(grid, 0)).getChildAt(1));
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row 1 is now the camera cell. The picker it opens gets the grid's list, camera marker
        // included, as selectlist.
        tap(((ViewGroup) row(grid, 1)).getChildAt(0));
        assertEquals(Arrays.asList(B, Constants.camera_url),
                started(content, PhotoActivity.class).getStringArrayListExtra("selectlist"));
    }
}
