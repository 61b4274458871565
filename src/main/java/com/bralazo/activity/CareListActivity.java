/*
 * Shows a list of users passed in under the "data" extra, one row per Production with nickname,
 * intro and picture. Tapping a row opens CareUserCenterActivity for that user. The adapter and the
 * click listener share pList, so a row's position indexes the same item it displays.
 */
package com.bralazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.view.ioc.AbIocView;
import com.albevo.xifan.R;
import com.bralazo.adapter.common.CommonAdapter;
import com.bralazo.adapter.common.CommonViewHolder;
import com.bralazo.base.BaseActivity;
import com.bralazo.response.Production;
import com.bralazo.utils.TitleBarFactory;

import java.util.List;

public class CareListActivity extends BaseActivity {
	public static String TITLE="关注的人"; 
	public static String DATA_KEY = "userId";
	public static int CARE_USER = 2;
	@AbIocView(id = R.id.care_list)
	ListView careList;
	List<Production> pList;
	TitleBarFactory titleBarFactory;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_care_list);
		titleBarFactory = new TitleBarFactory(this).getBackActionBar();
		titleBarFactory.setTitle(TITLE);
		// Unchecked cast of whatever was stored under "data"; CareUserCenterActivity.onClick
		// stores its follow list there.
		pList = (List<Production>)this.getIntent().getExtras().getSerializable("data");
		AbLogUtil.e(context, "CareListActivity=pList="+pList);
		careList.setAdapter(new CommonAdapter<Production>(this.context,pList,R.layout.care_list_item) {
			@Override
			public void convert(CommonViewHolder holder, Production t) {
				holder.setText(R.id.tv_name, t.getNickName());
				if(TextUtils.isEmpty(t.getUserIntro())){
					// The placeholder is written into the Production itself, so the item keeps it
					// afterwards, including when it is handed to the next screen.
					t.setUserIntro("这家伙很懒，什么也没写下");
				}
				holder.setText(R.id.tv_sign, t.getUserIntro());
				ImageView imageView = (ImageView) holder.getView(R.id.headview);
				// An item without a picture URL shows the default person picture.
				if(t.getUserPicUrl()!=null) abImageLoader.display(imageView, t.getUserPicUrl());
				else imageView.setImageResource(R.drawable.person_pressed);
			}

		});
		
		this.careList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,CareUserCenterActivity.class);
				Bundle bundle = new Bundle();
				// The tapped item goes under DATA_KEY, the key CareUserCenterActivity reads in
				// onCreate.
				bundle.putSerializable(DATA_KEY, pList.get(position));
				intent.putExtras(bundle);
				CareListActivity.this.startActivityForResult(intent, CARE_USER);
			}
			
		});
	}

}
