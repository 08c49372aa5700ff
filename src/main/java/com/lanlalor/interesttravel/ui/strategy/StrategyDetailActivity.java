/*
 * Shows one travel-guide article in a WebView, with a title bar that turns opaque on scroll and a
 * share dialog. The page address comes from the launching intent's "url" extra; when that is
 * empty, loadData fetches it by the "id" extra. Either route fills url and shareUrl before loading
 * the page, and every share sends shareUrl. Share results reach umShareListener only because
 * onActivityResult passes them on to the share SDK.
 */
package com.lanlalor.interesttravel.ui.strategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.dialog.ShareDialog;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.ObserveWebView;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 攻略详情
 */
public class StrategyDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.my_title_ll)
    LinearLayout myTitleLl;
    @BindView(R.id.my_webview)
    ObserveWebView mWebView;

    /**
     * Created on the first tap of the share button, then reused for every later tap.
     */
    private ShareDialog shareDialog;
    private String url = "";//内容的H5地址
    private String shareUrl = "";//分享的H5地址
    /**
     * Article title from the intent, used as the description of the shared link card.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        ButterKnife.bind(this);
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);
        // Settings and clients must be set before either loading route below calls loadUrl, or the
        // first page would load without JavaScript or the loading dialog.
        initWeb();
        title = getIntent().getStringExtra("title");
        // An empty or missing "url" extra means the caller only knows the id, so the addresses are
        // fetched from the server instead.
        if (StringUtil.isNull(getIntent().getStringExtra("url"))) {
            loadData();
        } else {
            url = getIntent().getStringExtra("url");
            shareUrl = getIntent().getStringExtra("share_url");
            mWebView.loadUrl(url);
        }
        // The title bar starts fully transparent over the page; mutate() gives this view its own
        // drawable state, so changing its alpha does not change other views that share the same
        // background resource.
        myTitleLl.getBackground().mutate().setAlpha(0);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(StrategyDetailActivity.this);
                    shareDialog.setOnClickListener(new ShareDialog.ShareListener() {
                        @Override
                        public void qq() {
                            // Each platform button checks that the client app is installed first;
                            // if it is missing, a toast is shown and the dialog stays open so
                            // another platform can be chosen.
                            if (!UMShareAPI.get(StrategyDetailActivity.this).isInstall(StrategyDetailActivity.this, SHARE_MEDIA.QQ)) {
                                showTxt("未安装QQ客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(StrategyDetailActivity.this, SHARE_MEDIA.QQ, "", shareUrl, "");
                        }

                        @Override
                        public void wechat() {
                            if (!UMShareAPI.get(StrategyDetailActivity.this).isInstall(StrategyDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                                showTxt("未安装微信客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(StrategyDetailActivity.this, SHARE_MEDIA.WEIXIN, "", shareUrl, "");
                        }

                        @Override
                        public void sina() {
                            if (!UMShareAPI.get(StrategyDetailActivity.this).isInstall(StrategyDetailActivity.this, SHARE_MEDIA.SINA)) {
                                showTxt("未安装新浪客户端");
                                return;
                            }
                            shareDialog.dismiss();
                            share(StrategyDetailActivity.this, SHARE_MEDIA.SINA, "", shareUrl, "");

                        }
                    });
                }
                shareDialog.show();
            }
        });
        mWebView.setOnScrollListener(new ObserveWebView.ScrollListener() {
            @Override
            public void scrollChanged(int l, int t, int oldl, int oldt) {
                // Maps scroll offset to an alpha of 0–255: t divided by the dimension, times 255,
                // capped at 255. The division is in float, and abs() guards against negative
                // overscroll. Example: with a 400 px dimension, t = 200 gives 200/400*255 = 127.
                int result = Math.min(Math.abs((int) (t / getResources().getDimension(R.dimen.layout_dimen_450) * 255)), 255);
                myTitleLl.getBackground().mutate().setAlpha(result);
                // Above alpha 100 (about 39% of the dimension scrolled) the bar switches to its
                // solid look: coloured status bar, "详情" title and green icons. Below it, the bar
                // returns to the transparent look with white icons.
                if (result > 100) {
                    statusBarView.setBackgroundResource(R.color.status_bar_color);
                    myTitleview.setTitleText("详情");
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
     * Turns on JavaScript and pinch zoom without on-screen zoom buttons, and fits wide pages to
     * the screen width. The clients keep link taps inside this WebView and tie the loading dialog
     * to page progress.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient(){
            /**
             * 用户点击的链接在当前WebView中打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A hit-test type other than unknown means the navigation came from something the
                // user touched. That URL is loaded here and marked handled; other navigations get
                // the default handling.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null && hit.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog is shown on each progress step below 100 and hidden only once
                // loading completes.
                if (newProgress == 100) {
                    hideDialog();
                } else {
                    showDialog();
                }
            }

        });
    }

    @Override
    public void loadData() {
        String id = getIntent().getStringExtra("id");
        // Without an id nothing is requested, and the WebView stays empty.
        if (!StringUtil.isNull(id)) {
            RetrofitFactory.getInstance().API().getNoteDetail(id).compose(this.<String>setThread()).subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                @Override
                protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                    // The reply content is parsed into a flat map; its "model_url" is the page to
                    // show and its "share_url" is the link to share.
                    HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getContent());
                    url = dataMap.get("model_url");
                    shareUrl = dataMap.get("share_url");
                    mWebView.loadUrl(url);

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK, which needs it to finish shares that returned from a
        // client app and to report them to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the three dialog platforms to display names; any other platform leaves the name
            // empty, so only the suffix is shown.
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

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showTxt(platform + " 分享失败啦" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTxt(platform + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Builds a web-link share: the app name is the title, the article title is the description,
     * and the thumbnail is the bundled ic_share icon when img is empty, or the given image
     * otherwise. Results are reported to umShareListener.
     */
    private void share(Activity context, SHARE_MEDIA platform, String text, String url, String img) {
        UMImage image;
        if (TextUtils.isEmpty(img)) {
            image = new UMImage(StrategyDetailActivity.this, R.mipmap.ic_share);
        } else {
            image = new UMImage(StrategyDetailActivity.this, img);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(getResources().getString(R.string.app_name));
        web.setThumb(image);
        web.setDescription(title);
        ShareAction shareAction = new ShareAction(context);
        shareAction.withMedia(web);
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }

}
