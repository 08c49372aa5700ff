/*
 * Form for adding or editing a saved traveler: name, ID type, ID number, phone, birth date and
 * sex. The intent's "flag" picks the mode: "1" opens an empty add form, and any other value fills
 * the fields from the serializable "data" map and remembers its id. All clicks go through
 * onViewClicked, which opens an ID-type chooser, switches sex, opens a date picker, or validates
 * and submits. Saving sends the field values to addLinkMan or editLinkMan, and on success it
 * returns RESULT_OK and closes.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.windwolf.utils.RegexUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddTravelersActivity  extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.id_type_tv)
    TextView idTypeTv;
    @BindView(R.id.papers_no_edit)
    EditText papersNoEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.birth_date_tv)
    TextView birthDateTv;
    @BindViews({R.id.men_tv, R.id.women_tv})
    TextView[] sexView;
    /**
     * Created on the first ID-type tap and reused after that.
     */
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * Labels from R.array.id_type. Index 0 is the default in add mode and is also the only type
     * whose number goes through checkIdCard.
     */
    private String[] idTypeList;
    /**
     * Birth date picker state. All three are created together the first time the picker opens.
     */
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Holds "男" or "女" and stays in step with which sexView is selected. It is sent as-is on save.
     */
    private String sex = "";
    private String flag = "";
    /**
     * Record id from the edit data, sent as linkmanid. It stays empty in add mode.
     */
    private String id = "";
    private RegexUtils regexUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_travelers);
        ButterKnife.bind(this);

        regexUtils=new RegexUtils();
        idTypeList = getResources().getStringArray(R.array.id_type);
        // Any value other than "1", including a missing extra, takes the edit branch, which
        // expects a "data" map.
        flag = getIntent().getStringExtra("flag");
        if ("1".equals(flag)) {
            idTypeTv.setText(idTypeList[0]);
            myTitleview.setTitleText("添加常用游客");
            // Add mode starts with the second sex button selected.
            sex = "女";
            sexView[0].setSelected(false);
            sexView[1].setSelected(true);
        } else {
            myTitleview.setTitleText("编辑常用游客");
            // The keys read here are the same keys the save step puts in its request map.
            HashMap<String, String> hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
            id=hashMap.get("id");
            userNameEdit.setText(hashMap.get("linkman"));
            idTypeTv.setText(hashMap.get("cardtype"));
            papersNoEdit.setText(hashMap.get("idcard"));
            phoneEdit.setText(hashMap.get("mobile"));
            birthDateTv.setText(hashMap.get("birthday"));
            // Any sex value other than "男", including a missing one, selects the second button.
            if("男".equals(hashMap.get("sex"))){
                sex = "男";
                sexView[0].setSelected(true);
                sexView[1].setSelected(false);
            }else{
                sex = "女";
                sexView[0].setSelected(false);
                sexView[1].setSelected(true);
            }
        }
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.id_type_tv, R.id.save_btn,R.id.men_tv,R.id.women_tv,R.id.birth_date_tv})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.id_type_tv:
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // position indexes idTypeList directly. This works because the dialog
                            // list below is built in the same order.
                            chooseTypeDialog.dismiss();
                            idTypeTv.setText(idTypeList[position]);
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is filled only while it is empty, so it is built once. Each TypeBean
                // gets a 1-based string id; for example, the third label gets "3".
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<TypeBean>();
                    for (int i = 0; i < idTypeList.length; i++) {
                        list.add(new TypeBean(String.valueOf(i + 1), idTypeList[i]));
                    }
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.men_tv:
                sex = "男";
                sexView[0].setSelected(true);
                sexView[1].setSelected(false);
                break;
            case R.id.women_tv:
                sex = "女";
                sexView[0].setSelected(false);
                sexView[1].setSelected(true);
                break;
            case R.id.birth_date_tv:
                // Closes the soft keyboard for this view's window before the picker appears.
                HideSoftInput(view.getWindowToken());
                showDatePickDlg();
                break;
            case R.id.save_btn:
                // Checks run in order and only the first failure is shown. For example, an empty
                // name together with a bad phone reports only the name.
                if (userNameEdit.getText().toString().trim().length() == 0) {
                    showTxt("姓名不能为空");
                } else if (papersNoEdit.getText().toString().trim().length() == 0) {
                    showTxt("证件号不能为空");
                } else if(idTypeList[0].equals(idTypeTv.getText().toString())&&!regexUtils.checkIdCard(papersNoEdit.getText().toString().trim())){
                    showTxt("证件号有误");
                }else if (!Utils.checkPhone(phoneEdit.getText().toString().trim())) {
                    showTxt("手机号码有误");
                } else  if (birthDateTv.getText().toString().trim().length() == 0) {
                    showTxt("出生日期不能为空");
                }  else {
                    // Text fields are trimmed. cardtype and birthday come from pickers and are
                    // sent as displayed.
                    HashMap<String, String> map=new HashMap<>();
                    map.put("memberid",UserInfoBean.getInstance().getId());
                    map.put("linkman",userNameEdit.getText().toString().trim());
                    map.put("mobile",phoneEdit.getText().toString().trim());
                    map.put("idcard",papersNoEdit.getText().toString().trim());
                    map.put("cardtype",idTypeTv.getText().toString());
                    map.put("birthday",birthDateTv.getText().toString());
                    map.put("sex",sex);
                    if("1".equals(flag)){
                        RetrofitFactory.getInstance().API()
                                .addLinkMan(map)
                                .compose(setThread())
                                .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                                    @Override
                                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                        showTxt("操作成功");
                                        // Returns RESULT_OK to the starting activity before
                                        // closing.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }else{
                        // Edit mode adds the record id to the same map and calls the edit
                        // endpoint.
                        map.put("linkmanid",id);
                        RetrofitFactory.getInstance().API().editLinkMan(map).compose(setThread()).subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                            showTxt("操作成功");
                            setResult(RESULT_OK);
                            finish();
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Opens a year-month-day picker limited to 1900-01-01 through the date when it was first
     * opened. The chosen date is kept for the next opening.
     */
    private void showDatePickDlg() {
        // The range is fixed on first open, and endDate is that day's date. Later openings reuse
        // it.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        }
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // selectedDate is updated in place, so the next picker starts on the last choice.
                selectedDate.setTime(date);
                // Calendar months are 0-based, hence the +1. Parts are not zero-padded: 5 March
                // 1990 shows as 1990-3-5.
                birthDateTv.setText(selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1) + "-" + selectedDate.get(Calendar.DATE));
            }
        })
                .setDate(selectedDate)

                .setRangDate(startDate, endDate)

                .setType(new boolean[]{true, true, true, false, false, false}).setRangDate(startDate, endDate).build()
                .show();
    }
}
