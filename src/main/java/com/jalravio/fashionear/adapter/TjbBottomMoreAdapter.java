/*
 * List adapter for past recommend lists that reuses TJBMoreAdapter's rows. It appends each loaded
 * page to the existing list and then redraws.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;

import com.jalravio.fashionear.entity.RecommendEntity;

import java.util.List;

/**
 * 往期推荐单列表（条目同 TJBMoreAdapter），翻页时追加下一页。
 */
public class TjbBottomMoreAdapter extends TJBMoreAdapter {

    public TjbBottomMoreAdapter(List<RecommendEntity> list, Context context) {
        super(list, context);
    }

    public void addList(List<RecommendEntity> list) {
        getmList().addAll(list);
        notifyDataSetChanged();
    }
}
