/*
 * Generic row holder: it inflates one layout and tags the root view with itself, so adapters can
 * recover it from a recycled row. It also caches child views by id, so a found view is looked up
 * in the view tree only once. setText and setImage go through that cache and do nothing for ids
 * the layout doesn't contain.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.utils.LoadBitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * description:通用的ViewHolder
 */

public class BaseHolder {
    private View convertView;
    private Context ctx;
    /**
     * View cache keyed by id; a null lookup result is stored but misses again, so an id absent
     * from the layout is searched for on every call.
     */
    private Map<Integer, View> maps = new HashMap<>();

    public BaseHolder(Context ctx, int reLayout) {
        this.ctx = ctx;
        convertView = View.inflate(ctx, reLayout, null);
        //设置复用的View并设置tag
        convertView.setTag(this);

    }
    public View getConvertView() {
        return convertView;
    }
    public TextView findTextViewById(int resourceId) {
        // The cached view is cast to the requested type, so one id must be read through only one
        // of the two finders.
        TextView view = (TextView) maps.get(resourceId);
        if (view == null) {
            view = (TextView) convertView.findViewById(resourceId);
            //存储数据
            maps.put(resourceId, view);
        }
        return view;
    }

    public ImageView findImageViewById(int resourceId) {
        ImageView view = (ImageView) maps.get(resourceId);
        if (view == null) {
            view = (ImageView) convertView.findViewById(resourceId);
            //存储数据
            maps.put(resourceId, view);
        }
        return view;
    }

    public void setText(int resourceId, String text) {
        TextView view = findTextViewById(resourceId);
        if (view != null)
            view.setText(text);
    }
   LoadBitmap mLoad;
   public void setImage(int resourceId,String url,int defultImg){
       ImageView view = findImageViewById(resourceId);
       if(view!=null){
         // One LoadBitmap per holder, created on the first image request and reused after that.
         if(mLoad==null) mLoad=new LoadBitmap(ctx);
         mLoad.loadBitmap(view, url);
       }
   }
}
