/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching intent and keeps a
 * "current/total" counter in step with the visible page. onCreate reads the "list" and "position"
 * extras, builds SamplePagerAdapter over the list, opens the pager at the given index and
 * registers the activity as the page listener so onPageSelected can refresh the counter. The
 * adapter loads each page through the shared glideUtils, so glideUtils is created before the
 * adapter is attached.
 */
package com.lanlalor.interesttravel.ui.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.zj.util.GlideUtils;
import com.zj.view.HackyViewPager;
import com.zj.view.TitleView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览
 */

public class ImageBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private HackyViewPager mViewPager;
    private ArrayList<String> imgList;
    private int position = 0;
    private TextView num_text;
    private GlideUtils glideUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImmersionBar.with(this).transparentStatusBar().init();
        mViewPager = findViewById(R.id.mviewpager);
        TitleView my_titleview = findViewById(R.id.my_titleview);
        num_text = findViewById(R.id.num_text);
        // The "list" extra feeds both the counter and the adapter's page count.
        imgList = getIntent().getStringArrayListExtra("list");
        position = getIntent().getIntExtra("position", 0);
        glideUtils = new GlideUtils(this);
        // Keeps two pages on each side alive, so the images next to the current one are already
        // loaded when the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new SamplePagerAdapter(imgList));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(position);
        // Pages are zero-based but the counter is one-based, and position + 1 is added before the
        // string join. For example, index 2 in a five-image list shows "3/5".
        num_text.setText(position+1+"/"+imgList.size());
        my_titleview.setLeftBtnClickListener(new backListener());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        num_text.setText(position+1+"/"+imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each page on demand instead of caching views. isViewFromObject can compare by
     * identity because instantiateItem returns the view itself as its key, and destroyItem removes
     * that same view.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> list;
        public SamplePagerAdapter(ArrayList<String> list){
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Loading goes through the activity's glideUtils, so every page shares one loader.
            glideUtils.loadImage(list.get(position),photoView);
            container.addView(photoView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
