/*
 * Shows the membership application form. On create it shows the recommend-code row when the stored
 * invite info is empty, and enables only the grade rows the stored VIP flag and level allow. It
 * then fetches the member details and up to three grades into the labels and vipInfo. Tapping a
 * grade row stores its index in selectPosition. Submit posts the form with the chosen grade's id
 * and opens PayActivity with the returned order number and the price to pay. When payment returns
 * RESULT_OK, the shared UserInfoBean takes the new grade and the screen closes with RESULT_OK, so
 * selectPosition and vipInfo link the click handler, the submit callback and onActivityResult.
 */
package com.lanlalor.interesttravel.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.SwitchView;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：申请会员
 */
public class UApplyActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.user_email_tv)
    TextView userEmailTv;
    @BindView(R.id.user_address_tv)
    TextView userAddressTv;
    @BindView(R.id.recommend_code_edit)
    EditText recommendCodeEdit;
    @BindView(R.id.recommend_code_ll)
    LinearLayout recommendCodeLl;
    @BindView(R.id.grade_zs_ll)
    LinearLayout gradeZsLl;
    @BindView(R.id.grade_hj_ll)
    LinearLayout gradeHjLl;
    @BindView(R.id.grade_by_ll)
    LinearLayout gradeByLl;
    @BindView(R.id.leave_msg_switch_view)
    SwitchView leaveMsgSwitchView;
    @BindView(R.id.leave_msg_content_edit)
    EditText leaveMsgContentEdit;
    @BindView(R.id.leave_msg_count_tv)
    TextView leaveMsgCountTv;
    @BindView(R.id.leave_msg_rl)
    RelativeLayout leaveMsgRl;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.m_scrollview)
    ScrollView mScrollview;
    @BindViews({R.id.grade_zs_img, R.id.grade_hj_img, R.id.grade_by_img})
    ImageView[] gradeImgs;
    @BindViews({R.id.grade_zs_name_tv, R.id.grade_hj_name_tv, R.id.grade_by_name_tv})
    TextView[] gradeNames;
    @BindViews({R.id.grade_zs_price_tv, R.id.grade_hj_price_tv, R.id.grade_by_price_tv})
    TextView[] gradePrices;

    private int selectPosition = -1;//-1 未选择，否则为所选等级在 vipInfo 中的位置

    /**
     * Grade rows from the server, each a map read by "id", "name" and "price"; entry i fills the
     * i-th slot of gradeNames and gradePrices and is what selectPosition points into. It is null
     * until onCreate creates it just before loadData.
     */
    private ArrayList<HashMap<String, String>> vipInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_apply);
        ButterKnife.bind(this);
        // Only an exact empty string shows the row; any other value, including null, leaves its
        // visibility untouched.
        if("".equals(UserInfoBean.getInstance().getInviteInfo())){//如果没有邀请信息显示邀请栏
            recommendCodeLl.setVisibility(View.VISIBLE);
        }
        // Non-members may pick any of the three grades; a disabled row does not fire its click
        // listener, so onViewClicked never sees it.
        if("0".equals(UserInfoBean.getInstance().getIsVip())) {//0,不是会员
            gradeZsLl.setEnabled(true);
            gradeHjLl.setEnabled(true);
            gradeByLl.setEnabled(true);

            gradeImgs[0].setEnabled(true);
            gradeImgs[1].setEnabled(true);
            gradeImgs[2].setEnabled(true);
        }else {//已是会员，按当前等级限制可选项
            // Members keep only the rows before the one matching their level: level "2" keeps row
            // 0, level "3" keeps rows 0 and 1, and any other level string enables or disables
            // nothing here.
            String vipLevel = UserInfoBean.getInstance().getVipLevel();
            // Level "1" leaves no row to pick, so the submit button is removed as well.
            if("1".equals(vipLevel)){
                gradeZsLl.setEnabled(false);
                gradeHjLl.setEnabled(false);
                gradeByLl.setEnabled(false);

                gradeImgs[0].setEnabled(false);
                gradeImgs[1].setEnabled(false);
                gradeImgs[2].setEnabled(false);

                submitBtn.setVisibility(View.GONE);
            }else if("2".equals(vipLevel)){
                gradeZsLl.setEnabled(true);
                gradeHjLl.setEnabled(false);
                gradeByLl.setEnabled(false);
                gradeImgs[0].setEnabled(true);
                gradeImgs[1].setEnabled(false);
                gradeImgs[2].setEnabled(false);
            }else if("3".equals(vipLevel)){
                gradeZsLl.setEnabled(true);
                gradeHjLl.setEnabled(true);
                gradeByLl.setEnabled(false);
                gradeImgs[0].setEnabled(true);
                gradeImgs[1].setEnabled(true);
                gradeImgs[2].setEnabled(false);
            }
        }
        // Must exist before loadData, because the response callback fills this list and the submit
        // check reads its size even when no response has arrived yet.
        vipInfo = new ArrayList<>();
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
        leaveMsgSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Keeps the switch's own state in step with the message area it reveals or hides.
                leaveMsgSwitchView.toggleSwitch(true);
                leaveMsgRl.setVisibility(View.VISIBLE);
                // Posted so the scroll runs after the newly visible message area has been laid
                // out; scrolling at once could stop short of its bottom.
                mScrollview.post(new Runnable() {
                    public void run() {
                        mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                leaveMsgSwitchView.toggleSwitch(false);
                leaveMsgRl.setVisibility(View.GONE);
            }

        });

        leaveMsgContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 500, e.g. 12 characters gives "12/500"; the text
                // itself is not cut here.
                leaveMsgCountTv.setText(s.toString().length()+"/500");
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the apply info for the stored user id, handing the base class's loading dialog
        // to the observer.
        RetrofitFactory.getInstance().API().getVipApplyInfo(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        // The content is parsed in two levels: the outer map holds "member_info",
                        // parsed again into the profile fields, and "vip_level", parsed into the
                        // vipInfo list.
                        HashMap<String, String> map = DataUtils.parseDatas(bean.getContent());
                        //个人信息
                        HashMap<String, String> memberInfo = DataUtils.parseDatas(map.get("member_info"));
                        userNameTv.setText(memberInfo.get("nickname"));
                        sexTv.setText(memberInfo.get("sex"));
                        userPhoneTv.setText(memberInfo.get("mobile"));
                        userEmailTv.setText(memberInfo.get("email"));
                        userAddressTv.setText(memberInfo.get("address"));
                        //vip等级
                        DataUtils.parseList(map.get("vip_level"), vipInfo);
                        // At most three grades are shown because each view array has exactly three
                        // slots; extra entries stay in vipInfo without a row, and with fewer
                        // entries the remaining slots keep their earlier text.
                        for (int i = 0; i < vipInfo.size()&&i<=2; i++) {
                            HashMap<String, String> levelInfo = vipInfo.get(i);
                            gradeNames[i].setText(levelInfo.get("name"));
                            // Adds the yuan sign in front and 元 after, e.g. price "300" shows as
                            // "¥300元".
                            gradePrices[i].setText("\u00a5"+levelInfo.get("price")+"元");
                        }
                    }
                });
    }


    @OnClick({R.id.sex_tv, R.id.grade_zs_ll, R.id.grade_hj_ll, R.id.grade_by_ll, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Each grade case stores its row index in selectPosition and clears the other two rows'
        // selected state, so only one row looks selected at a time.
        switch (view.getId()) {
            // Tapping the sex label does nothing here.
            case R.id.sex_tv:
                break;
            case R.id.grade_zs_ll:
                selectPosition=0;
                gradeZsLl.setSelected(true);
                gradeHjLl.setSelected(false);
                gradeByLl.setSelected(false);
                break;
            case R.id.grade_hj_ll:
                selectPosition=1;
                gradeZsLl.setSelected(false);
                gradeHjLl.setSelected(true);
                gradeByLl.setSelected(false);
                break;
            case R.id.grade_by_ll:
                selectPosition=2;
                gradeZsLl.setSelected(false);
                gradeHjLl.setSelected(false);
                gradeByLl.setSelected(true);
                break;
            case R.id.submit_btn:
                // -1 means no row picked yet, and a row whose grade has not loaded is no choice
                // either; nothing is sent.
                if(selectPosition==-1||selectPosition>=vipInfo.size()){
                    showTxt("请选择会员等级");
                    return;
                }
                // Builds the form from the labels loadData filled plus the two edit fields;
                // nickname, mobile, email, address and recommend code are trimmed, while sex and
                // the remark are sent as they are.
                HashMap<String,String> map = new HashMap<>();
                map.put("memberid",UserInfoBean.getInstance().getId());
                map.put("nickname",userNameTv.getText().toString().trim());
                map.put("sex",sexTv.getText().toString());
                map.put("mobile",userPhoneTv.getText().toString().trim());
                map.put("email",userEmailTv.getText().toString().trim());
                map.put("address",userAddressTv.getText().toString().trim());
                map.put("recommendcode",recommendCodeEdit.getText().toString().trim());
                // The grade is sent as the "id" of the chosen vipInfo row, not as its index.
                map.put("level_id",vipInfo.get(selectPosition).get("id"));
                map.put("remark",leaveMsgContentEdit.getText().toString());
                RetrofitFactory.getInstance().API()
                        .postVipApply(map)
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> bean) throws Exception {
                                //已是会员时减去当前等级的价格
                                double formerPrice=0;
                                // A member pays only the difference: the current level picks a
                                // vipInfo row to subtract (level "1" row 0, "2" row 1, "3" row 2),
                                // and any other level subtracts nothing.
                                if(!"0".equals(UserInfoBean.getInstance().getIsVip())){
                                    String vipLevel = UserInfoBean.getInstance().getVipLevel();
                                    if("1".equals(vipLevel)){
                                        formerPrice = StringUtil.stringToDouble(vipInfo.get(0).get("price")) ;
                                    }else if("2".equals(vipLevel)){
                                        formerPrice = StringUtil.stringToDouble(vipInfo.get(1).get("price")) ;
                                    }else if("3".equals(vipLevel)){
                                        formerPrice = StringUtil.stringToDouble(vipInfo.get(2).get("price")) ;
                                    }
                                }
                                // Example: chosen row priced 300 and current level "2" with row 1
                                // priced 100 gives 300 − 100 = 200, passed to formatMoney as a
                                // string.
                                String  totalPrice = MathUtils.formatMoney(String.valueOf(StringUtil.stringToDouble(vipInfo.get(selectPosition).get("price"))-formerPrice));
                                HashMap<String, String> map = DataUtils.parseDatas(bean.getContent());
                                Intent intent= new Intent(UApplyActivity.this, PayActivity.class);
                                // The order number comes from "apply_sn" in the response content;
                                // the payment result comes back through onActivityResult, which
                                // checks only the result code.
                                intent.putExtra("flag","2");
                                intent.putExtra("orderNo",map.get("apply_sn"));
                                intent.putExtra("totalPrice",totalPrice);
                                startActivityForResult(intent,1);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the stored user data and this screen as they
        // were.
        if(resultCode== Activity.RESULT_OK){
            UserInfoBean.getInstance().setIsVip("1");
            // The stored level becomes the chosen row's id, the same value sent as level_id, with
            // its "name" as the level name; selectPosition still holds the choice made before
            // submit.
            UserInfoBean.getInstance().setVipLevel(vipInfo.get(selectPosition).get("id"));
            UserInfoBean.getInstance().setLevelName(vipInfo.get(selectPosition).get("name"));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
