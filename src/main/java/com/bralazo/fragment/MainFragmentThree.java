package com.bralazo.fragment;

/**
 * 首页视频列表（热门）
 */
public class MainFragmentThree extends MainFragmentOne {

    public MainFragmentThree() {
        type = "hot";
    }
}
