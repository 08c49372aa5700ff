/*
 * Shows an about page: an HTML body is fetched from the server and rendered as styled text in one
 * text view.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // The request starts right after binding, because its success callback writes into
        // contentTv.
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void loadData() {
        RetrofitFactory.getInstance().API().aboutUs()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getContent());
                        Spanned spanned;
                        // From Android N onward the overload with a flag is used. Older releases
                        // have only the one-argument form, which newer SDKs mark deprecated, hence
                        // the suppression above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            spanned = Html.fromHtml(map.get("content"), Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            spanned = Html.fromHtml(map.get("content"));
                        }
                        contentTv.setText(spanned);
                    }
                });
    }

}
