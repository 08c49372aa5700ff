/*
 * Shows and edits the member profile held in the shared UserInfoBean singleton. onCreate fills the
 * form from the cached singleton values, then loadData fetches the server copy, writes it back
 * into the singleton and refreshes the fields. Taps open a photo picker, a sex chooser, a birth
 * date picker, the real-name certification screen or the phone change screen, and the results come
 * back through onActivityResult under request codes 1, 2 and 3. The title bar's right button
 * checks the nickname and calls save, which posts the form and, on success, copies the saved
 * values into UserInfoBean, sets RESULT_OK and finishes.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.windwolf.utils.DateUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.util.GlideUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人信息页
 */
public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_date_tv)
    TextView birthDateTv;
    @BindView(R.id.real_name_tv)
    TextView realNameTv;
    @BindView(R.id.real_name_cert_tv)
    TextView realNameCertTv;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.email_edit)
    EditText emailEdit;

    /**
     * Empty means no new head photo was picked in this session, so save sends an empty litpic and
     * keeps the old head URL in UserInfoBean.
     */
    private String photoPath = "";//头像图片路径
    /**
     * Stays null until the date picker is first opened; showDatePickDlg uses that null as the
     * signal to create all three calendars together.
     */
    private Calendar selectedDate;//选择的日期
    private Calendar startDate;//选择的开始日期
    /**
     * Set to the day the picker is first opened, so no future birth date can be picked.
     */
    private Calendar endDate;//选择的结束日期
    /**
     * Created on the first tap on the sex field and reused after that, so its list and listener
     * are set up only once.
     */
    private ChooseTypeDialog chooseTypeDialog;
    private GlideUtils glideUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        glideUtils = new GlideUtils(this);
        // Cached values are shown at once so the form is not blank while loadData's request is in
        // flight; loadData then overwrites them.
        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), headImg);
        nameEdit.setText(UserInfoBean.getInstance().getUserName());
        realNameTv.setText(UserInfoBean.getInstance().getRealName());
        phoneTv.setText(UserInfoBean.getInstance().getMobile());
        emailEdit.setText(UserInfoBean.getInstance().getEmail());
        sexTv.setText(UserInfoBean.getInstance().getSex());
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is the only field checked before saving, and text made only of
                // spaces counts as empty.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    showTxt("昵称不能为空");
                    return;
                }
                save();
            }
        });
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getMeminfo(UserInfoBean.getInstance().getId())
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The response content is turned into a key/value map, and each key below
                        // is copied both into UserInfoBean and into the matching view, so the
                        // singleton matches what the screen shows.
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        UserInfoBean.getInstance().setUserName(map.get("nickname"));
                        UserInfoBean.getInstance().setRealName(map.get("truename"));
                        UserInfoBean.getInstance().setSex(map.get("sex"));
                        UserInfoBean.getInstance().setEmail(map.get("email"));
                        UserInfoBean.getInstance().setMobile(map.get("mobile"));
                        UserInfoBean.getInstance().setHeadUrl(map.get("litpic"));
                        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), headImg);
                        nameEdit.setText(UserInfoBean.getInstance().getUserName());
                        realNameTv.setText(UserInfoBean.getInstance().getRealName());
                        // Status "1" shows under review and "2" shows certified; anything else,
                        // including a missing value, shows the go-certify text, which is the only
                        // text that lets the certification row open RealNameCertActivity.
                        String verifystatus = Utils.getValue(map.get("verifystatus"));
                        if ("1".equals(verifystatus))
                            realNameCertTv.setText("审核中");
                        else if ("2".equals(verifystatus))
                            realNameCertTv.setText("已认证");
                        else realNameCertTv.setText("去认证");
                        phoneTv.setText(UserInfoBean.getInstance().getMobile());
                        emailEdit.setText(UserInfoBean.getInstance().getEmail());
                        sexTv.setText(UserInfoBean.getInstance().getSex());
                        // The address only goes into the view here and is not stored in
                        // UserInfoBean.
                        addressEdit.setText(map.get("address"));
                        // The server sends the date as yyyy/MM/dd and the screen shows yyyy-MM-dd,
                        // e.g. "1990/05/03" becomes "1990-05-03"; save does the reverse. A parse
                        // failure is thrown out of onSuccess, leaving the birth date text
                        // unchanged while every field above is already filled.
                        String date = DateUtils.dateToString(DateUtils.stringToDate(map.get("birth_date"), "yyyy/MM/dd"), "yyyy-MM-dd");
                        birthDateTv.setText(date);
                    }
                });

    }

    @OnClick({R.id.head_img, R.id.sex_tv, R.id.birth_date_tv, R.id.real_name_cert_tv, R.id.edit_tv, R.id.binding_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_img:
                // The photo picker opens only when the permission check returns true; otherwise
                // nothing starts here.
                if (PermissionsUtil.verifyTakePhotoPermissions(this)) {
                    intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("flag", "2");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.sex_tv:
                // The list order is fixed as male then female, so the click handler can map
                // position 0 to "男" and any other position to "女".
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setTextColors(new int[]{R.color.text_color, R.color.c1});
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            chooseTypeDialog.dismiss();
                            sexTv.setText(position == 0 ? "男" : "女");
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is built only while it is empty, so the preselected entry reflects the
                // sex text at the first opening.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "男", sexTv.getText().toString().equals("男")));
                    list.add(new TypeBean("2", "女", sexTv.getText().toString().equals("女")));
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.birth_date_tv:
                // The soft keyboard is hidden first so it does not sit over the wheel picker.
                HideSoftInput(view.getWindowToken());
                showDatePickDlg();
                break;
            case R.id.real_name_cert_tv:
                // Under-review and certified states do nothing when tapped; request code 2 brings
                // back the submitted real name.
                if ("去认证".equals(realNameCertTv.getText().toString())) {
                    intent = new Intent(this, RealNameCertActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.edit_tv:
                intent = new Intent(this, UpdatePhoneActivity.class);
                startActivityForResult(intent, 3);
                break;
            // This id is bound for clicks but has no action.
            case R.id.binding_tv:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so fields and photoPath keep their old values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Only the local path is kept here; save encodes the file to Base64 when the form
                // is sent.
                photoPath = data.getStringExtra("photo");
                glideUtils.loadHead(photoPath, headImg);
            } else if (requestCode == 2) {
                String realName = data.getStringExtra("realName");
                realNameTv.setText(realName);
                // The status is set to under review without a refetch, which also stops the
                // certification screen from opening again.
                realNameCertTv.setText("审核中");
            }else if(requestCode == 3){
                // The new number is read from UserInfoBean; the returned intent is not read.
                phoneTv.setText(UserInfoBean.getInstance().getMobile());
            }
        }

    }

    /**
     * 选择日期
     */
    private void showDatePickDlg() {
        // The first open sets the range to 1 January 1900 (Calendar months start at 0) through
        // today, and later opens reuse selectedDate so the wheel starts at the last pick.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        // setType shows only year, month and day and hides hour, minute and second; the picked
        // date is written as year-(month+1)-day with no zero padding, e.g. 3 May 1990 gives
        // "1990-5-3".
        new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedDate.setTime(date);
                birthDateTv.setText(selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1) + "-" + selectedDate.get(Calendar.DAY_OF_MONTH));

            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(startDate, endDate).build().show();
    }

    /**
     * 保存修改
     */
    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("nickname", nameEdit.getText().toString().trim());
        map.put("sex", sexTv.getText().toString());
        map.put("truename", realNameTv.getText().toString().trim());
        // An empty litpic is sent when no new photo was picked; otherwise the whole image file is
        // Base64-encoded on the calling thread before the request.
        map.put("litpic", "".equals(photoPath) ? "" : Utils.imgToBase64(photoPath));
        try {
            // If the birth date text does not parse (for example when it is still empty),
            // birth_date is left out of the map and the request is still sent.
            map.put("birth_date", DateUtils.dateToString(DateUtils.stringToDate(birthDateTv.getText().toString(), "yyyy-MM-dd"), "yyyy/MM/dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        map.put("address", addressEdit.getText().toString().trim());
        map.put("email", emailEdit.getText().toString().trim());
        // Mobile and password are always sent empty from this screen.
        map.put("mobile", "");
        map.put("pwd", "");
        RetrofitFactory.getInstance().API().updateMemInfo(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // On success the singleton takes the form values; the head URL becomes the
                        // local photo path, and only when a new photo was picked.
                        UserInfoBean.getInstance().setUserName(nameEdit.getText().toString().trim());
                        UserInfoBean.getInstance().setRealName(realNameTv.getText().toString().trim());
                        if (!"".equals(photoPath)) UserInfoBean.getInstance().setHeadUrl(photoPath);
                        UserInfoBean.getInstance().setSex(sexTv.getText().toString());
                        UserInfoBean.getInstance().setEmail(emailEdit.getText().toString().trim());
                        UserInfoBean.getInstance().setMobile(phoneTv.getText().toString());
                        UserInfoBean.getInstance().setAddress(addressEdit.getText().toString().trim());
                        showTxt("操作成功");
                        // RESULT_OK tells the caller the profile changed.
                        setResult(RESULT_OK);
                        finish();
                    }

                });

    }
}
