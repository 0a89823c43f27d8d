/*
 * Shows a recommendation page as a fragment: a header with the featured pick, a list of songs, and
 * a footer with a horizontal strip of recent recommendations. onCreateView builds the adapter,
 * then loadData fetches the page, marks songs the user has collected, and builds the header and
 * footer. Taps on a row play the song, toggle its collected state on the server, or open a share
 * dialog; the header's play-all button queues the whole list. RxBus subscriptions reload the page,
 * refresh a row or sync collected flags, and player callbacks refresh the list; both are released
 * in onDestroyView.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.TJBEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.ChangeItemEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.TjbAdapter;
import com.jalravio.fashionear.new_adapter.TjbBottomAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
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
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TjbFrag extends SupportFragment implements OnPlayerEventListener {
    /**
     * Shows musicList as the song rows, with the header and footer views added on top of them.
     */
    private RecyclerView mRecyclerView;
    /**
     * Built in initData over musicList itself, so any change to musicList must be followed by a
     * notify call on this adapter.
     */
    private TjbAdapter tjbAdapter;
    private TjbBottomAdapter mTjbBottomAdapter;
    /**
     * Songs from the latest response. loadData appends to this list rather than replacing it, so a
     * reload must clear it first, as the UpdateStatusEvent handler does.
     */
    private ArrayList<MusicEntity> musicList = new ArrayList<>();
    /**
     * Recent recommendations shown in the footer strip. The footer adapter holds this same list.
     */
    private List<RecommendEntity> recommendList = new ArrayList<>();
    /**
     * Reused queue for play-all. playMusicList clears it before rebuilding it from musicList.
     */
    private List<SongInfo> playSongList = new ArrayList<>();
    private View headView;
    private View footView;
    /**
     * A negative starting value means no row has been recorded. onFragmentResult skips its refresh
     * while this stays negative.
     */
    private int lateclick_position = -123;
    /**
     * Set in initEventBus and released in onDestroyView. Reloads the page on UpdateStatusEvent.
     */
    Subscription mSubscription;
    private SongInfo songInfo;
    /**
     * Whether the description text in the header is expanded. It starts collapsed.
     */
    private boolean isOpen;
    public int mLineCount;    //推荐简介的行数
    public int mReasonLineCount;    //推荐理由的行数

    /**
     * Whether the reason text in the header is expanded. It starts collapsed.
     */
    private boolean mHasOpenReason;
    private ProgressBar progressBar;
    private ShareDialog mShareDialog;
    private RecommendEntity shareRecommend;    //分享上面
    /**
     * The featured recommendation from the last response. It must be set before initHeadView runs,
     * because that method reads it without a null check.
     */
    private TJBEntity.DataBean.TopBean top;
    /**
     * Refreshes the last clicked row when a ChangeItemEvent arrives.
     */
    Subscription udapteItem;
    /**
     * Keeps collected flags in sync when an UpadteHomeCollectEvent arrives, including events this
     * fragment posts itself.
     */
    Subscription updateCollect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before setListener and initEventBus, since both use tjbAdapter, which
        // initData creates.
        final View view = inflater.inflate(R.layout.frag_tjb, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initData();
        setListener();
        initEventBus();
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Enter and exit are set to resource id 0, so no transition animation is supplied for this
        // fragment.
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void setListener() {

        // Registers for playback events so each player callback below can refresh the rows.
        // onDestroyView removes this registration.
        MusicManager.get().addPlayerEventListener(this);

        tjbAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Collect toggle. The row's flag, the view's selected state and the event are
                    // all updated at once, without waiting for the server reply. Users who are not
                    // logged in are sent to LoginActivity instead.
                    case R.id.listview_tjb_message_like:
                        if (StringLoginModel.getUserId(getContext()) != 0) {
                            if (musicList.get(position).isColle()) {
                                // Removing a collect sends type "1" with the song id. The local
                                // flag is cleared right after the request is queued.
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", view, "1", musicList.get(position).getMusicId() + "");
                                musicList.get(position).setColle(false);
                                view.setSelected(false);
                                // Other screens hear about the change through this event. This
                                // fragment's own handler also receives it and re-applies the same
                                // flag.
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false, musicList.get(position).getMusicId() + ""));
                            } else {
                                view.setSelected(true);
                                musicList.get(position).setColle(true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true, musicList.get(position).getMusicId() + ""));
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", view, "1", musicList.get(position).getMusicId() + "");
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));

                        }
                        break;
                    // Row tap. The data-usage dialog appears only when the stored isWifi flag is 0
                    // and the device is on a mobile connection. With the default of 1, with no
                    // connection, or on a non-mobile connection, the song plays at once.
                    case R.id.ll_item:
                        if (getActivity().getSharedPreferences("isWIfi", 0).getInt("isWifi", 1) == 0) {
                            if (MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                                if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Continuing writes isWifi = 1, so later taps skip
                                            // this dialog, and UpdateConnectEvent tells listeners
                                            // the setting changed.
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                            editor.putInt("isWifi", 1);
                                            editor.commit();
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            playMusicSingle(position, view);
                                        }
                                    }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The negative choice plays nothing. It stops any song
                                            // that is already playing and closes the dialog.
                                            if (MusicManager.isPlaying()) {
                                                MusicManager.get().stopMusic();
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
                        } else {
                            playMusicSingle(position, view);
                        }


                        break;
                    case R.id.listview_tjb_message_share:
                        // Share opens a new ShareDialog with the song and its cover path joined to
                        // the asset base URL, not the shared mShareDialog.
                        new ShareDialog(getContext()).showDialog(getActivity(), musicList.get(position), "http://oss.assets.example/" + musicList.get(position).getThbum());

                        break;
                }


            }
        });
    }

    /**
     * Builds a SongInfo for one row, hands it to PlayerHelper, then posts events so the home
     * dialog list and the title animation can follow. The view argument must be the row, because
     * the title TextView is looked up inside it.
     */
    private void playMusicSingle(final int position, View view) {
        songInfo = new SongInfo();
        songInfo.setSongId(musicList.get(position).getMusicId() + "");
        songInfo.setArtist(musicList.get(position).getSingerName());
        songInfo.setSongName(musicList.get(position).getMusicName());
        // The favorites flag mirrors the row's collected state: 1 if collected, 0 if not.
        if (musicList.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }
        // A full http URL is used as it is unless it ends in "null". A relative path starting with
        // "audio" gets the asset base URL put in front, so "audio/a.mp3" becomes the base URL
        // followed by "audio/a.mp3". Any other value leaves the song URL unset.
        if (musicList.get(position).getMusicFile().startsWith("http") && !musicList.get(position).getMusicFile().endsWith("null")) {
            songInfo.setSongUrl(musicList.get(position).getMusicFile());
        } else if (musicList.get(position).getMusicFile().startsWith("audio")) {
            songInfo.setSongUrl("http://oss.assets.example/" + musicList.get(position).getMusicFile());
        }

        // The cover and the avatar follow the same rule: http values are kept as they are, and
        // values starting with "images" are prefixed. The avatar URL is stored in the artistId
        // field.
        if (musicList.get(position).getThbum().startsWith("http")) {
            songInfo.setSongCover(musicList.get(position).getThbum());
        } else if (musicList.get(position).getThbum().startsWith("images")) {
            songInfo.setSongCover("http://oss.assets.example/" + musicList.get(position).getThbum());
        }

        if (musicList.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicList.get(position).getAvatar());
        } else if (musicList.get(position).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://oss.assets.example/" + musicList.get(position).getAvatar());
        }

        // The lyric path is always prefixed, with no check on its form.
        songInfo.setDownloadUrl("http://oss.assets.example/" + musicList.get(position).getMusicLyric());

        PlayerHelper.playMusicByInfo(songInfo);

        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList.get(position), "item"));

        // Redraws every row so the one now playing can show its state.
        tjbAdapter.notifyDataSetChanged();
        TextView tittle = (TextView) view.findViewById(R.id.listview_tjb_message_item_tittle);
        // The title TextView, the row position and the song id go to whoever handles
        // AnimationEvent, tagged "musci_lisg".
        RxBus.getInstance().post(new AnimationEvent(tittle, position, musicList.get(position).getMusicId() + "", "musci_lisg"));


    }

    /**
     * Sends a POST with userId, type and musicId to the given collect endpoint, and shows the
     * server's "msg" field as a toast. The login check is repeated here, so a call without a user
     * opens LoginActivity instead of sending.
     */
    private void postCollectItem(String url, final View view, String type, String musicId) {
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> stringResponse) {
                    Log.e("post", stringResponse.get());
                    try {
                        // A reply that is not JSON, or that lacks "msg" or "code", only prints a
                        // stack trace. The local collected state set by the caller stays as it is.
                        JSONObject object = new JSONObject(stringResponse.get());
                        // The reply can arrive after the fragment has been detached, when
                        // getContext() returns null. The toast is skipped then.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        Integer.parseInt(object.getString("code"));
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

    private void initData() {
        mShareDialog = new ShareDialog(getActivity());

        tjbAdapter = new TjbAdapter(R.layout.item_tjb, musicList);
        mRecyclerView.setAdapter(tjbAdapter);
        // Keeps up to 120 off-screen rows cached, so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(120);
        // Starts the first fetch. loadData also builds the header and footer once the data
        // arrives.
        loadData();
    }

    private void initEventBus() {
        mSubscription = RxBus.getInstance().toObservable(UpdateStatusEvent.class).subscribe(new Action1<UpdateStatusEvent>() {


            @Override
            public void call(UpdateStatusEvent updateStatusEvent) {
                // Full reload: clears both lists and removes the old header and footer before
                // fetching. Without this, loadData's appends and its new header and footer would
                // stack on top of the old ones.
                musicList.clear();
                recommendList.clear();
                tjbAdapter.removeAllHeaderView();
                tjbAdapter.removeAllFooterView();
                tjbAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        udapteItem = RxBus.getInstance().toObservable(ChangeItemEvent.class).subscribe(new Action1<ChangeItemEvent>() {


            @Override
            public void call(ChangeItemEvent containTjbEvent) {
                // Adds one to the stored position to skip past the header row at adapter position
                // 0. The payload 1 asks for a partial rebind.
                tjbAdapter.notifyItemChanged(lateclick_position + 1, 1);
            }
        });
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent upadteHomeCollectEvent) {
                // Compares the event id with each song id as a string and copies the collected
                // flag to every match, then redraws all rows.
                if (musicList != null) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (upadteHomeCollectEvent.getId().equals(musicList.get(i).getMusicId() + "")) {
                            musicList.get(i).setColle(upadteHomeCollectEvent.isCollect());
                        }
                    }
                    tjbAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * GET of the current recommendation for the user id. On success, musicList and recommendList
     * are appended to, and a new header and footer are built from the parsed data.
     */
    private void loadData() {
        Request<String> request = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/recommend/now", RequestMethod.GET);
        request.add("userId", StringLoginModel.getUserId(getActivity()));
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                // The response can arrive after the fragment has left its activity. Building views
                // then would fail, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                Log.e("str", stringResponse.get());
                Gson gson = new Gson();
                TJBEntity tjbEntity = gson.fromJson(stringResponse.get(), new TypeToken<TJBEntity>() {
                }.getType());
                // Marks a song as collected when its id appears in the collection id list. For
                // example, music ids [5, 7] with collection [7] mark only the second song. Each
                // song is checked against every collection id.
                for (int i = 0; i < tjbEntity.getData().getMusic().size(); i++) {
                    for (int j = 0; j < tjbEntity.getData().getCollection().size(); j++) {
                        if (tjbEntity.getData().getMusic().get(i).getMusicId() == tjbEntity.getData().getCollection().get(j)) {
                            tjbEntity.getData().getMusic().get(i).setColle(true);
                        }
                    }
                }
                top = tjbEntity.getData().getTop();
                musicList.addAll(tjbEntity.getData().getMusic());
                recommendList.addAll(tjbEntity.getData().getRecently());
                // Passes the same list the adapter already holds and refreshes it. The header and
                // footer are added afterwards, so they sit above and below these rows.
                tjbAdapter.setNewData(musicList);
                initHeadView();
                initFootView();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hides the spinner shown at load time or by a reload.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the footer: a "more" link and a horizontal list backed by recommendList. It runs
     * after recommendList has been filled in loadData.
     */
    private void initFootView() {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview_tjb, mRecyclerView, false);
        TextView tv = (TextView) footView.findViewById(R.id.layout_tjb_more_recommend);
        RecyclerView rv_Bottom_tjb = (RecyclerView) footView.findViewById(R.id.rv_bottom_tjb);
        rv_Bottom_tjb.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTjbBottomAdapter = new TjbBottomAdapter(R.layout.layout_tjb_more, recommendList);
        rv_Bottom_tjb.setAdapter(mTjbBottomAdapter);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link and each item post JumpListEvent for a listener elsewhere to
                // navigate. The item version also carries the tapped RecommendEntity.
                RxBus.getInstance().post(new JumpListEvent("tjb_to_list"));
            }
        });

        mTjbBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RxBus.getInstance().post(new JumpListEvent(mTjbBottomAdapter.getItem(position), "tjb_to_beforetjh"));
            }
        });

        tjbAdapter.addFooterView(footView);

    }

    /**
     * Builds the header from top: title, formatted date, reason, description and cover image. It
     * also wires the back, share, expand and play-all controls.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_tjb, mRecyclerView, false);
        ImageView ivback = ((ImageView) headView.findViewById(R.id.bar_back));
        ImageView ivshare = (ImageView) (headView.findViewById(R.id.bar_share));
        RoundImageView image = (RoundImageView) headView.findViewById(R.id.tjb_tittle_image);
        TextView tittle = (TextView) headView.findViewById(R.id.tjb_tittle_text);
        TextView day = (TextView) headView.findViewById(R.id.tjb_tittle_day);
        final TextView tv_message = (TextView) headView.findViewById(R.id.tjb_tittle_message);
        final TextView exp = ((TextView) headView.findViewById(R.id.tjb_open));
        ImageView iv_start_play = (ImageView) headView.findViewById(R.id.tjb_play_all);
        final TextView tjb_line_message = (TextView) headView.findViewById(R.id.tjb_line_message);
        final TextView tjb_line_message_open = (TextView) headView.findViewById(R.id.tjb_line_message_open);
        tittle.setText(top.getRecommendTitle());
        // The recommend time is turned into a string before TimeToDay formats it.
        day.setText(TimeToDay.timeToStr(top.getRecommendTime() + ""));
        tjb_line_message.setText(top.getReason());
        tv_message.setText(top.getRecommendDesc());
        Glide.with(getContext()).load("http://oss.assets.example/" + top.getRecommendImage()).apply(new RequestOptions().error(R.mipmap.error_music)).into(image);
        final Handler handler = new Handler();
        // The line counts are read in a posted runnable, not right away. TextView.getLineCount()
        // returns 0 until the text has been laid out, and the header is only attached at the end
        // of this method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Texts of three lines or fewer hide their expand link. Longer ones are cut to 3
                // lines, and the full count is kept for expanding. For example, a 5-line
                // description shows 3 lines until it is expanded.
                mLineCount = tv_message.getLineCount();
                if (mLineCount <= 3) {
                    exp.setVisibility(View.GONE);
                } else {
                    tv_message.setLines(3);
                }

                mReasonLineCount = tjb_line_message.getLineCount();
                if (mReasonLineCount <= 3) {
                    tjb_line_message_open.setVisibility(View.GONE);
                } else {
                    tjb_line_message.setLines(3);
                }
            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
                // Pops this fragment and also removes it from FragStackManager's record.
                FragStackManager.getInstance().pop(TjbFrag.this);
            }
        });
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (top != null) {
                    // Copies the id, reason, title and image of the featured pick into a
                    // RecommendEntity for the share dialog.
                    shareRecommend = new RecommendEntity();
                    shareRecommend.setRecommendId(top.getRecommendId());
                    shareRecommend.setReason(top.getReason());
                    shareRecommend.setRecommendTitle(top.getRecommendTitle());
                    shareRecommend.setRecommendImage(top.getRecommendImage());
                }


                mShareDialog.showDialog(getContext(), shareRecommend);
            }
        });
        exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 3 lines and the measured mLineCount. The link text switches
                // between the open and close strings to match.
                if (isOpen) {
                    isOpen = false;
                    exp.setText(R.string.string_open);
                    tv_message.setLines(3);
                } else {
                    isOpen = true;
                    exp.setText(R.string.string_close);
                    tv_message.setLines(mLineCount);
                }
            }
        });
        tjb_line_message_open.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Same toggle for the reason text, using mReasonLineCount.
                if (mHasOpenReason) {
                    mHasOpenReason = false;
                    tjb_line_message_open.setText(R.string.string_open);
                    tjb_line_message.setLines(3);
                } else {
                    mHasOpenReason = true;
                    tjb_line_message_open.setText(R.string.string_close);
                    tjb_line_message.setLines(mReasonLineCount);
                }
            }
        });
        iv_start_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all follows the same data-usage check as a row tap, but plays the whole
                // list.
                if (getActivity().getSharedPreferences("isWIfi", 0).getInt("isWifi", 1) == 0) {
                    if (MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Accepting stores isWifi = 1 and notifies listeners, then
                                    // queues the whole list.
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                    editor.putInt("isWifi", 1);
                                    editor.commit();
                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                    playMusicList(iv_start_play);
                                }
                            }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative choice stops any current playback and starts
                                    // nothing.
                                    if (MusicManager.isPlaying()) {
                                        MusicManager.get().stopMusic();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            playMusicList(iv_start_play);
                        }
                    } else {
                        playMusicList(iv_start_play);
                    }
                } else {
                    playMusicList(iv_start_play);
                }


            }
        });
        // The header is attached last, after every listener has been wired.
        tjbAdapter.addHeaderView(headView);
    }

    /**
     * Plays every song in musicList, starting from the first. An empty list does nothing, because
     * the first item's id is read before the loop.
     */
    private void playMusicList(ImageView iv_start_play) {
        if (musicList.isEmpty()) {
            return;
        }
        // Both AnimationEvents carry position 1 and the first song's id. One is untagged and the
        // other is tagged "musci_lisg", so both kinds of listener are reached.
        RxBus.getInstance().post(new AnimationEvent(iv_start_play, 1, musicList.get(0).getMusicId() + "", ""));
        RxBus.getInstance().post(new AnimationEvent(iv_start_play, 1, musicList.get(0).getMusicId() + "", "musci_lisg"));
        // The home dialog list receives the whole musicList, tagged "list".
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList, "list"));
        playSongList.clear();
        for (int i = 0; i < musicList.size(); i++) {
            SongInfo info = new SongInfo();
            info.setSongId(musicList.get(i).getMusicId() + "");
            info.setArtist(musicList.get(i).getSingerName());
            info.setSongName(musicList.get(i).getMusicName());
            if (musicList.get(i).isColle()) {
                info.setFavorites(1);
            } else {
                info.setFavorites(0);
            }
            // Each song's URL and cover follow the same http, "audio" and "images" prefix rules as
            // playMusicSingle. No lyric download URL is set here.
            if (musicList.get(i).getMusicFile().startsWith("http") && !musicList.get(i).getMusicFile().endsWith("null")) {
                info.setSongUrl(musicList.get(i).getMusicFile());
            } else if (musicList.get(i).getMusicFile().startsWith("audio")) {
                info.setSongUrl("http://oss.assets.example/" + musicList.get(i).getMusicFile());
            }
            if (musicList.get(i).getThbum().startsWith("http")) {
                info.setSongCover(musicList.get(i).getThbum());
            } else if (musicList.get(i).getThbum().startsWith("images")) {
                info.setSongCover("http://oss.assets.example/" + musicList.get(i).getThbum());
            }
            if (musicList.get(i).getAvatar().startsWith("http")) {
                info.setArtistId(musicList.get(i).getAvatar());
            } else if (musicList.get(i).getAvatar().startsWith("images")) {
                info.setArtistId("http://oss.assets.example/" + musicList.get(i).getAvatar());
            }
            playSongList.add(info);
        }
        // Hands the full queue to the player and starts at index 0.
        MusicManager.get().playMusic(playSongList, 0);
        tjbAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Acts only on request code 108 with RESULT_OK and a non-null bundle. The refresh is
        // posted to the main thread and only runs once a non-negative row position has been
        // stored.
        if (requestCode == 108 && resultCode == RESULT_OK && data != null) {
            if (lateclick_position >= 0) {
                Handler handler = new Handler();


                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Adds one to skip the header row, with payload 1 for a partial rebind.
                        tjbAdapter.notifyItemChanged(lateclick_position + 1, 1);
                    }
                });

            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the three RxBus subscriptions and the player listener registered in onCreateView.
        // Otherwise their handlers would keep touching this fragment's views after they are gone.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!udapteItem.isUnsubscribed()) {
            udapteItem.unsubscribe();
        }
        if (!updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
        MusicManager.get().removePlayerEventListener(this);


    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Each playback change redraws every row, so the row showing play state stays current.
        tjbAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        tjbAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayerPause() {
        tjbAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayCompletion() {
        tjbAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayerStop() {
        tjbAdapter.notifyDataSetChanged();

    }

    /**
     * Playback errors are ignored here.
     */
    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Async loading state is ignored here.
     */
    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {

    }

    /**
     * Stores one song in the local offline table on an io thread. Any existing row with the same
     * song id is deleted first, so each song id keeps at most one row.
     */
    private void insertOutLineData(final SongInfo data) {
        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel fm = new OutLineSongInfoModel();
                // The delete runs only when the full select returns a non-null list. The list's
                // contents are not checked.
                List<OutLineSongInfoModel> mOutLineSongInfoModels = SQLite.select().from(OutLineSongInfoModel.class).queryList();
                if (mOutLineSongInfoModels != null) {
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(data.getSongId())).queryList();
                }
                fm.artist = data.getArtist();
                fm.songId = data.getSongId();
                fm.lrcUrl = data.getDownloadUrl();
                fm.songCover = data.getSongCover();
                fm.songName = data.getSongName();
                fm.songUrl = data.getSongUrl();
                // A favorites value of 0 means not collected. Any other value is stored as
                // collected.
                if (data.getFavorites() == 0) {
                    fm.isCollect = false;
                } else {
                    fm.isCollect = true;
                }
                fm.save();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineSongInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OutLineSongInfoModel outLineSongInfoModel) {
                    }
                });

    }

}
