/*
 * Settings screen: onCreate binds the views, fills the cache-size label from a background task,
 * and then each row click goes through onViewClicked to another screen, a confirm dialog or a
 * network request. A single TipsDialog is shared by the clear-cache, logout and version-check
 * flows. Each flow sets the dialog's listener, text and cancel button again before showing it, so
 * none of them relies on what a previous flow left behind. Network replies go through setThread()
 * and a BaseObserver with the loading dialog, and DataUtils.parseDatas turns their content into a
 * key/value map. Measuring and clearing the cache both work on the Constants.SD_BASE_PATH
 * directory through ThreadTask, and both update cacheSizeTv in onAfterUIRun.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.windwolf.utils.FileUtils;
import com.windwolf.utils.StringUtil;
import com.windwolf.utils.ThreadTask;
import com.windwolf.utils.ThreadTask_OnThreadTask;
import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.constant.Constants;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.common.WebViewActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.base.MyActivityManager;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.reset_pwd_tv)
    TextView resetPwdTv;
    @BindView(R.id.feed_back_tv)
    TextView feedBackTv;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.clear_cache_ll)
    LinearLayout clearCacheLl;
    @BindView(R.id.app_update_tv)
    TextView appUpdateTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.about_tv)
    TextView aboutTv;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;

    private TipsDialog tipsDialog;
    /**
     * Created on the first tap of the service row and kept afterwards, so its item listener is set
     * only once.
     */
    private ChooseTypeDialog chooseTypeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because the task's onAfterUIRun writes to cacheSizeTv.
        setCacheSize();
        myTitleview.setLeftBtnClickListener(new backListener());

    }

    @OnClick({R.id.reset_pwd_tv, R.id.feed_back_tv, R.id.clear_cache_ll, R.id.app_update_tv, R.id.service_tv, R.id.about_tv, R.id.login_out_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd_tv:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.feed_back_tv:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.clear_cache_ll:
                // The dialog may already exist from the logout or update flow. The listener, text
                // and cancel button below are set again.
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(this);
                }
                // The dialog is dismissed first. The deletion in clearCache runs on a worker
                // thread, so the dialog closes without waiting for it.
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        clearCache();
                    }
                });
                tipsDialog.setContent("是否清除缓存");
                tipsDialog.show();
                tipsDialog.goneTitle();
                tipsDialog.visibleCancel();
                break;
            case R.id.app_update_tv:
                getNewApp();
                break;
            case R.id.service_tv:
                // The listener only acts on position 1, which is the row holding
                // Constants.SERVICE_PHONE in the list built below. Tapping the header row at
                // position 0 does nothing and leaves the dialog open.
                if (chooseTypeDialog == null) {
                    chooseTypeDialog = new ChooseTypeDialog(this);
                    chooseTypeDialog.setOnItemClickListener(new IOnRecyclerItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (position == 1) {
                                chooseTypeDialog.dismiss();
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_PHONE));
                                startActivity(intent);
                            }
                        }
                    });
                }
                chooseTypeDialog.show();
                // The list is filled only while it is empty, so opening the dialog again does not
                // add the two rows a second time. The rows are set after show().
                if (chooseTypeDialog.getList().isEmpty()) {
                    ArrayList<TypeBean> list = new ArrayList<>();
                    list.add(new TypeBean("1", "客服服务电话"));
                    list.add(new TypeBean("2", Constants.SERVICE_PHONE));
                    chooseTypeDialog.setChangeStyle(false);
                    chooseTypeDialog.setList(list);
                }
                break;
            case R.id.about_tv:
                RetrofitFactory.getInstance().API().aboutUs()
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> baseDto) throws Exception {
                                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "关于我们");
                                // HashMap.get returns null when the reply has no "url" key, and in
                                // that case WebViewActivity receives a null "url" extra.
                                intent.putExtra("url", DataUtils.parseDatas(baseDto.getContent()).get("url"));
                                startActivity(intent);
                            }
                        });

                break;
            case R.id.login_out_tv:
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(this);
                }
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                        UserInfoBean.getInstance().clear();
                        IntTraApplication.getInstance().removeJpushAlias(UserInfoBean.getInstance().getId()); //移除jpush别名
                        JPushInterface.clearAllNotifications(SettingActivity.this);   //清除通知栏消息
                        // The tracked activities are finished before LoginActivity starts with the
                        // extra "flag" set to "1".
                        MyActivityManager.getScreenManager().finishAllActivity();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("flag","1");
                        startActivity(intent);
                    }
                });
                tipsDialog.setContent("是否要退出登录");
                tipsDialog.show();
                tipsDialog.goneTitle();
                tipsDialog.visibleCancel();
                break;
        }
    }

    private void getNewApp() {
        // Sends the local versionCode as a string and compares it with the integer from "apk_ver"
        // in the reply. For example, with a local versionCode of 12, "13" leads to the download
        // prompt with a cancel button, while "12" or lower leads to the up-to-date notice with the
        // cancel button hidden.
        RetrofitFactory.getInstance().API().getNewVersion(String.valueOf(Utils.getVersionCode(this)))
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseDto) throws JSONException {
                        if (tipsDialog == null) {
                            tipsDialog = new TipsDialog(SettingActivity.this);
                        }
                        HashMap<String, String> map = DataUtils.parseDatas(baseDto.getContent());
                        int version = StringUtil.stringToInt(map.get("apk_ver"));
                        if (version > Utils.getVersionCode(SettingActivity.this)) {
                            // Declared final so the anonymous listener can capture it. The URL is
                            // opened with ACTION_VIEW, so whichever app handles that URI performs
                            // the download.
                            final String apkFile = map.get("download_url");
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    Uri uri = Uri.parse(apkFile);
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            });
                            tipsDialog.setContent("检测到最新版本，是否更新！");
                            tipsDialog.show();
                            tipsDialog.visibleCancel();
                            tipsDialog.goneTitle();

                        } else {
                            // The listener has to be replaced here. Otherwise confirming this
                            // notice would run whichever clear-cache, logout or download action
                            // was set last.
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("您的版本已经是最新版本！");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            // The notice only needs to be acknowledged, so the cancel button is
                            // hidden. The other flows call visibleCancel to bring it back.
                            tipsDialog.goneCancel();
                        }

                    }
                });

    }

    private void setCacheSize() {
        // Measures the whole SD_BASE_PATH tree with FileUtils.getFileSize on the worker thread and
        // formats the result with compSize. The label is then set in onAfterUIRun.
        ThreadTask threadTask = new ThreadTask();
        threadTask.start(new ThreadTask_OnThreadTask() {
            // Field of the task object, shared by the worker step that writes it and the UI step
            // that reads it.
            String fileSize = "";

            @Override
            public void onThreadRun() {
                try {
                    File file = new File(Constants.SD_BASE_PATH);
                    long size = FileUtils.getFileSize(file);
                    fileSize = FileUtils.compSize(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfterUIRun() {
                cacheSizeTv.setText(fileSize);
            }

            @Override
            public void beforeThreadRun() {

            }
        });
    }

    private void clearCache() {
        // Deletes the SD_BASE_PATH directory on a worker thread. Afterwards the label is set to
        // the fixed text "0B" instead of measuring again, and a toast is shown.
        ThreadTask threadTask = new ThreadTask();
        threadTask.start(new ThreadTask_OnThreadTask() {
            @Override
            public void onThreadRun() {
                File file = new File(Constants.SD_BASE_PATH);
                FileUtils.deleteFile(file);
            }

            @Override
            public void onAfterUIRun() {
                cacheSizeTv.setText("0B");
                showTxt("缓存清理成功");
            }

            @Override
            public void beforeThreadRun() {

            }
        });
    }
}
