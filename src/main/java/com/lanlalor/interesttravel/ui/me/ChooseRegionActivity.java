/*
 * Three-level picker for province, city and county. regionList holds the choices made so far and
 * is shown as a horizontal row. addressList holds the options for the next level, which loadRegion
 * fetches from getDistrict using a parent id and a level number. Tapping an option appends it (or
 * replaces the county) and loads its children. Tapping an entry in the row drops later choices and
 * reloads that level's options. The title's right button returns the names and ids only once all
 * three levels are chosen.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.ui.me.adapter.AddressAdapter;
import com.lanlalor.interesttravel.ui.me.adapter.RegionAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;
import com.zj.view.util.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseRegionActivity extends BaseActivity {

    private TitleView my_titleview;
    private RecyclerView region_listview, address_listview;

    private ArrayList<HashMap<String, String>> regionList;//显示省市县的list
    private RegionAdapter regionAdapter;
    private ArrayList<HashMap<String, String>> addressList;//数据list
    private AddressAdapter addressAdapter;
     /**
      * Number of levels. regionList never grows past it, because appends stop at this size.
      */
     private final int maxSize=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_region);
        my_titleview = findViewById(R.id.my_titleview);
        region_listview = findViewById(R.id.region_listview);
        address_listview = findViewById(R.id.address_listview);

        regionList = new ArrayList<>();//用来存放显示省市区的数据的
        regionAdapter = new RegionAdapter(this, regionList, new onRegionItemListener());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        region_listview.setLayoutManager(linearLayoutManager);
        region_listview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, android.R.color.transparent)).sizeResId(R.dimen.layout_dimen_60).build());
        region_listview.setAdapter(regionAdapter);

        addressList = new ArrayList<>();//用来存放需要点击筛选的数据
        addressAdapter = new AddressAdapter(this, addressList, new onAddressItemListener());

        address_listview.setLayoutManager(new LinearLayoutManager(this));
        address_listview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.white)).sizeResId(R.dimen.layout_dimen_line).margin(R.dimen.layout_dimen_45, R.dimen.layout_dimen_0).build());
        address_listview.setAdapter(addressAdapter);
        // An empty parent id with level 1 fetches the provinces.
        loadRegion("");
        my_titleview.setLeftBtnClickListener(new backListener());
        my_titleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each missing level gets its own prompt. Only a size of 3 returns a result.
                switch (regionList.size()){
                    case 0:
                        showTxt("请选择省");
                        break;
                    case 1:
                        showTxt("请选择市");
                        break;
                    case 2:
                        showTxt("请选择县");
                        break;
                    case 3:
                        String address="";
                        // Names are joined with no separator; for example, names A, B and C give
                        // "ABC".
                        for (int i=0;i<regionList.size();i++){
                           address+= regionList.get(i).get("name");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("address",address);
                        intent.putExtra("provinceId",regionList.get(0).get("id"));
                        intent.putExtra("cityId",regionList.get(1).get("id"));
                        // The county's name reaches the caller only inside address. Its id is sent
                        // as regionId.
                        intent.putExtra("regionId",regionList.get(2).get("id"));
                        intent.putExtra("province",regionList.get(0).get("name"));
                        intent.putExtra("city",regionList.get(1).get("name"));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        });
    }
    /**
     * 显示省市区列表点击的回调
     */
    private class onRegionItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping the province clears every choice and returns to the province list, instead
            // of reloading that province's cities.
            if(position==0){
                regionList.clear();
                regionAdapter.notifyDataSetChanged();
                loadRegion("");
            }else{
                // Entries after the tapped one are dropped, and then the tapped entry's children
                // are loaded. The county has none: the counties stay listed for a new pick.
                for(int i=0;i<regionList.size();i++){
                    if(i>position){
                        regionList.remove(i);
                    }
                }
                regionAdapter.notifyDataSetChanged();
                // Here position is above 0, so this holds only for the city, whose counties are
                // reloaded.
                if(position<maxSize-1){
                    loadRegion(regionList.get(position).get("id"));
                }
            }
        }
     }

    /**
     * 数据列表点击的回调
     */
    private class onAddressItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            HashMap<String,String> hashMap = addressList.get(position);
            // At the last level a new pick replaces the county and no further level is requested;
            // the county's own pick requests none either, so the counties stay listed.
            if(regionList.size()==maxSize){
                regionList.set(maxSize-1,hashMap);
            }else{
                // This must come before loadRegion, which takes the level from regionList.size().
                // For example, after a province is picked the size is 1, so level 2 is requested.
                regionList.add(hashMap);
                if(regionList.size()<maxSize){
                    loadRegion(hashMap.get("id"));
                }
            }

            regionAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Requests level regionList.size()+1, so callers update regionList first. parentid is the last
     * choice's id, or empty for the top level.
     */
    public void loadRegion(String parentid){
       RetrofitFactory.getInstance().API()
               .getDistrict(parentid,String.valueOf((regionList.size()+1)))
               .compose(setThread())
               .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                   @Override
                   protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                       // Options are replaced only when the request succeeds. On failure the
                       // previous list stays on screen.
                       addressList.clear();
                       DataUtils.parseList(resultBean.getContent(),addressList);
                       addressAdapter.notifyDataSetChanged();
                       // Returns to the top, since the new options replace a list that may have
                       // been scrolled.
                       address_listview.smoothScrollToPosition(0);
                   }
               });
    }

}
