/*
 * This is the first step of creating a travel note: the user enters a title and picks a cover
 * photo, then continues to AddContentActivity. The header shows the user's avatar and today's date
 * as yyyy-MM-dd. photoPath carries the chosen cover from the picker result to the continue button,
 * and an empty string means no cover is chosen. When the content step reports RESULT_OK, this
 * screen passes RESULT_OK on and closes, so both steps end together.
 */
package com.lanlalor.interesttravel.ui.strategy;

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

import com.gyf.barlibrary.ImmersionBar;
import com.windwolf.utils.DateUtils;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.zj.util.GlideUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.TitleView;

/**
 * 添加游记标题和封面
 */
public class AddStrategyActivity extends BaseActivity {

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.strategy_title_tv)
    EditText strategyTitleTv;

    private GlideUtils glideUtils;
    private String photoPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_strategy);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();

        // Gives the spacer view the height returned by getStatusBarHeight, so the layout starts
        // below the transparent status bar configured just above.
        statusBarView.getLayoutParams().height = getStatusBarHeight(this);
        glideUtils = new GlideUtils(this);

        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), headImg);
        dateTv.setText(DateUtils.getCurrentDateString("yyyy-MM-dd"));


        myTitleview.setLeftBtnClickListener(new backListener());
        // The right title button closes the screen without setting a result, so the caller does
        // not receive RESULT_OK.
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.strategy_tv, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.strategy_tv:
                if (PermissionsUtil.verifyTakePhotoPermissions(this)) {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("flag", "3");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.add_btn:
                if (strategyTitleTv.getText().toString().trim().length() == 0) {
                    showTxt("游记标题不能为空");
                } else if ("".equals(photoPath)) {
                    showTxt("游记封面不能为空");
                } else {
                    Intent intent = new Intent(AddStrategyActivity.this, AddContentActivity.class);
                    intent.putExtra("title", strategyTitleTv.getText().toString().trim());
                    intent.putExtra("coverImgPath", photoPath);
                    // Request 2 waits for AddContentActivity to finish with RESULT_OK after a
                    // successful upload.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns the cover path in the photo extra. The add button later
                    // checks this path and forwards it as coverImgPath.
                    photoPath = data.getStringExtra("photo");
                    glideUtils.loadImage(photoPath, coverImg, R.mipmap.icon_yj_bjtp);
                    break;
                case 2:
                    // Passes success on to whichever screen opened this one and closes it, ending
                    // the two-step flow.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
