/*
 * Stand-in for the zj helper library's BannerLayout (not served by any registry): a carousel of images given by URL.
 * It pages by swipe and, once auto-play is started, moves on by itself every few seconds (pausing while touched).
 * The default image shows while a picture loads, when it fails, and as the only page when there are no URLs. It
 * reports taps on a picture and the page that comes into view, both by zero-based index. setViewUrls builds its
 * pages anew, so callers may removeAllViews() before it.
 */
package com.zj.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zj.R;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private int defaultImg = R.drawable.zj_default_img;
    private boolean autoPlay;
    private ViewPager pager;
    private List<String> urls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnBannerChangeListener onBannerChangeListener;
    private final GlideUtils glideUtils;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (pager != null && urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            schedule();
        }
    };

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface OnBannerChangeListener {
        void onBannerSelected(int index);
    }

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        glideUtils = new GlideUtils(context);
    }

    public void setDefaultImg(int resId) {
        defaultImg = resId;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        onBannerChangeListener = listener;
    }

    public void startAutoPlay() {
        autoPlay = true;
        schedule();
    }

    public void setViewUrls(List<String> urls) {
        removeAllViews();
        this.urls = urls == null ? new ArrayList<String>() : urls;
        pager = new ViewPager(getContext());
        pager.setAdapter(new BannerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onBannerChangeListener != null) {
                    onBannerChangeListener.onBannerSelected(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        schedule();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        pager = null;
        removeCallbacks(playTask);
    }

    private void schedule() {
        removeCallbacks(playTask);
        if (autoPlay && pager != null && urls.size() > 1) {
            postDelayed(playTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.isEmpty() ? 1 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (urls.isEmpty()) {
                imageView.setImageResource(defaultImg);
            } else {
                glideUtils.loadImage(urls.get(position), imageView, defaultImg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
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
