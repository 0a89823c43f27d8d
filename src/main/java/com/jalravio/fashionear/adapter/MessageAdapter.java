/*
 * Shows system messages as expandable rows, each with a title, a formatted date and a body that is
 * visible only when the opens map holds 1 for that position. The title is bold when the message is
 * marked 1. Tapping the arrow view passes the message id to an optional listener, sends a read
 * request for sysId through a Volley queue, toggles the position in opens and redraws the list.
 * setOpen can swap the opens map, so the caller may hold the expansion state.
 */
package com.jalravio.fashionear.adapter;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

import org.json.JSONObject;

public class MessageAdapter extends MineBaseFragment<MessageAdapter.MMessage> {

    /**
     * Reassigned on each getView call, so between calls it holds the holder of the row bound last.
     */
    private ViewHolder viewHolder;
    private boolean isDonwn = true;
    private RequestQueue mQueue;
    /**
     * Overwritten for every row bound, which is why the click handler reads its item again through
     * getItem(position) instead of using this field.
     */
    private MMessage mMessage;
    private OnIndexListernMessageList mMessList;
    /**
     * Keyed by list position: 1 means expanded, and 0 or no entry means collapsed. Because the
     * keys are positions, the state stays with a position if items are reordered.
     */
    private SparseArray<Integer> opens = new SparseArray<>();

    public MessageAdapter(List list, Context context) {
        super(list, context);
    }

    public void setmMessList(OnIndexListernMessageList mMessList) {
        this.mMessList = mMessList;
    }

    /**
     * The adapter keeps and changes the given map object itself, so later toggles are visible to
     * whoever passed it in.
     */
    public void setOpen(SparseArray<Integer> open) {
        this.opens = open;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.activity_message_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mMessage = (MMessage) getItem(position);
        viewHolder.mMessageListTittle.setText(mMessage.sysTitle);
        viewHolder.mMessage.setText(mMessage.sysReview);
        // Paint settings stay with a recycled TextView, so both read states are set explicitly. A
        // sysRead other than 0 or 1 keeps whatever boldness the reused view had.
        if (mMessage.sysRead == 1) {
            viewHolder.mMessageListTittle.getPaint().setFakeBoldText(true);
        }
        if (mMessage.sysRead == 0) {
            viewHolder.mMessageListTittle.getPaint().setFakeBoldText(false);
        }
        viewHolder.mMessageListDay.setText(TimeToDay.timeToStr(mMessage.sysTime));
        // The body is hidden first so that a view recycled from an expanded row does not stay
        // open. For example, if opens maps 3 to 1, row 3 shows its body while row 4, drawn on the
        // same view, hides it.
        viewHolder.mMessage.setVisibility(View.GONE);
        Integer open = opens.get(position);
        if(open != null && open == 1){
            viewHolder.mMessage.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on every bind and captures this row's final
        // position.
        viewHolder.mMessageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state and the item are read at click time, not at bind time, so the toggle
                // uses current values.
                Integer open = opens.get(position);
                MMessage mMessage = (MMessage) getItem(position);
                if (mMessList != null) {
                    // getId returns sysId, which must be a decimal integer for parseInt.
                    mMessList.onIndexClick(Integer.parseInt(mMessage.getId()));
                }
                if (mMessage.sysId != null) {
                    isRead(Integer.parseInt(mMessage.sysId));
                }
                // Null or 0 becomes 1, and any other value becomes 0, so the first tap expands the
                // row and the second collapses it.
                if (open != null && open != 0) {
                    opens.put(position, 0);
                } else {
                    opens.put(position, 1);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Row item. writeToParcel and the Parcel constructor must handle the fields in the same order
     * (sysId, sysTitle, sysRead, sysReview, sysTime), or values shift into the wrong fields.
     */
    public static class MMessage implements Parcelable {

        public String sysId;

        public String sysTitle;     //标题

        public int sysRead;  //消息读取情况0或1

        public String sysReview;   //内容

        public String sysTime;    //发布时间

        protected MMessage(Parcel in) {
            sysId = in.readString();
            sysTitle = in.readString();
            sysRead = in.readInt();
            sysReview = in.readString();
            sysTime = in.readString();
        }

        public String getId() {
            return sysId;
        }

        public void setId(String sysId) {
            this.sysId = sysId;
        }

        public String getSysTitle() {
            return sysTitle;
        }

        public void setSysTitle(String sysTitle) {
            this.sysTitle = sysTitle;
        }

        public int getSysRead() {
            return sysRead;
        }

        public void setSysRead(int sysRead) {
            this.sysRead = sysRead;
        }

        public String getSysReview() {
            return sysReview;
        }

        public void setSysReview(String sysReview) {
            this.sysReview = sysReview;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        @Override
        public String toString() {
            return "MMessage{" +
                    "sysId='" + sysId + '\'' +
                    ", sysTitle='" + sysTitle + '\'' +
                    ", sysRead=" + sysRead +
                    ", sysReview='" + sysReview + '\'' +
                    ", sysTime='" + sysTime + '\'' +
                    '}';
        }

        /**
         * Lets Android rebuild MMessage objects and arrays from a Parcel through the Parcel
         * constructor.
         */
        public static final Creator<MMessage> CREATOR = new Creator<MMessage>() {
            @Override
            public MMessage createFromParcel(Parcel in) {
                return new MMessage(in);
            }

            @Override
            public MMessage[] newArray(int size) {
                return new MMessage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sysId);
            dest.writeString(sysTitle);
            dest.writeInt(sysRead);
            dest.writeString(sysReview);
            dest.writeString(sysTime);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind from the constructor, through the matching
     * ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.message_list_tittle)
        TextView mMessageListTittle;
        @Bind(R.id.message_list_day)
        TextView mMessageListDay;
        @Bind(R.id.message_down)
        ImageView mMessageDown;
        @Bind(R.id.message)
        TextView mMessage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the clicked message's id as an int.
     */
    public interface OnIndexListernMessageList {
        public void onIndexClick(int index);
    }

    /**
     * Creates the queue on the first call and reuses it afterwards. Builds the URL from
     * AppConstant.SERVER with sysId as a query value and queues a JSON request. Both callbacks are
     * empty, so neither success nor failure changes sysRead or the row.
     */
    void isRead(int sysId) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        String url = AppConstant.SERVER + "/chaoerAppTest/user/sysid?sysId=" + sysId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mQueue.add(jsonObjectRequest);
    }
}
