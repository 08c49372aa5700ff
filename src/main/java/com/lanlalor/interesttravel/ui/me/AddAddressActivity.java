/*
 * Adds a new delivery address or edits an existing one, depending on the flag extra. A flag of "1"
 * means add; any other value prefills the form from a serialized string map passed as data. The
 * region comes from a picker screen started for result, which fills the province and city fields.
 * Save validates the form in a fixed order and posts all fields with the member id. On success it
 * returns RESULT_OK and closes.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.zj.view.SwitchView;
import com.zj.view.TitleView;

import java.util.HashMap;

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_phone_edit)
    EditText userPhoneEdit;
    @BindView(R.id.region_tv)
    TextView regionTv;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.switch_view)
    SwitchView switchView;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * flag is read from the intent; id stays empty when adding and is sent as addressid in both
     * cases.
     */
    private String flag = "";
    private String id = "";

    /**
     * These are sent as they stand on save. They change only from the edit data or the picker
     * result, never from regionTv's text.
     */
    private String province = "";
    private String city = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");

        if ("1".equals(flag)) {
            myTitleview.setTitleText("新增地址");
        } else {
            myTitleview.setTitleText("编辑地址");
            @SuppressWarnings("unchecked")
            HashMap<String, String> dataMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
            id = dataMap.get("id");
            userNameEdit.setText(dataMap.get("receiver"));
            userPhoneEdit.setText(dataMap.get("phone"));
            regionTv.setText(dataMap.get("province") + dataMap.get("city"));
            // The region shown is sent again unless another is picked.
            province = dataMap.get("province");
            city = dataMap.get("city");
            addressEdit.setText(dataMap.get("address"));
            // An is_default of "1" opens the switch; any other value leaves it off.
            switchView.setOpened("1".equals(dataMap.get("is_default")));
        }

        myTitleview.setLeftBtnClickListener(new backListener());
        // Each requested change is passed straight to toggleSwitch; the resulting state is read
        // with isOpened when saving.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                switchView.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                switchView.toggleSwitch(false);
            }
        });
    }

    @OnClick({R.id.region_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.region_tv:
                // Request code 1 is the code onActivityResult matches to take the picked region.
                startActivityForResult(new Intent(this, ChooseRegionActivity.class), 1);
                break;
            case R.id.save_btn:
                // The checks stop at the first failure, in this order: receiver, phone present,
                // phone exactly 11 characters, region text, then address. A 10-digit phone such as
                // 1380013800 gets the incorrect-number message. These length checks use untrimmed
                // text, while the values sent are trimmed.
                if (userNameEdit.getText().toString().length() == 0) {
                    showTxt("收件人不能为空");
                } else if (userPhoneEdit.getText().toString().length() == 0) {
                    showTxt("联系电话不能为空");
                } else if (userPhoneEdit.getText().toString().length() != 11) {
                    showTxt("联系电话不正确");
                } else if (regionTv.getText().toString().length() == 0) {
                    showTxt("所在区域不能为空");
                } else if (addressEdit.getText().toString().length() == 0) {
                    showTxt("详细地址不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // postcode is always sent empty; is_default is 1 when the switch is open and 0
                    // otherwise.
                    map.put("memberid", UserInfoBean.getInstance().getId());
                    map.put("addressid", id);
                    map.put("is_default", switchView.isOpened() ? "1" : "0");
                    map.put("province", province);
                    map.put("city", city);
                    map.put("address", addressEdit.getText().toString().trim());
                    map.put("postcode", "");
                    map.put("receiver", userNameEdit.getText().toString().trim());
                    map.put("phone", userPhoneEdit.getText().toString().trim());
                    RetrofitFactory.getInstance().API().saveAddressInfo(map)
                            .compose(setThread())
                            .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                    showTxt("操作成功");
                                    // RESULT_OK tells the screen that started this one that the
                                    // address was saved.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the region picker updates the region. The address extra is
        // shown, while province and city are kept for the request.
        if (resultCode == RESULT_OK && requestCode == 1) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            regionTv.setText(data.getStringExtra("address"));
        }
    }
}
