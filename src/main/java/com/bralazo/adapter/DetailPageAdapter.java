package com.bralazo.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.ab.adapter.AbFragmentPagerAdapter;

import java.util.List;

/**
 * 个人中心的作品、喜欢、资料分页
 */
public class DetailPageAdapter extends AbFragmentPagerAdapter {

    public DetailPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
