/*
 * Lets the user send a feedback text for the current user id and shows a live character count. The
 * right title button trims the input and rejects an empty result with a message. Otherwise it
 * sends the text with the loading dialog, and on success shows a message and closes the screen.
 * The count label updates after every edit.
 */
package com.lanlalor.interesttravel.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.zj.view.TitleView;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.count_tv)
    TextView countTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // The left title button uses BaseActivity's backListener.
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of whitespace counts as empty and is never
                // sent.
                String contentStr = contentEdit.getText().toString().trim();
                if (contentStr.length() == 0) {
                    showTxt("内容不能为空");
                    return;
                }
                // Sent through the activity's setThread transformer; the BaseObserver is given
                // this activity and its loading dialog.
                RetrofitFactory.getInstance().API()
                        .feedback(UserInfoBean.getInstance().getId(),contentStr)
                        .compose(FeedbackActivity.this.<ResultBean<String>>setThread())
                        .subscribe(new BaseObserver<String>(FeedbackActivity.this,
                                getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> value) throws Exception {
                                showTxt("操作成功");
                                // finish is reached only from onSuccess, so on any other outcome
                                // the typed text stays on screen.
                                finish();
                            }
                        });
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the untrimmed length, so spaces count too. The "/500" here is
                // only display text.
                countTv.setText(s.toString().length() + "/500");
            }
        });
    }

}
