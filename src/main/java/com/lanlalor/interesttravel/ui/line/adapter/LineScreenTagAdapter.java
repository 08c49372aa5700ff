/*
 * Builds the tag views shown in a flow layout and keeps single-choice selection state inside the
 * data it is given. The type chosen at construction picks both the data and the label. Types 1, 3
 * and 4 read a list of string maps, labelled by kindname, by lowerprice with highprice, or by
 * word, and track selection in each map's is_select entry. Type 2 reads attribute beans and their
 * select flag. A tap rewrites that shared state and calls notifyDataChanged, and building the last
 * tag calls the supplied listener.
 */
package com.lanlalor.interesttravel.ui.line.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.LineScreenAttrBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class LineScreenTagAdapter extends TagAdapter {

    private Context context;
    /**
     * Holds the string maps for types 1, 3 and 4; it stays null when the attribute constructor is
     * used.
     */
    private ArrayList<HashMap<String, String>> mapList;
    /**
     * Attribute beans for type 2; null when the map constructor is used.
     */
    private List<LineScreenAttrBean.ChildBean> list;
    /**
     * Selects the branch in getView; only the values 1 to 4 produce a labelled, clickable tag.
     */
    private int type;

    /**
     * Called from getView whenever the view for the last position is built; it is invoked without
     * a null check, so it must be supplied.
     */
    private LineScreenAdapter.LoadingLastLineListener loadingLastLineListener;

    /**
     * Passes the maps to TagAdapter, which takes its item count from them, and keeps the same
     * list, so selection writes in getView land in the caller's maps.
     */
    public LineScreenTagAdapter(Context context, ArrayList<HashMap<String, String>> mapList, int type, LineScreenAdapter.LoadingLastLineListener loadingLastLineListener) {
        super(mapList);
        this.type = type;
        this.context = context;
        this.mapList = mapList;
        this.loadingLastLineListener = loadingLastLineListener;
    }

    /**
     * 线路.属性
     */
    public LineScreenTagAdapter(Context context, List<LineScreenAttrBean.ChildBean> list, LineScreenAdapter.LoadingLastLineListener loadingLastLineListener) {
        // Fixes type to 2 so getView reads the beans; the map list stays null.
        super(list);
        type = 2;
        this.context = context;
        this.list = list;
        this.loadingLastLineListener = loadingLastLineListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // A fresh view is inflated on every call; passing the parent with attachToRoot false gives
        // it layout params without adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_line_screen_item2, parent, false);
        TextView tv = view.findViewById(R.id.name_tv);
        if (type == 1) {
            final HashMap<String, String> map = mapList.get(position);
            tv.setText(map.get("kindname"));
            // A missing or non-"1" is_select is written back as "0", so every rendered map ends up
            // holding an explicit 0 or 1.
            if (map.get("is_select") == null || !"1".equals(map.get("is_select"))) {
                map.put("is_select", "0");
                tv.setSelected(false);
            } else {
                tv.setSelected(true);
            }
            // The position travels in the view tag so the click handler can compare it with each
            // index.
            tv.setTag(position);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    // Single choice: tapping the selected tag clears it and stops, while tapping
                    // another sets it to 1 and every other index to 0. With three items and item 1
                    // selected, tapping item 2 clears items 0 and 1 and selects item 2.
                    for (int i = 0; i < mapList.size(); i++) {
                        HashMap<String, String> itemMap = mapList.get(i);
                        if (p == i) {
                            if ("1".equals(itemMap.get("is_select"))) {
                                itemMap.put("is_select", "0");
                                break;
                            }
                            itemMap.put("is_select", "1");
                        } else {
                            itemMap.put("is_select", "0");
                        }
                    }
                    // Tells the flow layout that the data changed, so the tags are shown again
                    // with the new selection.
                    notifyDataChanged();
                }
            });
            // Fires every time the last position's view is built, not only the first time.
            if (position == mapList.size() - 1) {
                loadingLastLineListener.listener();
            }
        } else if (type == 2) {
            LineScreenAttrBean.ChildBean bean = list.get(position);
            tv.setText(bean.getAttrname());
            // Type 2 takes selection straight from the bean, with no normalising step.
            tv.setSelected(bean.isSelect());
            tv.setTag(position);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    // Same single-choice toggle as the map branch, applied to the beans' select
                    // flag.
                    for (int i = 0; i < list.size(); i++) {
                        LineScreenAttrBean.ChildBean bean = list.get(i);
                        if (p == i) {
                            if (bean.isSelect()) {
                                bean.setSelect(false);
                                break;
                            }
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }
                    notifyDataChanged();
                }
            });
            if (position == list.size() - 1) {
                loadingLastLineListener.listener();
            }
        } else if (type == 3) {
            final HashMap<String, String> map = mapList.get(position);
            // The label is the price range: lowerprice 100 and highprice 500 show as ¥100-500.
            tv.setText("¥" + map.get("lowerprice") + "-" + map.get("highprice"));
            if (map.get("is_select") == null || !"1".equals(map.get("is_select"))) {
                map.put("is_select", "0");
                tv.setSelected(false);
            } else {
                tv.setSelected(true);
            }
            tv.setTag(position);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    // Same toggle as type 1, on the same is_select key.
                    for (int i = 0; i < mapList.size(); i++) {
                        HashMap<String, String> itemMap = mapList.get(i);
                        if (p == i) {
                            if ("1".equals(itemMap.get("is_select"))) {
                                itemMap.put("is_select", "0");
                                break;
                            }
                            itemMap.put("is_select", "1");
                        } else {
                            itemMap.put("is_select", "0");
                        }
                    }
                    notifyDataChanged();
                }
            });
            if (position == mapList.size() - 1) {
                loadingLastLineListener.listener();
            }
        } else if (type == 4) {
            final HashMap<String, String> map = mapList.get(position);
            // The label comes from the word key; selection handling matches type 1.
            tv.setText(map.get("word"));
            if (map.get("is_select") == null || !"1".equals(map.get("is_select"))) {
                map.put("is_select", "0");
                tv.setSelected(false);
            } else {
                tv.setSelected(true);
            }
            tv.setTag(position);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    for (int i = 0; i < mapList.size(); i++) {
                        HashMap<String, String> itemMap = mapList.get(i);
                        if (p == i) {
                            if ("1".equals(itemMap.get("is_select"))) {
                                itemMap.put("is_select", "0");
                                break;
                            }
                            itemMap.put("is_select", "1");
                        } else {
                            itemMap.put("is_select", "0");
                        }
                    }
                    notifyDataChanged();
                }
            });
            if (position == mapList.size() - 1) {
                loadingLastLineListener.listener();
            }
        }
        // For a type outside 1 to 4, the inflated view is returned with no text and no click
        // handling.
        return view;
    }
}
