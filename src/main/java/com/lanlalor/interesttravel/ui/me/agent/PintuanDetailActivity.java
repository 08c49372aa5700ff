/*
 * Shows the detail screen for one pintuan item named by the "id" intent extra. loadData fetches it
 * and fills the banner, prices, join progress, latest comment and web page, then starts a
 * one-second countdown toward its end time. The pintuanType extra sets the bottom button's look
 * and decides whether booking first checks real-name status in validationRealName or goes straight
 * to submit; loadData changes it to "2" when the current user is the applicant. submit hands the
 * fields cached by loadData to FillPintuanInfoActivity with request code 2, and an OK result from
 * it reloads the data. The title bar fades in as the page scrolls, and the share button sends
 * shareUrl through the Umeng share API, with results reported by umShareListener.
 */
package com.lanlalor.interesttravel.ui.me.agent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.windwolf.utils.MathUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.LeaveAMsgDialog;
import com.lanlalor.interesttravel.dialog.ShareDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.RealNameAuthBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.line.CommentActivity;
import com.lanlalor.interesttravel.ui.me.RealNameCertActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.BannerLayout;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls inherited members such as setThread, getLoadingProgressDialog, isLogin, showTxt and
 * getStatusBarHeight, and overrides loadData so it can be run again after an order result.
 */
public class PintuanDetailActivity extends BaseActivity {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.my_title_ll)
    LinearLayout myTitleLl;
    /**
     * 还剩
     */
    @BindView(R.id.day_tv)
    TextView dayTv;
    /**
     * Hours, minutes and seconds labels, refreshed with dayTv on every startTime tick.
     */
    @BindView(R.id.hours_tv)
    TextView hoursTv;
    @BindView(R.id.minute_tv)
    TextView minuteTv;
    @BindView(R.id.second_tv)
    TextView secondTv;


    /**
     * Bottom booking button. onCreate sets its text, color and enabled state from pintuanType, and
     * loadData disables it when the current user matches the apply record.
     */
    @BindView(R.id.reservation_now_tv)
    TextView reservationNowTv;

    @BindView(R.id.m_scrollview)
    NestedScrollView mScrollview;
    /**
     * Shows the banner position as "current/total" in two font sizes; it reads "0/0" when there
     * are no pictures.
     */
    @BindView(R.id.pager_index_tv)
    TextView pagerIndexTv;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;

    @BindView(R.id.line_no_tv)
    TextView lineNoTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.instr_tv)
    TextView instrTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.new_price_tv)
    TextView newPriceTv;
    @BindView(R.id.zhekou_tv)
    TextView zhekouTv;


    /**
     * 拼团人数
     */
    @BindView(R.id.join_count_tv)
    TextView joinCountTv;
    /**
     * Shows sellnum as a whole-number percentage of limitnum.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    /**
     * Points-discount row, visible only when the item has a non-empty jifentprice.
     */
    @BindView(R.id.integral_prefer_ll)
    LinearLayout integralPreferLl;
    @BindView(R.id.prefer_money_tv)
    TextView preferMoneyTv;

    @BindView(R.id.satisfaction_tv)
    TextView satisfactionTv;

    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.comment_head_img)
    ImageView commentHeadImg;
    @BindView(R.id.comment_name_tv)
    TextView commentNameTv;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.comment_date_tv)
    TextView commentDateTv;
    @BindView(R.id.comment_content_tv)
    TextView commentContentTv;


    @BindView(R.id.my_webview)
    WebView mWebView;

    @BindView(R.id.comment_item_line_view)
    View commentItemLineView;

    /**
     * Link shared by all three share callbacks; it is empty until loadData reads share_url.
     */
    private String shareUrl = "";

    /**
     * Item id from the launching intent. It is sent to the detail, message and comment requests
     * and passed on to the fill-in screen.
     */
    private String id = "";
    /**
     * 拼团申请ID
     */
    private String applyId = "";

    /**
     * "1" means booking needs a real-name check first, and "2" disables the button. Any other
     * value, including a missing extra, keeps the button enabled with the c5 background.
     */
    private String pintuanType;
    private String lineName = "";

    /**
     * Parsed from the item's price string by StringUtil.stringToDouble and passed on as a double
     * extra.
     */
    private double price;
    /**
     * Built as "prostart_date - proend_date" in loadData.
     */
    private String date = "";
    /**
     * Kept as the raw string from the response and forwarded unchanged by submit.
     */
    private String jifentPrice ="";

    /**
     * Replaced on each startTime call and cancelled in onDestroy.
     */
    private Timer myTimer;
    /**
     * Milliseconds left until endtime. The timer task lowers it by 1000 per tick on the UI thread,
     * and it is negative if the end time has already passed.
     */
    private long useTime;
    private ShareDialog shareDialog;

    /**
     * Filled by validationRealName. submit attaches it only for type "1", which is the only path
     * that fetches it.
     */
    private RealNameAuthBean realNameAuthBean;
    private ChooseTypeDialog chooseTypeDialog;
    private LeaveAMsgDialog leaveAMsgDialog;
    /**
     * One dialog reused for three messages, so its listener, content and button text are set again
     * every time before show.
     */
    private TipsDialog tipsDialog;
    /**
     * limitnum minus sellnum, for example 10 - 3 = 7. It is negative when sellnum exceeds
     * limitnum.
     */
    private int surplusCount;
    /**
     * Null until loadData parses piclist, so the banner listener checks it before use.
     */
    private ArrayList<String> bannerList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pintuan_detail);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();
        // Binding must come after setContentView and before any bound view is touched below.
        ButterKnife.bind(this);


        // Sizes the placeholder view to the status bar height so the title row starts below the
        // transparent status bar.
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);

        id = getIntent().getStringExtra("id");
        pintuanType = getIntent().getStringExtra("pintuanType");

        // Type "1" keeps the text from the layout. Type "2" gets 立即购买 and is disabled, and every
        // other value gets 立即购买 but stays clickable.
        if (!"1".equals(pintuanType)) {
            if ("2".equals(pintuanType)) {
                reservationNowTv.setEnabled(false);
                reservationNowTv.setText("立即购买");
                reservationNowTv.setBackgroundResource(R.color.c4);
            } else {
                reservationNowTv.setText("立即购买");
                reservationNowTv.setBackgroundResource(R.color.c5);
            }
        }


        // Settings are applied here, before loadData's callback calls loadUrl on model_url.
        initWeb();
        loadData();


        // mutate gives this view its own drawable state, so setting alpha does not change other
        // views sharing the background. It starts fully transparent, and the scroll listener
        // raises it.
        myTitleLl.getBackground().mutate().setAlpha(0);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listener are created once, on the first tap, and reused after
                // that.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(PintuanDetailActivity.this);
                    shareDialog.setOnClickListener(new ShareDialog.ShareListener() {
                        @Override
                        public void qq() {
                            // Each platform first checks that its client is installed. If not, a
                            // toast appears and the dialog stays open; otherwise the dialog closes
                            // and the page link is shared.
                            if (!UMShareAPI.get(PintuanDetailActivity.this).isInstall((PintuanDetailActivity.this), SHARE_MEDIA.QQ)) {
                                showTxt("未安装QQ客户端");
                            } else {
                                shareDialog.dismiss();
                                // The image argument is empty, so share falls back to the bundled
                                // ic_share picture.
                                share(PintuanDetailActivity.this, SHARE_MEDIA.QQ, "", shareUrl, "");
                            }
                        }

                        @Override
                        public void wechat() {
                            if (!UMShareAPI.get(PintuanDetailActivity.this).isInstall((PintuanDetailActivity.this), SHARE_MEDIA.WEIXIN)) {
                                showTxt("未安装微信客户端");
                            } else {
                                shareDialog.dismiss();
                                share(PintuanDetailActivity.this, SHARE_MEDIA.WEIXIN, "", shareUrl, "");
                            }
                        }

                        @Override
                        public void sina() {
                            if (!UMShareAPI.get(PintuanDetailActivity.this).isInstall((PintuanDetailActivity.this), SHARE_MEDIA.SINA)) {
                                showTxt("未安装新浪客户端");
                            } else {
                                shareDialog.dismiss();
                                share(PintuanDetailActivity.this, SHARE_MEDIA.SINA, "", shareUrl, "");
                            }
                        }
                    });
                }
                shareDialog.show();
            }
        });


        bannerLayout.setDefaultImg(R.mipmap.icon_default1);
        bannerLayout.setOnBannerChangeListener(new BannerLayout.OnBannerChangeListener() {
            @Override
            public void onBannerSelected(int pos) {
                // pos is zero-based: with 5 pictures, pos 0 shows "1/5". The guard covers calls
                // made before bannerList is set.
                if (bannerList != null && !bannerList.isEmpty()) {
                    Utils.setFontSize(pagerIndexTv, String.valueOf(pos + 1), "/" + bannerList.size(), (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
                }
            }
        });

        mScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 标题栏随滚动逐渐显示
                int alpha = (int) (scrollY / getResources().getDimension(R.dimen.layout_dimen_450) * 255);
                // For example, if layout_dimen_450 resolves to 450 px and scrollY is 225, alpha is
                // 127. Past 450 px, min caps it at 255, and abs turns any negative scroll value
                // positive.
                alpha = Math.min(Math.abs(alpha), 255);
                myTitleLl.getBackground().mutate().setAlpha(alpha);
                // Above 100 out of 255 the bar switches to a solid status bar, the title text and
                // green icons. At or below it, the bar goes back to a transparent status bar and
                // white icons.
                if (alpha > 100) {
                    statusBarView.setBackgroundResource(R.color.status_bar_color);
                    myTitleview.setTitleText("路线详情");
                    myTitleview.setLeftBtnBg(R.mipmap.nav_back_green);
                    myTitleview.setRightBtnBg(R.mipmap.nav_fenxiang_green);
                } else {
                    statusBarView.setBackgroundResource(R.color.transparent);
                    myTitleview.setTitleText("");
                    myTitleview.setLeftBtnBg(R.mipmap.nav_back_white);
                    myTitleview.setRightBtnBg(R.mipmap.nav_fenxiangj);
                }
            }
        });

    }


    /**
     * Prepares the WebView for model_url: JavaScript on, network images allowed, and a wide
     * viewport with overview mode so the page is scaled to the screen width.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //在webview显示图片
        webSettings.setBlockNetworkImage(false);

        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Runs from onCreate and again after FillPintuanInfoActivity returns RESULT_OK. All UI work
     * happens in onSuccess, behind the loading dialog.
     */
    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().getPintuanDetail(id).compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {

                        // The content is a flat string map. Its "info" and "apply" values are JSON
                        // text and are parsed again into their own maps.
                        HashMap<String, String> map = DataUtils.parseDatas(t.getContent());
                        HashMap<String, String> infoMap = DataUtils.parseDatas(map.get("info"));

                        shareUrl = infoMap.get("share_url");
                        lineName = infoMap.get("title");
                        price = StringUtil.stringToDouble(infoMap.get("price"));
                        jifentPrice= infoMap.get("jifentprice");
                        date = Utils.getValue(infoMap.get("prostart_date")) + " - " + Utils.getValue(infoMap.get("proend_date"));

                        // An apply record is read only when it is not JSON null. If its mid equals
                        // the current user's id, the screen takes on the type "2" state, and the
                        // disabled button no longer reaches onViewClicked.
                        if (!Utils.jsonIsNull(map.get("apply"))) {
                            HashMap<String, String> applyMap = DataUtils.parseDatas(map.get("apply"));
                            applyId = applyMap.get("applyid");
                            if (UserInfoBean.getInstance().getId().equals(applyMap.get("mid"))) {
                                pintuanType = "2";
                                reservationNowTv.setEnabled(false);
                                reservationNowTv.setBackgroundResource(R.color.c4);
                            }
                        }

                        // Clears the old banner views, since loadData can run again on the same
                        // screen.
                        bannerLayout.removeAllViews();
                        bannerList = (ArrayList<String>) JSON.parseArray(infoMap.get("piclist"), String.class);
                        // A missing or empty piclist leaves the banner empty and shows "0/0".
                        if (bannerList != null && !bannerList.isEmpty()) {
                            bannerLayout.setViewUrls(bannerList);
                            Utils.setFontSize(pagerIndexTv, "1", "/" + bannerList.size(), (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
                        } else {
                            Utils.setFontSize(pagerIndexTv, "0", "/0", (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
                        }

                        lineNoTv.setText("线路编号：" + infoMap.get("series"));
                        titleTv.setText(infoMap.get("title"));
                        instrTv.setText(infoMap.get("sellpoint"));
                        oldPriceTv.setText("¥" + MathUtils.formatMoney(String.valueOf(StringUtil.stringToDouble(infoMap.get("sellprice")))));
                        // Sets exactly these two paint flags so the original price is drawn struck
                        // through.
                        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        Utils.setPriceFontSize(newPriceTv, infoMap.get("price"), (int) getResources().getDimension(R.dimen.t6), (int) getResources().getDimension(R.dimen.t1));
                        zhekouTv.setText(Utils.getValue(infoMap.get("discount")) + "折");

                        // Example: sellnum 3 and limitnum 10 show "3/10人" and a progress of 30
                        // through integer division. A limitnum of 0 gives progress 0 instead of
                        // dividing by zero.
                        int sellnum = StringUtil.stringToInt(infoMap.get("sellnum"));
                        int limitnum = StringUtil.stringToInt(infoMap.get("limit_num"));
                        surplusCount = limitnum - sellnum;
                        joinCountTv.setText(sellnum + "/" + limitnum + "人");
                        progressBar.setProgress(limitnum != 0 ? sellnum * 100 / limitnum : 0);

                        long currentTime = System.currentTimeMillis();
                        // endtime arrives in seconds and is multiplied by 1000 to match
                        // currentTimeMillis.
                        long endtime = StringUtil.stringToLong(infoMap.get("endtime")) * 1000L;
                        useTime = endtime - currentTime;
                        // startTime cancels any earlier timer, so reloading does not stack
                        // countdowns.
                        startTime();
                        // A non-empty jifentprice shows the row with that amount and marks it
                        // selected; otherwise the row is hidden and shows "0元".
                        if (!StringUtil.isNull(infoMap.get("jifentprice"))) {
                            integralPreferLl.setVisibility(View.VISIBLE);
                            preferMoneyTv.setText(infoMap.get("jifentprice") + "元");
                            integralPreferLl.setSelected(true);
                        } else {
                            integralPreferLl.setVisibility(View.GONE);
                            preferMoneyTv.setText("0元");
                        }

                        // The satisfaction score and comment preview are set only when a message
                        // exists. Without one, satisfactionTv keeps its layout text, which the
                        // more-comments tap still forwards.
                        if (!StringUtil.isNull(infoMap.get("message"))) {
                            satisfactionTv.setText(infoMap.get("satisfyscore") + "%");
                            HashMap<String, String> commentMap = DataUtils.parseDatas(infoMap.get("message"));
                            GlideUtils glideUtils = new GlideUtils(PintuanDetailActivity.this);
                            commentLl.setVisibility(View.VISIBLE);
                            glideUtils.loadHead(commentMap.get("litpic"), commentHeadImg);
                            commentDateTv.setText(commentMap.get("date_time"));
                            commentNameTv.setText(commentMap.get("nickname"));

                            // The comment's score1 value drives the star rating.
                            ratingbar.setRating(StringUtil.stringToFloat(commentMap.get("score1")));
                            commentContentTv.setText(commentMap.get("content"));
                        }

                        mWebView.loadUrl(infoMap.get("model_url"));

                    }
                });
    }


    /**
     * ButterKnife sends taps on these four views here, and the view id picks the branch.
     */
    @OnClick({R.id.reservation_now_tv,R.id.more_comment_ll, R.id.leave_msg_ll, R.id.contact_service_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_comment_ll:     //更多评价
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("articleId", id);
                // Strips the percent sign before passing the score on, so "98%" becomes "98".
                intent.putExtra("satisfaction", satisfactionTv.getText().toString().replace("%", ""));
                startActivity(intent);
                break;
            case R.id.leave_msg_ll:
                // Messages need a logged-in user. The dialog is created once, but its send
                // listener is attached again on each tap.
                if (isLogin()) {
                    if (leaveAMsgDialog == null) {
                        leaveAMsgDialog = new LeaveAMsgDialog(PintuanDetailActivity.this);
                    }
                    leaveAMsgDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addLeaveMsg();
                        }
                    });
                    leaveAMsgDialog.show();
                }
                break;
            case R.id.contact_service_ll:
                // The dialog is created once. Only position 1, the phone-number row, reacts, by
                // opening the dialer; ACTION_DIAL shows the number without placing a call.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(PintuanDetailActivity.this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));//跳转到拨号界面
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The two rows are added only while the dialog's list is empty, so repeated taps
                // do not duplicate them.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.reservation_now_tv:     //预定
                if (isLogin()) {
                    // Type "1" must pass the real-name check before submit. Every other type
                    // submits directly.
                    if ("1".equals(pintuanType)) {
                        validationRealName();
                    } else {
                        submit();
                    }
                }
                break;
        }

    }

    /**
     * results requestCode  1 实名认证
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so its callbacks in umShareListener can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 returns from RealNameCertActivity and shows that review is pending.
                // Request 2 returns from FillPintuanInfoActivity, passes RESULT_OK up to this
                // screen's caller and reloads the data.
                case 1:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(PintuanDetailActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.setContent("实名认证审核中，请耐心等待");
                    tipsDialog.setConfirmTxt("确定");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    tipsDialog.goneCancel();
                    break;
                case 2:
                    setResult(RESULT_OK);
                    loadData();
                    break;
            }
        }
    }


    /**
     * Ticks once at once and then every 1000 ms on a Timer thread, posting each tick to the UI
     * thread because views can only change there.
     */
    private void startTime() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // Counts down only while more than a second remains. Example: useTime 1500
                        // becomes 500 on the first tick, shows all zeros, and after that the
                        // labels stay as they are. A starting value of 1000 or less never updates
                        // the labels.
                        if (useTime > 1000) {
                            useTime = useTime - 1000;
                            if (useTime <= 1000) {
                                dayTv.setText("距离结束：0天");
                                hoursTv.setText("00");
                                minuteTv.setText("00");
                                secondTv.setText("00");
                            } else {
                                // Indexes 0 to 3 fill the day, hour, minute and second labels; the
                                // last three go through Utils.autoGenericCode.
                                int[] times = Utils.formatTimeToArray(useTime);
                                dayTv.setText("距离结束：" + String.valueOf(times[0]) + "天");
                                hoursTv.setText(Utils.autoGenericCode(String.valueOf(times[1])));
                                minuteTv.setText(Utils.autoGenericCode(String.valueOf(times[2])));
                                secondTv.setText(Utils.autoGenericCode(String.valueOf(times[3])));
                            }
                        }
                    }
                });
            }
        }, 0, 1000);

    }


    /**
     * Fetches the current user's verification record. Status "1" shows the pending message, "2"
     * goes on to submit, and any other value, including missing, asks the user to certify and
     * opens RealNameCertActivity with request code 1.
     */
    private void validationRealName() {
        RetrofitFactory.getInstance().API().getUserIsVerify(UserInfoBean.getInstance().getId())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        realNameAuthBean = JSON.parseObject(t.getContent(), RealNameAuthBean.class);
                        // Fills in the age from the card id before the bean can be passed on by
                        // submit.
                        realNameAuthBean.setAge(Utils.getAgeByIdCard(realNameAuthBean.getCardid()));

                        String verifystatus = Utils.getValue(realNameAuthBean.getVerifystatus());
                        if ("1".equals(verifystatus)) {
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(PintuanDetailActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("实名认证审核中，请耐心等待");
                            tipsDialog.setConfirmTxt("确定");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.goneCancel();
                        } else if ("2".equals(verifystatus)) {
                            submit();
                        } else {
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(PintuanDetailActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    Intent intent = new Intent(PintuanDetailActivity.this, RealNameCertActivity.class);
                                    startActivityForResult(intent, 1);
                                }
                            });
                            tipsDialog.setContent("请先实名认证");
                            tipsDialog.setConfirmTxt("去认证");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.visibleCancel();
                        }
                    }
                });
    }

    /**
     * Opens the fill-in screen with request code 2, carrying the values cached by loadData and the
     * current pintuanType.
     */
    private void submit() {
        Intent intent = new Intent(this, FillPintuanInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("applyid", applyId);
        intent.putExtra("line_name", lineName);
        intent.putExtra("price", price);
        intent.putExtra("date", date);
        // Only type "1" fetched realNameAuthBean. For other types it may still be null, so it is
        // left out.
        if ("1".equals(pintuanType)) {
            intent.putExtra("real_name_auth", realNameAuthBean);
        }
        intent.putExtra("jifentprice", jifentPrice);
        intent.putExtra("pintuanType", pintuanType);
        intent.putExtra("surplus_count", surplusCount);
        startActivityForResult(intent, 2);
    }

    /**
     * Sends the dialog's text as the content for this item and user. The dialog closes and the
     * toast appears only in onSuccess.
     */
    private void addLeaveMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuan_id", id);
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("content", leaveAMsgDialog.getEvaluateEdit());
        RetrofitFactory.getInstance().API().addPintuanQuestion(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        leaveAMsgDialog.dismiss();
                        showTxt("操作成功");
                    }
                });
    }


    /**
     * Reports share results as toasts. onResult maps the three platforms to display names, and any
     * other platform gets an empty name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String name = "";
            if (platform.toString().equals("QQ")) {
                name = "QQ";
            } else if (platform.toString().equals("SINA")) {
                name = "新浪微博";
            } else if (platform.toString().equals("WEIXIN")) {
                name = "微信";
            }
            showTxt(name + " 分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast adds the throwable's message after the platform.
            showTxt(platform + " 分享失败啦" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTxt(platform + " 分享取消了");
        }
    };

    /**
     * Builds a web share card with the URL, the app name as its title, titleTv's current text as
     * its description and a thumbnail, then shares it to the chosen platform.
     */
    private void share(Activity activity, SHARE_MEDIA share_media, String title, String url, String img) {
        UMImage image;
        // TextUtils.isEmpty treats null and "" alike, and both fall back to the bundled ic_share
        // image.
        if (TextUtils.isEmpty(img)) {
            image = new UMImage(this, R.mipmap.ic_share);
        } else {
            image = new UMImage(this, img);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(getResources().getString(R.string.app_name));
        web.setThumb(image);
        web.setDescription(titleTv.getText().toString());

        new ShareAction(activity).withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer so its thread stops posting updates once the activity is
        // destroyed.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

}
