package com.lanlalor.interesttravel.line;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.line.LineChildFragment;

import java.time.Duration;

/** What the line and note tests share: the title bar's right button, the lines tab's lists and the drawer's frames. */
final class Screens {
    private Screens() {
    }

    /** The right button of the TitleView (its third child). */
    static View titleRight(View titleView) {
        return ((ViewGroup) titleView).getChildAt(2);
    }

    /** The list of the lines tab's page of the given type. */
    static RecyclerView lineList(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineChildFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.m_recyclerview);
            }
        }
        throw new AssertionError("no line list of type " + type);
    }

    /** Runs the drawer's frames: the draw pass of a frame calls computeScroll, which moves an opening drawer on. */
    static void drawerFrames(MainActivity main, int millis) {
        View drawer = main.findViewById(R.id.mDrawerlayout);
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
