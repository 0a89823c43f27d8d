/*
 * Feeds a list with two row kinds from one AllSinger list. Each item with a non-empty title
 * becomes a header row, showing the title run through PinYinUtils.converterToFirstSpell. Each item
 * with an empty title becomes a singer row, whose name and avatar come from the first SingerBean
 * in the item's list. getItemViewType decides the kind, and getView, isEnabled and view recycling
 * all follow it, so the list only hands back a recycled view of the same kind with the matching
 * holder in its tag.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AllSinger;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.utils.PinYinUtils;

import java.util.List;

/**
 * description:所有歌手适配器
 */

public class AllSingerAdapter extends MineBaseFragment<AllSinger> {
    /**
     * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_COMPANY = 1;

    public AllSingerAdapter(List<AllSinger> mList, Context context) {
        super(mList, context);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two kinds above, so the list keeps a separate recycle pool for header rows
        // and singer rows.
        return 2;//item布局的种类有几个
    }

    @Override
    public int getItemViewType(int position) {

        // A non-empty title marks a header row (TYPE_TITLE); an empty title marks a singer row.
        String tiTe = ((AllSinger) getmList().get(position)).getTittle();
        return TextUtils.isEmpty(tiTe) ? TYPE_COMPANY : TYPE_TITLE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled; a singer row is disabled when the singer name yields no first
        // letter. A singer row's singer is the first entry of its singer list.
        if (getItemViewType(position) == TYPE_TITLE) {
            return false;
        }
        SingerBean singerBean = (SingerBean) ((AllSinger) getmList().get(position)).getSingerBeen().get(0);
        String letter = PinYinUtils.converterToFirstSpell(singerBean.getSingerName());
        return !TextUtils.isEmpty(letter);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllSinger allSinger = (AllSinger) getmList().get(position);
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                Tittle tittle;
                // A header view is inflated once and keeps its Tittle holder in the tag; a
                // recycled one already carries it.
                if (convertView == null) {
                    tittle = new Tittle();
                    view = View.inflate(getContext(), R.layout.layout_myletter, null);
                    tittle.mSingTittle = view.findViewById(R.id.sing_tittle);
                    view.setTag(tittle);
                } else {
                    tittle = (Tittle) convertView.getTag();
                    view = convertView;
                }
                tittle.mSingTittle.setText(PinYinUtils.converterToFirstSpell(allSinger.getTittle()));


                break;
            case TYPE_COMPANY:
                ViewG viewG;
                if (convertView == null) {
                    viewG = new ViewG();
                    view = View.inflate(getContext(), R.layout.listview_search_result_singer, null);
                    viewG.mSingImg = view.findViewById(R.id.listview_search_result_singer_iv);
                    viewG.mSingTittle = view.findViewById(R.id.listview_search_result_singer_name);
                    view.setTag(viewG);
                } else {
                    view = convertView;
                    viewG = (ViewG) convertView.getTag();
                }
                // The avatar path is appended to the media host, and Glide shows the singer error
                // image when loading fails.
                RequestOptions options=new RequestOptions();
                options.error(R.mipmap.error_sing);
                Glide.with(getContext()).load("http://media01.example/"+((SingerBean) allSinger.getSingerBeen().get(0)).getAvatar()).apply(options).into(viewG.mSingImg);
                viewG.mSingTittle.setText(((SingerBean) allSinger.getSingerBeen().get(0)).getSingerName());
                break;
        }
        return view;
    }

    /**
     * Holder caching the header's letter view, so findViewById runs only when the view is
     * inflated.
     */
    private class Tittle {
        TextView mSingTittle;
    }

    /**
     * Holder for a singer row's avatar and name views, filled once at inflation and reused on
     * recycling.
     */
    private class ViewG {
        ImageView mSingImg;
        TextView mSingTittle;
    }
}
