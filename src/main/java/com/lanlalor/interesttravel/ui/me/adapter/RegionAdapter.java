package com.lanlalor.interesttravel.ui.me.adapter;

import android.content.Context;

import com.lanlalor.interesttravel.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chosen province, city and county of the region picker, one chip per map, showing its "name".
 */
public class RegionAdapter extends AddressAdapter {

    public RegionAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        super(context, list, mOnRecyclerItemListener, R.layout.item_region);
    }
}
