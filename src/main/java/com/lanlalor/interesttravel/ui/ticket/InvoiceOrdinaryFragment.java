/*
 * Collects an ordinary invoice (title type, invoice detail, title, taxpayer number and delivery
 * address) and returns it to whoever started the hosting activity. onCreateView binds the views,
 * shows the default title type and calls loadData, which starts two independent requests. One
 * request fills the detail options and preselects the first; the other fetches the postage kept as
 * courierFee. The detail dialog and the save step read the typelist and courierFee those callbacks
 * fill. The address comes back from UsualAddressActivity through onActivityResult with request
 * code 2. Save checks the fields in order before setting the result on the activity and finishing
 * it.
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
import com.lanlalor.interesttravel.ui.me.UsualAddressActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 普通发票:抬头类型(个人/单位)、发票明细、抬头、纳税人识别号和配送地址。保存后由所在页面以
 * courierFee、invoiceMap、addressMap返回,与InvoiceActivity相同。
 */
public class InvoiceOrdinaryFragment extends BaseFragment {
    /**
     * Released in onDestroyView, so the bound views are not held after the fragment's view is
     * gone.
     */
    Unbinder unbinder;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.content_type_tv)
    TextView contentTypeTv;
    @BindView(R.id.taitou_edit)
    EditText taitouEdit;
    @BindView(R.id.number_edit)
    EditText numberEdit;
    @BindView(R.id.price_tv)
    TextView priceTv;//邮寄费用
    @BindView(R.id.address_tv)
    TextView addressTv;

    /**
     * Loaded from R.array.invoice_type in onCreateView and indexed by type, so the array needs at
     * least two entries for the title dialog.
     */
    private String[] invoiceType;
    //抬头类型:0个人 1单位
    private int type = 0;
    private ChooseTypeDialog typeDialog;
    private ChooseTypeDialog contentDialog;
    /**
     * The first entry is marked selected, matching the text preset into contentTypeTv when the
     * options load.
     */
    private ArrayList<TypeBean> typelist = new ArrayList<>();//发票明细选项
    /**
     * Stays empty until the invoice info request succeeds; whatever it holds at save time is
     * returned unchanged.
     */
    private String courierFee = "";//配送费
    /**
     * Set only in onActivityResult from the address picker.
     */
    private HashMap<String, String> addressMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_ordinary, container, false);
        unbinder = ButterKnife.bind(this, view);
        invoiceType = getResources().getStringArray(R.array.invoice_type);
        // type starts at 0, so the first entry of the array is shown until the user picks another.
        typeTv.setText(invoiceType[type]);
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
                        // invoice_content holds a JSON array of strings. Each string becomes a
                        // TypeBean with its index as id; for example, ["A","B"] gives ids "0" and
                        // "1", with "0" marked selected.
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        ArrayList<String> list = (ArrayList<String>) JSON.parseArray(result.get("invoice_content"), String.class);
                        // Clearing instead of replacing keeps the same list object that is handed
                        // to contentDialog.
                        typelist.clear();
                        for (int i = 0; i < list.size(); i++) {
                            typelist.add(new TypeBean(String.valueOf(i), list.get(i), (i == 0)));
                        }
                        // Only preselect when the server sent at least one option; otherwise the
                        // field stays blank and save reports the missing detail.
                        if (!list.isEmpty()) {
                            contentTypeTv.setText(list.get(0));
                        }
                    }
                });

        RetrofitFactory.getInstance().API().getInvoiceInfo(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        // Kept as the raw string so it can be returned as is; for example, postage
                        // "10" is shown as ¥10元.
                        courierFee = result.get("postage");
                        priceTv.setText("¥" + courierFee + "元");
                    }
                });
    }

    @OnClick({R.id.type_tv, R.id.content_type_tv, R.id.address_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_tv:
                // The dialog is created once and reused, so its colours and listener are set up a
                // single time.
                if (typeDialog == null) {
                    typeDialog = new ChooseTypeDialog(getContext());
                    typeDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    typeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            typeDialog.dismiss();
                            // The clicked position becomes the title type directly, because the
                            // options below are built with the same indexes 0 and 1.
                            type = position;
                            typeTv.setText(invoiceType[position]);
                        }
                    });
                }
                typeDialog.show();
                // 普通发票只有个人和单位两种抬头
                if (typeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        list.add(new TypeBean(String.valueOf(i), invoiceType[i], i == type));
                    }
                    typeDialog.setList(list);
                }
                break;
            case R.id.content_type_tv:
                if (contentDialog == null) {
                    contentDialog = new ChooseTypeDialog(getContext());
                    contentDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    contentDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            contentDialog.dismiss();
                            // Only the text is stored; save reads the choice back from
                            // contentTypeTv, not from an index.
                            contentTypeTv.setText(typelist.get(position).getName());
                        }
                    });
                }
                contentDialog.show();
                // typelist itself is handed over on the first open, so later refills of the same
                // object go to the dialog as well.
                if (contentDialog.getList().isEmpty()) {
                    contentDialog.setList(typelist);
                }
                break;
            case R.id.address_tv:
                Intent intent = new Intent(getContext(), UsualAddressActivity.class);
                intent.putExtra("flag", "2");
                // Request code 2 must match the check in onActivityResult for the picked address
                // to be applied.
                startActivityForResult(intent, 2);
                break;
            case R.id.save_btn:
                // The checks run in order and stop at the first failure, so each tap shows one
                // message at most.
                if (contentTypeTv.getText().toString().length() == 0) {
                    showTxt("发票明细不能为空");
                } else if (taitouEdit.getText().toString().trim().length() == 0) {
                    showTxt("发票抬头不能为空");
                } else if (type != 0 && numberEdit.getText().toString().trim().length() == 0) {
                    showTxt("纳税识别号不能为空");
                } else if (addressTv.getText().toString().length() == 0) {
                    showTxt("配送地址不能为空");
                } else {
                    // A fresh map is built on each save with the keys content, title, type and
                    // taxpayer_number.
                    HashMap<String, String> invoiceMap = new HashMap<>();
                    invoiceMap.put("content", contentTypeTv.getText().toString());
                    invoiceMap.put("title", taitouEdit.getText().toString().trim());
                    invoiceMap.put("type", String.valueOf(type));
                    invoiceMap.put("taxpayer_number", numberEdit.getText().toString().trim());
                    intent = new Intent();
                    intent.putExtra("courierFee", courierFee);
                    intent.putExtra("invoiceMap", invoiceMap);
                    intent.putExtra("addressMap", addressMap);
                    // The result is set on the activity, not the fragment, so the caller of the
                    // hosting activity receives courierFee, invoiceMap and addressMap.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave addressMap and the address text as they
        // were.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            addressMap = (HashMap<String, String>) data.getSerializableExtra("data");
            // Province, city and address are joined with no separator; for example, "A", "B" and
            // "C" show as "ABC".
            addressTv.setText(addressMap.get("province") + addressMap.get("city") + addressMap.get("address"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
