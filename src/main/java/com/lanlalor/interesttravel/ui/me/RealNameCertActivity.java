/*
 * Collects a real name, an ID number and front and back ID card photos, then submits them for
 * certification. Tapping either image opens PhotoActivity with request code 1 for the front or 2
 * for the back, and onActivityResult stores the returned path and shows a preview. The submit
 * button checks the four inputs in order and calls submit, which Base64-encodes both photos and
 * posts everything. On success a tips dialog appears, and its button returns RESULT_OK with the
 * entered name to the caller, which PersonInfoActivity reads under request code 2.
 */
package com.lanlalor.interesttravel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.base.BaseActivity;
import com.lanlalor.interesttravel.http.RetrofitFactory;
import com.lanlalor.interesttravel.http.base.BaseObserver;
import com.lanlalor.interesttravel.model.ResultBean;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.PhotoActivity;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 实名认证界面
 */
public class RealNameCertActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.real_name_edit)
    EditText realNameEdit;
    @BindView(R.id.id_card_edit)
    EditText idCardEdit;
    @BindView(R.id.id_card_img1)
    ImageView idCardImg1;
    @BindView(R.id.id_card_img2)
    ImageView idCardImg2;

    /**
     * An empty string means no photo was chosen yet; the submit check relies on that.
     */
    private String img1 = "";//身份证正面图片路径
    private String img2 = "";//身份证反面图片路径
    private GlideUtils glideUtils;
    /**
     * Created on the first successful submit and reused after that.
     */
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_cert);
        ButterKnife.bind(this);
        glideUtils = new GlideUtils(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.id_card_img1, R.id.id_card_img2, R.id.submit_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.id_card_img1:
                intent = new Intent(this, PhotoActivity.class);
                // Unlike the head photo picker, no flag extra is sent and no permission check is
                // made before starting.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.id_card_img2:
                intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.submit_btn:
                // Checks run in order name, ID number, front photo, back photo; the first one
                // missing shows its message and stops, and the ID number's format is not checked.
                if ("".equals(realNameEdit.getText().toString().trim())) {
                    showTxt("请输入真实姓名");
                    return;
                }
                if ("".equals(idCardEdit.getText().toString().trim())) {
                    showTxt("请输入身份证号");
                    return;
                }
                if ("".equals(img1)) {
                    showTxt("请添加身份证正面");
                    return;
                }
                if ("".equals(img2)) {
                    showTxt("请添加身份证反面");
                    return;
                }
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the old path and preview in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                img1 = data.getStringExtra("photo");
                glideUtils.loadImage(img1, idCardImg1, R.mipmap.scsfz_an);
            } else if (requestCode == 2) {
                img2 = data.getStringExtra("photo");
                glideUtils.loadImage(img2, idCardImg2, R.mipmap.scsfz_an);
            }
        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", UserInfoBean.getInstance().getId());
        map.put("truename", realNameEdit.getText().toString().trim());
        map.put("cardid", idCardEdit.getText().toString().trim());
        // Both image files are read and encoded on the calling thread before the request is built.
        map.put("front_pic", Utils.imgToBase64(img1));
        map.put("verso_pic", Utils.imgToBase64(img2));
        RetrofitFactory.getInstance().API().submitIdcard(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The click listener reads the name field when the button is pressed, so
                        // it returns the submitted name as long as the field has not been edited
                        // since.
                        if (tipsDialog == null) {
                            tipsDialog = new TipsDialog(RealNameCertActivity.this);
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("realName", realNameEdit.getText().toString().trim());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                        tipsDialog.setContent("提交成功！");
                        tipsDialog.show();
                        // Title and cancel button are hidden after show, leaving one button that
                        // closes the screen.
                        tipsDialog.goneTitle();
                        tipsDialog.goneCancel();
                    }
                });
    }
}
