/*
 * Collects a VAT special invoice and returns it to whoever started the hosting activity. It
 * gathers the invoice detail, a saved title picked in MyInvoiceActivity, taxpayer fields the user
 * can edit, and a delivery address. loadData works like the ordinary invoice's: one request fills
 * typelist and preselects the first detail, and another stores the postage as courierFee. Picking
 * a title (request code 1) replaces invoiceMap with the picked map and copies its taxpayer fields
 * into the edit boxes. Picking an address (request code 2) sets addressMap. On save, the edited
 * values are written back into that same invoiceMap with type "2", so other keys of the picked
 * title go out with the result.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.MyInvoiceActivity;
import com.lanlalor.interesttravel.ui.me.UsualAddressActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 增值税专用发票:发票明细、常用抬头(带出纳税人信息,可修改)和配送地址。保存后由所在页面以
 * courierFee、invoiceMap、addressMap返回,与InvoiceActivity相同。
 */
public class InvoiceVAFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.mingxi_type_tv)
    TextView mingxiTypeTv;
    @BindView(R.id.taitou_type_tv)
    TextView taitouTypeTv;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.register_address_edit)
    EditText registerAddressEdit;
    @BindView(R.id.register_tel_edit)
    EditText registerTelEdit;
    @BindView(R.id.bank_edit)
    EditText bankEdit;
    @BindView(R.id.bank_account_edit)
    EditText bankAccountEdit;
    @BindView(R.id.price_tv)
    TextView priceTv;//邮寄费用
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.save_btn)
    Button saveBtn;

    private ChooseTypeDialog contentDialog;
    private ArrayList<TypeBean> typelist = new ArrayList<>();//发票明细选项
    private String courierFee = "";//配送费
    /**
     * Assigned only by the title picker in onActivityResult; save adds to this map rather than
     * building a new one.
     */
    private HashMap<String, String> invoiceMap;
    private HashMap<String, String> addressMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_va, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadData();
        return view;
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getInvoiceDetail()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        ArrayList<String> list = (ArrayList<String>) JSON.parseArray(result.get("invoice_content"), String.class);
                        // Clearing instead of replacing keeps the same list object that is handed
                        // to contentDialog.
                        typelist.clear();
                        for (int i = 0; i < list.size(); i++) {
                            typelist.add(new TypeBean(String.valueOf(i), list.get(i), (i == 0)));
                        }
                        if (!list.isEmpty()) {
                            // An empty option list leaves the field blank, which save then rejects
                            // as a missing detail.
                            mingxiTypeTv.setText(list.get(0));
                        }
                    }
                });

        RetrofitFactory.getInstance().API().getInvoiceInfo(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        // Kept as the raw string and returned as is; for example, postage "10" is
                        // shown as ¥10元.
                        courierFee = result.get("postage");
                        priceTv.setText("¥" + courierFee + "元");
                    }
                });
    }

    @OnClick({R.id.mingxi_type_tv, R.id.taitou_type_tv, R.id.address_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mingxi_type_tv:
                // Created once and reused, so its colours and listener are set up a single time.
                if (contentDialog == null) {
                    contentDialog = new ChooseTypeDialog(getContext());
                    contentDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    contentDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            contentDialog.dismiss();
                            // Only the text is kept; save reads the chosen detail back from
                            // mingxiTypeTv.
                            mingxiTypeTv.setText(typelist.get(position).getName());
                        }
                    });
                }
                contentDialog.show();
                // typelist itself is handed over on the first open, so later refills of that
                // object go to the dialog as well.
                if (contentDialog.getList().isEmpty()) {
                    contentDialog.setList(typelist);
                }
                break;
            case R.id.taitou_type_tv:
                intent = new Intent(getContext(), MyInvoiceActivity.class);
                intent.putExtra("flag", "2");
                // Request code 1 sends the picked title to the first branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.address_tv:
                intent = new Intent(getContext(), UsualAddressActivity.class);
                intent.putExtra("flag", "2");
                // Request code 2 sends the picked address to the second branch of
                // onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.save_btn:
                // The checks run in order and stop at the first failure, so each tap shows one
                // message at most.
                if (mingxiTypeTv.getText().toString().length() == 0) {
                    showTxt("发票明细不能为空");
                } else if (taitouTypeTv.getText().toString().length() == 0) {
                    showTxt("发票抬头不能为空");
                } else if (numberEdit.getText().toString().trim().length() == 0) {
                    showTxt("纳税识别号不能为空");
                } else if (addressTv.getText().toString().length() == 0) {
                    showTxt("配送地址不能为空");
                } else {
                    // The values go into the picked title's map, so edits in the boxes overwrite
                    // the values it arrived with, while its "title" key stays as picked.
                    invoiceMap.put("content", mingxiTypeTv.getText().toString());
                    // The type is fixed at "2" here, beside the 0 and 1 that the ordinary invoice
                    // sends.
                    invoiceMap.put("type", "2");
                    invoiceMap.put("taxpayer_number", numberEdit.getText().toString().trim());
                    invoiceMap.put("taxpayer_address", registerAddressEdit.getText().toString().trim());
                    invoiceMap.put("taxpayer_phone", registerTelEdit.getText().toString().trim());
                    invoiceMap.put("bank_branch", bankEdit.getText().toString().trim());
                    invoiceMap.put("bank_account", bankAccountEdit.getText().toString().trim());
                    intent = new Intent();
                    intent.putExtra("courierFee", courierFee);
                    intent.putExtra("invoiceMap", invoiceMap);
                    intent.putExtra("addressMap", addressMap);
                    // The result is set on the activity, so the caller of the hosting activity
                    // receives courierFee, invoiceMap and addressMap.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every field and map unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // 选中的常用抬头带出纳税人信息
                invoiceMap = (HashMap<String, String>) data.getSerializableExtra("data");
                // Each box is overwritten from the newly picked map, so edits made before picking
                // another title are replaced.
                taitouTypeTv.setText(invoiceMap.get("title"));
                numberEdit.setText(invoiceMap.get("taxpayer_number"));
                registerAddressEdit.setText(invoiceMap.get("taxpayer_address"));
                registerTelEdit.setText(invoiceMap.get("taxpayer_phone"));
                bankEdit.setText(invoiceMap.get("bank_branch"));
                bankAccountEdit.setText(invoiceMap.get("bank_account"));
            } else if (requestCode == 2) {
                addressMap = (HashMap<String, String>) data.getSerializableExtra("data");
                // Province, city and address are joined with no separator, as in the ordinary
                // invoice.
                addressTv.setText(addressMap.get("province") + addressMap.get("city") + addressMap.get("address"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
