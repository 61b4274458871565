/*
 * Shows one user's profile: the Production from the intent supplies picture, intro and title, then
 * a request for that userId fills in fan and follow counts and a ProductionCollection.
 * showViewData turns the collection into two ProductionFragment pages, products on page 0 and
 * likes on page 1. Swiping and tapping the tab layouts both go through resetLayout and then
 * highlight one tab. The field pc is shared state: it stays null until a successful response is
 * parsed, and showViewData and onClick both branch on it.
 */
package com.bralazo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.view.ioc.AbIocView;
import com.albevo.xifan.R;
import com.bralazo.adapter.DetailPageAdapter;
import com.bralazo.base.BaseActivity;
import com.bralazo.fragment.ProductionFragment;
import com.bralazo.response.Production;
import com.bralazo.response.ProductionCollection;
import com.bralazo.utils.TitleBarFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareUserCenterActivity extends BaseActivity {
	/**
	 * Argument key under which each ProductionFragment receives its list as a JSON string.
	 */
	private static final String DATA = "data";
	Production production;
	ProductionCollection pc;
	@AbIocView(id=R.id.iv_head)
	ImageView ivHead;
	@AbIocView(id=R.id.tv_mark)
	TextView tvMark;
	@AbIocView(id=R.id.tv_fans_follow,click="onClick")
	TextView tvFansFollow;
	@AbIocView(id=R.id.tv_like)
	TextView tvLike;
	@AbIocView(id=R.id.tv_sum)
	TextView tvSum;
	@AbIocView(id=R.id.detail_page)
	ViewPager detailPages;
	DetailPageAdapter detailPageAdapter;
	List<Fragment> fList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_care_user);
		// Must be set before getUserCenterInfo runs below, which posts through it.
		abHttpUtil= AbHttpUtil.getInstance(this);
		production = (Production)this.getIntent().getExtras().getSerializable(CareListActivity.DATA_KEY);
		AbLogUtil.e(context, "CareUserCenterActivity onCreate:"+production);
		abImageLoader.display(ivHead,production.getUserPicUrl());
		// Same placeholder rule as the list screen; it is written into the Production before it is
		// shown.
		if(TextUtils.isEmpty(production.getUserIntro())) production.setUserIntro("这家伙很懒，什么也没写下");
		tvMark.setText(production.getUserIntro());
		getUserCenterInfo();
		TitleBarFactory titleBarFactory = new TitleBarFactory(this);
		titleBarFactory.getBackActionBar().setTitle(production.getNickName());
		detailPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Both tabs are set to gray first, then only the selected one is highlighted.
				// Position 1 picks layout_like; any position other than 1 falls back to
				// layout_production.
				resetLayout();
				int vid  = R.id.layout_production;
				switch(position){
					case 0:
						vid = R.id.layout_production;
						break;
					case 1:
						vid = R.id.layout_like;
						break;
				}
				findViewById(vid).setBackgroundColor(getResources().getColor(R.color.gray_light));
			}
			
		});
	}
	private void getUserCenterInfo(){
		AbRequestParams params = new AbRequestParams();
		
		params.put("userId",production.getUserId());
		// Failure calls showViewData with pc still null, so the counts show 0 and an alert
		// appears.
		abHttpUtil.post("http://api.example/happyshow/appBackUser/userVideoInfo", params, new AbStringHttpResponseListener(){

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showViewData();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.e(context, "CareUserCenterActivity:getUserCenterInfo=="+ content);
				// Only a body containing the text "000000" anywhere is parsed; any other
				// successful response leaves the screen unchanged and shows no alert.
				if(content.contains("000000")){
					try {
						// Expected shape: a top-level array whose first object has a "data" array.
						// Element 0 holds fansNum and careNum; element 1 is read as text and
						// parsed by gson into the collection.
						JSONArray jsonArray = new JSONArray(content).getJSONObject(0).getJSONArray("data");
						
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						// fans_str takes two arguments in order: the fan count, then the follow
						// count.
						tvFansFollow.setText(String.format(getString(R.string.fans_str), jsonObject.getString("fansNum"),jsonObject.getString("careNum")));
						String jsonStr = jsonArray.getString(1);
						pc = gson.fromJson(jsonStr, ProductionCollection.class);
						showViewData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}
			
		});
	}
	/**
	 * With a collection, the counts are list sizes. For example, 3 products and 5 likes show "3"
	 * and "5". The fragments are added products first, so page indexes match onPageSelected and
	 * onClick.
	 */
	private void showViewData(){
		if(pc!=null){
			tvSum.setText(""+pc.getProductList().size());
			tvLike.setText(""+pc.getLikeList().size());
			fList = new ArrayList<Fragment>();
			Fragment oneFragment = new ProductionFragment();
			Bundle bundle = new Bundle();
			bundle.putString(DATA,gson.toJson(pc.getProductList()));
			oneFragment.setArguments(bundle);
			fList.add(oneFragment);
			Fragment twoFragment = new ProductionFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putString(DATA,gson.toJson(pc.getLikeList()));
			twoFragment.setArguments(bundle2);
			fList.add(twoFragment);
			detailPageAdapter = new DetailPageAdapter(this.getFragmentManager(), fList);
			detailPages.setAdapter(detailPageAdapter);
		}else{
			tvSum.setText("0");
			tvLike.setText("0");
			AbDialogUtil.showAlertDialog(this.context, "ProductionCollection 用户作品集合未获取到，请检查数据");
		}
	}
	/**
	 * page starts at 2, and the cases fall through each decrement. layout_production gives 2-1-1 =
	 * 0 and layout_like gives 2-1 = 1, the page holding that list.
	 */
	public void onClick(View v){
		int page = 2;
		switch(v.getId()){
			case R.id.tv_fans_follow:
				Intent intent = new Intent(this,CareListActivity.class);
				Bundle  bundle = new Bundle();
				// pc is set only after the user-center request succeeds; until then there is no list.
				if(pc==null) break;
				// The follow list goes under "data", the key CareListActivity reads for its rows.
				bundle.putSerializable("data", pc.getFollowList());
				intent.putExtras(bundle);
				this.startActivity(intent);
				break;
			case R.id.layout_production:
				page--;
			case R.id.layout_like:
				page--;
				this.resetLayout();
				if(detailPages!=null){
					detailPages.setCurrentItem(page);
				}
				v.setBackgroundColor(getResources().getColor(R.color.gray_light));
				break;
		}
	}
	/**
	 * Sets both tab layouts to gray so that only the tab highlighted afterwards stands out.
	 */
	private void resetLayout(){
		this.findViewById(R.id.layout_like).setBackgroundColor(getResources().getColor(R.color.gray));
		this.findViewById(R.id.layout_production).setBackgroundColor(getResources().getColor(R.color.gray));
	}
}
