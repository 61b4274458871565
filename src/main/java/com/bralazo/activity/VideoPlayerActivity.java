/*
 * Shows the detail screen for one video, given its id and URL in the intent. It downloads the file
 * to a per-video cache path, or reuses a file already there, and plays it in a loop. Separate POST
 * requests load the detail record and the comment list, the current user's praise and follow
 * state, and record a play; each reply fills its views when it arrives. Most handlers accept a
 * reply only when its text contains 000000, strip an outer [ ] and parse it with Gson. The flags
 * isZan and isCare mirror that state and choose which endpoint the praise and follow buttons call.
 * videoDetailInfo and videoUserId stay null until the detail reply is handled, and sharing and the
 * follow requests depend on them.
 */
package com.bralazo.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.albevo.xifan.R;
import com.bralazo.adapter.common.CommonAdapter;
import com.bralazo.adapter.common.CommonViewHolder;
import com.bralazo.base.BaseActivity;
import com.bralazo.response.GetComments;
import com.bralazo.response.OptionStatus;
import com.bralazo.response.ShowVideoDetail;
import com.bralazo.utils.ThirdSharedUtil;
import com.bralazo.utils.TitleBarFactory;
import com.bralazo.utils.UserInfoUtil;
import com.bralazo.utils.Utility;
import com.bralazo.view.LoginView;
import com.bralazo.view.NoScrollListView;
import com.bralazo.view.TextureVideoView;

import java.io.File;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {

    @InjectView(R.id.iv_user_logo)
    ImageView ivUserLogo;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.upload_time)
    TextView uploadTime;
    @InjectView(R.id.play_times)
    TextView playTimes;
    @InjectView(R.id.focus_btn)
    Button focusBtn;
    @InjectView(R.id.iv_video_pic)
    ImageView ivVideoPic;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.surface_view)
    TextureVideoView mVideoView;
    @InjectView(R.id.tv_cache)
    TextView tvCache;
    @InjectView(R.id.tv_zan)
    TextView tvZan;
    @InjectView(R.id.tv_zan_count)
    TextView tvZanCount;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.tv_share_count)
    TextView tvShareCount;
    @InjectView(R.id.conmments_count)
    TextView conmmentsCount;
    @InjectView(R.id.comment_list)
    NoScrollListView commentList;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.comment)
    EditText comment;

    MediaController mediaController;
    /**
     * videoId and videoUrl come from the intent extras. userId is the stored login id, empty or
     * null when nobody is logged in, and it is refreshed after a login through LoginView.
     */
    String videoUrl, videoId, userId;
    /**
     * Id of the video's owner. It is set only from the detail reply and sent as caredUserId by the
     * follow check and the follow toggle.
     */
    String videoUserId;
    /**
     * Cache file path built once in initVideo. videoSetting and its completion listener replay
     * this same path.
     */
    String tempPath;

    /**
     * Filled from each comments reply. initCommentList wraps this exact list, so a new reply means
     * a new adapter.
     */
    List<GetComments.DataEntity> commentDataList;
    CommonAdapter commentAdapter;

    LoginView loginView;

    /**
     * True when the server reports the current user has praised this video. It is flipped only
     * after a toggle request succeeds, and it decides whether the next tap praises or cancels.
     */
    boolean isZan = false;
    /**
     * Same role as isZan for following the video's owner.
     */
    boolean isCare = false;
    /**
     * Set by onPause only when it actually paused a playing video, and cleared by onResume after
     * resuming, so each pause allows one resume.
     */
    boolean canResume = false;

    ShowVideoDetail showVideoDetail;
    /**
     * First element of the detail data list. It stays null if the request fails or the list is
     * empty, which showShare and sendComment check before using it.
     */
    ShowVideoDetail.DataEntity videoDetailInfo;
    GetComments commentsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_video_play);
        TitleBarFactory titleBarFactory = new TitleBarFactory(this);
        titleBarFactory.getBackActionBar().setTitle("视频详情");
        mediaController = new MediaController(this);
        // Injection has to come after setAbContentView, because the views are looked up in the
        // layout that call installs.
        ButterKnife.inject(this);
        videoId = getIntent().getStringExtra("VideoID");
        videoUrl = getIntent().getStringExtra("VideoUrl");
        userId = UserInfoUtil.getValue(context, "id");
        AbLogUtil.e(context, "videoId=" + videoId + "  userId=" + userId +
            " videoUrl=" + videoUrl);
        // Both requests are asynchronous, so their callbacks may run in either order. They fill
        // separate views, and neither depends on the other.
        getVideoDetail();
        getComments();
        loginView = new LoginView(this);
        // After a login the id is read again, and the praise and follow state is queried for the
        // new user so the button labels match.
        loginView.setLoginCallBack(new LoginView.LoginCallBack() {
            @Override
            public void loginSuccess() {
                userId = UserInfoUtil.getValue(context, "id");
                if (!TextUtils.isEmpty(userId)) {
                    hasPraisedVideo();
                    hasCaredUser();
                }
            }
        });
        // Playback setup runs without waiting for the detail reply. It needs only videoId and
        // videoUrl.
        initVideo();
        // Records a play for this video on every creation of the screen, whether or not anyone is
        // logged in.
        setVideoShowCount();
        getTitleBar().setTitleBarBackground(R.drawable.top_bg);
        setImmerseLayout(getTitleBar());
    }

    private void initVideo() {
        // The cache path is the download directory, a separator, then the video id plus .mp4. For
        // example, video id 42 gives <dir>/42.mp4. An existing file is played at once and no
        // download is started.
        tempPath = AbFileUtil.getFileDownloadDir(context) + File.separator + videoId + ".mp4";
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
            videoSetting(tempPath);
        } else {
            // The listener writes the response body into tempFile. Playback starts only from
            // onSuccess, once the whole file is stored.
            AbFileHttpResponseListener fileHttpResponseListener = new
                AbFileHttpResponseListener(tempFile) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, File file) {
                        super.onSuccess(statusCode, file);
                        videoSetting(tempPath);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // The file is removed on failure so that opening this video again does not
                        // find it and take it for a finished download.
                        tempFile.delete();
                        progressBar.setVisibility(View.GONE);
                        tvCache.setText("视频下载失败");
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // The bar's maximum and value are byte counts cast to int. For example,
                        // 5,000,000 bytes total with 1,250,000 written shows a quarter.
                        progressBar.setMax((int) totalSize);
                        progressBar.setProgress((int) bytesWritten);
                    }
                };

            abHttpUtil.get(videoUrl, fileHttpResponseListener);
        }
    }

    private void videoSetting(String path) {
        // Hides the cover picture, the progress bar and the cache text, which stood in for the
        // video during the download.
        ivVideoPic.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvCache.setVisibility(View.GONE);
        mVideoView.setVideoPath(tempPath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the player reports it is prepared, so a player that
                // never prepares does not play at all.
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the same path is set again and started, which makes the video loop
                // without end.
                mVideoView.setVideoPath(tempPath);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every playback error is reported as handled, and no other action is taken.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only after onPause paused a playing video. Clearing the flag stops a later
        // onResume, with no pause between, from resuming again.
        if (mVideoView != null && canResume) {
            mVideoView.resume();
            canResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A video that was not playing, for example one still downloading, is left alone, and
        // canResume stays false.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            canResume = true;
        }
    }

    private void getVideoDetail() {
        AbRequestParams params = new AbRequestParams();
        params.put("videoId", videoId);
        abHttpUtil.post("http://api.host.example/happyshow/appVideo/showVideoDetail", params, new
            AbStringHttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    AbLogUtil.e(context, "VideoDetail==" + content);
                    // A reply is used only if it contains 000000. A reply wrapped in brackets,
                    // such as [{...}], has its first and last characters cut off, giving {...},
                    // and is then parsed as a single object.
                    if (content.contains("000000")) {
                        if (content.startsWith("[")) {
                            content = content.substring(1, content.length() - 1);
                        }
                        showVideoDetail = gson.fromJson(content, ShowVideoDetail.class);
                        List<ShowVideoDetail.DataEntity> dataList = showVideoDetail.getData();
                        // With no data, videoDetailInfo stays null and the header views keep their
                        // layout defaults.
                        if (dataList != null && dataList.size() > 0) {
                            videoDetailInfo = dataList.get(0);
                            // videoUserId must be set before initVideoView, because the follow
                            // check it may start sends this id.
                            videoUserId = videoDetailInfo.getUserId();
                            initVideoView();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {

                }
            });
    }

    private void initVideoView() {
        // The praise and follow state is fetched only for a logged-in user. Otherwise the buttons
        // keep their default text until loginSuccess triggers the same checks.
        if (UserInfoUtil.isLogin(context)) {
            AbLogUtil.e(context, "initVideoView: user is login");
            hasPraisedVideo();
            hasCaredUser();
        }
        abImageLoader.display(ivUserLogo, videoDetailInfo.getUserPicUrl());
        abImageLoader.display(ivVideoPic, videoDetailInfo.getVideoPic());
        userName.setText(videoDetailInfo.getUserNickName());
        uploadTime.setText(videoDetailInfo.getCreateTime() + "前");
        // An empty count from the server is shown as 0 here. The praise, share and comment counts
        // below use the same rule.
        playTimes.setText("播放次数：" + (TextUtils.isEmpty(videoDetailInfo.getPlayTimes()) ? "0" :
            videoDetailInfo.getPlayTimes()));
        tvZanCount.setText(TextUtils.isEmpty(videoDetailInfo.getPraiseNum()) ? "0" :
            videoDetailInfo.getPraiseNum());
        tvShareCount.setText(TextUtils.isEmpty(videoDetailInfo.getShareNum()) ? "0" :
            videoDetailInfo.getShareNum());
        // The comment count is put into the format string comment_count. sendComment later
        // rewrites this view in the same way.
        conmmentsCount.setText(String.format(getString(R.string.comment_count),
            TextUtils.isEmpty(videoDetailInfo.getCommentNum()) ? "0" : videoDetailInfo
                .getCommentNum()));
    }

    private void initCommentList() {
        // A new adapter is built over commentDataList on every comments reply and replaces the
        // previous one. This is how the list refreshes after a comment is posted.
        commentAdapter = new CommonAdapter<GetComments.DataEntity>(context, commentDataList, R.layout
            .view_comment_item) {
            @Override
            public void convert(CommonViewHolder holder, GetComments.DataEntity dataEntity) {
                holder.setImageUrl(R.id.user_icon, dataEntity.getPicUrl());
                holder.setText(R.id.user_name, dataEntity.getReplyNickName());
                holder.setText(R.id.time, dataEntity.getReplyTime());
                holder.setText(R.id.content, dataEntity.getReplyMsg());
            }
        };
        commentList.setAdapter(commentAdapter);
    }

    private void getComments() {
        AbRequestParams params = new AbRequestParams();
        // This request uses the lowercase key videoid, as sendComment does, while the detail
        // request uses videoId.
        params.put("videoid", videoId);
        abHttpUtil.post("http://api.host.example/happyshow/appComment/getComments", params, new
            AbStringHttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {

                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    if (content.contains("000000")) {
                        if (content.startsWith("[")) {
                            content = content.substring(1, content.length() - 1);
                        }
                        commentsResponse = gson.fromJson(content, GetComments.class);
                        commentDataList = commentsResponse.getData();
                        // The adapter is rebuilt here instead of being notified of changes,
                        // because commentDataList now refers to a new list.
                        initCommentList();
                    }
                }
            });
    }

    private void hasPraisedVideo() {
        AbRequestParams params = new AbRequestParams();
        params.put("videoId", videoId);
        params.put("userId", userId);
        abHttpUtil.post("http://api.host.example/happyshow/userVideo/hasPraisedVideo", params,
            new
                AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        AbLogUtil.e(context, content);
                        if (content.contains("000000")) {
                            if (content.startsWith("[")) {
                                content = content.substring(1, content.length() - 1);
                            }
                            OptionStatus optionStatus = gson.fromJson(content, OptionStatus.class);
                            // Only the exact string 0 counts as not praised, and any other value
                            // counts as praised. The button then offers the opposite action:
                            // cancel when praised, praise otherwise.
                            isZan = !optionStatus.getData().getPraised().equals("0");
                            if (isZan) {
                                tvZan.setText(getString(R.string.zan_cancle));
                            } else {
                                tvZan.setText(getString(R.string.zan));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbLogUtil.e(context, "hasPraisedVideo==" + error.getMessage());
                    }
                });
    }

    private void hasCaredUser() {
        AbRequestParams params = new AbRequestParams();
        params.put("caredUserId", videoUserId);
        params.put("userId", userId);
        abHttpUtil.post("http://api.host.example/happyshow/userRelation/hasCaredUser", params, new
            AbStringHttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    AbLogUtil.e(context, content);
                    if (content.contains("000000")) {
                        if (content.startsWith("[")) {
                            content = content.substring(1, content.length() - 1);
                        }
                        OptionStatus optionStatus = gson.fromJson(content, OptionStatus.class);
                        // Same rule as for praise. Any cared value other than 0 means the user
                        // already follows the video's owner.
                        isCare = !optionStatus.getData().getCared().equals("0");
                        if (isCare) {
                            focusBtn.setText(getString(R.string.care_cancle));
                        } else {
                            focusBtn.setText(getString(R.string.care));
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    AbLogUtil.e(context, "hasCaredUser==" + error.getMessage());
                }
            });
    }

    private void careOrCancle() {
        AbRequestParams params = new AbRequestParams();
        params.put("caredUserId", videoUserId);
        params.put("userId", userId);
        AbLogUtil.i(context, "caredUserId=" + videoUserId + ",userId=" + userId);
        String url;
        // The current isCare picks between the cancel and follow endpoints. The flag and the label
        // change only in onSuccess, so a failed request leaves both as they were.
        if (isCare) { //取消关注
            url = "http://api.host.example/happyshow/userRelation/cancelCareUser";
        } else {
            url = "http://api.host.example/happyshow/userRelation/careUser";
        }
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content.contains("000000")) {
                    // Flipping the flag after a marked success keeps it in step with the server
                    // without another query.
                    isCare = !isCare;
                    if (isCare) {
                        focusBtn.setText(getString(R.string.care_cancle));
                    } else {
                        focusBtn.setText(getString(R.string.care));
                    }
                }
            }
        });
    }

    private void praiseOrCancle() {
        AbRequestParams params = new AbRequestParams();
        params.put("videoId", videoId);
        params.put("userId", userId);
        String url;
        // Same pattern as careOrCancle. The current isZan picks between the cancel and praise
        // endpoints, and the state flips only on success.
        if (isZan) {//取消赞
            url = "http://api.host.example/happyshow/userVideo/cancelPraise";
        } else {
            url = "http://api.host.example/happyshow/userVideo/praiseVideo";
        }
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content.contains("000000")) {
                    isZan = !isZan;
                    if (isZan) {
                        tvZan.setText(getString(R.string.zan_cancle));
                        // The praise count is updated locally from the text on screen, not fetched
                        // again. For example, 12 becomes 13 after a praise and goes back to 12
                        // after a cancel.
                        tvZanCount.setText((Integer.parseInt(tvZanCount.getText().toString()) +
                            1) + "");
                    } else {
                        tvZan.setText(getString(R.string.zan));
                        tvZanCount.setText((Integer.parseInt(tvZanCount.getText().toString()) -
                            1) + "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    public void showShare(Context context) {
        // The share needs the detail record for the picture and title, so a tap before it arrives
        // only shows a toast.
        if (videoDetailInfo == null) {
            AbToastUtil.showToast(context, "视频数据正在加载ing,请稍后在分享~");
            return;
        }
        ThirdSharedUtil.getInstance().init(this);
        // The positional placeholders take the video id, the user id, the current time in
        // milliseconds and the invite token, in that order. deviceNo is appended after formatting.
        String webUrl = String.format("http://api.host.example/happyshow/userVideo/playSharedVideo?videoId=%1$s&userId=%2$s&timestamp=%3$s&shareToken=%4$s",
            videoId, UserInfoUtil.getValue(context,
            "id"), System.currentTimeMillis(), UserInfoUtil.getValue(context, "invite_token")) +
            "&deviceNo=" + Utility.getMobileId(context);
        // The picture link is the video's picture URL with the same identifying query fields, plus
        // a flag.
        String picUrl = videoDetailInfo.getVideoPic() + "?videoId=" + videoId + "&" +
            "userId=" + UserInfoUtil.getValue(context, "id") +
            "&timestamp=" + System.currentTimeMillis() +
            "&flag=wechatShare&shareToken=" + UserInfoUtil.getValue(context, "invite_token") +
            "&deviceNo=" + Utility.getMobileId(context);
        String title;
        // Both an empty name and the literal text null count as missing, and either one falls back
        // to the default title. The description below uses the same rule.
        if (!TextUtils.isEmpty(videoDetailInfo.getVideoName()) && !"null".equals(videoDetailInfo
            .getVideoName())) {
            title = videoDetailInfo.getVideoName();
        } else {
            title = "快乐秀分享";
        }
        String content;
        if (!TextUtils.isEmpty(videoDetailInfo.getVideoDesc()) && !"null".equals(videoDetailInfo
            .getVideoDesc())) {
            content = videoDetailInfo.getVideoDesc();
        } else {
            content = "让你有一双可以拥有大片美女的眼睛O(∩_∩)O~";
        }
        // .mp4 is removed from the title, so a name such as clip.mp4 is shared as clip.
        ThirdSharedUtil.getInstance().setShareContent(title.replace(".mp4", ""), content, webUrl,
            picUrl);
        ThirdSharedUtil.getInstance().addCustomPlatforms(this);
    }

    @OnClick({R.id.send, R.id.focus_btn, R.id.tv_zan, R.id.tv_share})
    public void onClick(View view) {
        // All four buttons require a login. Without one, the click opens the login dialog and does
        // nothing else.
        if (!UserInfoUtil.isLogin(context)) {
            loginView.showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.focus_btn:
                careOrCancle();
                break;
            case R.id.tv_zan:
                praiseOrCancle();
                break;
            case R.id.tv_share:
                showShare(context);
                break;
            case R.id.send:
                sendComment();
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        String commentStr = comment.getText().toString();
        // A comment that is blank after trimming sends no request. The trimmed text is what gets
        // posted.
        if (!TextUtils.isEmpty(commentStr.trim())) {
            AbRequestParams params = new AbRequestParams();
            params.put("videoid", videoId);
            params.put("userid", userId);
            params.put("comment", commentStr.trim());
            AbAppUtil.closeSoftInput(context);
            abHttpUtil.post("http://api.host.example/happyshow/appComment/commentVideo", params, new
                AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        AbLogUtil.e(context, content);
                        // The input is cleared on any reply that reaches onSuccess, even one
                        // without the marker.
                        comment.setText("");
                        if (content.contains("000000")) {
                            // Fetching the comments again rebuilds the list adapter so the new
                            // comment appears.
                            getComments();
                            if (videoDetailInfo != null) {
                                // The count is incremented locally. An empty count is read as 0,
                                // so it becomes 1, and 7 becomes 8. The new value is stored back
                                // on videoDetailInfo so a later increment builds on it.
                                String commentNum = (Integer.parseInt(TextUtils.isEmpty(videoDetailInfo
                                    .getCommentNum()) ? "0" : videoDetailInfo.getCommentNum()) +
                                    1) + "";
                                videoDetailInfo.setCommentNum(commentNum);
                                conmmentsCount.setText(String.format(getString(R.string.comment_count),
                                    videoDetailInfo.getCommentNum()));
                            }
                            AbToastUtil.showToast(context, getString(R.string.comment_success));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
        }
    }

    private void setVideoShowCount() {
        AbRequestParams params = new AbRequestParams();
        params.put("videoId", videoId);
        // A play by an anonymous viewer is sent with userId 0 instead of an empty value.
        if (TextUtils.isEmpty(userId)) {
            params.put("userId", "0");
        } else {
            params.put("userId", userId);
        }
        abHttpUtil.post("http://api.host.example/happyshow/userVideo/playVideo", params, new
            AbStringHttpResponseListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    AbLogUtil.e(context, "setVideoShowCount==" + content);
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    AbLogUtil.e(context, "setVideoShowCount:error==" + content + error.getMessage());
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to LoginView, which may have started another screen to
        // complete a login. The null check covers results that arrive before onCreate assigns
        // loginView.
        if (loginView != null)
            loginView.onCallBackResult(requestCode, resultCode, data);
    }
}
