package com.bralazo.response;

/**
 * remark 个人中心用户视频信息bean
 */
public class UserVideoInfo {
}
