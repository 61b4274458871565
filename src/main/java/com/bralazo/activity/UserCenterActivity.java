/*
 * Shows the logged-in user's centre, with nickname and avatar taken from stored user info. A POST
 * with the stored user id fetches fan and follow counts plus a ProductionCollection. Once that
 * reply is parsed, showViewData fills the counters and builds a three-page ViewPager of works,
 * liked items and user info. An underline cursor is first centred under the first of three
 * equal-width tabs and then slid to each selected page; startX and moveToX are shared between the
 * layout listener and the page listener. Clicks switch pages, go back, log out, or open the follow
 * list once data has loaded.
 */
package com.bralazo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.ioc.AbIocView;
import com.albevo.xifan.R;
import com.bralazo.adapter.DetailPageAdapter;
import com.bralazo.base.BaseActivity;
import com.bralazo.fragment.ProductionFragment;
import com.bralazo.fragment.UserInfoFragment;
import com.bralazo.response.ProductionCollection;
import com.bralazo.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity {

    @AbIocView(id = R.id.tv_sum)
    TextView tvSum;

    @AbIocView(id = R.id.tv_like)
    TextView tvLike;

    @AbIocView(id = R.id.tv_nickname)
    TextView tvNickName;

    @AbIocView(click = "onClick", id = R.id.iv_back)
    ImageView ivBack;


    @AbIocView(id = R.id.detail_page)
    ViewPager detailPages;

    @AbIocView(id = R.id.headview)
    ImageView headview;

    @AbIocView(id = R.id.cursor)
    ImageView cursor;

    @AbIocView(click = "onClick", id = R.id.iv_edit)
    ImageView ivEdit;

    @AbIocView(click = "onClick", id = R.id.tv_fans_follow)
    TextView tvFansFollow;

    /**
     * Horizontal offset that centres the cursor under the first tab; each page position adds a
     * multiple of a third of the screen width to it.
     */
    private int startX = 0;
    /**
     * X position the cursor was last animated to, used as the start of the next slide.
     */
    private int moveToX = 0;
    List<Fragment> fList;

    /**
     * Null until a successful reply is parsed; showViewData and the follow-list click both check
     * it.
     */
    ProductionCollection pc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_user_center);
        initView();
        getUserCenterInfo();
    }

    private void initView() {
        tvNickName.setText(UserInfoUtil.getValue(context, "nick_name"));
        abImageLoader.display(headview, UserInfoUtil.getValue(context, "userPicUrl"));
        //下划线
        // 这里一定要在获取完cursor控件的高、宽后再进行执行，因为这里获取完的高、宽都是0
        cursor.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Global layout fires on every layout pass, so this flag limits the initial
                    // placement to the first pass, when cursor already has its real width.
                    private boolean isFirst = true;

                    @Override
                    public void onGlobalLayout() {
                        if (isFirst) {
                            isFirst = false;
                            // 下划线的偏移量：让下划线位于第一个标签（屏幕宽度的1/3）的正中间
                            startX = (getWindowManager().getDefaultDisplay()
                                    .getWidth() / 6) - (cursor.getWidth() / 2);
                            TranslateAnimation tAnimation = new TranslateAnimation(
                                    0, startX, 0, 0);
                            // A TranslateAnimation only moves the drawing, so fillAfter keeps the
                            // cursor shown at the end point instead of snapping back.
                            tAnimation.setFillAfter(true);
                            cursor.startAnimation(tAnimation);
                            moveToX = startX;
                        }
                    }
                });


        detailPages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Slides from the last position to width / 3 * position + startX. With a 1080-pixel
            // screen and startX 130, page 2 targets 360 * 2 + 130 = 850, which is then saved in
            // moveToX.
            @Override
            public void onPageSelected(int position) {
                // 滑动翻页的时候，下划线跟着改变的动画
                TranslateAnimation tAnimation = new TranslateAnimation(moveToX,
                        getWindowManager().getDefaultDisplay().getWidth()
                                / 3 * position + startX, 0, 0);
                // 修改moveToX
                moveToX = getWindowManager().getDefaultDisplay().getWidth()
                        / 3 * position + startX;
                tAnimation.setFillAfter(true);
                tAnimation.setDuration(300);
                cursor.startAnimation(tAnimation);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setImmerseLayout(findViewById(R.id.user_center_title_view));

    }


    private void getUserCenterInfo() {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoUtil.getValue(context, "id"));
        abHttpUtil.post("http://www.clipshare.example/happyshow/appBackUser/userVideoInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                AbLogUtil.e(context, "getUserCenterInfo=" + content);
                // The reply counts as a success when it contains "000000" anywhere. It is expected
                // to be a JSON array whose first object holds a "data" array, with the counts in
                // element 0 and the collection's JSON in element 1.
                if (content.contains("000000")) {
                    try {
                        JSONArray array = new JSONArray(content);
                        JSONObject resultObject = array.getJSONObject(0);
                        JSONArray dataArray = resultObject.getJSONArray("data");
                        JSONObject fansObject = dataArray.getJSONObject(0);
                        // fans_str is a format string that receives fansNum and then careNum.
                        tvFansFollow.setText(String.format(getString(R.string.fans_str), fansObject.getString("fansNum"), fansObject.getString("careNum")));
                        String data = dataArray.getString(1);
                        pc = gson.fromJson(data, ProductionCollection.class);
                        AbLogUtil.e(context, data);
                        showViewData();
                    } catch (JSONException e) {
                        // A malformed reply is only logged; showViewData is not called, so the
                        // counters and pager keep their previous state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // This request runs once from onCreate, so pc is still null here; the counters
                // show zero and no pager adapter is set.
                showViewData();
            }
        });
    }


    private void showViewData() {
        if (pc != null) {
            tvSum.setText("" + pc.getProductList().size());
            tvLike.setText("" + pc.getLikeList().size());
            // Page order is works, liked items, user info; the cursor math and the tab cases in
            // onClick rely on indices 0, 1 and 2.
            fList = new ArrayList<Fragment>();

            Fragment oneFragment = new ProductionFragment();
            Bundle bundle = new Bundle();
            // Each ProductionFragment gets its list serialized back to JSON with gson, under the
            // "data" argument.
            bundle.putString("data", gson.toJson(pc.getProductList()));
            oneFragment.setArguments(bundle);
            fList.add(oneFragment);

            Fragment twoFragment = new ProductionFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("data", gson.toJson(pc.getLikeList()));
            twoFragment.setArguments(bundle2);

            fList.add(twoFragment);

            fList.add(new UserInfoFragment());

            DetailPageAdapter detailPageAdapter = new DetailPageAdapter(
                    getFragmentManager(), fList);
            detailPages.setAdapter(detailPageAdapter);
        } else {
            tvSum.setText("0");
            tvLike.setText("0");
        }

    }


    public void onClick(View view) {
        // The cases fall through while counting down from 2: layout_production reaches
        // setCurrentItem(0), layout_like reaches 1 and layout_userinfo reaches 2.
        int page = 2;
        switch (view.getId()) {
            case R.id.layout_production:
                page--;
            case R.id.layout_like:
                page--;
            case R.id.layout_userinfo:
                if (detailPages != null) {
                    detailPages.setCurrentItem(page);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                // The edit icon clears the stored login through UserInfoUtil.loginOut and closes
                // the screen.
                UserInfoUtil.loginOut(context);
                finish();
                break;
            case R.id.tv_fans_follow:
                // 数据还未加载时不跳转
                if (pc != null) {
                    Intent intent = new Intent(this, CareListActivity.class);
                    Bundle bundle = new Bundle();
                    // The follow list travels to CareListActivity as a Serializable extra under
                    // "data".
                    bundle.putSerializable("data", pc.getFollowList());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }


}
