/*
 * Builds the order form for a travel line: it reads the chosen date, traveller counts, prices and
 * an optional real-name holder from the launching Intent, then shows one placeholder row per
 * traveller slot. The user can pick travellers, choose an invoice and leave a message. Child
 * screens use request codes 1 (traveller picker), 2 (invoice) and 3 (payment), and
 * onActivityResult either replaces the passenger rows, applies the invoice courier fee, or
 * finishes with RESULT_OK after payment. The text in totalPriceTv holds the amount that submit
 * sends and that payment receives, so setInvoice must run whenever courierFee changes. Submit
 * checks the contact fields, collects passenger ids from row tags, posts the order and opens
 * PayActivity with the returned order id and number.
 */
package com.lanlalor.interesttravel.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.dialog.CostDetailDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.model.RealNameAuthBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;
import com.lanlalor.interesttravel.ui.ticket.InvoiceActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.view.SwitchView;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class FillLineInfoActivity extends BaseActivity {

	@BindView(R.id.my_titleview)
	TitleView myTitleview;
	@BindView(R.id.travel_count_tv)
	TextView travelCountTv;
	@BindView(R.id.user_name_edit)
	EditText userNameEdit;
	@BindView(R.id.user_phone_edit)
	EditText userPhoneEdit;
	@BindView(R.id.user_email_edit)
	EditText userEmailEdit;
	@BindView(R.id.total_price_tv)
	TextView totalPriceTv;
	@BindView(R.id.integral_prefer_ll)
	LinearLayout integralPreferLl;
	@BindView(R.id.prefer_money_tv)
	TextView preferMoneyTv;
	@BindView(R.id.line_name_tv)
	TextView lineNameTv;
	@BindView(R.id.start_date_tv)
	TextView startDateTv;
	@BindView(R.id.select_user_ll)
	LinearLayout selectUserLl;
	@BindView(R.id.my_card_rl)
	RelativeLayout myCardRl;
	@BindView(R.id.id_card_name_tv)
	TextView idCardNameTv;
	@BindView(R.id.id_card_type_tv)
	TextView idCardTypeTv;
	@BindView(R.id.id_card_tv)
	TextView idCardTv;
	@BindViews({R.id.no_invoice_tv, R.id.invoice_tv})
	TextView[] invoiceViewList;
	@BindView(R.id.invoice_ll)
	LinearLayout invoiceLl;
	@BindView(R.id.invoice_head_tv)
	TextView invoiceHeadTv;
	@BindView(R.id.leave_msg_switch_view)
	SwitchView leaveMsgSwitchView;
	@BindView(R.id.leave_msg_rl)
	RelativeLayout leaveMsgRl;
	@BindView(R.id.leave_msg_content_edit)
	EditText leaveMsgContentEdit;
	@BindView(R.id.leave_msg_count_tv)
	TextView leaveMsgCountTv;

	/**
	 * Ticket category of the real-name holder: 1 senior (65 and up), 2 adult (12 to 64), 3 child.
	 * It stays 0 when there is no sale_type extra, so no slot is then reserved for the holder.
	 */
	private int ageType;
	private int adultNum;
	private int oldNum;
	private int childNum;
	private String lineName = "";
	private String date = "";
	private String saleType = "";
	/**
	 * Base price from the Intent; the courier fee is added only to the displayed total in
	 * setInvoice and is never stored here.
	 */
	private double totalPrice;
	private double houseDiffPrice;
	/**
	 * Changed only through setInvoice; it is 0 while "no invoice" is selected.
	 */
	private double courierFee;
	/**
	 * Read only when the sale_type extra is present; otherwise it stays 0.
	 */
	private double discountPrice;

	private RealNameAuthBean realNameAuthBean;
	private DayBean dayBean;

	private CostDetailDialog costDetailDialog;

	/**
	 * Filled from the invoice screen result (request code 2) and null until then; submit checks
	 * for null before reading either map.
	 */
	private HashMap<String, String> invoiceMap;
	private HashMap<String, String> addressMap;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_line_info);
		ButterKnife.bind(this);

		Intent intent = getIntent();

		// The "data" extra is required, because the date and the per-category prices in the cost
		// dialog come from it.
		dayBean = getIntent().getParcelableExtra("data");
		// Parts are joined without zero padding, so a month of 3 and a day of 5 end in "-3-5".
		date = dayBean.getYear() + "-" + dayBean.getMonth() + "-" + dayBean.getDay();
		lineName = intent.getStringExtra("line_name");
		adultNum = intent.getIntExtra("adult_num", 0);
		oldNum = intent.getIntExtra("old_num", 0);
		childNum = intent.getIntExtra("child_num", 0);
		totalPrice = intent.getDoubleExtra("price", 0);
		houseDiffPrice = intent.getDoubleExtra("houseDiffPrice", 0);

		// A sale_type extra marks a booking whose first traveller is the real-name holder, and
		// real_name_auth must then be present.
		if (getIntent().getStringExtra("sale_type") != null) {
			saleType = getIntent().getStringExtra("sale_type");
			discountPrice = getIntent().getDoubleExtra("discount_price", 0);
			realNameAuthBean = getIntent().getParcelableExtra("real_name_auth");

			myCardRl.setVisibility(View.VISIBLE);
			idCardNameTv.setText(realNameAuthBean.getTruename());

			// Age bands are 65 and up for senior, 12 to 64 for adult and under 12 for child;
			// addPassengerView uses the same bands.
			int age = realNameAuthBean.getAge();
			if (age >= 65) {
				ageType = 1;
				idCardTypeTv.setText("老人票");
			} else if (age >= 12) {
				ageType = 2;
				idCardTypeTv.setText("成人票");
			} else {
				ageType = 3;
				idCardTypeTv.setText("儿童票");
			}
			idCardTv.setText("身份证：" + realNameAuthBean.getCardid());
		}
		lineNameTv.setText(lineName);
		startDateTv.setText(date);

		// Builds the summary: adultNum 2, oldNum 1 and childNum 0 give "2成人 1老人". When adultNum is
		// 0, the later parts begin with a space.
		String travelCount = "";
		if (adultNum != 0) {
			travelCount = adultNum + "成人";
			int startIndex = 0;
			// The holder fills the first slot of their own category, so numbering starts at 2
			// there: adultNum 3 with ageType 2 adds rows "成人2" and "成人3".
			if (ageType == 2) {
				startIndex = 1;
			}
			for (int i = startIndex; i < adultNum; i++) {
				addPrePassengerView(1, i + 1);
			}
		}
		if (oldNum != 0) {
			travelCount = travelCount + " " + oldNum + "老人";
			int startIndex = 0;
			if (ageType == 1) {
				startIndex = 1;
			}
			for (int i = startIndex; i < oldNum; i++) {
				addPrePassengerView(2, i + 1);
			}
		}
		if (childNum != 0) {
			travelCount = travelCount + " " + childNum + "儿童";
			int startIndex = 0;
			if (ageType == 3) {
				startIndex = 1;
			}
			for (int i = startIndex; i < childNum; i++) {
				addPrePassengerView(3, i + 1);
			}
		}
		travelCountTv.setText(travelCount);

		userNameEdit.setText(UserInfoBean.getInstance().getUserName());
		userPhoneEdit.setText(UserInfoBean.getInstance().getMobile());
		userEmailEdit.setText(UserInfoBean.getInstance().getEmail());
		userNameEdit.setSelection(userNameEdit.getText().toString().length());
		totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(totalPrice)));

		// The points limit arrives as a string. A positive value shows the points row selected
		// with that amount; otherwise the row is hidden and shows 0.
		int maxJifenPrice = StringUtil.stringToInt(getIntent().getStringExtra("jifentprice"));
		if (maxJifenPrice > 0) {
			integralPreferLl.setSelected(true);
			integralPreferLl.setVisibility(View.VISIBLE);
			preferMoneyTv.setText(maxJifenPrice + "元");
		} else {
			integralPreferLl.setVisibility(View.GONE);
			preferMoneyTv.setText("0元");
		}

		// Starts in "no invoice" mode, so courierFee is 0 and the total shows totalPrice alone.
		setInvoice(0, 0);


		myTitleview.setLeftBtnClickListener(new backListener());

		// The listener toggles the switch itself, so its state changes only through these
		// callbacks, and the message area is shown only while the switch is on.
		leaveMsgSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn(SwitchView view) {
				leaveMsgSwitchView.toggleSwitch(true);
				leaveMsgRl.setVisibility(View.VISIBLE);
			}

			@Override
			public void toggleToOff(SwitchView view) {
				leaveMsgSwitchView.toggleSwitch(false);
				leaveMsgRl.setVisibility(View.GONE);
			}
		});

		leaveMsgContentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The counter shows the current length against 500, such as "12/500".
				leaveMsgCountTv.setText(editable.toString().length() + "/500");
			}
		});

	}

	@OnClick({R.id.price_instr_tv, R.id.no_invoice_tv, R.id.invoice_tv, R.id.submit_tv, R.id.add_passenger_tv})
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.price_instr_tv:
				if (costDetailDialog == null) {
					costDetailDialog = new CostDetailDialog(this);
				}
				costDetailDialog.show();
				// Rebuilds the base fare from the displayed total by removing the house difference
				// and the courier fee and adding back the discount. A shown total of 1080 with
				// houseDiffPrice 200, courierFee 10 and discountPrice 50 gives 1080 - 200 + 50 -
				// 10 = 920.
				double price = StringUtil.stringToDouble(totalPriceTv.getText().toString().replace("¥", ""));
				if (houseDiffPrice > 0) {
					price -= houseDiffPrice;
				}
				if (discountPrice > 0) {
					price += discountPrice;
				}
				if (courierFee > 0) {
					price = price - courierFee;
				}
				costDetailDialog.setLineData(String.valueOf(dayBean.getPrice()), adultNum,
						String.valueOf(dayBean.getOldMenPrice()), oldNum,
						String.valueOf(dayBean.getChildPrice()), childNum,
						String.valueOf(price), String.valueOf(houseDiffPrice),
						String.valueOf(courierFee), String.valueOf(discountPrice), "");
				break;
			case R.id.no_invoice_tv:
				setInvoice(0, 0);
				break;
			case R.id.invoice_tv:
				// While invoice mode is already selected, a second tap does nothing; the user
				// switches back with no_invoice_tv.
				if (invoiceViewList[1].isSelected()) {
					return;
				}
				intent = new Intent(this, InvoiceActivity.class);
				intent.putExtra("flag", "1");
				startActivityForResult(intent, 2);
				break;
			case R.id.submit_tv:
				if (userNameEdit.getText().toString().trim().length() == 0) {
					showTxt("联系人姓名不能为空");
					return;
				}
				if (userPhoneEdit.getText().toString().trim().length() == 0) {
					showTxt("联系人电话不能为空");
					return;
				}
				// getPassengers returns "" while any row is still a placeholder, so without
				// sale_type the user must pick travellers. With sale_type an empty list is
				// accepted.
				String tourist = getPassengers();
				if ("".equals(saleType)) {
					if (tourist.length() <= 0) {
						showTxt("出游人不能为空");
						return;
					}
				}
				submit(tourist);
				break;
			case R.id.add_passenger_tv:
				intent = new Intent(this, CommonlyTravelersActivity.class);
				intent.putExtra("type", "3");
				// The picker counts leave out the holder's slot, so adultNum 2 with an adult
				// holder asks for 1 adult.
				intent.putExtra("adultNum", ageType == 2 ? adultNum - 1 : adultNum);
				intent.putExtra("oldNum", ageType == 1 ? oldNum - 1 : oldNum);
				intent.putExtra("childNum", ageType == 3 ? childNum - 1 : childNum);
				startActivityForResult(intent, 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Request 1 returns the picked travellers as a list of string maps.
				ArrayList<HashMap<String, String>> dataList = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("data");
				int count = dataList.size();
				if (realNameAuthBean != null) {
					for (int i = 0; i < count; i++) {
						HashMap<String, String> user = dataList.get(i);
						// A pick that holds the holder's ID-card number is rejected with a
						// message, because the holder is already included, and the existing rows
						// are kept.
						if ("身份证".equals(user.get("cardtype")) && realNameAuthBean.getCardid().equals(user.get("idcard"))) {
							showTxt("本人已默认添加，请重新选择");
							return;
						}
					}
				}

				// Picked rows replace every row, placeholders included, and the divider shows on
				// every row except the last.
				selectUserLl.removeAllViews();
				for (int i = 0; i < count; i++) {
					addPassengerView(dataList.get(i), i != count - 1);
				}
			} else if (requestCode == 2) {
				// The courier fee string is parsed and the total refreshed before the maps are
				// stored, and the invoice title is shown from invoiceMap.
				setInvoice(1, StringUtil.stringToDouble(data.getStringExtra("courierFee")));
				invoiceMap = (HashMap<String, String>) data.getSerializableExtra("invoiceMap");
				addressMap = (HashMap<String, String>) data.getSerializableExtra("addressMap");
				invoiceHeadTv.setText(invoiceMap.get("title"));
			} else if (requestCode == 3) {
				// After payment returns OK, the result is passed on to this screen's caller and
				// the screen closes.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * Position 0 means no invoice and any other value means invoice, and both branches store price
	 * as courierFee. The displayed total is always totalPrice + courierFee, so 500 plus 12 shows a
	 * formatted 512.
	 */
	private void setInvoice(int position, double price) {
		if (position == 0) {
			courierFee = price;
			invoiceLl.setVisibility(View.GONE);
			invoiceViewList[0].setSelected(true);
			invoiceViewList[1].setSelected(false);
		} else {
			courierFee = price;
			invoiceLl.setVisibility(View.VISIBLE);
			invoiceViewList[0].setSelected(false);
			invoiceViewList[1].setSelected(true);
		}
		totalPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(totalPrice + courierFee)));
	}

	/**
	 * Type 1 is adult, 2 senior and 3 child, and count is the number in the label. The row gets no
	 * tag, so getPassengers treats it as not yet filled.
	 */
	private void addPrePassengerView(int type, int count) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_line_pre_passenger, null);
		TextView nameTitleTv = view.findViewById(R.id.pre_name_title_tv);
		// The divider shows only when rows are already present, so the first row has none.
		view.findViewById(R.id.line).setVisibility(selectUserLl.getChildCount() > 0 ? View.VISIBLE : View.INVISIBLE);

		if (type == 1) {
			nameTitleTv.setText("成人" + count);
		} else if (type == 2) {
			nameTitleTv.setText("老人" + count);
		} else if (type == 3) {
			nameTitleTv.setText("儿童" + count);
		}
		view.findViewById(R.id.pre_name_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		selectUserLl.addView(view);
	}

	/**
	 * Shows one picked traveller, with the ticket type taken from the age derived from the
	 * birthday using the onCreate bands.
	 */
	private void addPassengerView(HashMap<String, String> dataHashMap, boolean isShowLine) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_ticket_passenger, null);
		TextView nameTv = view.findViewById(R.id.name_tv);
		TextView typeTv = view.findViewById(R.id.type_tv);
		TextView idcardTv = view.findViewById(R.id.idcard_tv);
		view.findViewById(R.id.line).setVisibility(isShowLine ? View.VISIBLE : View.INVISIBLE);

		nameTv.setText(dataHashMap.get("linkman"));
		int age = Utils.getAgeByBirth(dataHashMap.get("birthday"));
		if (age >= 65) {
			typeTv.setText("老人票");
		} else if (age >= 12) {
			typeTv.setText("成人票");
		} else {
			typeTv.setText("儿童票");
		}
		idcardTv.setText(dataHashMap.get("cardtype") + "：" + dataHashMap.get("idcard"));
		// The map is the tag that getPassengers reads the "id" from.
		view.setTag(dataHashMap);

		selectUserLl.addView(view);
	}

	private void submit(String tourist) {
		HashMap<String, String> param = new HashMap<>();
		param.put("line_id", getIntent().getStringExtra("line_id"));
		param.put("product_name", getIntent().getStringExtra("line_name"));
		param.put("price", "");
		// The total comes from the displayed text without the ¥ sign, so it includes the courier
		// fee.
		param.put("total_price", totalPriceTv.getText().toString().replace("¥", ""));
		param.put("name", userNameEdit.getText().toString().trim());
		param.put("phone", userPhoneEdit.getText().toString().trim());
		param.put("email", userEmailEdit.getText().toString().trim());
		// The remark is sent only while the message switch is on; text typed before the switch was
		// turned off is ignored.
		if (leaveMsgSwitchView.isOpened()) {
			param.put("remark", leaveMsgContentEdit.getText().toString().trim());
		}
		param.put("member_id", UserInfoBean.getInstance().getId());
		param.put("suit_id", getIntent().getStringExtra("suit_id"));
		param.put("ding_num", String.valueOf(adultNum));
		param.put("childnum", String.valueOf(childNum));
		param.put("oldnum", String.valueOf(oldNum));
		param.put("dingjin", "");
		param.put("use_date", "");
		param.put("jifentprice", "");
		param.put("usedate", date);
		param.put("tourist", tourist);
		// The flag is "1" whenever any house difference was passed in.
		param.put("roombalance_num", houseDiffPrice == 0 ? "0" : "1");

		// The invoice flag follows the selected state of the "no invoice" view, and invoice and
		// address fields are added only when their maps were returned.
		if (invoiceViewList[0].isSelected()) {
			param.put("isneedpiao", "0");
		} else {
			param.put("isneedpiao", "1");
			if (invoiceMap != null) {
				param.put("invoice_content", invoiceMap.get("content"));
				param.put("invoice_title", invoiceMap.get("title"));
				param.put("invoice_type", invoiceMap.get("type"));
				param.put("invoice_number", invoiceMap.get("taxpayer_number"));
				param.put("xcdPrice", String.valueOf(courierFee));
			}
			if (addressMap != null) {
				param.put("receiver", addressMap.get("receiver"));
				param.put("receiver_mobile", addressMap.get("phone"));
				param.put("receiver_province", addressMap.get("province"));
				param.put("receiver_city", addressMap.get("city"));
				param.put("receiver_address", addressMap.get("address"));
			}
		}

		RetrofitFactory.getInstance().API()
				.createLineOrder(param)
				.compose(this.<ResultBean<String>>setThread())
				.subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
					@Override
					protected void onSuccess(ResultBean<String> resultBean) throws Exception {
						// The content is parsed into a map, and its "orderinfo" entry is parsed
						// again to get the order id and number.
						HashMap orderHash = DataUtils.parseDatas(resultBean.getContent());
						HashMap<String, String> dataHashMap = DataUtils.parseDatas((String) orderHash.get("orderinfo"));

						Intent intent = new Intent(FillLineInfoActivity.this, PayActivity.class);
						intent.putExtra("orderId", dataHashMap.get("id"));
						intent.putExtra("orderNo", dataHashMap.get("ordersn"));
						intent.putExtra("totalPrice", totalPriceTv.getText().toString().replace("¥", ""));
						intent.putExtra("maxJifenPrice", getIntent().getStringExtra("jifentprice"));
						// Request code 3, so a successful payment closes this screen through
						// onActivityResult.
						startActivityForResult(intent, 3);
					}
				});
	}

	/**
	 * Joins row ids with "_", so ids 7 and 9 give "7_9". It returns "" on the first untagged row
	 * even if other rows are tagged, and also when there are no rows.
	 */
	private String getPassengers() {
		StringBuilder tourist = new StringBuilder();
		for (int i = 0; i < selectUserLl.getChildCount(); i++) {
			View childAt = selectUserLl.getChildAt(i);
			HashMap<String, String> tag = (HashMap<String, String>) childAt.getTag();
			if (tag == null) {
				return "";
			}
			String id = tag.get("id");
			tourist.append(id);
			tourist.append("_");
		}
		if (tourist.length() > 0) {
			// Removes the trailing separator that follows the last id.
			tourist = tourist.deleteCharAt(tourist.length() - 1);
		}
		return tourist.toString();
	}
}
