/*
 * Stand-in for the FlowLayout library's TagFlowLayout (com.zhy.view.flowlayout, not served by any registry): a
 * FlowLayout whose children are the tags its TagAdapter makes, one per item, rebuilt when the adapter says its data
 * changed.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setLayout(null);
        }
        tagAdapter = adapter;
        adapter.setLayout(this);
        buildTags();
    }

    void onDataChanged(TagAdapter adapter) {
        if (adapter == tagAdapter) {
            buildTags();
        }
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            addView(tagAdapter.getView(this, i, tagAdapter.getItem(i)));
        }
    }
}
