/*
 * Lets the user fill in an invoice request (content, title and mailing address) and hands it back
 * to the calling screen as a result. onCreate binds views and starts two network loads, one for
 * the content options and one for postage plus notice text. When the intent flag is "2", it also
 * pre-fills everything from invoiceMap and addressMap extras. Title and address are picked in
 * other screens started for a result under request codes 1 and 2, and their returned maps replace
 * the stored ones in onActivityResult. Saving checks that the content, title and address text are
 * non-empty, writes the content into invoiceMap and returns the postage and both maps with
 * RESULT_OK.
 */
package com.lanlalor.interesttravel.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.dialog.InstrDialog;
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
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_type_tv)
    TextView contentTypeTv;
    @BindView(R.id.taitou_tv)
    TextView taitouTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.number_ll)
    LinearLayout numberLl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.number_line)
    ImageView numberLine;
    @BindView(R.id.type_tv)
    TextView typeTv;//发票类型
    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.price_tv)
    TextView priceTv;//邮寄费用

    /**
     * Created on the first tap of the title bar's right button and reused after that.
     */
    private InstrDialog instrDialog;
    private ChooseTypeDialog chooseTypeDialog;//选择类型的dialog
    /**
     * Filled by the first loadData request with one TypeBean per content option, the first one
     * marked selected; the content-choice dialog displays it.
     */
    private ArrayList<TypeBean> typelist = new ArrayList<>();//发票明细选项
    /**
     * Labels from the invoice_type array resource, indexed by the numeric "type" value in
     * invoiceMap.
     */
    private String[] invoiceType;
    /**
     * Stays -1 until a type arrives through the flag-"2" extras or a picked title; 0 hides the
     * taxpayer-number row and any other value shows it.
     */
    private int invoiceSldType = -1;
    /**
     * Read from the launching intent: "1" lets the first content option fill the content field,
     * and "2" pre-fills all fields from extras.
     */
    private String flag = "";
    /**
     * Postage from the second loadData request, shown in priceTv and returned on save as the
     * courierFee extra.
     */
    private String courierFee = "";//配送费
    /**
     * Notice markup from the second loadData request, converted to plain text when the
     * instructions dialog opens.
     */
    private String notice = "";
    /**
     * Title data with title, type and taxpayer_number keys, plus content added on save; it comes
     * from the flag-"2" extras or the request-1 result.
     */
    private HashMap<String, String> invoiceMap;
    /**
     * Address data with province, city and address keys; it comes from the flag-"2" extras or the
     * request-2 result.
     */
    private HashMap<String, String> addressMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        invoiceType = getResources().getStringArray(R.array.invoice_type);
        // The taxpayer-number row, its divider and the type row start hidden and appear only once
        // a title with a type is known.
        numberLl.setVisibility(View.GONE);
        numberLine.setVisibility(View.GONE);
        typeLl.setVisibility(View.GONE);

        // The content-options callback compares flag, so its default-content step depends on flag
        // having been read from the intent by the following line before the response is handled.
        loadData();
        flag = getIntent().getStringExtra("flag");
        // Editing an existing request: both map extras must be present for this branch, since
        // their values are read directly.
        if ("2".equals(flag)) {
            invoiceMap = (HashMap<String, String>) getIntent().getSerializableExtra("invoiceMap");
            addressMap = (HashMap<String, String>) getIntent().getSerializableExtra("addressMap");

            contentTypeTv.setText(invoiceMap.get("content"));
            taitouTv.setText(invoiceMap.get("title"));
            // The numeric type selects the label: type "0" shows invoiceType[0] and keeps the
            // taxpayer row hidden, while "1" shows invoiceType[1] plus the taxpayer number.
            invoiceSldType =StringUtil.stringToInt(invoiceMap.get("type"));
            typeTv.setText(invoiceType[invoiceSldType]);
            typeLl.setVisibility(View.VISIBLE);
            if (invoiceSldType==0){
                numberLl.setVisibility(View.GONE);
                numberLine.setVisibility(View.GONE);
            }else {
                numberTv.setText(invoiceMap.get("taxpayer_number"));
                numberLl.setVisibility(View.VISIBLE);
                numberLine.setVisibility(View.VISIBLE);
            }
            // The three parts are joined with no separator, so province "A", city "B" and address
            // "C" display as "ABC".
            addressTv.setText(addressMap.get("province") + addressMap.get("city") + addressMap.get("address"));
        }

        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instrDialog==null){
                    instrDialog = new InstrDialog(InvoiceActivity.this);
                }
                // Html.fromHtml turns the notice markup into plain text for the dialog body.
                instrDialog.setData("发票须知", Html.fromHtml(notice).toString());
                instrDialog.show();
            }
        });
    }

    @Override
    public void loadData() {

        RetrofitFactory.getInstance().API().getInvoiceDetail()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        ArrayList<String> list = (ArrayList<String>) JSON.parseArray(result.get("invoice_content"), String.class);
                        // Each entry of the JSON array under invoice_content becomes a TypeBean
                        // whose id is its index; for example ["x","y"] yields ids "0" and "1",
                        // with only "0" selected.
                        for (int i = 0; i < list.size(); i++) {
                            typelist.add(new TypeBean(String.valueOf(i), list.get(i), (i==0)));
                        }

                        // Only a fresh request (flag "1") gets this default, so with flag "2" the
                        // content pre-filled from the extras is kept.
                        if (!list.isEmpty() && "1".equals(flag)){
                            contentTypeTv.setText(list.get(0));
                        }
                    }
                });

        // Loads postage and notice text for the current user's id; both values are stored for
        // later use, not only shown.
        RetrofitFactory.getInstance().API().getInvoiceInfo(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        HashMap<String, String> result = DataUtils.parseDatas(baseBean.getContent());
                        courierFee = result.get("postage");
                        notice = result.get("notice");

                        // For example, postage "10" displays as ¥10元.
                        priceTv.setText("¥" + courierFee + "元");
                    }
                });
    }

    @OnClick({R.id.content_type_tv, R.id.taitou_tv, R.id.address_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.content_type_tv:
                // The dialog is built once; its item listener looks up the picked position in
                // typelist and copies that option's name into the content field.
                if (chooseTypeDialog==null){
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            chooseTypeDialog.dismiss();
                            contentTypeTv.setText(typelist.get(position).getName());
                        }
                    });
                }
                chooseTypeDialog.show();
                // The options are handed to the dialog only while its list is empty, so a later
                // open does not set them again.
                if (chooseTypeDialog.getList().isEmpty()) {
                    chooseTypeDialog.setList(typelist);
                }
                break;
            case R.id.taitou_tv:
                // The title is chosen in MyInvoiceActivity under request code 1, and its result is
                // handled in onActivityResult.
                Intent intent = new Intent(this, MyInvoiceActivity.class);
                intent.putExtra("flag", "2");
                startActivityForResult(intent, 1);
                break;
            case R.id.address_tv:

                // The address is chosen in UsualAddressActivity under request code 2.
                intent = new Intent(this, UsualAddressActivity.class);
                intent.putExtra("flag", "2");
                startActivityForResult(intent, 2);

                break;
            case R.id.save_btn:
                // The checks run in the order content, title, address; only the first empty one is
                // reported, and nothing is returned to the caller.
                if (contentTypeTv.getText().toString().length() == 0) {
                    showTxt("发票明细不能为空");
                } else if (taitouTv.getText().toString().length() == 0) {
                    showTxt("发票抬头不能为空");
                } else if (addressTv.getText().toString().length() == 0) {
                    showTxt("配送地址不能为空");
                } else {
                    // In this class the title text is set only together with invoiceMap, from the
                    // extras or the request-1 result, so the chosen content is added to the map
                    // holding that title.
                    invoiceMap.put("content", contentTypeTv.getText().toString());
                    intent = new Intent();
                    // The caller receives the postage plus both maps; setting RESULT_OK and then
                    // calling finish closes this screen.
                    intent.putExtra("courierFee", courierFee);
                    intent.putExtra("invoiceMap", invoiceMap);
                    intent.putExtra("addressMap", addressMap);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current maps and fields untouched.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                // The picked title replaces invoiceMap entirely, including any content key from
                // the flag-"2" extras; save writes the content again, and the type drives the same
                // row visibility as in onCreate.
                invoiceMap = (HashMap<String, String>) data.getSerializableExtra("data");
                invoiceSldType = StringUtil.stringToInt(invoiceMap.get("type"));
                taitouTv.setText(invoiceMap.get("title"));
                typeTv.setText(invoiceType[invoiceSldType]);
                typeLl.setVisibility(View.VISIBLE);
                if (invoiceSldType==0){
                    numberLl.setVisibility(View.GONE);
                    numberLine.setVisibility(View.GONE);
                }else {
                    numberTv.setText(invoiceMap.get("taxpayer_number"));
                    numberLl.setVisibility(View.VISIBLE);
                    numberLine.setVisibility(View.VISIBLE);
                }

            }else if (requestCode==2){
                // The picked address replaces addressMap and is shown with its parts joined
                // without separators, as in onCreate.
                addressMap = (HashMap<String, String>) data.getSerializableExtra("data");
                addressTv.setText(addressMap.get("province")+addressMap.get("city")+addressMap.get("address"));
            }
        }
    }
}
