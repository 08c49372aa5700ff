/*
 * Adds or edits an invoice title, using the flag extra: "1" adds, and any other value prefills the
 * form from a serialized string map. An integer type decides both which input groups are visible
 * and which keys are posted. Type 0 needs only the title, type 1 adds a taxpayer number, and type
 * 2 adds the number plus registered address, phone, bank branch and account. The type is picked in
 * a lazily built choice dialog whose positions index the invoice_type string array. Save posts the
 * map and returns RESULT_OK.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddInvoiceActivity extends BaseActivity {


    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.company_name_edit)
    EditText companyNameEdit;
    @BindView(R.id.tax_number_ll)
    LinearLayout taxNumberLl;
    @BindView(R.id.tax_number_edit)
    EditText taxNumberEdit;
    @BindView(R.id.register_address_edit)
    EditText registerAddressEdit;
    @BindView(R.id.register_tel_edit)
    EditText registerTelEdit;
    @BindView(R.id.bank_edit)
    EditText bankEdit;
    @BindView(R.id.bank_account_edit)
    EditText bankAccountEdit;
    @BindView(R.id.zengzhi_ll)
    LinearLayout zengzhiLl;

    /**
     * id stays empty when adding and is sent as invoiceid in both cases.
     */
    private String flag = "";
    private String id = "";

    /**
     * The current invoice type; change it only through setType so that the visible fields follow
     * it.
     */
    private int type;
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * Labels from the invoice_type array; a dialog position is both an index here and the new type
     * value.
     */
    private String[] invoiceType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ButterKnife.bind(this);

        // Default label for a new entry; edit mode overwrites it with the stored typename.
        typeTv.setText("个人");
        invoiceType = getResources().getStringArray(R.array.invoice_type);
        flag = getIntent().getStringExtra("flag");

        if ("1".equals(flag)) {
            myTitleview.setTitleText("新增发票抬头");
            setType(0);
        } else {
            myTitleview.setTitleText("编辑发票抬头");
            @SuppressWarnings("unchecked")
            HashMap<String, String> dataMap = (HashMap<String, String>) getIntent()
                    .getSerializableExtra("data");
            id = dataMap.get("id");

            // setType runs before the fields are filled so the sections for the stored type are
            // shown; for type 0, neither of the extra branches fills anything.
            setType(StringUtil.stringToInt(dataMap.get("type")));
            typeTv.setText(dataMap.get("typename"));
            companyNameEdit.setText(dataMap.get("title"));

            if (type == 1) {
                taxNumberEdit.setText(dataMap.get("taxpayer_number"));
            } else if (type == 2) {
                taxNumberEdit.setText(dataMap.get("taxpayer_number"));
                registerAddressEdit.setText(dataMap.get("taxpayer_address"));
                registerTelEdit.setText(dataMap.get("taxpayer_phone"));
                bankEdit.setText(dataMap.get("bank_branch"));
                bankAccountEdit.setText(dataMap.get("bank_account"));
            }
        }

        myTitleview.setLeftBtnClickListener(new backListener());

    }

    @OnClick({R.id.type_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_tv:
                // The dialog is built once and then reused. Its click handler sets the label and
                // the type from the same position: position 1 shows invoiceType[1] and sets type
                // 1.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            chooseTypeDialog.dismiss();
                            typeTv.setText(invoiceType[position]);
                            setType(position);
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is filled only on the first open, after show. The ids are the positions
                // plus one, as strings, and only the first entry starts checked.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> typeBeanList = new ArrayList<>();
                    for (int i = 0; i < invoiceType.length; i++) {
                        typeBeanList.add(new TypeBean(String.valueOf(i + 1), invoiceType[i]));
                        if (i == 0) {
                            typeBeanList.get(i).setCheck(true);
                        }
                    }
                    chooseTypeDialog.setList(typeBeanList);
                }
                break;
            case R.id.save_btn:
                if (typeTv.getText().toString().length() == 0) {
                    showTxt("请选择发票类型");
                } else if (companyNameEdit.getText().toString().trim().length() == 0) {
                    showTxt("发票抬头不能为空");
                } else if (type != 0 && taxNumberEdit.getText().toString().trim().length() == 0) {
                    showTxt("纳税识别号不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("memberid", UserInfoBean.getInstance().getId());
                    map.put("invoiceid", id);
                    map.put("type", type + "");
                    map.put("title", companyNameEdit.getText().toString().trim());
                    // Only the keys for the current type are added, so type 0 sends just memberid,
                    // invoiceid, type and title.
                    if (type == 1) {
                        map.put("taxpayer_number", taxNumberEdit.getText().toString().trim());
                    } else if (type == 2) {
                        map.put("taxpayer_number", taxNumberEdit.getText().toString().trim());
                        map.put("taxpayer_address", registerAddressEdit.getText().toString()
                                .trim());
                        map.put("taxpayer_phone", registerTelEdit.getText().toString().trim());
                        map.put("bank_branch", bankEdit.getText().toString().trim());
                        map.put("bank_account", bankAccountEdit.getText().toString().trim());
                    }
                    RetrofitFactory.getInstance().API().addInvoice(map)
                            .compose(setThread())
                            .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> resultBean) throws
                                        Exception {
                                    // Closes with RESULT_OK once the server call succeeds.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Type 0 hides the taxpayer number and the zengzhiLl group, type 1 shows only the number, and
     * any other value shows both.
     */
    private void setType(int type) {
        this.type = type;
        if (type == 0) {
            taxNumberLl.setVisibility(View.GONE);
            zengzhiLl.setVisibility(View.GONE);
        } else if (type == 1) {
            taxNumberLl.setVisibility(View.VISIBLE);
            zengzhiLl.setVisibility(View.GONE);
        } else {
            taxNumberLl.setVisibility(View.VISIBLE);
            zengzhiLl.setVisibility(View.VISIBLE);
        }
    }
}
