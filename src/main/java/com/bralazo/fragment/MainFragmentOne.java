package com.bralazo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.albevo.xifan.R;
import com.bralazo.activity.VideoPlayerActivity;
import com.bralazo.adapter.common.CommonAdapter;
import com.bralazo.adapter.common.CommonViewHolder;
import com.bralazo.response.ShowVideoList;
import com.bralazo.response.ShowVideoList.DataEntity.VideoListEntity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 首页视频列表（美女），MainFragmentTwo、MainFragmentThree只是类型不同
 */
public class MainFragmentOne extends Fragment {

    protected String type = "girl";
    private GridView videoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        videoList = (GridView) view.findViewById(R.id.video_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getVideoList();
    }

    private void getVideoList() {
        AbRequestParams params = new AbRequestParams();
        params.put("type", type);
        AbHttpUtil.getInstance(getActivity()).post("http://api.host.example/happyshow/appVideo/showVideoList", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content.contains("000000") && getActivity() != null) {
                    if (content.startsWith("[")) {
                        content = content.substring(1, content.length() - 1);
                    }
                    ShowVideoList showVideoList = new Gson().fromJson(content, ShowVideoList.class);
                    showVideos(showVideoList.getData().getVideoList());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }
        });
    }

    private void showVideos(final List<VideoListEntity> videos) {
        videoList.setAdapter(new CommonAdapter<VideoListEntity>(getActivity(), videos, R.layout.item_video) {
            @Override
            public void convert(CommonViewHolder holder, VideoListEntity video) {
                holder.setImageUrl(R.id.iv_video_pic, video.getVideoPicUrl());
                holder.setText(R.id.play_times, "播放次数：" + video.getPlayTimes());
            }
        });
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("VideoID", String.valueOf(videos.get(position).getVideoId()));
                intent.putExtra("VideoUrl", videos.get(position).getVideoUrl());
                startActivity(intent);
            }
        });
    }
}
