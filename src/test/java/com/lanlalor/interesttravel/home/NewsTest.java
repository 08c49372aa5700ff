package com.lanlalor.interesttravel.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.home.NewActivity;
import com.lanlalor.interesttravel.ui.home.NewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends HomeCase {

    @Test
    public void theNewsListPagesAndARowOpensItsPage() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.more_new_tv));
        NewActivity news = open(main, NewActivity.class);
        RecyclerView rows = news.findViewById(R.id.m_recyclerview);
        // ten a page, then the load-more footer
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("春节出游预订开启，热门线路抢先订", SearchTest.title(rows, 0));
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 300);
        // a page that fails to load comes with the next scroll to the end
        server.stop();
        rows.scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        restartServer();
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        // the last two; no footer once the list is complete
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("境外消费退税攻略", SearchTest.title(rows, 11));

        // pulling down starts again from the first page; a pull that fails shows none of the old rows
        View frame = news.findViewById(R.id.recycler_view_frame);
        rows.scrollToPosition(0);
        row(rows, 0);
        server.stop();
        ShadowToast.reset();
        pullToRefresh(frame);
        waitFor(() -> toast() != null);
        restartServer();
        waitFor(() -> rows.getChildCount() == 0);
        pullToRefresh(frame);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);

        tap(row(rows, 2));
        Intent intent = started(news, WebViewActivity.class);
        assertEquals("资讯详情", intent.getStringExtra("title"));
        assertEquals(Constants.BASE_URL + "page/news/403", intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(Constants.BASE_URL + "page/news/403", shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());
    }

    /** Started by nothing in the app; registered, it shows the news page of its id. */
    @Test
    public void newsDetailLoadsThePageOfItsId() throws Exception {
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("id", "402")).setup().get();
        WebView web = page.findViewById(R.id.my_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Constants.BASE_URL + "page/news/402", shadowOf(web).getLastLoadedUrl());
    }
}
