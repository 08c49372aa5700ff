/*
 * Runs a ticket search form that collects a departure city, an arrival city, a travel date and an
 * on/off option, then opens TicketListActivity with them. onCreateView inflates the layout once,
 * caches it and binds the views again on each call. onViewCreated sets the date to the day after
 * today. Taps in onViewClicked open picker activities with request codes 1 to 3, and
 * onActivityResult stores what they return in startCityBean, endCityBean and date. The search
 * button checks those fields and forwards them, and onDestroyView releases the binding made in
 * onCreateView.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.windwolf.utils.DateUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.model.CityBean;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.text.ParseException;
import java.util.ArrayList;

public class TicketFragment extends BaseFragment {
    /**
     * Replaced on every onCreateView and released in onDestroyView, so each bind is paired with
     * exactly one unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.right_rl)
    RelativeLayout rightRl;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.cabin_tv)
    TextView cabinTv;
    @BindView(R.id.xiedai_img)
    ImageView xiedaiImg;
    @BindView(R.id.xiedai_ll)
    RelativeLayout xiedaiLl;
    @BindView(R.id.cabin_ll)
    LinearLayout cabinLl;
    @BindView(R.id.search_btn)
    Button searchBtn;
    /**
     * Kept for the fragment's whole life, so the same inflated views, with the text already set on
     * them, come back when the view is recreated.
     */
    private View rootView;
    //用户所选当前时期
    private String date = "";
    //用户所选起点城市
    private CityBean startCityBean;
    //用户所选终点城市
    private CityBean endCityBean;
    /**
     * Created on the first tap of the top-right area, then reused along with its listener and
     * list.
     */
    private ChooseTypeDialog chooseTypeDialog;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs even when the cached view is reused, because onDestroyView nulls every
        // bound field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarView.getLayoutParams().height = getStatusBarHeight(getContext());
        try {
            // date is stored as "yyyy-MM-dd", so after splitting on "-", index 1 is the month and
            // index 2 is the day used for the label.
            date = DateUtils.getNextDay(DateUtils.getCurrentDateString("yyyy-MM-dd"),1);
            String[] dateArr = date.split("-");
            dateTv.setText(StringUtil.stringToInt(dateArr[1]) + "月" + StringUtil.stringToInt(dateArr[2]) + "日");
            weekTv.setText(DateUtils.getWeekStr(date, 2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.right_rl, R.id.start_city_tv, R.id.end_city_tv, R.id.date_ll, R.id.xiedai_ll, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //右上角
            case R.id.right_rl:
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(getContext());
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Position 1 is the second entry in the list built below, the row that
                            // shows the phone number. ACTION_DIAL opens the dialer with the number
                            // filled in and does not place the call.
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is filled only while it is empty, so repeat taps don't add the two rows
                // again.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> typeList = new ArrayList<>();
                    typeList.add(new TypeBean("1", "客服服务电话"));
                    typeList.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(typeList);
                }
                break;
            //用户选择出发城市
            case R.id.start_city_tv:
                Intent intent = new Intent(getContext(), ChooseCityActivity.class);
                // Request code 1 routes the result to the departure-city branch of
                // onActivityResult, and code 2 below routes it to the arrival-city branch.
                startActivityForResult(intent, 1);
                break;
            //用户选择到达城市
            case R.id.end_city_tv:
                Intent endCityIntent = new Intent(getContext(), ChooseCityActivity.class);
                startActivityForResult(endCityIntent, 2);
                break;
            //用户选择出行时间
            case R.id.date_ll:
                Intent calendarIntent = new Intent(getContext(), CalendarActivity.class);
                calendarIntent.putExtra("flag", "1");
                calendarIntent.putExtra("date", date);
                // Request code 3 goes to the date branch, and the current selection is sent as
                // "date".
                startActivityForResult(calendarIntent, 3);
                break;
                //是否携带婴儿
            case R.id.xiedai_ll:
                // The selected state is the only record of this option, and it is what search
                // sends as "isHaveChild".
                xiedaiImg.setSelected(!xiedaiImg.isSelected());
                break;
            //搜索
            case R.id.search_btn:
                // The label text is checked instead of the bean because, in this class, the text
                // is set only together with the bean in onActivityResult.
                if (startCityTv.getText().toString().length() == 0) {
                    showTxt("出发城市不能为空");
                    return;
                }
                if (endCityTv.getText().toString().length() == 0) {
                    showTxt("到达城市不能为空");
                    return;
                }
                // Cities are compared by id, so picking the same city for both ends is rejected.
                if (startCityBean.getId().equals(endCityBean.getId())) {
                    showTxt("出发和到达不能为同一城市");
                    return;
                }
                //跳转到机票列表
                Intent intentList = new Intent(getContext(), TicketListActivity.class);
                // Both cities are sent as Parcelable extras, the same way the pickers return them
                // under "data".
                intentList.putExtra("startCity", startCityBean);
                intentList.putExtra("endCity", endCityBean);
                intentList.putExtra("date", date);
                intentList.putExtra("isHaveChild", xiedaiImg.isSelected());
                startActivity(intentList);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the stored city or date and its label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            //选择出发城市
            if (requestCode == 1) {
                startCityBean = data.getParcelableExtra("data");
                startCityTv.setText(startCityBean.getName());
            } else if (requestCode == 2) {
                endCityBean = data.getParcelableExtra("data");
                endCityTv.setText(endCityBean.getName());
            } else if (requestCode == 3) {
                DayBean dayBean = data.getParcelableExtra("data");
                // The month and day go through Utils.autoGenericCode before being joined with "-",
                // while the label just below uses the raw numbers.
                date = dayBean.getYear() + "-" + Utils.autoGenericCode(String.valueOf(dayBean.getMonth())) + "-"
                        + Utils.autoGenericCode(String.valueOf(dayBean.getDay()));
                dateTv.setText(dayBean.getMonth() + "月" + dayBean.getDay() + "日");
                try {
                    weekTv.setText(DateUtils.getWeekStr(date, 2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners. The cached rootView stays, ready for the
        // next onCreateView.
        unbinder.unbind();
    }
}
