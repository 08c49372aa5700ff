/*
 * Searches from the home page's search bar. Typed words find lines, the notes tab repeats the
 * search for notes, and words with no match leave an empty view. Each tapped row's started intent
 * is checked for the id it carries, and for notes also the page URL.
 */
package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.home.SearchActivity;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;

import org.junit.Test;

public class SearchTest extends HomeCase {

    @Test
    public void findsLinesAndNotesByTheTypedWords() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.search_tv));
        SearchActivity search = open(main, SearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.m_recyclerview);
        ((EditText) search.findViewById(R.id.search_edit)).setText(" 三亚 ");
        // The words carry spaces on both sides, yet both lines containing 三亚 are found, in this
        // order.
        tap(search.findViewById(R.id.search_btn));
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("海南三亚5日自由行", title(rows, 0));
        assertEquals("三亚亲子海岛4日游", title(rows, 1));
        tap(row(rows, 0));
        assertEquals("102", started(search, LineDetailActivity.class).getStringExtra("id"));

        // the notes tab searches again with the same words
        tap(search.findViewById(R.id.note_tab));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("三亚看海的日子", title(rows, 0));
        assertEquals("旅行家小王", ((TextView) row(rows, 0).findViewById(R.id.name_tv)).getText().toString());
        tap(row(rows, 0));
        Intent note = started(search, StrategyDetailActivity.class);
        assertEquals("302", note.getStringExtra("id"));
        // A note's url is BASE_URL plus "page/note/" and its id, 302 here.
        assertEquals(Constants.BASE_URL + "page/note/302", note.getStringExtra("url"));

        ((EditText) search.findViewById(R.id.search_edit)).setText("火星");
        tap(search.findViewById(R.id.search_btn));
        // An empty answer empties the list and shows empty_tv.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_tv).getVisibility());
    }

    /**
     * Reads title_tv of the view that row() returns for that position; line rows and note rows
     * both use this id.
     */
    static String title(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.title_tv)).getText().toString();
    }
}
