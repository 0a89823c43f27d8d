/*
 * Binds AlbumBean items into rows of one album layout, reusing each row's BaseHolder through the
 * view tag. A type chosen at construction picks the binding: type 0 loads the cover from getThbum
 * and shows the singer name, while any other type prefers getThumb and shows the release time.
 * Both modes show the album name, and Glide shows an error image when a cover fails to load.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

/**
 * 专辑适配器
 */

public class AlbumAdapter extends MineBaseFragment<AlbumBean> {

    /**
     * Stays 0 with the two-argument constructor; any other value selects the
     * thumb-and-release-time binding.
     */
    private int type = 0;

    public AlbumAdapter(List list, Context context) {
        super(list, context);
    }
    public AlbumAdapter(List<AlbumBean> mAlbumList, Context mContext, int typeAlbum) {
        super(mAlbumList, mContext);
        this.type=typeAlbum;

    }


    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        AlbumBean albumBean = (AlbumBean) getmList().get(postion);
        BaseHolder baseHolder = null;
        // A new row inflates the layout together with its holder; a recycled row gets its holder
        // back from the tag BaseHolder set on it.
        if (convertView == null) {
            baseHolder = new BaseHolder(getContext(), R.layout.listview_search_album);
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        bindData(baseHolder, albumBean);
        return baseHolder.getConvertView();
    }

    public void addList(List mList){
        // Only a non-null, non-empty list is appended, but the refresh runs in every case.
        if(mList!=null&&mList.size()!=0)
        getmList().addAll(mList);
        notifyDataSetChanged();
    }

    private void bindData(BaseHolder baseHolder, AlbumBean albumBean) {

        ImageView img = baseHolder.getConvertView().findViewById(R.id.listview_search_album_head);
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.error_music);
        if(type==0){
            // A value starting with http is loaded as is, and any other value gets the media host
            // prefix; both get the same image-style query suffix.
            if(albumBean.getThbum().startsWith("http")) {
                Glide.with(getContext()).load(albumBean.getThbum() + "?x-oss-process=style/img_search_zhuanjitupian170px").apply(options).into(img);
            }else {
                Glide.with(getContext()).load("http://media01.example/" + albumBean.getThbum() + "?x-oss-process=style/img_search_zhuanjitupian170px").apply(options).into(img);
            }
            baseHolder.setText(R.id.listview_search_album_music_alb, albumBean.getSingerName());
        }else {


            String url = null;
            // A null thumb falls back to thbum without the style suffix. The result is loaded as
            // is when it starts with http, gets the media host prefix when it starts with images,
            // and is not loaded otherwise.
            if(albumBean.getThumb()==null) {
                url = albumBean.getThbum();
            }
            else {

                url = albumBean.getThumb()+"?x-oss-process=style/img_search_zhuanjitupian170px";
            }
            if(url.startsWith("http"))
            Glide.with(getContext()).load(url).apply(options).into(img);
            else if(url.startsWith("images"))
                Glide.with(getContext()).load("http://media01.example/"+url).apply(options).into(img);
            baseHolder.setText(R.id.listview_search_album_music_alb, TimeToDay.strToTime(albumBean.getReleasesTime()));


        }
        baseHolder.setText(R.id.listview_search_album_music_name, albumBean.getAlbumName());
    }
}
