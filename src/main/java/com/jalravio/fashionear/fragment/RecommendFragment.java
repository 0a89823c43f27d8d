/*
 * Shows one song list with its cover, title, date, introduction, like and comment counts and its
 * songs, and lets the user play, like, share or discuss it. The caller supplies a SongList through
 * setmSongList before the view is created. onCreateView binds the views once, then initData fills
 * them and getNetList fetches the server's details. The response parses songs and collect state
 * and hands them to mHandler, which refills musicEntityList and attaches or refreshes the adapter.
 * A like tap flips mIsCollect first, and postCollect changes the shown count only when the server
 * reports success.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.SingleMusicAdapter;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Bind(R.id.recommend_music_list_bg)
    ImageView mRecommendMusicListBg;
    @Bind(R.id.recommend_music_like)
    TextView mRecommendMusicLike;
    @Bind(R.id.recommend_music_discuss)
    TextView mRecommendMusicDiscuss;
    @Bind(R.id.recommend_message)
    TextView mRecommendMessage;
    @Bind(R.id.recommend_text_open_close)
    TextView mRecommendTextOpenClose;
    @Bind(R.id.recommend_music_listview)
    ListView mRecommendMusicListview;
    @Bind(R.id.bar_back_recommend)
    ImageView mBarBackRecommend;
    @Bind(R.id.bar_text_recommend)
    TextView mBarTextRecommend;
    @Bind(R.id.recommend_music_share)
    ImageView mRecommendMusicShare;
    @Bind(R.id.recommend_music_list)
    ImageView mRecommendMusicList;
    @Bind(R.id.list_view_song_sheet_album)
    RoundImageView mListViewSongSheetAlbum;
    @Bind(R.id.list_view_song_sheet_tittle)
    TextView mListViewSongSheetTittle;
    @Bind(R.id.list_view_song_sheet_day)
    TextView mListViewSongSheetDay;
    @Bind(R.id.pro_bar)
    ProgressBar mProBar;
    /**
     * Read once when the view is built. The add-to-favourites request uses this cached id, while
     * the login check and the remove request read the id afresh.
     */
    private int userId;
    private DissCussFragment dissCussFragment;

    /**
     * Must be called before the view is created, because initData reads this list's introduction
     * and collect count without a null check. getNetList later replaces this object with the
     * server's copy.
     */
    public void setmSongList(SongList mSongList) {
        this.mSongList = mSongList;
    }

    private SongList mSongList;
    private RequestQueue mQueue;
    private SingleMusicAdapter mOffLineAdapter;
    private View view;
    /**
     * Full line count of the introduction, measured after layout. It is kept so that expanding can
     * restore all lines after the text was clamped to three.
     */
    private int mLineCount;
    /**
     * Query key prefix; getNetList appends the song list id right after it.
     */
    private String mSongid = "songlistId=";
    private boolean isOpen = false;
    /**
     * Set to true by the server's isCollect value and flipped on each like tap before the request
     * goes out. postCollect's response reads it to choose between adding and subtracting one.
     */
    private boolean mIsCollect = false;
    private int mCollectNum;
    private ShareDialog mShareDialog;

    /**
     * Shared builder for the favourite URLs. Each branch empties it with setLength(0) after use,
     * so the next tap starts from an empty buffer.
     */
    private StringBuffer mSb = new StringBuffer();

    /**
     * The list the adapter was built with. The handler refills this same object with clear and
     * addAll instead of replacing it, so an existing adapter shows the new songs after
     * notifyDataSetChanged.
     */
    List<MusicEntity> musicEntityList = new ArrayList<>();
    private List<SongList> songLists = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * Receives the parsed songs in obj and the server's collect flag in arg1 from getNetList's
     * response. The adapter is built only on the first message after each view creation, because
     * onDestroyView nulls it; later messages just refresh it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (musicEntityList == null) {
                musicEntityList = (List<MusicEntity>) msg.obj;
            } else {
                musicEntityList.clear();
                musicEntityList.addAll(((List<MusicEntity>) msg.obj));
            }
            // Only a value of 1 sets the liked state. Any other value leaves mIsCollect as it is,
            // which is false after onDestroyView.
            if (msg.arg1 == 1) {
                mIsCollect = true;
                if (mRecommendMusicLike != null)
                    mRecommendMusicLike.setSelected(true);
            }
            if (musicEntityList != null) {
                if (mOffLineAdapter == null) {
                    // The cover path comes from mSongList, which the response has already replaced
                    // with the server copy, joined to the image host.
                    mOffLineAdapter = new SingleMusicAdapter(musicEntityList, getContext(), "http://oss.music-cdn.example/" + mSongList.getSonglistImage());
                    if (mRecommendMusicListview != null)
                        mRecommendMusicListview.setAdapter(mOffLineAdapter);
                }
                mOffLineAdapter.notifyDataSetChanged();
            }

        }
    };

    public RecommendFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a repeat call while it exists returns it without binding
        // or loading again. onDestroyView clears it, so the next call rebuilds everything.
        if (view == null) {
            mShareDialog = new ShareDialog(getContext());
            view = inflater.inflate(R.layout.activity_recommend, container, false);
            ButterKnife.bind(this, view);
            userId = StringLoginModel.getUserId(getContext());
            initClick();

            initData();
        }
        return view;
    }

    private void initClick() {
        mRecommendTextOpenClose.setOnClickListener(this);
        mRecommendMusicList.setOnClickListener(this);
        mRecommendMusicLike.setOnClickListener(this);
        mRecommendMusicShare.setOnClickListener(this);
        mBarBackRecommend.setOnClickListener(this);
        mRecommendMusicDiscuss.setOnClickListener(this);
        mRecommendMusicListview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        // Syncs the like icon with mIsCollect, which is false on a fresh view until the server
        // response sets it.
        if (mIsCollect) {
            if (mRecommendMusicLike != null)
                mRecommendMusicLike.setSelected(true);
        } else {
            if (mRecommendMusicLike != null)
                mRecommendMusicLike.setSelected(false);
        }

        //设置当前播放歌曲控件高亮
        SingleMediaPlayer.getInstance().setOnStart(new SingleMediaPlayer.OnMusicStartListern() {
            @Override
            public void onDownSucces(File file) {

            }

            @Override
            public void onIndexChanged(MusicEntity musicEntity) {
                // Player callbacks can arrive before the first response has built the adapter, or
                // after onDestroyView cleared it; in either case there is nothing to refresh.
                if (mOffLineAdapter == null) {
                    return;
                }
                mOffLineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext() {
                if (mOffLineAdapter == null) {
                    return;
                }
                mOffLineAdapter.notifyDataSetChanged();
            }
        });

        mBarTextRecommend.setText(R.string.string_song_item);
        mRecommendMessage.setText(mSongList.getSonglistIntroduce());
        // Posted so that it runs after the text has been laid out, since getLineCount is only
        // meaningful then. Example: an introduction that wraps to 5 lines is clamped to 3 with the
        // toggle shown, and 5 is kept for expanding; an introduction of 2 lines hides the toggle.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLineCount = mRecommendMessage.getLineCount();
                if (mLineCount > 3) {
                    mRecommendMessage.setLines(3);
                    mRecommendTextOpenClose.setVisibility(View.VISIBLE);
                    mRecommendTextOpenClose.setText(R.string.string_open);
                } else {
                    mRecommendTextOpenClose.setVisibility(View.GONE);
                }
            }
        });
        // Shows the passed-in count right away; the response from getNetList overwrites it with
        // the server's value.
        int collectNum = mSongList.getCollectNum();
        mCollectNum = collectNum;
        mRecommendMusicLike.setText(collectNum + "");
        mQueue = Volley.newRequestQueue(getContext());
        getNetList();
    }

    private void getNetList() {
        StringBuffer sb = new StringBuffer();
        // The request names the song list and the current user. The response carries the
        // user-specific isCollect flag and the collection array that are read below.
        sb.append(AppConstant.SERVER + "/chaoerAppTest/songlist/songlistid?").append(mSongid).append(mSongList.getSonglistId()).append("&").append("userId=").append(StringLoginModel.getUserId(getContext()));
        Log.e("tag1", sb.toString());
        StringRequest request = new StringRequest(sb.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String se) {

                try {


                    // If the views were unbound before the response arrived, the whole response is
                    // dropped, because the code below writes to bound views.
                    if (mProBar == null) {
                        return;
                    }
                    mProBar.setVisibility(View.GONE);
                    JSONObject jo;
                    jo = new JSONObject(se);
                    int isCollect = jo.getInt("isCollect");
                    JSONObject jsonSongList = jo.getJSONObject("songlist");
                    JSONArray jsonMusic = jo.getJSONArray("music");
                    JSONArray jsonCollect = jo.getJSONArray("collection");
                    mRecommendMusicDiscuss.setText(jo.getInt("reviewNum") + "");
                    List<MusicEntity> list = gson.fromJson(jsonMusic.toString(), new TypeToken<List<MusicEntity>>() {
                    }.getType());
                    if (mSongList != null) {
                        mSongList.getSonglistImage();
                    }
                    mSongList = gson.fromJson(jsonSongList.toString(), new TypeToken<SongList>() {
                    }.getType());
                    mCollectNum = mSongList.getCollectNum();
                    mRecommendMusicLike.setText(mCollectNum + "");
                    mListViewSongSheetTittle.setText(mSongList.getSonglistTitle());
                    mListViewSongSheetDay.setText(TimeToDay.timeToStr(mSongList.getSonglistTime() + ""));
                    // Prefixes each song's avatar with the image host and marks the songs whose id
                    // appears in the collection array. Example: songs with ids 5 and 7 and a
                    // collection of [7] leave 5 unmarked and mark 7.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setAvatar("http://oss.music-cdn.example/" + list.get(i).getAvatar());
                        for (int j = 0; j < jsonCollect.length(); j++) {
                            if (list.get(i).getMusicId() == (int) jsonCollect.get(j)) {
                                list.get(i).setColle(true);
                            }
                        }
                    }
                    // Hands the songs and the isCollect value to mHandler, where the adapter's
                    // list is refilled.
                    Message m = mHandler.obtainMessage();
                    m.obj = list;
                    m.arg1 = isCollect;
                    mHandler.sendMessage(m);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the details again on each resume, which refreshes the comment count and the
        // collect marks.
        getNetList();
        if (mOffLineAdapter != null) {
            mOffLineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        // SongSheetFragment reuses this fragment: the next view's list needs its own adapter, and
        // the next list's collect state comes from the server again
        mOffLineAdapter = null;
        mIsCollect = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_music_discuss:
                Bundle bundle = new Bundle();
                // The current song list goes to the started screen under the key "songlist", and
                // the same bundle is also set as this fragment's own arguments.
                bundle.putParcelable("songlist", mSongList);
                this.setArguments(bundle);
                dissCussFragment = new DissCussFragment();
                Intent intent = new Intent(getActivity(), dissCussFragment.getClass());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.recommend_music_share:
                mShareDialog.showDialog(getContext(), mSongList);
                break;
            case R.id.bar_back_recommend://返回到主界面
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.recommend_music_like://收藏
                // Tapping while liked removes the favourite, but only for a logged-in user. A user
                // id of 0 opens the login screen instead and leaves the state unchanged.
                if (mIsCollect) {
                    if (StringLoginModel.getUserId(getContext()) == 0) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // The flag flips before the request so that postCollect's response knows
                        // this was a removal.
                        mIsCollect = false;
                        mSb.append(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect?").append("userId=").append(StringLoginModel.getUserId(getContext())).append("&type=3").append("&songlistId=").append(mSongList.getSonglistId());
                        postCollect(mSb.toString());
                        Log.e("url", mSb.toString());
                        mSb.setLength(0);
                    }
                } else {
                    mIsCollect = true;
                    Log.e("url", mSb.toString());
                    mSb.append(AppConstant.SERVER + "/chaoerAppTest/user/addcollect?").append("userId=").append(userId).append("&type=3").append("&songlistId=").append(mSongList.getSonglistId());
                    postCollect(mSb.toString());
                    mSb.setLength(0);
                }

                break;
            case R.id.recommend_text_open_close:
                // Collapsing returns to three lines, and expanding uses the full count measured in
                // initData's posted runnable.
                if (isOpen) {
                    isOpen = false;
                    mRecommendTextOpenClose.setText(R.string.string_open);
                    mRecommendMessage.setLines(3);
                    //设置下面的简介
                } else {
                    isOpen = true;
                    mRecommendTextOpenClose.setText(R.string.string_close);
                    mRecommendMessage.setLines(mLineCount);
                    //设置下面的简介
                }
                break;
            case R.id.recommend_music_list:
                mShareDialog.showAnim(getActivity(), mRecommendMusicList);
                // Hands the whole song list to the player and queues its first song, if there is
                // one. Then it refreshes the rows so they reflect the new playing state.
                SingleMediaPlayer.getInstance().setmMusicEntity(musicEntityList);
                if (musicEntityList != null && musicEntityList.size() > 0)
                    SingleMediaPlayer.getInstance().addMusicList(musicEntityList.get(0));
                if (mOffLineAdapter != null)
                    mOffLineAdapter.notifyDataSetChanged();
                break;

        }

    }

    /**
     * Sends a favourite add or remove URL. When the reply's code field parses to 1, it moves the
     * displayed count one step in the direction mIsCollect now holds. Example: a count of 12 and a
     * successful add show 13 with the icon selected, and a successful removal from 12 shows 11.
     * The reply's msg is shown as a toast either way.
     */
    void postCollect(String url) {

        JsonObjectRequest jor = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reply can arrive after the view is gone, in which case nothing is shown or
                // counted.
                if (getContext() == null || mRecommendMusicLike == null) {
                    return;
                }
                try {
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                        if (mIsCollect) {
                            mCollectNum++;
                            mRecommendMusicLike.setText(mCollectNum + "");
                            mRecommendMusicLike.setSelected(true);
                        } else {
                            mCollectNum--;
                            mRecommendMusicLike.setText(mCollectNum + "");
                            mRecommendMusicLike.setSelected(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        mQueue.add(jor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Queues the tapped song in the player, plays the animation from the tapped row and
        // refreshes the list. Rows exist only once a response has filled musicEntityList and built
        // the adapter.
        SingleMediaPlayer.getInstance().addMusicList(musicEntityList.get(position));
        mShareDialog.showAnim(getActivity(), view);
        mOffLineAdapter.notifyDataSetChanged();
    }
}
