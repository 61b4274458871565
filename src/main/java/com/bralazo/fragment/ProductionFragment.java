package com.bralazo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.albevo.xifan.R;
import com.bralazo.activity.VideoPlayerActivity;
import com.bralazo.adapter.common.CommonAdapter;
import com.bralazo.adapter.common.CommonViewHolder;
import com.bralazo.response.Production;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 个人中心的作品或喜欢列表，数据以JSON放在参数"data"中
 */
public class ProductionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_production, container, false);
        GridView productionList = (GridView) view.findViewById(R.id.production_list);
        final List<Production> productions = new Gson().fromJson(getArguments().getString("data"),
                new TypeToken<List<Production>>() {
                }.getType());
        productionList.setAdapter(new CommonAdapter<Production>(getActivity(), productions, R.layout.item_production) {
            @Override
            public void convert(CommonViewHolder holder, Production production) {
                holder.setImageUrl(R.id.iv_video_pic, production.getVideoPic());
                holder.setText(R.id.tv_name, production.getVideoName());
            }
        });
        productionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("VideoID", productions.get(position).getVideoId());
                intent.putExtra("VideoUrl", productions.get(position).getVideoUrl());
                startActivity(intent);
            }
        });
        return view;
    }
}
