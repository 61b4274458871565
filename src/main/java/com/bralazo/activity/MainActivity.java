/*
 * Main screen: a three-page ViewPager with tab labels and a sliding cursor, plus actions that
 * require login (user center, income web page, daily sign-in, video recording). onCreate creates
 * the FlakeView, injects the views, starts the Umeng update check, then runs initView,
 * initPushAgent and getAppUpdateInfo in that order. The cursor fields tvWidth, cursorStartX and
 * currentX are written at the first layout pass and read on every page change to animate the
 * cursor. The patch flow fetches a list of patches, downloads each one not yet recorded in shared
 * preferences, hands it to the application's patch manager, and stores its path under the patch
 * id.
 */
package com.bralazo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbSharedUtil;
import com.albevo.xifan.R;
import com.bralazo.MyApplication;
import com.bralazo.activity.record.FFmpegRecorderActivity;
import com.bralazo.base.BaseActivity;
import com.bralazo.fragment.MainFragmentOne;
import com.bralazo.fragment.MainFragmentThree;
import com.bralazo.fragment.MainFragmentTwo;
import com.bralazo.response.AppUpdateInfo;
import com.bralazo.utils.AppInfoUtils;
import com.bralazo.utils.UserInfoUtil;
import com.bralazo.view.LoginView;
import com.bralazo.view.flake.FlakeView;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Set in initPushAgent.
     */
    protected PushAgent mPushAgent;

    @InjectView(R.id.tvFun)
    TextView tvFun;
    @InjectView(R.id.tvGirl)
    TextView tvGirl;
    @InjectView(R.id.tvHot)
    TextView tvHot;
    @InjectView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @InjectView(R.id.cursor)
    ImageView cursor;//游标
    /**
     * tvWidth is one tab's width, measured at the first layout; currentX is where the last cursor
     * animation ended; cursorStartX is the cursor's x under the first tab.
     */
    int tvWidth = 0;
    float currentX = 0;
    int cursorStartX = 0;
    @InjectView(R.id.profile_logo)
    ImageView profileLogo;
    @InjectView(R.id.vPager)
    ViewPager vPager;
    /**
     * List order sets the page index: One is 0, Two is 1, Three is 2, matching the tab order used
     * in onMenuClick.
     */
    ArrayList<Fragment> pageFragments;
    /**
     * Holds the most recent popup from showPopWindows; the delayed dismiss reads this field.
     */
    private PopupWindow pop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created once and reused by every sign-in popup.
        flakeView = new FlakeView(this);
        ButterKnife.inject(this);
        //开启友盟自动更新检测提示
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        initView();
        initPushAgent();
        getAppUpdateInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar is reloaded each time this screen returns to the
        // front; with no stored URL it falls back to a default drawable.
        String picUrl = UserInfoUtil.getValue(context, "userPicUrl");
        if (!TextUtils.isEmpty(picUrl)) {
            abImageLoader.display(profileLogo, picUrl);
        } else {
            profileLogo.setImageResource(R.drawable.person_pressed);
        }
    }


    private void initView() {
        // Starts the first tab highlighted, matching page 0, before any onPageSelected call.
        tvGirl.setTextColor(Color.WHITE);
        //初始化ViewPager
        initViewPager();
        // This listener fires on every layout pass and is never removed, so isFirst limits the
        // measuring and the initial cursor move to the first pass.
        cursor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                if (isFirst) {
                    isFirst = false;
                    tvWidth = tvGirl.getWidth();
                    Log.d("MainActivity", "tvWidth:" + tvWidth);
                    currentX = cursor.getX();
                    Log.d("MainActivity", "currentX:" + currentX);
                    // Example: container 600 px wide, tab 120 px, cursor 40 px gives 300 - 120 -
                    // 20 = 160, the x that centers the cursor under the first of three equal tabs.
                    cursorStartX = linearLayout1.getWidth() / 2 - tvWidth - cursor.getWidth() / 2;//游标横向位移距离计算

                    // There is no duration, so the jump is immediate; fillAfter keeps the cursor
                    // at the end position, and currentX then records that position as the start of
                    // the next animation.
                    Animation animation = new TranslateAnimation(currentX, cursorStartX, 0, 0);
                    animation.setFillAfter(true);
                    cursor.startAnimation(animation);
                    currentX = cursorStartX;
                }
            }
        });

        // The callback shows and loads the avatar as soon as login succeeds, without waiting for
        // onResume.
        loginView = new LoginView(this);
        loginView.setLoginCallBack(new LoginView.LoginCallBack() {
            @Override
            public void loginSuccess() {
                abImageLoader.display(profileLogo, UserInfoUtil.getValue(context, "userPicUrl"));
                profileLogo.setVisibility(View.VISIBLE);
            }
        });

        if (UserInfoUtil.isLogin(context)) {
            abImageLoader.display(profileLogo, UserInfoUtil.getValue(context, "userPicUrl"));
        }

        setImmerseLayout(findViewById(R.id.title_view));
    }


    /**
     * Every click first passes the login gate: without login, the login dialog opens and the click
     * is dropped.
     */
    @OnClick({R.id.profile_logo, R.id.btn_videorecord_entrance, R.id.sign_in_layout, R.id.income_layout})
    public void onClick(View v) {
        if (!UserInfoUtil.isLogin(context)) {
            loginView.showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.profile_logo:
                Intent intent = new Intent(context, UserCenterActivity.class);
                startActivity(intent);
                break;

            case R.id.income_layout:
                turnToIncome();
                break;
            case R.id.sign_in_layout:
                signIn();
                break;
            case R.id.btn_videorecord_entrance:
                Intent record = new Intent(this, FFmpegRecorderActivity.class);
                startActivity(record);
                break;


            default:
                break;
        }
    }

    /**
     * Appends the stored user id as a query parameter and passes the full URL to WebAppActivity
     * under the key INTENT_URL.
     */
    private void turnToIncome() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_URL", "http://www.appserver.example/happyshow/userReward/toUserRewardCenter" + "?userId=" + UserInfoUtil.getValue(context, "id"));
        intent.setClass(this, WebAppActivity.class);
        startActivity(intent);
    }

    /**
     * 签到
     */
    private void signIn() {
        // The popup opens before the request is sent, whatever the result, with an empty amount;
        // show is false, so it closes after three seconds.
        showPopWindows(findViewById(R.id.vPager), "", false);
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoUtil.getValue(context, "id"));
        abHttpUtil.post("http://www.appserver.example/happyshow/addSign/addSignRecord", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                AbLogUtil.e(context, content);
                try {
                    // Expects a JSON array whose first object has code and msg. A parse error
                    // lands in the catch and is only printed, so no toast appears.
                    JSONArray jsonArray = new JSONArray(content);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Code 000000 shows the fixed success toast; any other code shows the server's
                    // msg.
                    if (code.equals("000000")) {
                        Toast.makeText(MainActivity.this, "签到成功，点击赚收益查看", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    AbLogUtil.e(context, "INVITE_CODE" + UserInfoUtil.getValue(context,
                            "invite_token"));
                    AbLogUtil.e(context, "INVITED_CODE" + UserInfoUtil.getValue(context,
                            "invited_token"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request is only logged; the user sees nothing beyond the popup.
                AbLogUtil.e(context, "hasPraisedVideo==" + error.getMessage());
            }
        });
    }


    @OnClick({R.id.tvGirl, R.id.tvFun, R.id.tvHot})
    public void onMenuClick(View v) {

        // 依次贯穿：tvGirl -> 0, tvFun -> 1, tvHot -> 2
        int page = 2;
        switch (v.getId()) {
            case R.id.tvGirl:
                page--;
            case R.id.tvFun:
                page--;
            case R.id.tvHot:
                vPager.setCurrentItem(page);
                break;

            default:
                break;
        }


    }

    /**
     * init ViewPager
     */
    private void initViewPager() {
        pageFragments = new ArrayList<Fragment>();
        pageFragments.add(new MainFragmentOne());
        pageFragments.add(new MainFragmentTwo());
        pageFragments.add(new MainFragmentThree());
        // With a limit of 3 and only three pages, every fragment stays alive off screen.
        vPager.setOffscreenPageLimit(pageFragments.size());//预加载数目

        //设置适配器
        vPager.setAdapter(new AbFragmentPagerAdapter(getFragmentManager(), pageFragments));

        //当页面加载或滑动时调用的事件监听器
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * When the page is scrolled.
             * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
             */
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * When the selected Tab.
             * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
             */
            public void onPageSelected(final int position) {

                // Posting defers the color and cursor update until after the current message on
                // this thread's looper.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {


                        // Child index must equal page index, and every child of linearLayout1 must
                        // be a TextView, or the cast fails.
                        for (int i = 0; i < linearLayout1.getChildCount(); i++) {
                            if (i == position) {
                                ((TextView) linearLayout1.getChildAt(i)).setTextColor(Color.WHITE);
                            } else {
                                ((TextView) linearLayout1.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.maintitle));
                            }

                        }


                        // Each tab adds one tab width. Example: cursorStartX 160 and tvWidth 120
                        // give page 2 the value 160 + 240 = 400, animated over 500 ms from the
                        // previous currentX.
                        int targetX = cursorStartX + position * (tvWidth);
                        Animation animation = new TranslateAnimation(currentX, targetX, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(500);
                        cursor.startAnimation(animation);
                        currentX = targetX;
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cleared by the first global-layout callback so the measurement runs once.
     */
    boolean isFirst = true;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the login view, which may handle results of flows it
        // started; the null check covers results arriving before initView.
        if (loginView != null) {
            loginView.onCallBackResult(requestCode, resultCode, data);
        }

    }


    /**
     * Initialize Push Agent
     */
    private void initPushAgent() {

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);

        // Tells the push agent the app has started; this runs after the push agent instance is
        // configured.
        mPushAgent.onAppStart();

    }

    /**
     * Created in initView and used by the click handler for the login gate.
     */
    LoginView loginView;


    /**
     * Sends the version name under the versionCode parameter. If the package lookup fails, no
     * request is sent.
     */
    private void getAppUpdateInfo() {
        try {
            String version = AppInfoUtils.getVersionName(context);
            AbRequestParams params = new AbRequestParams();
            params.put("versionCode", version);
            abHttpUtil.get("http://www.appserver.example/happyshow/AppUpdate/getAppUpdateInfo", params, new AbStringHttpResponseListener() {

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
                    AbLogUtil.i(context, content);
                    // Turns a one-element array such as [{...}] into {...} so Gson can parse it as
                    // a single AppUpdateInfo.
                    if (content.startsWith("[")) {
                        content = content.substring(1, content.length() - 1);
                    }
                    AppUpdateInfo appUpdateInfo = gson.fromJson(content, AppUpdateInfo.class);

                    // Only code 000000 triggers patch loading; any other code is ignored silently.
                    if ("000000".equals(appUpdateInfo.getCode())) {
                        List<AppUpdateInfo.DataEntity> buglist = appUpdateInfo.getData();
                        AbLogUtil.i(context, "需要需求补丁数目：" + buglist.size());
                        loadPatch(buglist);

                    }


                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared preferences are keyed by patch id. An empty value means not yet applied, so the patch
     * is downloaded; once addPatch succeeds, its path is stored and later launches skip it. A
     * failed download or an IOException stores nothing, so that patch is tried again next time.
     */
    private void loadPatch(List<AppUpdateInfo.DataEntity> buglist) {

        for (final AppUpdateInfo.DataEntity dataEntity : buglist) {

            String bugPath = AbSharedUtil.getString(context, dataEntity.getId());
            if(TextUtils.isEmpty(bugPath)){
                abHttpUtil.get(dataEntity.getUpdateUrl(), new AbFileHttpResponseListener() {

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
                    public void onSuccess(int statusCode, File file) {
                        // Calls the parent handler before the file is used.
                        super.onSuccess(statusCode, file);
                        AbLogUtil.e(context, "文件下载地址====" + file.getAbsolutePath());
                        try {
                            ((MyApplication) getApplication()).getPatchManager().addPatch(file.getAbsolutePath());
                            AbSharedUtil.putString(context, dataEntity.getId(), file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


        }

    }





private FlakeView flakeView;


    /**
     * Builds and shows a full-screen sign-in popup with falling flakes and a sound. When show is
     * false, a background thread closes it after three seconds; when show is true, only a touch
     * outside closes it. Returns the popup.
     */
    private PopupWindow showPopWindows(View v, String moneyStr, boolean show) {
        View view = getLayoutInflater().inflate(R.layout.view_sign_reward, null);
        TextView money = (TextView) view.findViewById(R.id.tv_money);
        money.setText(moneyStr);
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
         // The shared flakeView goes into this popup's container; removeAllViews in the dismiss
         // step detaches it so a later popup can add it again.
         container.addView(flakeView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 一次添加32片雪花
        flakeView.addFlakes(32);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
        pop.setBackgroundDrawable(dw);

        // Together with the background drawable set above, these settings let a touch outside the
        // popup close it.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Sleeps off the UI thread, then switches to the UI thread, because views may only be
        // changed there.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    MainActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            container.removeAllViews();
                            pop.dismiss();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        if (!show) {
            thread.start();
        }
        // A new player is created on each call and released in its completion callback once the
        // sound has finished.
        MediaPlayer player = MediaPlayer.create(this, R.raw.shake);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
        return pop;
    }


}
