/*
 * Shows a share screen for a recorded video whose path arrives in the "VideoUrl" intent extra. The
 * radio-group listeners store the chosen category string and share target in fields, and a live
 * counter keeps the caption box to 500 characters. Pressing the title-bar OK button uploads the
 * file on a background pool, sending the category, file name and stored user id in the query
 * string. When the reply contains "success", it shares the caption to the chosen platform and
 * closes. With no category picked the upload falls back to "laugh"; the pool is created on the
 * first upload and shut down in onDestroy.
 */
package com.bralazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.titlebar.AbTitleBar;
import com.albevo.xifan.R;
import com.bralazo.base.BaseActivity;
import com.bralazo.utils.UserInfoUtil;
import com.bralazo.utils.Utility;
import com.bralazo.view.FlowRadioGroup;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareVideoActivity extends BaseActivity {

    private Button btnBack;
    View actionBar;
    private TextView tvTitle;
    private Button mOK;
    private File mRecordFile;

    private static final int GIRLPOSITION = 0;
    private static final int LAUGHPOSITION = 1;
    private static final int HOTPOSITION = 2;
    /**
     * Starts at LAUGHPOSITION, which matches the "laugh" category that upLoadVideoFile falls back
     * to when no category button was checked.
     */
    private int sharedposition = 1;


    @AbIocView(id = R.id.radioGroup_type)
    RadioGroup radioGroup_type;
    @AbIocView(id = R.id.radioGroup_share)
    FlowRadioGroup radioGroup_share;
    @AbIocView(id = R.id.tv_count)
    TextView tv_count;
    @AbIocView(id = R.id.et_say)
    EditText et_say;

    /**
     * Category sent as the upload's type parameter. It is null until a category button is checked,
     * and upLoadVideoFile then replaces it with "laugh".
     */
    private String typeString;
    /**
     * Share target passed to Utility.singlePlatformShare after a successful upload; it stays null
     * until a platform button is checked.
     */
    private SHARE_MEDIA shareMedia;
    private String platformString;
    /**
     * 上传视频用的线程池
     */
    private ExecutorService fixedThreadPool;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_sharevideo);
        //获取TitleBar对象
        actionBar = View.inflate(context, R.layout.action_bar, null);
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.addView(actionBar);
        mOK = (Button) actionBar.findViewById(R.id.btn_right);
        tvTitle = (TextView) actionBar.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.share);
        btnBack = (Button) actionBar.findViewById(R.id.btn_back);

        Intent intent = getIntent();
        // Without an intent, mRecordFile stays null and the OK button does nothing; with an
        // intent, the "VideoUrl" extra is expected to hold the file path.
        if (intent != null) {
            String path = intent.getStringExtra("VideoUrl");
            mRecordFile = new File(path);
        }
        setListener();
    }

    private void setListener() {

        radioGroup_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // Maps the checked button to the server's type string and position; an id outside
                // the three cases leaves the earlier choice in place.
                switch (radioButtonId) {
                    case R.id.radio_girl:
                        typeString = "girl";
                        sharedposition = GIRLPOSITION;
                        break;
                    case R.id.radio_laugh:
                        typeString = "laugh";
                        sharedposition = LAUGHPOSITION;
                        break;
                    case R.id.radio_english:
                        typeString = "hot";
                        sharedposition = HOTPOSITION;
                        break;
                }
            }

        });

        radioGroup_share.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // Each platform button selects one SHARE_MEDIA value, e.g. radio_wechat gives
                // WEIXIN; unmatched ids keep the previous selection.
                switch (radioButtonId) {
                    case R.id.radio_wechatcomment:
                        platformString = "radio_wechatcomment";
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.radio_wechat:
                        platformString = "radio_wechat";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.radio_qq:
                        shareMedia = SHARE_MEDIA.QQ;
                        platformString = "radio_qq";
                        break;
                    case R.id.radio_weibo:
                        shareMedia = SHARE_MEDIA.SINA;
                        platformString = "radio_weibo";
                        break;
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传视频并分享到所选平台
                upLoadVideoFile();
            }
        });

        et_say.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {

                    String allString = s.toString();
                    int length = allString.length();
                    // Text longer than 500 characters is cut back to its first 500. setText fires
                    // this watcher again, so pasting 520 characters leads to a second pass with
                    // 500 that shows "500/500".
                    if (length <= 500) {
                        tv_count.setText(length + "/500");
                    } else {
                        et_say.setText(allString.subSequence(0, 500));
                    }
                }
            }
        });
    }

    /**
     * 上传视频，成功后分享
     */
    private void upLoadVideoFile() {
        // No dialog is shown and nothing is uploaded when there is no recorded file.
        if (mRecordFile != null) {
            AbDialogUtil.showProgressDialog(ShareVideoActivity.this, 0, "视频上传中...");
            // Created once and reused, so if OK is pressed repeatedly, up to three uploads can run
            // at the same time.
            if (fixedThreadPool == null)
                fixedThreadPool = Executors.newFixedThreadPool(3);
            if (TextUtils.isEmpty(typeString)) {
                typeString = "laugh";
            }
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Pool threads are reused, so the looper is prepared only once per thread;
                    // calling Looper.prepare a second time on the same thread throws.
                    if (Looper.myLooper() == null)
                        Looper.prepare();
                    // Positional placeholders fill in the type, the file name and the stored user
                    // id, in that order.
                    String uploadUrl = String.format(
                            "http://www.clipshare.example/happyshow/appVideo/uploadVideoFile?type=%1$s&file=%2$s&userId=%3$s",
                            typeString, mRecordFile.getName(), UserInfoUtil.getValue(context, "id"));
                    String result = Utility.uploadFile(mRecordFile, uploadUrl);
                    AbLogUtil.e(context, "upLoadVideoFile:result==" + result);
                    // Success is judged by the reply text containing "success"; otherwise the
                    // activity stays open and only the progress dialog goes away.
                    if (result.contains("success")) {
                        AbToastUtil.showToast(context, "视频上传成功O(∩_∩)O~");
                        String message = et_say.getText().toString();
                        Utility.singlePlatformShare(ShareVideoActivity.this, shareMedia, message);
                        finish();
                    }
                    // Runs after both outcomes of the check, so the progress dialog is removed
                    // whether or not the upload succeeded.
                    AbDialogUtil.removeDialog(context);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets uploads already submitted run to completion.
        if (fixedThreadPool != null)
            fixedThreadPool.shutdown();
    }

}
