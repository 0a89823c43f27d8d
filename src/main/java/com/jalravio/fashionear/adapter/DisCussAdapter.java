/*
 * Shows a mixed list of song-list, album and music reviews in one row layout, each with author,
 * time, text, avatar and a like toggle. bindData picks a branch by the item's class. A like click
 * reads the item back by its position tag, flips its isArgee flag and count locally, fills mSB
 * with a query and calls addAgree or deleAgree, which send the URL through one shared Volley
 * queue. A logged-out user, seen as user id 0, is sent to LoginActivity instead. Rows are rebound
 * at once from the local state, and again when the server answers with code 1.
 */
package com.jalravio.fashionear.adapter;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.AlbumReview;
import com.jalravio.fashionear.entity.MusicReview;
import com.jalravio.fashionear.entity.SongListREview;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  和 评论相关 方法 .
 *  */
public class DisCussAdapter  extends MineBaseFragment<Object> {
    /**
     * Refreshed from UserIsLogin on every bind; 0 is treated as logged out and blocks liking.
     */
    private int USER_ID=0;
    /**
     * Query string written by a like click and read by addAgree or deleAgree, then cleared by
     * addOrDeleAgree.
     */
    StringBuffer mSB;
    /**
     * Replaced on every bindData call, so isCheck and the click handlers act on the like view of
     * whichever row was bound most recently.
     */
    private ViewHolder mViewHolder;
    /**
     * Instance initializers run after the superclass constructor, so this holds the list the base
     * class returns from getmList; addBean and apapMotify change that same list.
     */
    List<Object> list=getmList();
    /**
     * Created on the first like or unlike with the application context, so the queue doesn't keep
     * the activity alive.
     */
    private RequestQueue mRequestQueue;
    /**
     * Wraps only the like view; the other views go through BaseHolder.
     */
    static class ViewHolder{
        TextView mListviewDiscussDianzan;
    }
    public DisCussAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

         // Read through the list field, the same list the click handlers index by position.
         Object objects=list.get(postion);

        BaseHolder baseHolder = null;
        if (convertView == null) {
            baseHolder = new BaseHolder(getContext(), R.layout.listview_discuss);

        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        bindData(baseHolder, objects,postion);


        return baseHolder.getConvertView();
    }

    /**
     * All calls share one request queue; the query string is taken from mSB, which is cleared
     * right after queueing, so mSB must be filled before addAgree or deleAgree.
     */
    void addOrDeleAgree(String url){
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }

        JsonObjectRequest mJsonObjectRequest=new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Every reply's msg is shown, even on failure; a reply without msg or code
                    // raises JSONException, which is only printed.
                    Toast.makeText(context,response.getString("msg"),Toast.LENGTH_SHORT).show();
                    // The server reports success with code 1; only then are the rows
                    // rebound from each item's stored like state.
                    if(Integer.parseInt(response.getString("code"))==1){
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network error is ignored, so the like flag and count already changed on the item
            // stay as they are.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(mJsonObjectRequest);
        mSB.setLength(0);
    }

    private void addAgree(){
        // Prefixes the stored query with the add endpoint: with user id 7 and song-list review 15,
        // the URL ends in /chaoerAppTest/review/addagree?userId=7&type=3&songlistReviewId=15.
        StringBuffer stringBuffer = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/review/addagree?");
        addOrDeleAgree(stringBuffer.append(mSB.toString()).toString());
    }

   private void deleAgree(){
       // Sends the same query as addAgree to the delete endpoint.
       StringBuffer stringBuffer = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/review/deleteagree?");
       addOrDeleAgree(stringBuffer.append(mSB.toString()).toString());
    }



    private void isCheck(boolean isCheck){
        // The selected state marks the like view as liked for the current item.
        if(isCheck) {
            mViewHolder.mListviewDiscussDianzan.setSelected(true);
        }else {
            mViewHolder.mListviewDiscussDianzan.setSelected(false);
        }
    }

    private void bindData(BaseHolder baseHolder, Object objects, int postion) {
        // Read on each bind, so a login or logout takes effect the next time rows are bound.
        USER_ID = UserIsLogin.getUserId(getContext());
        mViewHolder=new ViewHolder();
        mViewHolder.mListviewDiscussDianzan=baseHolder.getConvertView().findViewById(R.id.listview_discuss_dianzan);
        ImageView image=baseHolder.getConvertView().findViewById(R.id.listview_discuss_circle);

        // Objects of any other class bind nothing, so a recycled row would keep its previous
        // contents.
        if(objects instanceof SongListREview) {
           final  SongListREview list= (SongListREview) objects;
            // The position goes into the tag because the listener outlives this bind; the click
            // reads it back and fetches the item from the list at that moment.
            mViewHolder.mListviewDiscussDianzan.setTag(postion);
            mViewHolder.mListviewDiscussDianzan.setText("" + list.getSonglistAgreeNum());
            mViewHolder.mListviewDiscussDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion= (int) v.getTag();
                    SongListREview list1= (SongListREview) DisCussAdapter.this.list.get(postion);
                    // Type 3 tags song-list reviews in the query; the album and music branches
                    // send 2 and 1 with their own id keys.
                    mSB=new StringBuffer("userId=").append(USER_ID).append("&type=3").append("&songlistReviewId=").append(list1.getSonglistReviewId());
                    int songlistAgreeNum=list1.getSonglistAgreeNum();

                    // With no user, the item is left unchanged and the login screen opens instead.
                    if(USER_ID!=0) {
                        if (list1.isArgee()) {
                            list1.setArgee(false);
                            // Unliking drops the count by one, e.g. 5 to 4; the text isn't set
                            // here but is redrawn by the refresh below.
                            list1.setSonglistAgreeNum(songlistAgreeNum - 1);
                            mViewHolder.mListviewDiscussDianzan.setSelected(false);
                            deleAgree();

                        } else {
                            list1.setArgee(true);
                            mViewHolder.mListviewDiscussDianzan.setSelected(true);
                            // Liking raises the count by one, e.g. 4 to 5, and writes it to the
                            // view at once.
                            int songlistAgreeNums = list1.getSonglistAgreeNum()+1;
                            list1.setSonglistAgreeNum(songlistAgreeNums);
                            mViewHolder.mListviewDiscussDianzan.setText("" + songlistAgreeNums);
                            addAgree();
                        }
                    }else {
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                    // Rebinds every visible row from the items' stored counts and flags before the
                    // server answers.
                    notifyDataSetChanged();
                }
            });

                isCheck(list.isArgee());

            baseHolder.setText(R.id.listview_discuss_day, TimeToDay.timeToStr("" + list.getSonglistContentTime()));
            // The user name is shown when present, else the phone number, which getPhones masks
            // when it is a valid phone number.
            baseHolder.setText(R.id.listview_discuss_author, getPhones(list.getUserBean().getUserName() == null ? list.getUserBean().getUserPhone() : list.getUserBean().getUserName()));
            baseHolder.setText(R.id.listview_discuss_content, list.getSonglistContent());

          if(list.getUserBean().getUserImage()==null){
              image.setImageResource(R.mipmap.error_sing);
          }else {
              String imgUrl = "";
              // A value starting with http is used as is, one starting with app gets the media
              // host prefix, and any other value leaves the URL empty.
              if(list.getUserBean().getUserImage().startsWith("http")){
                  imgUrl=list.getUserBean().getUserImage();

              }else if(list.getUserBean().getUserImage().startsWith("app")){
                  imgUrl = "http://media01.example/" + list.getUserBean().getUserImage();
              }
              RequestOptions options=new RequestOptions();
              options.error(R.mipmap.error_sing);
              Glide.with(getContext()).load(imgUrl).apply(options).into(image);
          }

        }else if(objects instanceof AlbumReview){
            final AlbumReview list= (AlbumReview) objects;
            mViewHolder.mListviewDiscussDianzan.setText(""+list.getAlbumAgreeNum());
            baseHolder.setText(R.id.listview_discuss_day,TimeToDay.timeToStr(""+list.getAlbumContentTime()));
            baseHolder.setText(R.id.listview_discuss_author,getPhones(list.getUserBean().getUserName()==null?list.getUserBean().getUserPhone():list.getUserBean().getUserName()));
            baseHolder.setText(R.id.listview_discuss_content,list.getAlbumContent());
            mViewHolder.mListviewDiscussDianzan.setTag(postion);
            mViewHolder.mListviewDiscussDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion= (int) v.getTag();
                    AlbumReview list1= (AlbumReview) DisCussAdapter.this.list.get(postion);
                    // Album reviews use type 2 and the albumReviewId key.
                    mSB=new StringBuffer("userId=").append(USER_ID).append("&type=2").append("&albumReviewId=").append(list1.getAlbumReviewId());
                    int albumAgreeNum=list1.getAlbumAgreeNum();

                    if(USER_ID!=0) {
                        if (list1.isArgee()) {
                            list1.setArgee(false);
                            list1.setAlbumAgreeNum(albumAgreeNum - 1);
                            mViewHolder.mListviewDiscussDianzan.setSelected(false);
                            deleAgree();

                        } else {
                            list1.setArgee(true);
                            mViewHolder.mListviewDiscussDianzan.setSelected(true);
                            int albumAgreeNums = list1.getAlbumAgreeNum()+1;
                            list1.setAlbumAgreeNum(albumAgreeNums);
                            mViewHolder.mListviewDiscussDianzan.setText("" + albumAgreeNums);
                            addAgree();
                        }
                    }else {
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                    notifyDataSetChanged();
                }
            });
                isCheck(list.isArgee());

            if(list.getUserBean().getUserImage()==null){
                image.setImageResource(R.mipmap.error_sing);
            }else {
                // Decides by length rather than prefix: a value longer than the host prefix plus
                // one character is loaded as is, and a shorter one gets the prefix. So a
                // 10-character relative path is prefixed, while a 40-character full URL is used
                // unchanged.
                String imgUrl = list.getUserBean().getUserImage().length() > "http://media01.example/".length()+1 ? list.getUserBean().getUserImage() : "http://media01.example/" + list.getUserBean().getUserImage();
                RequestOptions options=new RequestOptions();
                options.error(R.mipmap.error_sing);
                Glide.with(getContext()).load(imgUrl).apply(options).into(image);
            }

        }else if(objects instanceof MusicReview){
            final MusicReview list= (MusicReview) objects;
            mViewHolder.mListviewDiscussDianzan.setText(""+list.getMusicAgreeNum());
            baseHolder.setText(R.id.listview_discuss_day,TimeToDay.timeToStr(""+list.getMusicContentTime()));
            baseHolder.setText(R.id.listview_discuss_author,getPhones(list.getUserBean().getUserName()==null?list.getUserBean().getUserPhone():list.getUserBean().getUserName()));
            baseHolder.setText(R.id.listview_discuss_content,list.getMusicContent());
            mViewHolder.mListviewDiscussDianzan.setTag(postion);
            mViewHolder.mListviewDiscussDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion= (int) v.getTag();
                    MusicReview list1= (MusicReview) DisCussAdapter.this.list.get(postion);
                    // Music reviews use type 1 and the musicReviewId key.
                    mSB=new StringBuffer("userId=").append(USER_ID).append("&type=1").append("&musicReviewId=").append(list1.getMusicReviewId());
                    int musicAgreeNum=list1.getMusicAgreeNum();

                    if(USER_ID!=0) {
                        if (list1.isArgee()) {
                            list1.setArgee(false);
                            list1.setMusicAgreeNum(musicAgreeNum - 1);
                            mViewHolder.mListviewDiscussDianzan.setSelected(false);
                            deleAgree();

                        } else {
                            list1.setArgee(true);
                            mViewHolder.mListviewDiscussDianzan.setSelected(true);
                            int musicAgreeNums = list1.getMusicAgreeNum()+1;
                            list1.setMusicAgreeNum(musicAgreeNums);
                            mViewHolder.mListviewDiscussDianzan.setText("" + musicAgreeNums);
                            addAgree();
                        }
                    }else {
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                    notifyDataSetChanged();
                }
            });
                isCheck(list.isArgee());

            if(list.getUserBean().getUserImage()==null){
                image.setImageResource(R.mipmap.error_sing);
            }else {
                // Same length rule as the album branch.
                String imgUrl = list.getUserBean().getUserImage().length() > "http://media01.example/".length()+1 ? list.getUserBean().getUserImage() : "http://media01.example/" + list.getUserBean().getUserImage();
                RequestOptions options=new RequestOptions();
                options.error(R.mipmap.error_sing);
                Glide.with(getContext()).load(imgUrl).apply(options).into(image);
            }
        }
    }

    /**
     * Inserts at the top, so a new review appears first; the rows below shift down by one and get
     * new position tags on the refresh.
     */
    public void addBean(Object object){
        list.add(0,object);
        notifyDataSetChanged();
    }

    @Override
    public void apapMotify(List list1) {
        if(list1.size()>0)
        list.addAll(list1);
        notifyDataSetChanged();
    }
    /**
     * For example, 12345678901 becomes 123****8901 when UserIsLogin.isPhoneNum accepts it; any
     * other string, such as a user name, comes back unchanged.
     */
    String getPhones(String phoneNumber){
        if(UserIsLogin.isPhoneNum(context,phoneNumber)) {
            //正则表达式，将中间四位替换为****
            return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        }else {
            return phoneNumber;
        }
    }
}
