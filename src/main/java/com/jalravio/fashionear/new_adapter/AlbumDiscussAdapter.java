/*
 * Binds each album review to one comment row, showing the like count, the post time, the author
 * label, the review text and the author's avatar. The base adapter calls convert for every row it
 * binds. The author label goes through getPhones first. Taps on the like count are sent to the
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
import com.jalravio.fashionear.entity.AlbumReview;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.List;

public class AlbumDiscussAdapter extends BaseQuickAdapter<AlbumReview, BaseViewHolder> {
    public AlbumDiscussAdapter(int layoutResId, @Nullable List<AlbumReview> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumReview item) {

        // When the user name is null, the phone number is used as the author label instead.
        helper.setText(R.id.listview_discuss_dianzan, item.getAlbumAgreeNum() + "")
                .setText(R.id.listview_discuss_day, TimeToDay.timeToStr(item.getAlbumContentTime() + ""))
                .setText(R.id.listview_discuss_author, getPhones(item.getUserBean().getUserName() == null ?
                        item.getUserBean().getUserPhone() : item.getUserBean().getUserName()))
                .setText(R.id.listview_discuss_content, item.getAlbumContent())
                .addOnClickListener(R.id.listview_discuss_dianzan)
        ;
        ImageView iv = helper.getView(R.id.listview_discuss_circle);
        String pic;
        // A null avatar gets the default drawable directly, with no Glide request. An address
        // starting with http loads as is, and one starting with app gets the image host prefix.
        // Any other value loads an empty string, and the default drawable is set as the error
        // image.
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
        // Both branches are needed because recycled row views keep the selected state of the
        // review they showed before.
        if (item.isArgee()) {
            status.setSelected(true);
        } else {
            status.setSelected(false);
        }
    }

    // Masks the middle four digits when the name is a phone number
    String getPhones(String phone){
        // For example, 12345678901 becomes 123****8901 if the check accepts it; any value the
        // check rejects comes back unchanged.
        if (UserIsLogin.isPhoneNum(mContext,phone)) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return phone;
        }
    }
}
