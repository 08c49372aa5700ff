/*
 * Builds the app's home screen from one request whose JSON content becomes a HomeBean. From it the
 * fragment fills a banner, a news ticker, three fixed ad slots and a vertical list of section
 * cards. homeBean holds the latest payload and is read later by the click handlers, so every
 * destination reflects the last successful load. A Handler rotates the news line every three
 * seconds, and a Timer counts down the group-buy card; onDestroyView stops both. Ad taps go
 * through clickAd, which maps the ad type to a screen. VIP-only targets go to goToUApply, and its
 * request code 1 comes back in onActivityResult.
 */
package com.lanlalor.interesttravel.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.windwolf.fg.ICallListener;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseFragment;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.dialog.NewVipDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.AdBean;
import com.lanlalor.interesttravel.model.HomeBean;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.ui.home.adapter.HomeDetailAdapter;
import com.lanlalor.interesttravel.ui.line.LineDetailActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;
import com.lanlalor.interesttravel.ui.me.UApplyActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;
import com.lanlalor.interesttravel.ui.me.agent.SaleActivity;
import com.lanlalor.interesttravel.ui.strategy.StrategyDetailActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.util.GlideUtils;
import com.zj.view.BannerLayout;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.new_content_tv)
    TextView newContentTv;
    @BindView(R.id.list_ll)
    LinearLayout listLl;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ad_img1)
    ImageView adImg1;
    @BindView(R.id.ad_img2)
    ImageView adImg2;
    @BindView(R.id.ad_img3)
    ImageView adImg3;
    @BindView(R.id.swiperefresh_layout)
    SwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.status_bar_view1)
    View statusBarView1;
    @BindView(R.id.msg_img)
    ImageView msgImg;
    @BindView(R.id.msg_unread_img)
    ImageView msgUnreadImg;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.service_img)
    ImageView serviceImg;

    /**
     * Drives the news ticker; it is created in onViewCreated, and its messages are cleared in
     * onDestroyView.
     */
    private NewHandler newHandler;
    /**
     * Latest parsed home payload; it stays null until the first successful load, so the click
     * handlers check it before use.
     */
    private HomeBean homeBean;
    /**
     * Index of the next news item to show, or -1 when the payload has no news; NewHandler reads
     * and advances it.
     */
    private int newIndex = -1;
    /**
     * Ad type names in a fixed order; clickAd switches on a name's position in this list, so the
     * case numbers depend on that order.
     */
    private ArrayList<String> adTypeList;

    /**
     * Set from the host activity in onAttach; the "more" links of some sections go through it
     * instead of starting screens here.
     */
    private ICallListener iCallListener;

    private GlideUtils glideUtils;
    /**
     * At most one countdown timer per view; null means none is running, which lets startTime
     * decide whether to schedule one.
     */
    private Timer myTimer;
    /**
     * Milliseconds left until the group-buy ends; the timer's tick takes 1000 off it each second.
     */
    private long useTime;
    /**
     * Countdown label of the most recently built group-buy card; the timer writes into whatever
     * this points at.
     */
    private TextView dateTv;
    /**
     * 是否是初次加载数据
     */
    private boolean isFirst = true;

    /**
     * 选择拨打电话
     */
    private ChooseTypeDialog chooseTypeDialog;
    /**
     * Created on first need and then reused each time the VIP application returns with success.
     */
    private NewVipDialog newVipDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ICallListener; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        iCallListener = (ICallListener) context;
    }

    /**
     * Kept across view recreation, so the inflated layout and its contents are reused instead of
     * being inflated again.
     */
    private View rootView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            // A View may have only one parent, so the kept root is detached from its old container
            // before it is returned again; otherwise adding it would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on every onCreateView, even when the root is reused, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both spacer views get the status bar height so the content and the title bar start below
        // it.
        statusBarView.getLayoutParams().height = getStatusBarHeight(getContext());
        statusBarView1.getLayoutParams().height = getStatusBarHeight(getContext());
        glideUtils = new GlideUtils(getContext());
        newHandler = new NewHandler();
        initBanner();
        loadData();
        // The title bar starts fully transparent over the banner; mutate() gives this view its own
        // drawable state, so the alpha change does not spread to other users of the same
        // background.
        titleLl.getBackground().mutate().setAlpha(0);
        swiperefreshLayout.setOnRefreshListener(this);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nsv, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly with scroll and reaches 255 after the distance of this
                // dimension. If the dimension resolves to D pixels, scrolling D/2 gives 0.5 × 255
                // = 127. The min caps it at 255 when you scroll further.
                int value = (int) (scrollY / getResources().getDimension(R.dimen.layout_dimen_450) * 255);
                int alpha = Math.min(Math.abs(value), 255);
                titleLl.getBackground().mutate().setAlpha(alpha);
                // Above alpha 100 the bar is mostly opaque, so the dark icons and grey search pill
                // are used; at 100 or below, the light variants are kept for contrast with the
                // banner.
                if (alpha > 100) {
                    serviceImg.setImageResource(R.mipmap.kefu_x);
                    searchImg.setImageResource(R.mipmap.icon_search_we_y);
                    searchTv.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_color));
                    searchLl.setBackgroundResource(R.drawable.btn_semicircle_gary1);
                    msgImg.setImageResource(R.mipmap.icon_xinxii_l);
                } else {
                    serviceImg.setImageResource(R.mipmap.icon_kefu);
                    searchImg.setImageResource(R.mipmap.icon_search_we_m);
                    searchTv.setHintTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    searchLl.setBackgroundResource(R.drawable.btn_semicircle_gary);
                    msgImg.setImageResource(R.mipmap.icon_xinxii);
                }
            }
        });
    }


    /**
     * 初始化轮播图
     */
    private void initBanner() {
        banner.startAutoPlay();
        banner.setDefaultImg(R.mipmap.icon_default1);
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position maps to the ad items of the first banner group, the same list whose
                // image sources loadData gave the banner in that order.
                List<AdBean> aditems = homeBean.getIndex_banner().get(0).getAditems();
                clickAd(aditems.get(position));
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the same full load, which rebuilds every section from scratch.
        loadData();
    }

    @Override
    public void loadData() {
        // Requests the home payload for the current user id; the content arrives as a JSON string
        // and is parsed here rather than by the HTTP layer.
        RetrofitFactory.getInstance().API()
                .getHome(UserInfoBean.getInstance().getId())
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(isFirst ? getContext() : null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        // Every outcome (success, failure, code error) clears the refresh spinner,
                        // so a pull never leaves it spinning.
                        isFirst = false;
                        swiperefreshLayout.setRefreshing(false);
                        homeBean = JSON.parseObject(bean.getContent(), HomeBean.class);
                        // 图片轮播
                        banner.removeAllViews();
                        // Only the first banner group is used; its items' image sources become the
                        // banner pages in list order, which onItemClick relies on.
                        if (homeBean.getIndex_banner() != null && !homeBean.getIndex_banner().isEmpty()) {
                            ArrayList<String> list = new ArrayList<>();
                            List<AdBean> aditems = homeBean.getIndex_banner().get(0).getAditems();
                            if (!aditems.isEmpty()) {
                                for (int i = 0; i < aditems.size(); i++) {
                                    list.add(aditems.get(i).getAdsrc());
                                }
                            }
                            banner.setViewUrls(list);
                        }
                        newContentTv.setText("");
                        // Drops the pending three-second tick before the ticker restarts from item
                        // 0 with the new list. With no news, newIndex -1 makes the handler do
                        // nothing.
                        newHandler.removeMessages(1);
                        if (homeBean.getIndex_news() != null && !homeBean.getIndex_news().isEmpty()) {
                            newIndex = 0;
                            newHandler.sendEmptyMessage(0);
                        } else {
                            newIndex = -1;
                        }
                        // 三个广告
                        if (homeBean.getThree_ad() != null && !homeBean.getThree_ad().isEmpty()) {
                            // Only the first group is read, and only its first three items are
                            // used. Item 0 goes to adImg1, 1 to adImg2 and 2 to adImg3; any more
                            // are ignored, and fewer leave the other slots as they were.
                            List<AdBean> aditems = homeBean.getThree_ad().get(0).getAditems();
                            if (!aditems.isEmpty()) {
                                for (int i = 0; i < aditems.size(); i++) {
                                    if (i == 0) {
                                        glideUtils.loadImage(aditems.get(i).getAdsrc(), adImg1, R.mipmap.icon_default2);
                                    } else if (i == 1) {
                                        glideUtils.loadImage(aditems.get(i).getAdsrc(), adImg2, R.mipmap.icon_default1);
                                    } else if (i == 2) {
                                        glideUtils.loadImage(aditems.get(i).getAdsrc(), adImg3, R.mipmap.icon_default1);
                                    }
                                }
                            }
                        }
                        // 底部列表（国内旅游、拼团、国外旅游、精选旅游、底部广告、旅游攻略）
                        listLl.removeAllViews();
                        // 国内旅游
                        HomeBean.InlandLineBean inlandLineBean = homeBean.getInland_line();
                        // Sections are added in this fixed order (inland, group-buy, foreign,
                        // handpick, footer ads, guides), and that is the order they appear in
                        // listLl, which was just cleared so a refresh does not repeat them.
                        if (inlandLineBean != null && !inlandLineBean.getList().isEmpty()) {
                            ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                            // Each section list is turned back into JSON so it can be turned into
                            // string maps. addItem then reads the maps by field names such as
                            // title, price, litpic and id.
                            DataUtils.parseList(JSON.toJSONString(inlandLineBean.getList()), mapList);
                            addItem(inlandLineBean.getTitle(), mapList, 1);
                        }
                        // 拼团
                        List<HomeBean.TuanBean> tuanBeans = homeBean.getTuan_list();
                        if (tuanBeans != null && !tuanBeans.isEmpty()) {
                            // Only the first group-buy entry gets a card.
                            addPintuan(tuanBeans.get(0));
                        }
                        // 国外旅游
                        HomeBean.ForeignLineBean foreignLineBean = homeBean.getForeign_line();
                        if (foreignLineBean != null && !foreignLineBean.getList().isEmpty()) {
                            ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                            DataUtils.parseList(JSON.toJSONString(foreignLineBean.getList()), mapList);
                            addItem(foreignLineBean.getTitle(), mapList, 3);
                        }
                        // 精选旅游
                        HomeBean.HandpickLineBean handpickLineBean = homeBean.getHandpick_line();
                        if (handpickLineBean != null && !handpickLineBean.getList().isEmpty()) {
                            ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                            DataUtils.parseList(JSON.toJSONString(handpickLineBean.getList()), mapList);
                            addItem(handpickLineBean.getTitle(), mapList, 4);
                        }
                        // 底部广告
                        List<HomeBean.FooterAdBean> footer_ad = homeBean.getFooter_ad();
                        if (footer_ad != null && !footer_ad.isEmpty()) {
                            List<AdBean> aditems = footer_ad.get(0).getAditems();
                            // Each item of the first footer group becomes its own full-width
                            // image, stacked in list order.
                            for (int i = 0; i < aditems.size(); i++) {
                                addAd(aditems.get(i));
                            }
                        }
                        // 旅游攻略
                        List<HomeBean.NotesListBean> notesListBeans = homeBean.getNotes_list();
                        if (notesListBeans != null && !notesListBeans.isEmpty()) {
                            ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                            DataUtils.parseList(JSON.toJSONString(notesListBeans), mapList);
                            // The guides section has no title in the payload, so a fixed one is
                            // used; viewPosition 5 selects the author row layout and the guide
                            // detail screen.
                            addItem("旅游攻略", mapList, 5);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // super handles the error reporting; this override only adds clearing the
                        // spinner.
                        swiperefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        swiperefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Each message shows the news item at newIndex and stores it as the view's tag for the click
     * handler. It then posts message 1 three seconds later and moves the index on, wrapping to 0.
     * With three items the ticker shows 0, 1, 2, 0, ... every three seconds.
     */
    private class NewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // newIndex is -1 when the payload had no news, so a message already queued does
            // nothing and the chain stops.
            if (newIndex != -1) {
                HomeBean.IndexNewsBean indexNewsBean = homeBean.getIndex_news().get(newIndex);
                newContentTv.setTag(indexNewsBean);
                newContentTv.setText(indexNewsBean.getTitle());
                newHandler.sendEmptyMessageDelayed(1, 3000);
                newIndex++;
                if (newIndex == homeBean.getIndex_news().size())
                    newIndex = 0;
            }
        }
    }


    @OnClick({R.id.ad_img1, R.id.ad_img2, R.id.ad_img3, R.id.msg_rl, R.id.search_tv, R.id.service_img, R.id.new_content_tv, R.id.more_new_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_img1:
                // The check makes sure a first ad item exists before it is read.
                if (homeBean != null && homeBean.getThree_ad() != null && !homeBean.getThree_ad().isEmpty() && !homeBean.getThree_ad().get(0).getAditems().isEmpty()) {
                    clickAd(homeBean.getThree_ad().get(0).getAditems().get(0));
                }
                break;
            case R.id.ad_img2:
                // Slots two and three need at least two and three ad items; the size checks keep a
                // short list from throwing on get(1) or get(2).
                if (homeBean != null && homeBean.getThree_ad() != null && !homeBean.getThree_ad().isEmpty() && homeBean.getThree_ad().get(0).getAditems().size() > 1) {
                    clickAd(homeBean.getThree_ad().get(0).getAditems().get(1));
                }
                break;
            case R.id.ad_img3:
                if (homeBean != null && homeBean.getThree_ad() != null && !homeBean.getThree_ad().isEmpty() && homeBean.getThree_ad().get(0).getAditems().size() > 2) {
                    clickAd(homeBean.getThree_ad().get(0).getAditems().get(2));
                }
                break;
            case R.id.msg_rl:
                if (isLogin()) {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            case R.id.search_tv:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.service_img:
                // The dialog and its listener are built once and reused. Only position 1, the row
                // holding the phone number, acts; the header row at 0 does nothing.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(getContext());
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so the
                            // user still has to confirm the call.
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                // 调用系统拨打电话
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The rows are filled only the first time, after show(), so repeated taps do not
                // add the two rows again.
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> typeBeans = new ArrayList<>();
                    typeBeans.add(new TypeBean("1", "客服服务电话"));
                    typeBeans.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(typeBeans);
                }
                break;
            case R.id.new_content_tv:
                // The tag is set only by NewHandler, so before the first news item is shown, a tap
                // does nothing.
                if (view.getTag() != null) {
                    HomeBean.IndexNewsBean indexNewsBean = (HomeBean.IndexNewsBean) view.getTag();
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", "资讯详情");
                    intent.putExtra("url", indexNewsBean.getDetail_url());
                    startActivity(intent);
                }
                break;
            case R.id.more_new_tv:
                startActivity(new Intent(getContext(), NewActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goToUApply uses; only a RESULT_OK return from that application
        // shows the welcome dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (newVipDialog == null) {
                        newVipDialog = new NewVipDialog(getContext());
                    }
                    newVipDialog.show();
                    break;
            }
        }
    }

    /**
     * 添加一项
     *
     * @param viewPosition 1国内旅游，2拼团，3国外旅游，4精选旅游，5旅游攻略
     */
    private void addItem(String title, ArrayList<HashMap<String, String>> mapList, int viewPosition) {
        // Section card: the first map becomes the large headline item, and the rest go into a
        // horizontal list. Callers pass only non-empty lists, because get(0) here needs at least
        // one entry.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home, null);
        TextView itemTitleTv = view.findViewById(R.id.item_title_tv);
        TextView itemMoreTv = view.findViewById(R.id.item_more_tv);
        ImageView itemBgImg = view.findViewById(R.id.item_bg_img);
        RelativeLayout itemBgLayout = view.findViewById(R.id.item_bg_rl);
        RelativeLayout userInfoLayout = view.findViewById(R.id.user_info_rl);
        LinearLayout instrLayout1 = view.findViewById(R.id.instr_ll1);
        LinearLayout instrLayout2 = view.findViewById(R.id.instr_ll2);
        // All optional blocks start hidden; each viewPosition branch below shows only the one it
        // fills.
        userInfoLayout.setVisibility(View.GONE);
        instrLayout1.setVisibility(View.GONE);
        instrLayout2.setVisibility(View.GONE);
        itemTitleTv.setText(title);
        // 获取图片
        glideUtils.loadImage(mapList.get(0).get("litpic"), itemBgImg, R.mipmap.icon_default1);
        // 获取标题价格
        HashMap<String, String> map = mapList.get(0);
        // Position 4 uses the compact title and price block. Position 5 shows the guide's title
        // with author avatar, name and time. Every other value (1 and 3 from loadData) uses title,
        // features and price.
        if (viewPosition == 4) {
            instrLayout2.setVisibility(View.VISIBLE);
            TextView titleTv2 = view.findViewById(R.id.title_tv2);
            TextView priceTv2 = view.findViewById(R.id.price_tv2);
            titleTv2.setText(Utils.getValue(map.get("title")));
            priceTv2.setText("¥" + Utils.getValue(map.get("price")));
        } else if (viewPosition == 5) {
            instrLayout1.setVisibility(View.VISIBLE);
            TextView titleTv = view.findViewById(R.id.title_tv);
            titleTv.setText(Utils.getValue(map.get("title")));
            // user info
            userInfoLayout.setVisibility(View.VISIBLE);
            ImageView userHeadImg = view.findViewById(R.id.user_head_img);
            TextView userNameTv = view.findViewById(R.id.user_name_tv);
            TextView addTimeTv = view.findViewById(R.id.date_tv);
            glideUtils.loadHead(map.get("user_litpic"), userHeadImg);
            userNameTv.setText(map.get("nickname"));
            addTimeTv.setText(map.get("addtime"));
        } else {
            instrLayout1.setVisibility(View.VISIBLE);
            TextView titleTv = view.findViewById(R.id.title_tv);
            TextView instrTv = view.findViewById(R.id.instr_tv);
            TextView priceTv = view.findViewById(R.id.price_tv);
            titleTv.setText(Utils.getValue(map.get("title")));
            instrTv.setText(Utils.getValue(map.get("features")));
            priceTv.setText("¥" + Utils.getValue(map.get("price")));
        }
        // The headline is removed before the adapter gets the list, so it is not shown twice. The
        // adapter gets this same list object, now one shorter.
        mapList.remove(0);
        RecyclerView recyclerView = view.findViewById(R.id.item_recyclerview);
        final HomeDetailAdapter detailAdapter = new HomeDetailAdapter(getContext(), mapList, viewPosition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(detailAdapter);
        // 设置事件
        itemBgLayout.setTag(map);
        itemBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> item = (HashMap<String, String>) v.getTag();
                // Inland, foreign and handpick headlines open the line detail by id. A guide opens
                // its own detail with title, model_url and detail_url. Other values do nothing.
                switch (viewPosition) {
                    case 1:
                    case 3:
                    case 4:
                        Intent intent = new Intent(getContext(), LineDetailActivity.class);
                        intent.putExtra("id", item.get("id"));
                        startActivity(intent);
                        break;
                    case 5:
                        Intent strategyIntent = new Intent(getContext(), StrategyDetailActivity.class);
                        strategyIntent.putExtra("id", item.get("id"));
                        strategyIntent.putExtra("title", item.get("title"));
                        strategyIntent.putExtra("url", item.get("model_url"));
                        strategyIntent.putExtra("share_url", item.get("detail_url"));
                        startActivity(strategyIntent);
                        break;
                }
            }
        });
        itemMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inland, foreign and handpick "more" links send 1 with sub-index 0, 1 or 2 to
                // the host, and guides send 2. Only value 2 starts a screen here, the sale list
                // with flag 1.
                switch (viewPosition) {
                    case 1:
                        iCallListener.call(1, 0);
                        break;
                    case 2:
                        Intent intent = new Intent(getContext(), SaleActivity.class);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                        break;
                    case 3:
                        iCallListener.call(1, 1);
                        break;
                    case 4:
                        iCallListener.call(1, 2);
                        break;
                    case 5:
                        iCallListener.call(2, null);
                        break;
                }
            }
        });
        // Each call appends, so the cards stack in the order loadData calls them.
        listLl.addView(view);
    }

    /**
     * 拼团
     */
    private void addPintuan(final HomeBean.TuanBean bean) {
        // Builds the group-buy card from one TuanBean. It also points dateTv at this card's
        // countdown label and resets useTime, which the shared timer then counts down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home1, null);
        TextView itemTitleTv = view.findViewById(R.id.item_title_tv);
        TextView itemMoreTv = view.findViewById(R.id.item_more_tv);
        ImageView imgView = view.findViewById(R.id.img);
        TextView tagTv = view.findViewById(R.id.tag_tv);
        TextView titleTv = view.findViewById(R.id.title_tv);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        TextView joinCountTv = view.findViewById(R.id.join_count_tv);
        // This assigns the field rather than a local, so the running timer starts updating this
        // card's label on its next tick.
        dateTv = view.findViewById(R.id.date_tv);
        TextView discountTv = view.findViewById(R.id.zhekou_tv);
        TextView oldPriceTv = view.findViewById(R.id.old_price_tv);
        TextView newPriceTv = view.findViewById(R.id.new_price_tv);
        // 设置数据
        itemTitleTv.setText("拼团活动");
        glideUtils.loadImage(bean.getLitpic(), imgView, R.mipmap.icon_default1);
        tagTv.setText(String.format(getResources().getString(R.string.line_tag), bean.getSatisfyscore(), bean.getShownum()));
        titleTv.setText(bean.getTitle());
        int sellNum = bean.getSellnum();
        int limitNum = StringUtil.stringToInt(bean.getLimit_num());
        // The percentage uses integer division, so it truncates. For example, 30 sold of a 120
        // limit gives 25, and 1 of 3 gives 33. A zero, empty or unreadable limit shows 0.
        progressBar.setProgress(limitNum == 0 ? 0 : sellNum * 100 / limitNum);
        joinCountTv.setText(sellNum + "/" + limitNum + "人");
        // Placeholder label until the first timer tick replaces it with the remaining time.
        dateTv.setText(" 后结束");
        discountTv.setText(bean.getDiscount() + "折");
        oldPriceTv.setText("¥" + bean.getSellprice());
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 带大小的价格
        Utils.setPriceFontSize(newPriceTv, String.valueOf(bean.getPrice()), (int) getResources().getDimension(R.dimen.t7), (int) getResources().getDimension(R.dimen.t3));
        long currentTime = System.currentTimeMillis();
        // endtime is read as seconds since the epoch, hence × 1000 before subtracting now. An end
        // 90 s away gives about 90000 ms. An unreadable or past end time gives zero or less, and
        // then the tick never changes the label.
        useTime = StringUtil.stringToLong(bean.getEndtime()) * 1000 - currentTime;
        startTime();
        // 列表点击事件
        itemMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the "more" link and the card itself require login. VIP users (isVip "1") go
                // straight in; others are sent to the VIP application.
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent intent = new Intent(getContext(), SaleActivity.class);
                        intent.putExtra("is_open_pintuan", true);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    } else {
                        goToUApply();
                    }
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent intent = new Intent(getContext(), PintuanDetailActivity.class);
                        intent.putExtra("pintuanType", "3");
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    } else {
                        goToUApply();
                    }
                }
            }
        });
        // The card goes into listLl after the inland section, because loadData adds it in that
        // place.
        listLl.addView(view);
    }

    /**
     * Only one Timer runs per view of the fragment; a later refresh just overwrites useTime and
     * dateTv. The running task reads both fields on every tick, so it always counts down the
     * newest group-buy card. onDestroyView cancels and drops it, so the next view starts another.
     */
    private void startTime() {
        // Guarded so repeated refreshes reuse the running timer instead of stacking a second one
        // that would count down twice as fast.
        if (myTimer == null) {
            myTimer = new Timer();
            // First run is immediate, then every 1000 ms on the Timer's own thread. The work is
            // posted to the UI thread because it writes to a TextView.
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick takes one second off. Once that leaves 1000 ms or less,
                            // the label reads finished, and later ticks do nothing because the
                            // guard fails. From 3500 ms the ticks show 2500, then 1500, then
                            // finished at 500.
                            if (useTime > 1000) {
                                useTime = useTime - 1000;
                                if (useTime <= 1000) {
                                    dateTv.setText("已结束");
                                } else {
                                    dateTv.setText(Utils.formatTime(useTime) + " 后结束");
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }


    /**
     * 底部广告
     */
    private void addAd(final AdBean adBean) {
        // Each footer ad is a wrapper layout holding one image 290-dimension tall with a
        // 30-dimension top gap, cropped to fill the width.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_dimen_290));
        params.setMargins(0, (int) getResources().getDimension(R.dimen.layout_dimen_30), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        glideUtils.loadImage(adBean.getAdsrc(), imageView, R.mipmap.icon_default2);
        // The ad rides on the tag so the listener reads it back from the view.
        relativeLayout.setTag(adBean);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdBean item = (AdBean) v.getTag();
                clickAd(item);
            }
        });
        relativeLayout.addView(imageView);
        listLl.addView(relativeLayout);
    }


    /**
     * 广告点击事件
     */
    private void clickAd(AdBean item) {
        // Filled once on first use. A type's position in the list is its case number below, so new
        // types must be added at the end to keep the existing cases.
        if(adTypeList == null){
            adTypeList = new ArrayList<>();
            adTypeList.add("line_detail");
            adTypeList.add("tuan_detail");
            adTypeList.add("note_detail");
            adTypeList.add("vip_apply");
            adTypeList.add("http");
            adTypeList.add("vip_zone_tuan");
            adTypeList.add("vip_zone_discount");
            adTypeList.add("vip_zone_bogo");
        }
        String type = item.getApptype();
        // indexOf gives -1 for a null or unlisted type, which falls to the unknown-type message.
        switch (adTypeList.indexOf(type)){
            case 0:
                // 旅游详情
                Intent intent = new Intent(getContext(), LineDetailActivity.class);
                // For line, group-buy and guide ads, appparam carries the target id.
                intent.putExtra("id", item.getAppparam());
                startActivity(intent);
                break;
            case 1:
                // 拼团详情
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent pintuanIntent = new Intent(getContext(), PintuanDetailActivity.class);
                        pintuanIntent.putExtra("pintuanType", "3");
                        pintuanIntent.putExtra("id", item.getAppparam());
                        startActivity(pintuanIntent);
                    } else {
                        goToUApply();
                    }
                }
                break;
            case 2:
                // 攻略详情
                Intent strategyIntent = new Intent(getContext(), StrategyDetailActivity.class);
                strategyIntent.putExtra("id", item.getAppparam());
                strategyIntent.putExtra("title", item.getAdname());
                startActivity(strategyIntent);
                break;
            case 3:
                // 申请为vip
                if (isLogin()) {
                    goToUApply();
                }
                break;
            case 4:
                // 外链
                Intent webIntent = new Intent(getContext(), WebViewActivity.class);
                webIntent.putExtra("title", item.getAdname());
                // For link ads the page opened is the ad's adsrc value, under the ad name as
                // title.
                webIntent.putExtra("url", item.getAdsrc());
                startActivity(webIntent);
                break;
            // Cases 5 to 7 open the same sale screen and differ only in flag 1, 2 or 3. Each needs
            // login and VIP, as the group-buy case does.
            case 5:
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent saleIntent = new Intent(getContext(), SaleActivity.class);
                        saleIntent.putExtra("flag", "1");
                        startActivity(saleIntent);
                    } else {
                        goToUApply();
                    }
                }
                break;
            case 6:
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent saleIntent = new Intent(getContext(), SaleActivity.class);
                        saleIntent.putExtra("flag", "2");
                        startActivity(saleIntent);
                    } else {
                        goToUApply();
                    }
                }
                break;
            case 7:
                if (isLogin()) {
                    if ("1".equals(UserInfoBean.getInstance().getIsVip())) {
                        Intent saleIntent = new Intent(getContext(), SaleActivity.class);
                        saleIntent.putExtra("flag", "3");
                        startActivity(saleIntent);
                    } else {
                        goToUApply();
                    }
                }
                break;
            // Reached for types that are not in adTypeList.
            default:
                showTxt("未知类型");
                break;
        }
    }


    private void goToUApply() {
        // Request code 1 ties the application's result back to onActivityResult, which shows the
        // welcome dialog on success.
        startActivityForResult(new Intent(getContext(), UApplyActivity.class), 1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling and nulling lets the next view's startTime schedule a fresh timer; otherwise
        // the old one would keep writing into detached views.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        // A null token removes every pending message and callback, which ends the news ticker
        // chain.
        newHandler.removeCallbacksAndMessages(null);
        // Views are rebound in the next onCreateView, since the kept rootView is reused.
        unbinder.unbind();
    }
}
