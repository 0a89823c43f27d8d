/*
 * Shows one song list in a RecyclerView, with a header for the list (cover, blurred background,
 * title, time, intro text, and like, comment, share and play controls) above one row per track. It
 * lets the user collect the list or single tracks and start playback. When the enter animation
 * ends, initData reads the SongList argument, creates the adapter and calls loadData; setListener
 * and initRxbus then run right away and wire row clicks, player events and the RxBus collect event
 * to the same musicLists and adapter. Later, the asynchronous response from loadData fills
 * musicLists, the per-track collect flags and headviewBeen, and initHeadView builds the header
 * from them. Playback turns MusicEntity rows into SongInfo objects, prefixing relative file, cover
 * and avatar paths with a fixed media host, and hands them to PlayerHelper or MusicManager.
 * onDestroyView removes the player listener and the RxBus subscription.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.DisCussActivity;
import com.jalravio.fashionear.new_adapter.MusicListAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.GsonBinder;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.jalravio.fashionear.view.RoundImageView;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as a player listener in setListener so that play, pause, stop and completion
 * callbacks rebind the rows, and removed again in onDestroyView.
 */
public class MusicListFrag extends SupportFragment implements OnPlayerEventListener {
    private ShareDialog mShareDialog;
    private View headView;

    private RecyclerView mRecyclerView;

    private MusicListAdapter musicListAdapter;
    /**
     * Starts empty and is handed to the adapter in initData, but loadData replaces it with the
     * parsed track list, and setNewData passes that list on. From then on, row clicks, playback
     * and the RxBus callback all index into this replacement list.
     */
    private ArrayList<MusicEntity> musicLists = new ArrayList<>();

    /**
     * Reused by playMusicList, which clears and refills it on every "play all" before passing it
     * to MusicManager.
     */
    private List<SongInfo> playSongList = new ArrayList<>();

    /**
     * Working collect counter for the list header, seeded from headviewBeen's collect number in
     * loadData and moved by one after each successful list collect or uncollect.
     */
    private int liake_count;
    /**
     * songListBeen is the argument passed to newInstance and supplies the list id for every
     * request and the share dialog. headviewBeen is the list parsed from the server response and
     * supplies everything the header shows.
     */
    private SongList songListBeen, headviewBeen;
    private String reviewNum;
    private ProgressBar progressBar;
    /**
     * Whether the intro text is expanded to its full line count (true) or clamped to three lines
     * (false); toggled by the open/close label.
     */
    private boolean isOpen = false;
    private int mLineCount;//行数
    /**
     * Whether the user has collected the whole list. It is set from the response's isCollect field
     * and flipped by the header like button before the request goes out.
     */
    private boolean isCollect = false;
    private boolean isItemCollect = false;
    SongInfo songInfo;
    /**
     * Subscription to UpadteHomeCollectEvent created in initRxbus and released in onDestroyView.
     */
    private Subscription updateCollect;
    /**
     * 创建实例方法
     *
     * @param songList
     * @return
     */
    public static MusicListFrag newInstance(SongList songList) {
        // Stores the list under the "listbeen" key, which initData reads back once the enter
        // animation has finished, so the SongList must be Parcelable.
        MusicListFrag frag = new MusicListFrag();
        Bundle bundle = new Bundle();
        bundle.putParcelable("listbeen", songList);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Only inflates the layout and finds the list and progress bar. The adapter, header and
     * listeners are attached later from onEnterAnimationEnd, so the list is empty until then.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_musiclist, container, false);

        mRecyclerView = view.findViewById(R.id.rv_musiclist);
        progressBar = view.findViewById(R.id.progressbar);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Keeps up to 31 off-screen item views cached instead of returning them to the shared
        // recycled pool.
        mRecyclerView.setItemViewCacheSize(31);

        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run before loadData, which reads the list id from songListBeen.
        songListBeen = getArguments().getParcelable("listbeen");

        // The adapter is created around the still-empty list. The server data arrives later
        // through setNewData in loadData.
        musicListAdapter = new MusicListAdapter(R.layout.item_music, musicLists);
        mRecyclerView.setAdapter(musicListAdapter);
        mShareDialog = new ShareDialog(getActivity());

        loadData();
    }

    /**
     * A stored user id of 0 means nobody is logged in. Every login check in this class compares
     * against that value.
     */
    private boolean isLogin() {
        if (StringLoginModel.getUserId(getContext()) == 0) {
            return false;
        }
        return true;
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // The request always carries a userId, with "0" for a guest, so the server can report
        // which tracks and whether the list this user has collected. The cache mode forces a
        // network fetch, so collect state is not served stale from cache.
        Request requestString = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/songlist/songlistid", RequestMethod.GET);
        requestString.add("songlistId", songListBeen.getSonglistId());
        if (isLogin()) {
            requestString.add("userId", StringLoginModel.getUserId(getContext()));
        } else {
            requestString.add("userId", "0");
        }
        requestString.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        RxNoHttp.request(getActivity(), requestString, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(String.class, new GsonBinder());
                Gson gson = gsonBuilder.create();
                try {
                    // The response must contain isCollect, songlist, music, collection and
                    // reviewNum. If any one is missing, a JSONException skips the adapter update
                    // and the header entirely, leaving only the progress bar hidden.
                    JSONObject jsonObject = new JSONObject(response.get());
                    int isCollects = jsonObject.getInt("isCollect");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("songlist");
                    JSONArray jsonArray = jsonObject.getJSONArray("music");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("collection");
                    reviewNum = jsonObject.getInt("reviewNum") + "";
                    musicLists = gson.fromJson(jsonArray.toString(), new TypeToken<List<MusicEntity>>() {
                    }.getType());
                    headviewBeen = gson.fromJson(jsonObject1.toString(), new TypeToken<SongList>() {
                    }.getType());
                    liake_count = headviewBeen.getCollectNum();
                    // Only the value 1 sets the flag. Any other value leaves isCollect as it was,
                    // which is false on a fresh fragment.
                    if (isCollects == 1) {
                        isCollect = true;
                    }
                    // Marks each track whose id appears in the collection array. For example,
                    // tracks with ids 7 and 9 and a collection of [9] leave track 7 uncollected
                    // and mark track 9 collected. Each array entry is cast to Integer before the
                    // comparison.
                    for (int i = 0; i < musicLists.size(); i++) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            if (musicLists.get(i).getMusicId() == (Integer) jsonArray1.get(j)) {
                                musicLists.get(i).setColle(true);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // The adapter must receive the data before initHeadView runs, because initHeadView
                // finishes by adding the header to this adapter.
                musicListAdapter.setNewData(musicLists);
                initHeadView();
            }

            // On a network error, the list stays empty and no header is built.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化头部数据
     */
    private void initHeadView() {
        // Inflated against the RecyclerView without being attached to it, so its layout params
        // match the list; addHeaderView at the end of this method inserts it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headivew_musiclisttj, mRecyclerView, false);
        TextView like = headView.findViewById(R.id.recommend_music_like);
        TextView discuss = headView.findViewById(R.id.recommend_music_discuss);
        TextView share = headView.findViewById(R.id.recommend_music_share);

        ImageView bgImg = headView.findViewById(R.id.recommend_music_list_bg);
        ImageView play = headView.findViewById(R.id.recommend_music_list);
        ImageView back = headView.findViewById(R.id.bar_back_recommend);

        RoundImageView img = headView.findViewById(R.id.list_view_song_sheet_album);
        TextView title = headView.findViewById(R.id.list_view_song_sheet_tittle);
        TextView time = headView.findViewById(R.id.list_view_song_sheet_day);

        TextView message = headView.findViewById(R.id.recommend_message);
        TextView openClose = headView.findViewById(R.id.recommend_text_open_close);

        // The like button's selected state mirrors isCollect and marks whether the list is
        // currently collected.
        if (isCollect) {
            if (like != null) {
                like.setSelected(true);
            }
        } else {
            if (like != null) {
                like.setSelected(false);
            }
        }

        discuss.setText(String.valueOf(reviewNum));
        // Shows the collect count from the response, while later changes update the separate
        // liake_count copy in postCollect.
        like.setText(String.valueOf(headviewBeen.getCollectNum()));
        Glide.with(getContext().getApplicationContext())
                .load("http://oss.media.example/" + headviewBeen.getSonglistImage())
                .apply(new RequestOptions().transform(new BlurTransformation(25)))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(bgImg);

        // Uses the intro when it is not blank; otherwise the title is shown a second time as the
        // message.
        message.setText(StringUtils.isNotBlank(headviewBeen.getSonglistIntroduce()) ? headviewBeen.getSonglistIntroduce() :
                headviewBeen.getSonglistTitle());
        // getLineCount only reports real lines once the TextView has been laid out, so the count
        // is read in a later main-thread message. When there are more than three lines, the text
        // is clamped to three and the open/close label appears; otherwise the label stays hidden
        // and the text is never clamped.
        new Handler().post(() -> {
            //获取行数
            mLineCount = message.getLineCount();
            if (mLineCount > 3) {
                message.setLines(3);
                openClose.setVisibility(View.VISIBLE);
                openClose.setText(R.string.string_open);
            } else {
                openClose.setVisibility(View.GONE);
            }
        });
        //评论
        discuss.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", headviewBeen);
            bundle.putString("type", "3");
            startActivity(new Intent(getActivity(), DisCussActivity.class).putExtras(bundle));
        });
        //收藏
        like.setOnClickListener(v -> {
            if (isCollect) {
                if (StringLoginModel.getUserId(getContext()) != 0) {
                    isCollect = false;
                    postCollect(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", like, "3");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else {
                isCollect = true;
                postCollect(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", like, "3");
            }
        });
        //分享
        share.setOnClickListener(v -> {
            mShareDialog.showDialog(getContext(), songListBeen);
        });
        //封面
        Glide.with(getContext())
                .load("http://oss.media.example/" + headviewBeen.getSonglistImage())
                .apply(new RequestOptions()
                        .error(R.mipmap.guangpan))
                .into(img);
        //title
        title.setText(headviewBeen.getSonglistTitle());
        //time
        time.setText(TimeToDay.timeToStr("" + headviewBeen.getSonglistTime()));
        // Pops this fragment through the fragmentation support stack and also hands it to
        // FragStackManager's pop.
        back.setOnClickListener(v -> {
            pop();
            FragStackManager.getInstance().pop(this);
        });
        // The prompt appears only when the stored "isWifi" value is 0, a network is connected and
        // that network is mobile. Any other case plays the list straight away. Choosing "continue"
        // stores 1, so later taps skip the prompt, and posts UpdateConnectEvent. Choosing the
        // other button stops any current playback and dismisses the dialog.
        play.setOnClickListener(v -> {
            if (getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1) == 0 &&
                    MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                            .setPositiveButton("继续播放", (dialog, which) -> {
                                dialog.dismiss();
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi",
                                        Context.MODE_PRIVATE).edit();
                                editor.putInt("isWifi", 1);
                                editor.commit();
                                RxBus.getInstance().post(new UpdateConnectEvent());
                                playMusicList(play);
                            }).setNegativeButton("不再提醒", (dialog, which) -> {
                        if (MusicManager.isPlaying()) {
                            MusicManager.get().stopMusic(); // 关闭播放
                        }
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    playMusicList(play);
                }
            } else {
                playMusicList(play);
            }

        });
        // Switches between three lines and the full count measured in the posted runnable above.
        openClose.setOnClickListener(v -> {
            if (isOpen) {
                isOpen = false;
                openClose.setText(R.string.string_open);
                message.setLines(3);
            } else {
                isOpen = true;
                openClose.setText(R.string.string_close);
                message.setLines(mLineCount);
            }
        });
        // Must come after the header views and listeners are set up. The header becomes the
        // adapter's first item, above the track rows.
        musicListAdapter.addHeaderView(headView);
    }

    /**
     * 收藏接口
     *
     * @param url
     * @param tv_like
     * @param type    1歌曲，3列表
     */
    private void postCollect(String url, TextView tv_like, String type) {
        // The type is "3" for a list and "1" for a song, per the doc comment. The counter and the
        // selected state change only when the response code parses to 1. The direction comes from
        // isCollect as already flipped by the caller: for example, a count of 5 with isCollect now
        // true becomes 6 and selected, and with isCollect now false it becomes 4 and unselected.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request requestString = NoHttp.createStringRequest(url, RequestMethod.POST);
            requestString.add("userId", StringLoginModel.getUserId(getContext()));
            requestString.add("type", type);
            requestString.add("songlistId", songListBeen.getSonglistId());
            RxNoHttp.request(getActivity(), requestString, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The request may finish after the fragment is detached, so the toast is
                        // skipped when there is no context.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                            if (isCollect) {
                                liake_count++;
                                tv_like.setText("" + liake_count);
                                tv_like.setSelected(true);
                            } else {
                                liake_count--;
                                tv_like.setText("" + liake_count);
                                tv_like.setSelected(false);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 歌曲收藏
     *
     * @param url
     * @param view
     * @param type
     * @param musicId
     */
    private void postCollectItem(String url, View view, String type, String musicId) {
        // Sends a single-track collect or uncollect with type and musicId. The row's selected
        // state and the entity's flag have already been changed by the caller, so the response
        // only produces a toast of the server's msg.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request requestString = NoHttp.createStringRequest(url, RequestMethod.POST);

            requestString.add("userId", StringLoginModel.getUserId(getContext()));
            requestString.add("type", type);
            requestString.add("musicId", musicId);

            RxNoHttp.request(getActivity(), requestString, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });

        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Called after initData, because the row-click listener is attached to the adapter that
     * initData creates.
     */
    private void setListener() {
        MusicManager.get().addPlayerEventListener(this);

        // position is used directly as an index into musicLists for the clicked row.
        musicListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Toggles the track's collect flag and the button's selected state at once,
                // without waiting for the response. It then posts UpadteHomeCollectEvent carrying
                // the music id as a string, so other listeners, including initRxbus in this
                // fragment, can apply the same state.
                case R.id.listview_sheet_music_like:
                    if (StringLoginModel.getUserId(getContext()) != 0) {
                        if (musicLists.get(position).isColle()) {
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", view, "1", "" + musicLists.get(position).getMusicId());
                            musicLists.get(position).setColle(false);
                            view.setSelected(false);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(false, "" + musicLists.get(position).getMusicId()));
                        } else {
                            view.setSelected(true);
                            musicLists.get(position).setColle(true);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(true, "" + musicLists.get(position).getMusicId()));
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", view, "1", "" + musicLists.get(position).getMusicId());
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                // Shares the single track together with the list's cover, built from the media
                // host and headviewBeen's image path.
                case R.id.listview_sheet_music_share:
                    mShareDialog.showDialog(getActivity(), musicLists.get(position), "http://oss.media.example/" + headviewBeen.getSonglistImage());
                    break;
                // Tapping a row body goes through the same mobile-data prompt as the header play
                // button. Here, "continue" plays only this row through playMusicSingle.
                case R.id.ll_item_music_bg:
                    if (getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1) == 0 &&
                            MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi",
                                                    Context.MODE_PRIVATE).edit();
                                            editor.putInt("isWifi", 1);
                                            editor.commit();
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            playMusicSingle(position, view);
                                        }
                                    }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (MusicManager.isPlaying()) {
                                        MusicManager.get().stopMusic(); // 关闭播放
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            playMusicSingle(position, view);
                        }
                    } else {
                        playMusicSingle(position, view);
                    }
                    break;
            }
        });
    }


    /**
     * 单曲播放
     *
     * @param position
     */
    private void playMusicSingle(int position, View view) {

        // A collect value of 0 or 1 sets isItemCollect. Any other value leaves its previous value
        // unchanged.
        if (musicLists.get(position).getCollect() == 0) {
            isItemCollect = false;
        } else if (musicLists.get(position).getCollect() == 1) {
            isItemCollect = true;
        }

        // Stored in the field, so the last single-played track stays reachable after this call
        // returns.
        songInfo = new SongInfo();
        songInfo.setSongId("" + musicLists.get(position).getMusicId());
        songInfo.setArtist(musicLists.get(position).getSingerName());
        songInfo.setSongName(musicLists.get(position).getMusicName());
        // The favorites flag comes from the locally toggled colle flag, not from getCollect, so a
        // collect done on this screen is reflected.
        if (musicLists.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }

        // A full URL is used as is unless it ends with the text "null". A path starting with
        // "audio" is prefixed with the media host, so "audio/a.mp3" becomes the host plus
        // "audio/a.mp3". Any other value leaves the song URL unset.
        if (musicLists.get(position).getMusicFile().startsWith("http") && !musicLists.get(position).getMusicFile().endsWith("null")) {
            songInfo.setSongUrl(musicLists.get(position).getMusicFile());
        } else if (musicLists.get(position).getMusicFile().startsWith("audio")) {
            songInfo.setSongUrl("http://oss.media.example/" + musicLists.get(position).getMusicFile());
        }

        if (musicLists.get(position).getThbum().startsWith("http")) {
            songInfo.setSongCover(musicLists.get(position).getThbum());
        } else if (musicLists.get(position).getThbum().startsWith("images")) {
            songInfo.setSongCover("http://oss.media.example/" + musicLists.get(position).getThbum());
        }
        // The avatar URL is stored in the SongInfo artistId field, using the same prefix rule as
        // the cover but with the "images" folder.
        if (musicLists.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicLists.get(position).getAvatar());
        } else if (musicLists.get(position).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://oss.media.example/" + musicLists.get(position).getAvatar());
        }
        // The lyric path is always prefixed with the host, with no check on its form.
        songInfo.setDownloadUrl("http://oss.media.example/" + musicLists.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        // Posts the track for the home dialog list and an animation event with the row's album
        // image. Both are posted after playback has been handed to PlayerHelper.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicLists.get(position), "item"));
        ImageView imgs = view.findViewById(R.id.listview_sheet_album);
        RxBus.getInstance().post(new AnimationEvent(imgs, position, "" + musicLists.get(position).getMusicId(), "musci_lisg"));

        // Rebinds all rows so the adapter can redraw the playing state.
        musicListAdapter.notifyDataSetChanged();
    }

    /**
     * 播放全部
     */
    private void playMusicList(ImageView img) {
        // With no tracks, nothing is posted or played, and the previous playSongList is kept.
        if (musicLists.isEmpty()) {
            return;
        }
        // The animation event uses the first track's id, since playback starts at index 0.
        RxBus.getInstance().post(new AnimationEvent(img, 1, "" + musicLists.get(0).getMusicId(), "musci_lisg"));
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicLists, "list"));
        playSongList.clear();
        // Builds one SongInfo per track with the same URL rules as playMusicSingle, except that no
        // lyric download URL is set here.
        for (int i = 0; i < musicLists.size(); i++) {
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId("" + musicLists.get(i).getMusicId());
            songInfo.setArtist(musicLists.get(i).getSingerName());
            songInfo.setSongName(musicLists.get(i).getMusicName());
            if (musicLists.get(i).isColle()) {
                songInfo.setFavorites(1);
            } else {
                songInfo.setFavorites(0);
            }

            if (musicLists.get(i).getMusicFile().startsWith("http") && !musicLists.get(i).getMusicFile().endsWith("null")) {
                songInfo.setSongUrl(musicLists.get(i).getMusicFile());
            } else if (musicLists.get(i).getMusicFile().startsWith("audio")) {
                songInfo.setSongUrl("http://oss.media.example/" + musicLists.get(i).getMusicFile());
            }

            if (musicLists.get(i).getAvatar().startsWith("http")) {
                songInfo.setArtistId(musicLists.get(i).getAvatar());
            } else if (musicLists.get(i).getAvatar().startsWith("images")) {
                songInfo.setArtistId("http://oss.media.example/" + musicLists.get(i).getAvatar());
            }

            if (musicLists.get(i).getThbum().startsWith("http")) {
                songInfo.setSongCover(musicLists.get(i).getThbum());
            } else if (musicLists.get(i).getThbum().startsWith("images")) {
                songInfo.setSongCover("http://oss.media.example/" + musicLists.get(i).getThbum());
            }
            playSongList.add(songInfo);
        }
        MusicManager.get().playMusic(playSongList, 0);
        musicListAdapter.notifyDataSetChanged();
    }

    /**
     * Required by OnPlayerEventListener and left empty, so loading state is not shown.
     */
    @Override
    public void onAsyncLoading(boolean isLoading) {

    }

    /**
     * Keeps the base animator but sets its enter and exit animation resources to 0.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    /**
     * All setup waits until the enter transition has finished. The order matters: initData creates
     * the adapter that setListener and initRxbus use, and loadData inside it is asynchronous, so
     * its response may land after both listeners are in place.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initData();
        setListener();
        initRxbus();
    }

    /**
     * Applies the collect state from any UpadteHomeCollectEvent whose id matches a track's id as a
     * string, including events this fragment posts itself from row clicks. Every matching row is
     * updated before a single adapter refresh.
     */
    private void initRxbus() {
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent updateCollectEvent) {
                for (int i = 0; i < musicLists.size(); i++) {
                    if (updateCollectEvent.getId().equals("" + musicLists.get(i).getMusicId())) {
                        musicLists.get(i).setColle(updateCollectEvent.isCollect());
                    }
                }
                musicListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the player's current play list without using the result, so a track switch changes
     * nothing on this screen.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        MusicManager.get().getPlayList();
        // 切歌(@param songInfo 正在播放的歌曲)
    }

    /**
     * The start, pause, completion and stop callbacks all refresh every row so the playing state
     * can be redrawn.
     */
    @Override
    public void onPlayerStart() {
        //播放音乐

        musicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        // 暂停播放
        musicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion() {
        musicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStop() {
        // 停止音乐
        musicListAdapter.notifyDataSetChanged();
    }

    /**
     * Player errors are only logged. Nothing is shown to the user.
     */
    @Override
    public void onError(String errorMsg) {
        Log.e("err", "" + errorMsg);
        // 错误回调(errorMsg错误信息)
    }

    /**
     * Shared holder for the row being built in insertOutLineData; it is replaced on each call.
     */
    OutLineSongInfoModel mOutLineSongInfoModel;

    /**
     * On the io scheduler, deletes any stored row with this song id, then saves a fresh row copied
     * from the SongInfo. A favorites value of 0 maps to not collected, and any other value to
     * collected. The delete runs whenever the select returns a non-null list. The OnSubscribe
     * never emits, so the subscriber receives nothing unless an error occurs, which is logged.
     */
    private void insertOutLineData(SongInfo songInfo) {

        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                mOutLineSongInfoModel = new OutLineSongInfoModel();

                if (SQLite.select().from(OutLineSongInfoModel.class).queryList() != null) {
                    SQLite.delete().from(OutLineSongInfoModel.class)
                            .where(OutLineSongInfoModel_Table.songId.eq(songInfo.getSongId())).query();
                }
                mOutLineSongInfoModel.artist = songInfo.getArtist();
                mOutLineSongInfoModel.songId = songInfo.getSongId();
                mOutLineSongInfoModel.lrcUrl = songInfo.getDownloadUrl();
                mOutLineSongInfoModel.songCover = songInfo.getSongCover();
                mOutLineSongInfoModel.songName = songInfo.getSongName();
                mOutLineSongInfoModel.songUrl = songInfo.getSongUrl();
                if (songInfo.getFavorites() == 0) {
                    mOutLineSongInfoModel.isCollect = false;
                } else {
                    mOutLineSongInfoModel.isCollect = true;
                }

                mOutLineSongInfoModel.save();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineSongInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(OutLineSongInfoModel mOutLineSongInfoModel) {

                    }
                });
    }

    /**
     * Releases both registrations made after the enter animation: the player listener added in
     * setListener and the RxBus subscription from initRxbus. This keeps their callbacks from
     * touching the adapter after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicManager.get().removePlayerEventListener(this);
        if (!updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
    }
}
