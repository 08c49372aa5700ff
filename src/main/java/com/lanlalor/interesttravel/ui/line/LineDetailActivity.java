/*
 * Shows the detail page of one travel line, fetched by the id passed in the launching intent:
 * banner pictures, prices, packages, a fifteen-day price strip, one sample comment and a web page
 * body. onCreate wires the views and listeners, then loadData requests the line and fills each
 * section, adding one package view and one price list per package in the same loop so that a
 * single position picks the package everywhere. suitSelectPosition and selectDate are the shared
 * selection state: package clicks and date clicks change them, refreshDateList rebuilds the date
 * strip from them, and goToReservation reads them to open the calendar screen. When a sale type is
 * passed in, booking first goes through a real-name check, and its result is carried into the
 * reservation.
 */
package com.lanlalor.interesttravel.ui.line;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.windwolf.utils.DateUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.LeaveAMsgDialog;
import com.lanlalor.interesttravel.dialog.ShareDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.DayBean;
import com.lanlalor.interesttravel.model.RealNameAuthBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.SuitPriceBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.RealNameCertActivity;
import com.lanlalor.interesttravel.ui.ticket.CalendarActivity;
import com.lanlalor.interesttravel.ui.ticket.adapter.TicketDayAdapter;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.BannerLayout;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class LineDetailActivity extends BaseActivity {
    @BindView(R.id.my_title_ll)
    LinearLayout myTitleLl;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.pager_index_tv)
    TextView pagerIndexTv;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.line_no_tv)
    TextView lineNoTv;
    @BindView(R.id.instr_tv)
    TextView instrTv;
    @BindView(R.id.new_price_name_tv)
    TextView newPriceNameTv;
    @BindView(R.id.new_price_tv)
    TextView newPriceTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.old_price_tv1)
    TextView oldPriceTv1;
    @BindView(R.id.package_type_ll)
    LinearLayout packageTypeLl;
    @BindView(R.id.ticket_day_recyclerview)
    RecyclerView ticketDayRecyclerview;
    @BindView(R.id.prefer_money_tv)
    TextView preferMoneyTv;
    @BindView(R.id.my_webview)
    WebView mWebView;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.satisfaction_tv)
    TextView satisfactionTv;
    @BindView(R.id.comment_head_img)
    ImageView commentHeadImg;
    @BindView(R.id.comment_name_tv)
    TextView commentNameTv;
    @BindView(R.id.comment_date_tv)
    TextView commentDateTv;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.comment_content_tv)
    TextView commentContentTv;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.integral_prefer_line)
    ImageView integralPreferLine;
    @BindView(R.id.integral_prefer_ll)
    LinearLayout integralPreferLl;
    @BindView(R.id.reservation_now_tv)
    TextView reservationNowTv;

    /**
     * Line id from the intent, sent with the detail request, the comment screen, left questions
     * and the reservation.
     */
    private String id = "";
    private String saleType = "";//2代表VIP
    private String vipPrice = "";//vip价格
    /**
     * Banner picture URLs parsed from "piclist"; null until the first load, which is why the
     * banner listener checks it.
     */
    private ArrayList<String> bannerList;
    /**
     * One string map per package, filled from "suit_info" by DataUtils.parseList; an empty list
     * makes isDataOk refuse booking.
     */
    private ArrayList<HashMap<String, String>> suitInfo = new ArrayList<>();
    /**
     * Per-package price lists parsed from each package's "suit_price", added in package order and
     * read by suitSelectPosition.
     */
    private ArrayList<ArrayList<SuitPriceBean>> suitPriceList = new ArrayList<>();
    /**
     * The fifteen DayBean cells of the date strip; the adapter is built on this list, and
     * refreshDateList clears and refills it before notifying the adapter.
     */
    private ArrayList<DayBean> dateList;
    /**
     * Start of the date strip and the "date" handed to the calendar screen, kept as year-month-day
     * joined by "-"; date clicks replace it.
     */
    private String selectDate = "";
    private int suitSelectPosition = -1;//添加套餐选中的位置
    private TicketDayAdapter ticketDayAdapter;
    /**
     * Defaults to true when the extra is absent; false disables the reserve button and blocks
     * booking from the buttons and the date strip and leaving messages.
     */
    private boolean isShelf;

    private ShareDialog shareDialog;
    private ChooseTypeDialog chooseTypeDialog;
    private LeaveAMsgDialog leaveAMsgDialog;
    /**
     * One dialog shared by the real-name check and the certification result, so its click listener
     * is set again before every show.
     */
    private TipsDialog tipsDialog;
    private String shareUrl = "";
    /**
     * Set only by validationRealName; goToReservation passes it only when a sale type is set,
     * which is the only path that loads it.
     */
    private RealNameAuthBean realNameAuthBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_detail);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();
        // Binding runs after setContentView so the views exist, and the placeholder view then
        // takes the status bar's height so the title row sits below it.
        ButterKnife.bind(this);
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);

        // With no "sale_type" extra the field stays empty, and the empty string is what sends
        // booking straight to the calendar without a real-name check.
        if (getIntent().getStringExtra("sale_type") != null) {
            saleType = getIntent().getStringExtra("sale_type");
        }
        dateList = new ArrayList<>();
        // The adapter receives dateList itself, which starts empty and is filled only after the
        // detail has loaded and a package exists.
        ticketDayAdapter = new TicketDayAdapter(this, dateList, "2", new DateItemListener());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ticketDayRecyclerview.setLayoutManager(manager);
        ticketDayRecyclerview.setAdapter(ticketDayAdapter);

        id = getIntent().getStringExtra("id");
        isShelf = getIntent().getBooleanExtra("isShelf", true);
        if (!isShelf) {
            reservationNowTv.setEnabled(false);
            reservationNowTv.setBackgroundResource(R.color.c4);
        }
        // Today's date in yyyy-MM-dd is set before loadData because refreshDateList splits it on
        // "-" into year, month and day.
        selectDate = DateUtils.getCurrentDateString("yyyy-MM-dd");
        initWeb();

        loadData();

        // The title bar starts fully transparent; mutate gives this background its own drawable
        // state, so changing its alpha does not alter other views that use the same resource.
        myTitleLl.getBackground().mutate().setAlpha(0);

        myTitleview.setLeftBtnClickListener(new backListener());
        // The share dialog is built on the first tap and reused; each platform handler leaves the
        // dialog open with a message if the client is not installed, otherwise closes it and
        // shares the loaded shareUrl with an empty image, so the bundled icon becomes the
        // thumbnail.
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(LineDetailActivity.this);
                    shareDialog.setOnClickListener(new ShareDialog.ShareListener() {
                        @Override
                        public void qq() {
                            if (!UMShareAPI.get(LineDetailActivity.this).isInstall(LineDetailActivity.this, SHARE_MEDIA.QQ)) {
                                showTxt("未安装QQ客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(LineDetailActivity.this, SHARE_MEDIA.QQ, "", shareUrl, "");
                        }

                        @Override
                        public void wechat() {
                            if (!UMShareAPI.get(LineDetailActivity.this).isInstall(LineDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                                showTxt("未安装微信客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(LineDetailActivity.this, SHARE_MEDIA.WEIXIN, "", shareUrl, "");
                        }

                        @Override
                        public void sina() {
                            if (!UMShareAPI.get(LineDetailActivity.this).isInstall(LineDetailActivity.this, SHARE_MEDIA.SINA)) {
                                showTxt("未安装新浪客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(LineDetailActivity.this, SHARE_MEDIA.SINA, "", shareUrl, "");
                        }
                    });
                }
                shareDialog.show();
            }
        });

        bannerLayout.setDefaultImg(R.mipmap.icon_default1);
        bannerLayout.setOnBannerChangeListener(new BannerLayout.OnBannerChangeListener() {
            @Override
            public void onBannerSelected(int index) {
                // The banner can report a page before any pictures are loaded, so the counter is
                // only updated once bannerList holds entries.
                if (bannerList == null || bannerList.isEmpty()) {
                    return;
                }
                // index is zero-based; with three pictures, index 0 shows "1" and "/3", the two
                // parts sized by t3 and t7.
                Utils.setFontSize(pagerIndexTv, String.valueOf(index + 1), "/" + bannerList.size(), (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
            }
        });

        mScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opacity grows with scroll distance over the layout_dimen_450 dimension and is
                // capped at 255: if that dimension resolves to D pixels, scrolling D/2 gives 127
                // and scrolling D or more gives 255.
                int alpha = Math.min(Math.abs((int) (scrollY / getResources().getDimension(R.dimen.layout_dimen_450) * 255)), 255);
                myTitleLl.getBackground().mutate().setAlpha(alpha);
                // Above 100 the bar switches to the solid style with a title and green icons; at
                // 100 or below it returns to the transparent style with white icons and no title.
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
     * Prepares the web view that shows the "model_url" page loaded at the end of loadData.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        // setMixedContentMode exists only from API 21, hence the check; it lets an https page load
        // http resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Wide viewport together with overview mode makes the page zoom out to fit the screen
        // width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API()
                .getLineDetail(id)
                .compose(this.<String>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The response content becomes a flat string map; any key the server
                        // leaves out reads back as null in the lines below.
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        shareUrl = map.get("share_url");

                        // The VIP price is read only when a sale type was passed, so with no sale
                        // type vipPrice keeps its empty default.
                        if (!"".equals(saleType)) {
                            vipPrice = map.get("vip_price");
                        }
                        // Old banner views are removed first so a reload does not stack pictures;
                        // with no pictures the counter shows "0" over "/0".
                        bannerLayout.removeAllViews();
                        bannerList = (ArrayList<String>) JSON.parseArray(map.get("piclist"), String.class);
                        if (bannerList == null || bannerList.isEmpty()) {
                            Utils.setFontSize(pagerIndexTv, "0", "/0", (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
                        } else {
                            bannerLayout.setViewUrls(bannerList);
                            Utils.setFontSize(pagerIndexTv, "1", "/" + bannerList.size(), (int) getResources().getDimension(R.dimen.t3), (int) getResources().getDimension(R.dimen.t7));
                        }
                        lineNoTv.setText("线路编号：" + map.get("line_number"));
                        titleTv.setText(map.get("title"));
                        instrTv.setText(map.get("sellpoint"));
                        if (!StringUtil.isNull(map.get("storeprice"))) {
                            oldPriceTv.setText("¥" + map.get("storeprice"));
                        } else {
                            oldPriceTv.setText("¥0");
                        }
                        // setFlags replaces every paint flag, so anti-aliasing is set again
                        // alongside the strike-through for the crossed-out store price.
                        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        infoTv.setText(String.format(getResources().getString(R.string.line_tag1), map.get("sell_count"), map.get("satisfyscore")));

                        // Reset to "no package" so that an empty package list leaves booking
                        // blocked; it becomes 0 below once packages exist.
                        suitSelectPosition = -1;
                        DataUtils.parseList(map.get("suit_info"), suitInfo);
                        if (!suitInfo.isEmpty()) {
                            // For sale type "2" the first package price moves to the second
                            // crossed-out line and the main price shows vipPrice; any other sale
                            // type, or none, shows the first package price.
                            if ("2".equals(saleType)) {
                                oldPriceTv1.setVisibility(View.VISIBLE);
                                oldPriceTv1.setText("优惠价：¥" + suitInfo.get(0).get("price"));

                                newPriceNameTv.setText("U主折扣价：");
                                Utils.setPriceFontSize(newPriceTv, vipPrice, (int) getResources().getDimension(R.dimen.t6), (int) getResources().getDimension(R.dimen.t1));
                            } else {
                                Utils.setPriceFontSize(newPriceTv, suitInfo.get(0).get("price"), (int) getResources().getDimension(R.dimen.t6), (int) getResources().getDimension(R.dimen.t1));
                            }
                            suitSelectPosition = 0;
                            // Each pass adds the view at child index i and the price list at index
                            // i, so a click on child i selects suitInfo entry i and suitPriceList
                            // entry i.
                            for (int i = 0; i < suitInfo.size(); i++) {
                                HashMap<String, String> suitMap = suitInfo.get(i);
                                addPackage(i, suitMap.get("suitid"), suitMap.get("suitname"));

                                ArrayList<SuitPriceBean> oneList = (ArrayList<SuitPriceBean>) JSON.parseArray(suitMap.get("suit_price"), SuitPriceBean.class);
                                suitPriceList.add(oneList);
                            }
                        } else {
                            // With no packages a phone-enquiry label replaces the price, and
                            // isDataOk later reports the product as not purchasable.
                            newPriceTv.setText("电询");
                        }

                        // The points discount row shows only when "jifentprice" has a value;
                        // preferMoneyTv's text is read back by goToReservation after removing "元",
                        // so the fallback "0元" sends "0".
                        if (!StringUtil.isNull(map.get("jifentprice"))) {
                            integralPreferLl.setVisibility(View.VISIBLE);
                            integralPreferLine.setVisibility(View.VISIBLE);
                            preferMoneyTv.setText(map.get("jifentprice") + "元");
                            integralPreferLl.setSelected(true);
                        } else {
                            integralPreferLl.setVisibility(View.GONE);
                            integralPreferLine.setVisibility(View.GONE);
                            preferMoneyTv.setText("0元");
                        }

                        // refreshDateList indexes suitPriceList by suitSelectPosition, so it runs
                        // only when a package was selected above.
                        if (suitSelectPosition != -1) {
                            refreshDateList(selectDate);
                        }

                        startCityTv.setText(map.get("startcity"));
                        // The comment block appears only when "message" is present; that value is
                        // itself parsed as a map, and the satisfaction text set here is what the
                        // more-comments click sends after stripping "%".
                        if (!StringUtil.isNull(map.get("message"))) {
                            satisfactionTv.setText(map.get("satisfyscore") + "%");

                            HashMap<String, String> dataMap = DataUtils.parseDatas(map.get("message"));
                            GlideUtils glideUtils = new GlideUtils(LineDetailActivity.this);
                            commentLl.setVisibility(View.VISIBLE);
                            glideUtils.loadHead(dataMap.get("litpic"), commentHeadImg);
                            commentDateTv.setText(dataMap.get("date_time"));
                            commentNameTv.setText(dataMap.get("nickname"));
                            ratingbar.setRating(StringUtil.stringToFloat(dataMap.get("score1")));
                            commentContentTv.setText(dataMap.get("content"));
                        }
                        // The web body is loaded last, after every native section has been filled.
                        mWebView.loadUrl(map.get("model_url"));
                    }
                });
    }

    @OnClick({R.id.more_comment_ll, R.id.more_date_ll, R.id.reservation_now_tv, R.id.leave_msg_ll, R.id.contact_service_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_comment_ll:
                Intent intent = new Intent(LineDetailActivity.this, CommentActivity.class);
                intent.putExtra("articleId", id);
                // Satisfaction is taken back from the label, so the comment screen gets the
                // percentage only as loadData wrote it.
                intent.putExtra("satisfaction", satisfactionTv.getText().toString().replace("%", ""));
                startActivity(intent);
                break;
            // More-dates and reserve share one path: stop when off shelf, not logged in, or with
            // no package; with an empty sale type book directly, otherwise run the real-name check
            // first.
            case R.id.more_date_ll:
            case R.id.reservation_now_tv:
                if (!isShelf) {
                    return;
                }
                if (!isLogin() || !isDataOk()) {
                    return;
                }
                if ("".equals(saleType)) {
                    goToReservation();
                } else {
                    validationRealName();
                }
                break;
            case R.id.leave_msg_ll:
                if (!isShelf) {
                    return;
                }
                if (!isLogin()) {
                    return;
                }
                // The dialog is created once, but its listener is set on every click before
                // showing.
                if (leaveAMsgDialog == null) {
                    leaveAMsgDialog = new LeaveAMsgDialog(this);
                }
                leaveAMsgDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addLeaveMsg();
                    }
                });
                leaveAMsgDialog.show();
                break;
            case R.id.contact_service_ll:
                // The contact dialog is created once; only row 1, which holds the phone number,
                // reacts, opening the dialer through ACTION_DIAL with the number filled in and not
                // yet calling.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(LineDetailActivity.this);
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
                // Rows are added after show and only while the list is empty, so repeated clicks
                // do not add the two rows again.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results from other apps come back through here, so the share API must get every
        // result before the request-code check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 1 matches the certification screen launched from validationRealName;
            // after it returns OK, the under-review notice is shown.
            if (requestCode == 1) {//实名认证提交返回
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(this);
                }
                // The listener is set again because the shared dialog may still hold the one from
                // validationRealName that opens certification.
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.setContent("实名认证审核中，请耐心等待");
                tipsDialog.setConfirmTxt("确定");
                tipsDialog.show();
                tipsDialog.goneTitle();
                tipsDialog.goneCancel();
            }
        }
    }

    /**
     * Fetches the logged-in user's verification record, stores it with an age computed from the
     * card id, and branches on its status.
     */
    private void validationRealName() {
        RetrofitFactory.getInstance().API()
                .getUserIsVerify(UserInfoBean.getInstance().getId())
                .compose(this.<String>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        realNameAuthBean = JSON.parseObject(resultBean.getContent(), RealNameAuthBean.class);
                        realNameAuthBean.setAge(Utils.getAgeByIdCard(realNameAuthBean.getCardid()));

                        String verifyStatus = Utils.getValue(realNameAuthBean.getVerifystatus());
                        // Status "1" shows the under-review notice with no cancel button, "2" goes
                        // straight to booking, and any other value prompts certification with a
                        // cancel button, whose confirm opens the certification screen with request
                        // code 1.
                        if ("1".equals(verifyStatus)) {
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(LineDetailActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("实名认证审核中，请耐心等待");
                            tipsDialog.setConfirmTxt("确定");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.goneCancel();
                        } else if ("2".equals(verifyStatus)) {
                            goToReservation();
                        } else {
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(LineDetailActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                    Intent intent = new Intent(LineDetailActivity.this, RealNameCertActivity.class);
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
     * Returns false and shows a message when there are no packages, or when none is selected,
     * checked in that order; every path into goToReservation passes through it first.
     */
    private boolean isDataOk() {
        if (suitInfo.isEmpty()) {
            showTxt("该产品无法购买");
            return false;
        }
        if (suitSelectPosition == -1) {
            showTxt("请选择套餐");
            return false;
        }
        return true;
    }

    private void goToReservation() {
        Intent intent = new Intent(LineDetailActivity.this, CalendarActivity.class);
        // The flag "2" is sent on every call; sale type, real-name record and VIP price are added
        // only on the sale-type path, with the VIP price only for sale type "2".
        intent.putExtra("flag", "2");
        if (!"".equals(saleType)) {
            intent.putExtra("sale_type", saleType);
            intent.putExtra("real_name_auth", realNameAuthBean);
            if ("2".equals(saleType)) {
                intent.putExtra("vip_price", vipPrice);
            }
        }
        intent.putExtra("date", selectDate);
        // Everything package-related is read at suitSelectPosition, which isDataOk has confirmed
        // is not -1; the suit id comes from the package map's "id" key.
        intent.putExtra("lineSuitPrice", suitPriceList.get(suitSelectPosition));
        intent.putExtra("line_id", id);
        intent.putExtra("line_name", titleTv.getText().toString());
        intent.putExtra("suit_id", suitInfo.get(suitSelectPosition).get("id"));
        // The points discount travels as the label text without "元", for example "30元" becomes
        // "30".
        intent.putExtra("jifentprice", preferMoneyTv.getText().toString().replace("元", ""));
        intent.putExtra("oldDesc", Utils.getValue(suitInfo.get(suitSelectPosition).get("olddesc")));
        intent.putExtra("chiDesc", Utils.getValue(suitInfo.get(suitSelectPosition).get("childdesc")));
        LineDetailActivity.this.startActivity(intent);
    }

    /**
     * Handles taps on the date strip: the tapped day becomes selectDate, then the same gates as
     * the reserve button decide whether booking starts.
     */
    private class DateItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View itemView, int position) {
            DayBean info = dateList.get(position);
            // Month and day go through Utils.autoGenericCode before joining, and the date is kept
            // even when the gates below stop booking, so a later package click rebuilds the strip
            // from it.
            selectDate = String.valueOf(info.getYear()) + "-" + Utils.autoGenericCode(String.valueOf(info.getMonth())) + "-" + Utils.autoGenericCode(String.valueOf(info.getDay()));
            ticketDayAdapter.notifyDataSetChanged();

            if (!isShelf) {
                return;
            }
            if (!isLogin() || !isDataOk()) {
                return;
            }

            if ("".equals(saleType)) {
                goToReservation();
            } else {
                validationRealName();
            }
        }
    }

    //从起始日期生成15天的日期列表，并填入当前套餐的价格
    private void refreshDateList(String beginDate) {
        // Builds lookup keys from the package's price days, given in seconds and multiplied by
        // 1000 for milliseconds, with month and day turned into ints to drop leading zeros, so
        // "yyyy-03-05" becomes "yyyy-3-5", matching how DayBean fields are joined below.
        ArrayList<String> longTimeList = new ArrayList<>();
        int size = suitPriceList.get(suitSelectPosition).size();
        for (int i = 0; i < size; i++) {
            String[] secondList = DateUtils.longToDateString(StringUtil.stringToLong(suitPriceList.get(suitSelectPosition).get(i).getDay()) * 1000L, "yyyy-MM-dd").split("-");
            longTimeList.add(secondList[0] + "-" + StringUtil.stringToInt(secondList[1]) + "-" + StringUtil.stringToInt(secondList[2]));
        }

        // Cleared in place because the adapter was built on this same list.
        dateList.clear();

        String[] arrayBegin = beginDate.split("-");

        int year = StringUtil.stringToInt(arrayBegin[0]);
        int month = StringUtil.stringToInt(arrayBegin[1]);
        int day = StringUtil.stringToInt(arrayBegin[2]);
        // dayNum is the day count of the starting month and is not recomputed; fifteen days can
        // cross at most one month end.
        int dayNum = DateUtils.getDaysByYearMonth(year, month);
        for (int i = 0; i < 15; i++) {
            DayBean info = new DayBean();
            info.setYear(year);
            info.setMonth(month);
            // Day numbers run from the start day; after a month end, day has gone negative so day
            // + i continues at 1.
            info.setDay(day + i);
            try {
                info.setWeek(DateUtils.getWeek(year + "-" + month + "-" + info.getDay()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Days with no matching price entry keep DayBean's default prices; a match copies
            // adult, elder and child prices.
            int index = longTimeList.indexOf(info.getYear() + "-" + info.getMonth() + "-" + info.getDay());
            if (index != -1) {
                SuitPriceBean bean = suitPriceList.get(suitSelectPosition).get(index);
                info.setPrice(StringUtil.stringToDouble(bean.getAdultprice()));
                info.setOldMenPrice(StringUtil.stringToDouble(bean.getOldprice()));
                info.setChildPrice(StringUtil.stringToDouble(bean.getChildprice()));
            }
            dateList.add(info);
            // Month rollover example: in a 30-day month starting on day 29, cell 0 is day 29, cell
            // 1 is day 30, which equals dayNum, so month advances and day becomes 29 - 30 = -1,
            // making cell 2 day -1 + 2 = 1.
            if (info.getDay() == dayNum) {
                month++;
                // Stepping past month 12 wraps to month 1 of the next year.
                if (month == 13) {
                    month = 1;
                    year++;
                }
                day = day - dayNum;
            }
        }
        // The first cell is marked selected and the strip scrolls back to its start after every
        // rebuild.
        ticketDayAdapter.setSelectPosition(0);
        ticketDayAdapter.notifyDataSetChanged();
        ticketDayRecyclerview.smoothScrollToPosition(0);
    }

    /**
     * Inflates one package row, tags it with its position, id and name, and wires the click that
     * switches the selected package.
     */
    private void addPackage(int position, String id, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", String.valueOf(position));
        map.put("id", id);
        map.put("name", name);

        View view = LayoutInflater.from(this).inflate(R.layout.item_package, null);
        TextView itemNameTv = view.findViewById(R.id.package_name_tv);
        itemNameTv.setText(name);

        // The first row is shown selected to match suitSelectPosition being set to 0 in loadData.
        if (position == 0) {
            view.setSelected(true);
            view.findViewById(R.id.sld_img).setVisibility(View.VISIBLE);
        }
        view.setTag(map);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = (HashMap<String, String>) view.getTag();
                // The position is read back from the row's tag, so the click handler needs no
                // captured index.
                suitSelectPosition = StringUtil.stringToInt(map.get("position"));
                int count = packageTypeLl.getChildCount();
                // Each row is updated, so only the clicked row stays marked; the prices follow the
                // new package, with the main price fixed at vipPrice for sale type "2".
                for (int i = 0; i < count; i++) {
                    if (i == suitSelectPosition) {
                        packageTypeLl.getChildAt(i).setSelected(true);
                        packageTypeLl.getChildAt(i).findViewById(R.id.sld_img).setVisibility(View.VISIBLE);
                        Utils.setPriceFontSize(newPriceTv, "2".equals(saleType) ? vipPrice : suitInfo.get(suitSelectPosition).get("price"), (int) getResources().getDimension(R.dimen.t6), (int) getResources().getDimension(R.dimen.t1));
                        oldPriceTv1.setText("优惠价：¥" + suitInfo.get(suitSelectPosition).get("price"));
                    } else {
                        packageTypeLl.getChildAt(i).setSelected(false);
                        packageTypeLl.getChildAt(i).findViewById(R.id.sld_img).setVisibility(View.INVISIBLE);
                    }
                }
                // The strip is rebuilt from the current selectDate with the new package's prices.
                refreshDateList(selectDate);
            }
        });
        packageTypeLl.addView(view);
    }

    /**
     * Sends the typed question with the line id and the logged-in member id; the dialog is closed
     * from onSuccess, so the text stays in place unless the request succeeds.
     */
    private void addLeaveMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("line_id", id);
        map.put("memberid", UserInfoBean.getInstance().getId());
        map.put("content", leaveAMsgDialog.getEvaluateEdit());
        RetrofitFactory.getInstance().API().addQuestion(map).compose(this.<String>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        leaveAMsgDialog.dismiss();
                        showTxt("操作成功");
                    }
                });
    }

    /**
     * Reports share outcomes as short messages; onResult maps the platform's name to a display
     * label, leaving the label empty for any other platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String shareType = "";
            if (platform.toString().equals("QQ")) {
                shareType = "QQ";
            } else if (platform.toString().equals("SINA")) {
                shareType = "新浪微博";
            } else if (platform.toString().equals("WEIXIN")) {
                shareType = "微信";
            }
            showTxt(shareType + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showTxt(platform + " 分享失败啦" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTxt(platform + " 分享取消了");
        }
    };

    /**
     * Shares a web link titled with the app name and described by the line title; an empty image
     * URL uses the bundled share icon as thumbnail.
     */
    private void share(Activity context, SHARE_MEDIA type, String id, String shareUrl, String imgUrl) {
        UMImage thumb;
        if (TextUtils.isEmpty(imgUrl)) {
            thumb = new UMImage(this, R.mipmap.ic_share);
        } else {
            thumb = new UMImage(this, imgUrl);
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(getResources().getString(R.string.app_name));
        web.setThumb(thumb);
        web.setDescription(titleTv.getText().toString());

        new ShareAction(context).withMedia(web)
                .setPlatform(type)
                .setCallback(umShareListener)
                .share();
    }
}
