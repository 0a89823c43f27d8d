/*
 * Shows MineItem options in listview_mine_option rows, each with an icon and a title; the item
 * with id 1 also shows a message-count badge. The first bind of a row looks up its three views
 * once and keeps them in a holder on the view's tag, and recycled rows reuse that holder.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MineItem;

import java.util.List;

public class MineListAdapter extends MineBaseFragment<MineItem> {

    public MineListAdapter(List<MineItem> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MineItem i = getmList().get(position);
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = View.inflate(context, R.layout.listview_mine_option, null);
            hoder.mMineIcon = (ImageView) convertView.findViewById(R.id.listview_mine_icon);
            hoder.mItemOption = (TextView) convertView.findViewById(R.id.listview_mine_message);
            hoder.mItemnum = (TextView) convertView.findViewById(R.id.listview_mine_num);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Only id 1 carries a count. A sum of 3 shows the text 3 and makes the badge visible,
        // while a sum of 0 leaves its visibility unchanged. Every other id hides the badge.
        if (i.getId() == 1) {
            if (i.getMessageSum() > 0) {
                hoder.mItemnum.setText(i.getMessageSum() + "");
                hoder.mItemnum.setVisibility(View.VISIBLE);
            }
        } else {
            hoder.mItemnum.setVisibility(View.GONE);
        }
        // An icon resource id of 0 means no icon and hides the image view.
        if (i.getIcon() != 0) {
            hoder.mMineIcon.setImageResource(i.getIcon());
        } else {
            hoder.mMineIcon.setVisibility(View.GONE);
        }

        hoder.mItemOption.setText(i.getTittle());

        return convertView;
    }

   private class ViewHoder{
        private ImageView mMineIcon;
        private TextView mItemOption;
        private TextView mItemnum;
    }
}
