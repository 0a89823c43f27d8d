/*
 * Adapter for the "more recommendations" list, built on MineBaseFragment. Each row uses a
 * BaseHolder for layout_tjb_more and shows the recommendation title. It also shows the recommend
 * time, converted to a string and formatted by TimeToDay.timeToStr.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

/**
 * 推荐单更多适配器
 */

public class TJBMoreAdapter extends MineBaseFragment<RecommendEntity> {

    public TJBMoreAdapter(List mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendEntity recommendBeanBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            // A new holder inflates the row layout. The recycled branch expects the view's tag to
            // hold its BaseHolder.
            holder = new BaseHolder(getContext(), R.layout.layout_tjb_more);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        bindData(holder, recommendBeanBean);
        return holder.getConvertView();

    }

    private void bindData(BaseHolder holder, RecommendEntity recommendBeanBean) {
        ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.tjb_more_img);
        holder.setText(R.id.tjb_more_tittle, recommendBeanBean.getRecommendTitle());
        // Concatenating with "" turns the recommend time into its string form before formatting.
        holder.setText(R.id.tjb_more_day, TimeToDay.timeToStr(recommendBeanBean.getRecommendTime() + ""));
    }
}
