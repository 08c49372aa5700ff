/*
 * Stand-in for the zj helper library's GlideUtils (not served by any registry): loads an image URL or a local file
 * path into an ImageView through Glide, showing a placeholder while it loads and when it fails; heads are cropped
 * to a circle.
 */
package com.zj.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.R;

public class GlideUtils {
    private Context context;

    public GlideUtils(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.zj_default_img);
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public void loadHead(String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.zj_default_head)
                        .error(R.drawable.zj_default_head))
                .into(imageView);
    }
}
