/*
 * Shows one singer's page: a song list with a header for the singer and a footer grid of albums.
 * After the enter animation it posts the singer id and user id to the server, parses the songs,
 * albums, singer record and the ids of the user's collected songs, marks each song's collected
 * flag, and binds the list to the adapter. Row taps play one song, toggle its collected state on
 * the server, or share it, while the header's play button queues every song. RxBus events keep
 * collected flags in step with other screens, and player callbacks redraw the rows. The adapter
 * must exist before listeners attach, and header and footer are built only after a successful
 * response.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SingerListEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.BottomAlbumAdapter;
import com.jalravio.fashionear.new_adapter.SingerDetailAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.jalravio.fashionear.view.RoundImageView;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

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

public class SingerDetailFrag extends SupportFragment implements OnPlayerEventListener {

    private RecyclerView mRecyclerView;
    /**
     * Holds the current songs; loadData replaces it with the list from the response, and every
     * row, play and collect action indexes into it by adapter item position.
     */
    private ArrayList<MusicEntity> musicList = new ArrayList<>();
    private List<AlbumBean> mAlbum = new ArrayList<>();
    private ProgressBar progressBar;
    private View headView;
    private View footView;
    private SmartRefreshLayout smartRefreshLayout;
    private SingerBean singerBean;
    private BottomAlbumAdapter bottomAlbumAdapter;
    private SingerDetailAdapter singerDetailAdapter;
    /**
     * Singer record returned by the server, as opposed to singerBean, which comes from the
     * fragment arguments; header images, name, description and sharing read this one.
     */
    private SingerBean mSingerBean;
    private Subscription updateCollect;
    private SongInfo songInfo;
    /**
     * Expanded state of the header description, flipped by the expand/collapse toggle.
     */
    private boolean isOpen = false;
    /**
     * Measured line count of the full description, taken after layout and reused when the text is
     * expanded.
     */
    private int mLine = 0;
    private ShareDialog shareDialog;
    /**
     * Reused queue for play-all; it is cleared and refilled on each call so old songs never carry
     * over.
     */
    private List<SongInfo> playSongList = new ArrayList<>();
    private static final int REQUEST_CODE_MUSICTAG = 103;
    /**
     * A negative start value makes the guard in onFragmentResult fail until a row index at or
     * above zero is stored here.
     */
    private int lateclick_position = -123;

    /**
     * Passes the singer under the key "listbeen", which initData reads back with getParcelable.
     */
    public static SingerDetailFrag newInstance(SingerBean listbeen) {

        Bundle args = new Bundle();
        SingerDetailFrag fragment = new SingerDetailFrag();
        args.putParcelable("listbeen", listbeen);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_singer_detail_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_musiclist);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefreshlayout);
        // A vertical linear layout manager, so rows, header and footer stack in one column.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Enter and exit animations are set to 0, so this fragment swaps in and out without a
        // transition.
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Loading waits for the enter animation to end, and initData must come before setListener
        // because the listener attaches to the adapter that initData creates.
        super.onEnterAnimationEnd(savedInstanceState);
        initData();
        setListener();
        initRxbus();
    }

    private void initRxbus() {
        // The subscription is kept in a field so onDestroyView can end it. Events posted by this
        // fragment's own collect toggle also arrive here.
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent event) {
                if (musicList != null) {
                    for (int i = 0; i < musicList.size(); i++) {
                        // Event ids are strings, so the numeric id is turned into text before
                        // comparing: musicId 42 matches event id "42". Every matching entry is
                        // updated, and then the whole list is redrawn.
                        if (event.getId().equals("" + musicList.get(i).getMusicId())) {
                            musicList.get(i).setColle(event.isCollect());
                        }
                    }
                    singerDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setListener() {
        // Registers for player start, pause, stop, switch and completion, which redraw the rows;
        // onDestroyView removes it again.
        MusicManager.get().addPlayerEventListener(this);
        singerDetailAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            switch (view.getId()) {
                case R.id.ll_item:
                    // The "isWifi" value in the "isWIfi" preferences defaults to 1. Only a stored
                    // 0 with a live connection leads to the mobile-data check; every other case
                    // plays at once.
                    if (getActivity().getSharedPreferences("isWIfi", 0).getInt("isWifi", 1) == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                            // A confirm dialog: the positive button stores 1 with a synchronous
                            // commit, so later taps skip the dialog, posts UpdateConnectEvent and
                            // plays the row. The negative button stops any current playback and
                            // plays nothing.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("流量提示")
                                    .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", (dialog, which) -> {
                                        dialog.dismiss();
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicSingle(i, view);
                                    }).setNegativeButton("不再提醒", (dialog, which) -> {
                                if (MusicManager.isPlaying())
                                    MusicManager.get().stopMusic();
                                dialog.dismiss();
                            });
                            builder.create().show();
                        } else {
                            playMusicSingle(i, view);
                        }
                    } else {
                        playMusicSingle(i, view);
                    }
                    break;
                case R.id.listview_offline_music_like:
                    // A user id of 0 means nobody is logged in, so the login screen opens instead
                    // of a request going out.
                    if (0 != StringLoginModel.getUserId(getContext())) {

                        // The flag, the icon's selected state and the RxBus event change before
                        // the server replies. The server's answer only shows a toast, so a failed
                        // request leaves the local state already flipped.
                        if (musicList.get(i).isColle()) {
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", view, "1", "" + musicList.get(i).getMusicId());
                            musicList.get(i).setColle(false);
                            view.setSelected(false);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(false, "" + musicList.get(i).getMusicId()));
                        } else {
                            view.setSelected(true);
                            musicList.get(i).setColle(true);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(true, "" + musicList.get(i).getMusicId()));
                            // Type "1" goes with both the add and the delete request for a song.
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", view, "1", "" + musicList.get(i).getMusicId());
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.listview_offline_music_share:
                    // Shares the tapped song together with the server singer's avatar path
                    // appended to the file host prefix.
                    shareDialog.showDialog(getActivity(), musicList.get(i), "http://files.example/" + mSingerBean.getAvatar());
                    break;
            }
        });
        // Pull-to-refresh rebuilds the adapter and reloads from the server, then attaches
        // listeners to the new adapter.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
            setListener();
        });
    }

    private void playMusicSingle(int i, View view) {

        // Maps the tapped MusicEntity to a new SongInfo, which is also kept in the songInfo field.
        songInfo = new SongInfo();
        songInfo.setSongId( "" + musicList.get(i).getMusicId());
        songInfo.setArtist(musicList.get(i).getSingerName());
        songInfo.setSongName(musicList.get(i).getMusicName());
        if (musicList.get(i).isColle())
            songInfo.setFavorites(1);
        else
            songInfo.setFavorites(0);
        // An absolute "http" URL not ending in "null" is used as is, and a path starting with
        // "audio" gets the file host prefixed; "audio/a.mp3" becomes the host plus "audio/a.mp3".
        // Any other value leaves no song URL set.
        if (musicList.get(i).getMusicFile().startsWith("http") && !musicList.get(i).getMusicFile().endsWith("null")) {
            songInfo.setSongUrl(musicList.get(i).getMusicFile());
        } else if (musicList.get(i).getMusicFile().startsWith("audio")) {
            songInfo.setSongUrl("http://files.example/" + musicList.get(i).getMusicFile());
        }
        // Cover and avatar follow the same rule with the "images" prefix. The avatar URL is stored
        // in the artistId field.
        if (musicList.get(i).getThbum().startsWith("http")) {
            songInfo.setSongCover(musicList.get(i).getThbum());
        } else if (musicList.get(i).getThbum().startsWith("images")) {
            songInfo.setSongCover("http://files.example/" + musicList.get(i).getThbum());
        }
        if (musicList.get(i).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicList.get(i).getAvatar());
        } else if (musicList.get(i).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://files.example/" + musicList.get(i).getAvatar());
        }
        // The lyric path is prefixed with the host without any check, so an empty path gives just
        // the host prefix.
        songInfo.setDownloadUrl("http://files.example/" + musicList.get(i).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        // Tells other screens that a single song was added with the "item" tag, then redraws the
        // rows so the playing state shows.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList.get(i), "item"));
        singerDetailAdapter.notifyDataSetChanged();
        // The lookup searches the tapped child view's subtree for the name label that the
        // animation event carries.
        TextView tv_bottom_music_name  = (TextView) view.findViewById(R.id.listview_offline_music_name);
        RxBus.getInstance().post(new AnimationEvent(tv_bottom_music_name,i,""+musicList.get(i).getMusicId(),"musci_lisg"));
    }

    private void initData() {
        // Each call creates a new ShareDialog and a new adapter, so refresh and retry start from
        // scratch.
        shareDialog = new ShareDialog(getActivity());
        singerBean = (SingerBean) getArguments().getParcelable("listbeen");
        singerDetailAdapter = new SingerDetailAdapter(R.layout.item_singer_detail, musicList);
        singerDetailAdapter.isHasHeadView(true);
        mRecyclerView.setAdapter(singerDetailAdapter);
        // Keeps up to 30 off-screen rows bound, so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(30);
        // The request is asynchronous; the list stays empty until onNext or onError runs.
        loadData();
    }

    /**
     * 是否登录
     */
    private boolean isLogin() {
        if (0 != StringLoginModel.getUserId(getContext())) {
            return true;
        }
        return false;
    }

    /**
     * Posts singerId and userId; a logged-out user is sent as the string "0".
     */
    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/singer/singerid", RequestMethod.POST);
        request.add("singerId", singerBean.getSingerId());
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(getContext()));
        } else {
            request.add("userId", "0");
        }
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                // Gson maps the whole body first. The "data.collection" array of integers is then
                // read again with org.json and set as the collected ids. On a JSONException the
                // entity keeps what Gson parsed.
                SingerListEntity singerListEntity = new Gson().fromJson(response.get(), new TypeToken<SingerListEntity>() {
                }.getType());
                try {
                    JSONArray jsonArray = new JSONObject(response.get()).getJSONObject("data").getJSONArray("collection");
                    List<Integer> stringList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        stringList.add(jsonArray.getInt(i));
                    }
                    singerListEntity.setColle(stringList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                musicList = (ArrayList<MusicEntity>) singerListEntity.getData().getMusic();
                // For each song the collected ids are scanned: each id that does not match sets
                // false, and a match sets true and stops the scan. With ids [5, 9], song 9 is set
                // false at j=0 and true at j=1. With no ids the inner loop never runs and the
                // parsed flag stays.
                for (int i = 0; i < musicList.size(); i++) {
                    for (int j = 0; j < singerListEntity.getColle().size(); j++) {
                        if (musicList.get(i).getMusicId() == singerListEntity.getColle().get(j)) {
                            musicList.get(i).setColle(true);
                            break;
                        } else {
                            musicList.get(i).setColle(false);
                        }
                    }
                }
                mAlbum = singerListEntity.getData().getAlbum();
                mSingerBean = singerListEntity.getData().getSinger();
                // Hides the spinner and ends any pull-to-refresh before binding. The header and
                // footer come after setNewData because they read mSingerBean and mAlbum from this
                // response.
                progressBar.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                singerDetailAdapter.setNewData(musicList);
                initHeaderView();
                initFooterView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request shows a retry view in place of the list.
                setErrorView();
            }
        });
    }

    private void setErrorView() {
        // Inflated with the list's parent only for layout parameters; with attachToRoot false it
        // is not added, because the adapter shows it as its empty view.
        View errorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent(), false);
        Button error = (Button) errorView.findViewById(R.id.error_hint);
        error.setOnClickListener(new View.OnClickListener() {
            // Retry repeats the whole setup: a new adapter, a new request, and new listeners.
            @Override
            public void onClick(View v) {
                initData();
                setListener();
            }
        });
        ViewGroup parent = (ViewGroup) errorView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // Ends any pull-to-refresh and hides the spinner so the error view is the only thing
        // showing.
        smartRefreshLayout.finishRefresh();
        singerDetailAdapter.setEmptyView(errorView);
        progressBar.setVisibility(View.GONE);
    }

    private void initHeaderView() {
        // Called once per successful load; each load uses a new adapter, so headers do not stack
        // up.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_singer_detail, mRecyclerView, false);
        ImageView backView = (ImageView) headView.findViewById(R.id.bar_back_recommend);
        ImageView shareView = (ImageView) headView.findViewById(R.id.recommend_singer_share);
        TextView titleView = (TextView) headView.findViewById(R.id.bar_text_recommend);
        ImageView backgroundView = (ImageView) headView.findViewById(R.id.recommend_singer_bg);
        RoundImageView headImageView = (RoundImageView) headView.findViewById(R.id.recommend_singer_use_head);
        TextView singerNameView = (TextView) headView.findViewById(R.id.recommend_singer_music_name);
        ImageView iv_start_play = (ImageView) headView.findViewById(R.id.recommend_singer_play);
        TextView tv_message = (TextView) headView.findViewById(R.id.recommend_singer_message);
        TextView exp = (TextView) headView.findViewById(R.id.recommend_singer_open);
        // The null checks read singerBean from the arguments, but the URLs and text come from
        // mSingerBean in the response.
        if (null != singerBean) {
            if (null != singerBean.getAvatar()) {
                // The background is the avatar blurred with radius 25 and faded in over 1000 ms.
                // The round head image uses the same avatar, with error_sing as placeholder and
                // error image.
                Glide.with(getActivity()).load("http://files.example/" + mSingerBean.getAvatar())
                        .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(backgroundView);
            }
            Glide.with(this).load("http://files.example/" + mSingerBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.error_sing).error(R.mipmap.error_sing)).into(headImageView);
            singerNameView.setText(mSingerBean.getSingerName());
            singerNameView.setSelected(true);
            // A blank description falls back to the singer's name, so the text view is never left
            // empty by a blank field.
            tv_message.setText(StringUtils.isNotBlank(mSingerBean.getDesc()) ? mSingerBean.getDesc() : mSingerBean.getSingerName());
            // Posting defers the count until the text has been laid out; before that, getLineCount
            // returns 0. A 5-line text is cut to 3 and keeps the expand control, while a 2-line
            // text hides it.
            new Handler().post(() -> {

                mLine = tv_message.getLineCount();

                if (mLine > 3) {
                    tv_message.setLines(3);
                } else if (mLine <= 3) {
                    exp.setVisibility(View.GONE);
                }
            });
        }
        titleView.setText("音乐人");

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment and also removes it from FragStackManager.
                pop();
                FragStackManager.getInstance().pop(SingerDetailFrag.this);

            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.showDialog(getContext(),mSingerBean);
            }
        });
        iv_start_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same data-use check as a row tap, except the confirmed path plays the whole list
               // instead of one song.
               if (getActivity().getSharedPreferences("isWIfi", 0).getInt("isWifi", 1) == 0&&MyUtils.isNetworkConnected(getActivity().getApplicationContext())){
                    if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("流量提示")
                                .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicList(iv_start_play);
                                    }
                                }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (MusicManager.isPlaying())
                                    MusicManager.get().stopMusic();
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else {
                        playMusicList(iv_start_play);
                    }
                }else {
                    playMusicList(iv_start_play);
                }
            }
        });
        // Collapsed shows 3 lines; expanded shows mLine, the full count measured earlier, and the
        // label text switches between the two strings.
        exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    tv_message.setLines(3);
                    exp.setText(R.string.string_open);
                    isOpen = false;
                } else {
                    tv_message.setLines(mLine);
                    exp.setText(R.string.string_close);
                    isOpen = true;
                }
            }
        });
        // The header takes adapter position 0, so song rows start at position 1.
        singerDetailAdapter.addHeaderView(headView);
    }



    private void playMusicList(ImageView iv_start_play) {
        // A singer with no songs has nothing to play, so this returns early. The index 1 passed in
        // is fixed and does not come from a row.
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        // Posts the animation event with the first song's id and the play button as its view, then
        // posts the whole list to other screens with the "list" tag.
        RxBus.getInstance().post(new AnimationEvent(iv_start_play, 1, "" + musicList.get(0).getMusicId(), "musci_lisg"));
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList, "list"));
        playSongList.clear();
        // Builds a SongInfo for every song with the same URL and cover rules as playMusicSingle,
        // but sets no artist image or lyric URL.
        for (int i = 0; i < musicList.size(); i++) {
            SongInfo ali = new SongInfo();
            ali.setSongId( "" + musicList.get(i).getMusicId());
            ali.setArtist(musicList.get(i).getSingerName());
            ali.setSongName(musicList.get(i).getMusicName());
            if (musicList.get(i).isColle())
                ali.setFavorites(1);
            else
                ali.setFavorites(0);
            if (musicList.get(i).getMusicFile().startsWith("http") && !musicList.get(i).getMusicFile().endsWith("null")) {
                ali.setSongUrl(musicList.get(i).getMusicFile());
            } else if (musicList.get(i).getMusicFile().startsWith("audio")) {
                ali.setSongUrl("http://files.example/" + musicList.get(i).getMusicFile());
            }
            if (musicList.get(i).getThbum().startsWith("http")) {
                ali.setSongCover(musicList.get(i).getThbum());
            } else if (musicList.get(i).getThbum().startsWith("images")) {
                ali.setSongCover("http://files.example/" + musicList.get(i).getThbum());
            }
            playSongList.add(ali);
        }
        // Replaces the player's queue and starts from the first song.
        MusicManager.get().playMusic(playSongList, 0);
        singerDetailAdapter.notifyDataSetChanged();
    }

    private void initFooterView() {
        // Built after each successful load, from the albums in that response.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_singer_deatil, mRecyclerView, false);
        TextView moreAlbumView = (TextView) footView.findViewById(R.id.recommend_more_album);
        RecyclerView recyclerView = (RecyclerView) footView.findViewById(R.id.rv_album_bottom);
        // Albums show as a 3-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bottomAlbumAdapter = new BottomAlbumAdapter(R.layout.gridview_album, mAlbum);
        recyclerView.setAdapter(bottomAlbumAdapter);

        if (null != mAlbum) {
            // The "more" link appears only from 6 albums up: 6 shows it, while 5 keeps the
            // layout's own visibility.
            if (mAlbum.size() >= 6) {
                moreAlbumView.setVisibility(View.VISIBLE);
            }
        }
        moreAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "More" sends the singer id as text with the "to_album_list" tag; an album tap
                // sends that album with "singer_to_album_list". Another screen handles both
                // events.
                RxBus.getInstance().post(new JumpListEvent("" + singerBean.getSingerId(), "to_album_list"));
            }
        });
        bottomAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                RxBus.getInstance().post(new JumpListEvent(mAlbum.get(i), "singer_to_album_list"));
            }
        });
        singerDetailAdapter.addFooterView(footView);
    }

    /**
     * 收藏
     */
    private void postCollectItem(String url, View view, String type, String musicId) {
        // Login is checked again here, so a call made while logged out opens the login screen.
        if (0 != StringLoginModel.getUserId(getContext())) {
            final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The server's "msg" is shown only while the fragment still has a context,
                        // since the reply can arrive after it is detached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        int code = Integer.parseInt(jsonObject.getString("code"));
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

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Acts only on request code 103 with RESULT_OK, non-null data and a row index of 0 or
        // more.
        if (requestCode == REQUEST_CODE_MUSICTAG && resultCode == RESULT_OK && data != null && lateclick_position >= 0) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Adds 1 because the header occupies adapter position 0, and payload 1 asks
                    // for a partial rebind of that row. Posting runs it after the current message.
                    singerDetailAdapter.notifyItemChanged(lateclick_position + 1, 1);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each player callback redraws every row so the playing indicator follows the current song.
     */
    @Override
    public void onMusicSwitch(SongInfo music) {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onPlayerStop() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAsyncLoading(boolean isCur) {

    }


    /**
     * Stores one song for offline use on the IO thread.
     */
    private void insertOutLineData(final SongInfo info) {


        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {

            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel outLineSongInfoModel = new OutLineSongInfoModel();
                // Every row is selected, and only when that list is non-null are rows with this
                // song id deleted. The new row then replaces any older copy.
                List<OutLineSongInfoModel> queryList = SQLite.select().from(OutLineSongInfoModel.class).queryList();
                if (queryList != null) {

                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(info.getSongId())).queryList();


                }
                outLineSongInfoModel.artist = info.getArtist();
                outLineSongInfoModel.songId = info.getSongId();
                // The lyric URL comes from the SongInfo download URL, which playMusicSingle fills
                // with the lyric path.
                outLineSongInfoModel.lrcUrl = info.getDownloadUrl();
                outLineSongInfoModel.songCover = info.getSongCover();
                outLineSongInfoModel.songName = info.getSongName();
                outLineSongInfoModel.songUrl = info.getSongUrl();
                // Favorites 0 maps to not collected, and any other value to collected.
                if (info.getFavorites() == 0) {
                    outLineSongInfoModel.isCollect = false;
                } else {
                    outLineSongInfoModel.isCollect = true;
                }
                // The block never calls onNext or onCompleted, so the subscriber below gets no
                // callbacks.
                outLineSongInfoModel.save();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutLineSongInfoModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(OutLineSongInfoModel response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicManager.get().removePlayerEventListener(this);
        if (updateCollect != null && !updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
    }
}
