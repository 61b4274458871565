package com.bralazo.fragment;

/**
 * 首页视频列表（搞笑）
 */
public class MainFragmentTwo extends MainFragmentOne {

    public MainFragmentTwo() {
        type = "laugh";
    }
}
