/*
 * Binds NewBean items into layout_viewpager_content cells, creating a BaseHolder for a new cell or
 * reading one from a recycled view's tag. bindData chooses the text by type code: 1 shows the
 * album name, 2 the track name, and both also show the singer name.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.NewBean;

import java.util.List;

public class HomePageGridHorAdapter extends MineBaseFragment<NewBean> {
    public HomePageGridHorAdapter(List<NewBean> list, Context context) {
        super(list, context);
    }

    /**
     * Reassigned on every bind, so it holds the image view of whichever cell was bound last, not
     * of a given position.
     */
    private ImageView img;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewBean newBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(),R.layout.layout_viewpager_content);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        bindData(holder, newBean);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, NewBean newBean) {
        img = (ImageView) holder.getConvertView().findViewById(R.id.main_viewpager_iv);
        // A type that is not a decimal integer makes parseInt throw; codes other than 1 and 2 set
        // no text at all.
        if (Integer.parseInt(newBean.getType()) == 1) {
            holder.setText(R.id.main_viewpager_message, newBean.getAlbumName());
            holder.setText(R.id.main_viewpager_singer_tv, newBean.getSingerName());
        } else if (Integer.parseInt(newBean.getType()) == 2) {
            holder.setText(R.id.main_viewpager_message, newBean.getMusicName());
            holder.setText(R.id.main_viewpager_singer_tv, newBean.getSingerName());
        }
    }

}
