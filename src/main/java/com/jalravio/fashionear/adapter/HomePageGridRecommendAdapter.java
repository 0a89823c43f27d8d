/*
 * Shows SingerBean items as grid cells from layout_main_grid_singer, reusing the BaseHolder stored
 * on a recycled view and writing only the trimmed singer name.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SingerBean;

import java.util.List;

public class HomePageGridRecommendAdapter extends MineBaseFragment<SingerBean> {
    public HomePageGridRecommendAdapter(List<SingerBean> list, Context context) {
        super(list, context);
    }

    /**
     * Overwritten on each bind with that cell's image view, so it refers only to the cell bound
     * most recently.
     */
    private ImageView img;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingerBean singerBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(), R.layout.layout_main_grid_singer);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        bindData(holder, singerBean);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, SingerBean singerBean) {
        img = (ImageView) holder.getConvertView().findViewById(R.id.main_grid_singer_iv);
        // trim drops leading and trailing whitespace from the name; a null name throws here.
        holder.setText(R.id.main_grid_singer_singer_tv,singerBean.getSingerName().trim());
    }
}
