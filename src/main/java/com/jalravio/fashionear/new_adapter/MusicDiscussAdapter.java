/*
 * Binds each music review to one comment row, showing the like count, the post time, the author
 * label, the review text and the author's avatar. The base adapter calls convert per bound row.
 * The author label passes through getPhones first. Taps on the like count are routed to the
 * adapter's child-click listener.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicReview;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.List;

public class MusicDiscussAdapter extends BaseQuickAdapter<MusicReview, BaseViewHolder> {
    public MusicDiscussAdapter(int layoutResId, @Nullable List<MusicReview> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicReview item) {
        // The phone number replaces the user name when the name is null, and getPhones may then
        // mask it.
        helper.setText(R.id.listview_discuss_dianzan, item.getMusicAgreeNum() + "")
                .setText(R.id.listview_discuss_day, TimeToDay.timeToStr(item.getMusicContentTime() + ""))
                .setText(R.id.listview_discuss_author, getPhones(item.getUserBean().getUserName() == null ?
                        item.getUserBean().getUserPhone() : item.getUserBean().getUserName()))
                .setText(R.id.listview_discuss_content, item.getMusicContent())
                .addOnClickListener(R.id.listview_discuss_dianzan)
        ;
        ImageView iv = helper.getView(R.id.listview_discuss_circle);
        String pic;
        // A null avatar sets the default drawable without Glide. An address starting with http
        // loads directly, and one starting with app gets the image host prefix. Any other value
        // loads an empty string, with the default drawable as the error image.
        if (item.getUserBean().getUserImage() == null) {
            iv.setImageResource(R.mipmap.error_sing);
        } else {
            if (item.getUserBean().getUserImage().startsWith("http")) {
                pic = item.getUserBean().getUserImage();
            } else if (item.getUserBean().getUserImage().startsWith("app")) {
                pic = "http://img.store.example/" + item.getUserBean().getUserImage();
            } else {
                pic = "";
            }
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.error_sing);
            Glide.with(mContext).load(pic).apply(options).into(iv);
        }
        TextView status = helper.getView(R.id.listview_discuss_dianzan);
        // Setting the state in both branches stops recycled views from keeping a stale liked
        // state.
        if (item.isArgee()) {
            status.setSelected(true);
        } else {
            status.setSelected(false);
        }
    }

    // Masks the middle four digits when the name is a phone number
    String getPhones(String phone){
        // For example, an accepted 12345678901 becomes 123****8901. Values the check rejects, such
        // as ordinary user names, are returned unchanged.
        if (UserIsLogin.isPhoneNum(mContext,phone)) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return phone;
        }
    }
}
