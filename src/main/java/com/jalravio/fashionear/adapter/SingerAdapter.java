/*
 * Adapter for singer search results, built on the generic MineBaseFragment base, which supplies
 * the list and context. Each row goes through a BaseHolder. The avatar is loaded from the CDN path
 * plus the singer's avatar value, and the singer name is set. addList appends more results and
 * redraws.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SingerBean;

import java.util.List;

/**
 * 歌手适配器
 */

public class SingerAdapter extends MineBaseFragment<SingerBean> {

    public SingerAdapter(List<SingerBean> mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingerBean singerBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            // A new holder inflates the singer row layout. The recycled branch expects the view's
            // tag to hold its BaseHolder.
            holder = new BaseHolder(getContext(), R.layout.listview_search_result_singer);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        bindData(holder, singerBean);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, SingerBean singerBean) {

        ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.listview_search_result_singer_iv);

        RequestOptions requestOptions = new RequestOptions();
        // Used by Glide if the avatar fails to load.
        requestOptions.error(R.mipmap.error_sing);

        // The URL appends a resize style query to the CDN path. The next line also passes the
        // unstyled URL to holder.setImage for the same view, with error_music as its fallback.
        Glide.with(getContext()).load("http://oss.music-cdn.example/" + singerBean.getAvatar()+"?x-oss-process=style/img_search_yinyuren100px").apply(requestOptions).into(imageView);
        holder.setImage(R.id.listview_search_result_singer_iv, "http://oss.music-cdn.example/" + singerBean.getAvatar(), R.mipmap.error_music);
        holder.setText(R.id.listview_search_result_singer_name, singerBean.getSingerName());

    }


    /**
     * Appends all given results to the base list, then redraws.
     */
    public void addList(List list) {
        this.getmList().addAll(list);
        notifyDataSetChanged();
    }

}
