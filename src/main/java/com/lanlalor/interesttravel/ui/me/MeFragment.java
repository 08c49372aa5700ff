/*
 * Shows the current user's account summary and links to the related screens. The view is inflated
 * once and reused. refreshUserInfo paints it from the UserInfoBean singleton, and loadData fetches
 * fresh values, writes them back into that singleton and then repaints. Clicks open other
 * activities or dialogs; three activities are started for a result, and onActivityResult uses
 * request code 1, 2 or 3 to choose between a local repaint, a reload plus a NewVipDialog, or
 * setting the points text. ButterKnife fills the view fields and onDestroyView nulls them, so
 * every repaint must run only while a view exists.
 */
package com.lanlalor.interesttravel.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.MyQrCodeDialog;
import com.lanlalor.interesttravel.dialog.NewVipDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.agent.AgentActivity;
import com.lanlalor.interesttravel.ui.me.myproduct.MyProductActivity;
import com.lanlalor.interesttravel.ui.me.order.OrderActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MeFragment extends BaseFragment {


    /**
     * Stays true until the first successful loadData. While it is true, onViewCreated fetches
     * again and the observer receives a context. A failed request leaves it true, so the next view
     * creation retries.
     */
    private boolean isFirst = true;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.qr_code_img)
    ImageView qrCodeImg;
    @BindView(R.id.member_grade_img)
    ImageView memberGradeImg;
    @BindView(R.id.member_grade_tv)
    TextView memberGradeTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.my_msg_unread_img)
    ImageView myMsgUnreadImg;
    @BindView(R.id.my_travel_unred_img)
    ImageView myTravelUnreadImg;
    /**
     * Replaced on every onCreateView, because binding runs again for each new view; onDestroyView
     * releases whichever one is current.
     */
    Unbinder unbinder;
    /**
     * Survives view destruction, so later onCreateView calls reuse this same inflated layout
     * instead of inflating again.
     */
    private View rootView;
    private GlideUtils glideUtils;
    /**
     * Each dialog is created lazily on first use with the context of that moment, then kept for
     * the fragment's lifetime.
     */
    private MyQrCodeDialog myQrCodeDialog;
    private ChooseTypeDialog chooseTypeDialog;
    private NewVipDialog newVipDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated without attaching, because the container adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        } else {
            // A reused view may still be attached to the previous container, and Android throws
            // when adding a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding must happen on every call: onDestroyView unbinds and nulls the view fields even
        // though rootView survives.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before refreshUserInfo, which loads the head image through it.
        glideUtils = new GlideUtils(getContext());
        // Paints the cached singleton values at once, so a recreated view shows data without
        // waiting for the network.
        refreshUserInfo();
        if (isFirst) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Requests index info for the current user id, applying BaseFragment's setThread
        // transformer before subscribing.
        RetrofitFactory.getInstance().API()
                .getIndexInfo(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(isFirst ? getContext() : null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Cleared before parsing, so after one successful response later view
                        // creations skip loadData even if parsing below throws.
                        isFirst = false;
                        // A key missing from the parsed map yields null through HashMap.get, and
                        // that null is stored in the singleton as is.
                        HashMap<String, String> datas = DataUtils.parseDatas(resultBean.getContent());
                        UserInfoBean.getInstance().setUserName(datas.get("nickname"));
                        UserInfoBean.getInstance().setHeadUrl(datas.get("litpic"));
                        UserInfoBean.getInstance().setSex(datas.get("sex"));
                        UserInfoBean.getInstance().setJifen(datas.get("jifen"));
                        UserInfoBean.getInstance().setIsVip(datas.get("is_vip"));
                        UserInfoBean.getInstance().setLevelName(datas.get("level_name"));
                        UserInfoBean.getInstance().setVipLevel(Utils.getValue(datas.get("vip_level")));
                        UserInfoBean.getInstance().setuCode(datas.get("unique_code"));
                        UserInfoBean.getInstance().setInviteInfo(datas.get("invite_info"));
                        // A view destroyed (and unbound) meanwhile is not repainted; the next one
                        // shows these values when it is created.
                        if (getView() == null) {
                            return;
                        }
                        refreshUserInfo();

                        // Only the exact string "1" shows the unread-message marker; any other
                        // value, or a missing key, hides it.
                        if ("1".equals(datas.get("have_message"))) {
                            myMsgUnreadImg.setVisibility(View.VISIBLE);
                        } else {
                            myMsgUnreadImg.setVisibility(View.GONE);
                        }

                        // The travel marker is hidden on every successful load, whatever the
                        // response holds.
                        myTravelUnreadImg.setVisibility(View.GONE);
                    }
                });
    }


    @OnClick({R.id.qr_code_img, R.id.user_name_tv, R.id.head_img, R.id.sex_img, R.id.integral_tv,
            R.id.all_order_tv, R.id.for_pay_tv, R.id.un_comment_tv, R.id.refund_tv,
            R.id.my_product_tv, R.id.agent_tv, R.id.my_msg_ll, R.id.my_travel_ll, R.id.u_apply_ll,
            R.id.usual_address_tv, R.id.usual_contacts_tv, R.id.my_invoice_tv, R.id.service_tv,
            R.id.setting_tv})
    public void onViewClicked(View view) {
        // Handles every click bound to this fragment, choosing the target by view id. The request
        // codes 1, 2 and 3 passed to startActivityForResult must match the branches in
        // onActivityResult.
        Intent intent;
        switch (view.getId()) {
            case R.id.qr_code_img:
                if (myQrCodeDialog == null) {
                    myQrCodeDialog = new MyQrCodeDialog(getContext());
                }
                myQrCodeDialog.show();
                break;
            // Head image, name and sex icon all open PersonInfoActivity under request code 1.
            case R.id.head_img:
            case R.id.user_name_tv:
            case R.id.sex_img:
                startActivityForResult(new Intent(getContext(), PersonInfoActivity.class), 1);
                break;
            case R.id.integral_tv:
                startActivityForResult(new Intent(getContext(), MyIntegralActivity.class), 3);
                break;
            // The four order entries open OrderActivity with a "position" extra of 0, 1, 2 or 3,
            // in the order all_order, for_pay, un_comment, refund.
            case R.id.all_order_tv:
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.for_pay_tv:
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.un_comment_tv:
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.refund_tv:
                intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
            case R.id.my_product_tv:
                startActivity(new Intent(getContext(), MyProductActivity.class));
                break;
            case R.id.agent_tv:
                startActivity(new Intent(getContext(), AgentActivity.class));
                break;
            case R.id.my_msg_ll:
                // Hidden before leaving; the next successful loadData sets it again from
                // have_message.
                myMsgUnreadImg.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.my_travel_ll:
                startActivity(new Intent(getContext(), MyTravelActivity.class));
                break;
            case R.id.u_apply_ll:
                startActivityForResult(new Intent(getContext(), UApplyActivity.class), 2);
                break;
            case R.id.usual_address_tv:
                intent = new Intent(getContext(), UsualAddressActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.usual_contacts_tv:
                intent = new Intent(getContext(), CommonlyTravelersActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.my_invoice_tv:
                intent = new Intent(getContext(), MyInvoiceActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.service_tv:
                // The dialog and its listener are built once. The listener acts only on position
                // 1, the entry holding Constants.SERVICE_PHONE, and ACTION_DIAL opens the dialer
                // with that number filled in rather than placing the call.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(getContext());
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // Filled only while the list is empty, which means on the first open. Entry 0 is
                // the label and entry 1 the phone number, matching the listener's position check.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.setting_tv:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshUserInfo();
            } else if (requestCode == 2) {
                // The reload is asynchronous, so refreshUserInfo here paints the values cached so
                // far, and the observer repaints when the response arrives.
                loadData();
                refreshUserInfo();
                if (newVipDialog == null) {
                    newVipDialog = new NewVipDialog(getContext());
                }
                newVipDialog.show();
            } else if (requestCode == 3) {
                // Sets the text from the "scores" extra returned by MyIntegralActivity, with the
                // same "U币" prefix refreshUserInfo uses. The singleton's jifen is not changed
                // here, so a later refreshUserInfo shows the cached value until loadData replaces
                // it.
                integralTv.setText("U币" + data.getStringExtra("scores"));
            }
        }
    }

    /**
     * Copies the singleton's cached profile into the bound views. It needs both a bound view and
     * glideUtils, so callers run it only after onViewCreated and while the view exists.
     */
    private void refreshUserInfo() {
        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), headImg);
        userNameTv.setText(UserInfoBean.getInstance().getUserName());
        sexImg.setImageResource(Utils.getSexIcon(UserInfoBean.getInstance().getSex()));
        // Only an isVip of "0" counts as non-member: the VIP row is removed and the QR icon made
        // INVISIBLE, which keeps its space in the layout. Any other value, null included, takes
        // the member branch.
        if ("0".equals(UserInfoBean.getInstance().getIsVip())) {
            vipLl.setVisibility(View.GONE);
            qrCodeImg.setVisibility(View.INVISIBLE);
            memberGradeImg.setImageResource(R.mipmap.icon_gr_pthy);
        } else {
            vipLl.setVisibility(View.VISIBLE);
            qrCodeImg.setVisibility(View.VISIBLE);
            String vipLevel = UserInfoBean.getInstance().getVipLevel();
            // A vipLevel of 1, 2 or 3 selects one of the three member icons; any other value
            // leaves whatever image was set before.
            if ("1".equals(vipLevel)) {
                memberGradeImg.setImageResource(R.mipmap.icon_gr_zuhy);
            } else if ("2".equals(vipLevel)) {
                memberGradeImg.setImageResource(R.mipmap.icon_gr_juhy);
            } else if ("3".equals(vipLevel)) {
                memberGradeImg.setImageResource(R.mipmap.icon_gr_yuhy);
            }
        }
        memberGradeTv.setText(UserInfoBean.getInstance().getLevelName());
        integralTv.setText("U币" + UserInfoBean.getInstance().getJifen());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields while rootView is kept for reuse. This Unbinder must not be
        // unbound twice, because a second call throws IllegalStateException.
        unbinder.unbind();
    }

}
