/*
 * Shows one past recommendation as a scrollable song list, with a header for the recommendation
 * itself and a footer of other recent recommendations. `newInstance` stores the `RecommendEntity`
 * in the arguments. `onCreateView` then builds the adapter, attaches the click handlers,
 * subscribes to bus events and starts one GET request whose reply fills `musicList` and builds the
 * header and footer. `musicList` is one shared list. The adapter draws it, the play helpers turn
 * its entries into `SongInfo` objects, and the bus handlers and like button change its collected
 * flags. Player callbacks and bus subscriptions are registered while the view is created and
 * released in `onDestroyView`, so each view lifetime registers them once.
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

public class TjbBeforFrag extends SupportFragment implements OnPlayerEventListener {

    /**
     * Last single track built by `playMusicSingle`; it is rebuilt on every row tap rather than
     * reused.
     */
    private SongInfo songInfo;
    private RecyclerView mRecyclerView;

    /**
     * Built in `initData` around the very `musicList` instance, so adding to or clearing that list
     * changes what the adapter shows once it is notified.
     */
    private TjbAdapter tjbAdapter;
    private TjbBottomAdapter mTjbBottomAdapter;
    private ShareDialog mShareDialog;
    /**
     * The header and footer views are inflated again after every successful load, which is why a
     * reload first removes the old ones from the adapter.
     */
    private View headView;
    private View footView;
    //是否展开内容标识
    private boolean isOpen;

    //是否展开推荐原因标识
    private boolean mHasOpenReason;
    //行数
    public int mLineCount;
    /**
     * Full line counts of the description and of the reason, measured once after layout; the
     * expand buttons use them to restore full height.
     */
    public int mReasonLineCount;

    /**
     * Bus subscription that triggers a full reload; it is released in `onDestroyView`.
     */
    Subscription mSubscription;
    /**
     * Bus subscription that syncs collected flags by music id; it is released together with
     * `mSubscription`.
     */
    Subscription updateCollect;
    // 上一个被点击item的位置
    private int lateclick_position = -123;
    /**
     * Recommendation passed in through `newInstance`; its id is the only query key `loadData`
     * sends besides the user id.
     */
    private RecommendEntity reciveRecommend;
    private ProgressBar progressBar;
    // 歌曲列表
    private ArrayList<MusicEntity> musicList = new ArrayList<MusicEntity>();
    // 最近推荐列表
    private List<RecommendEntity> recommendList = new ArrayList<RecommendEntity>();
    // 上面的tittle文字
    private TJBEntity.DataBean.TopBean top;
    // 分享歌单实体类
    private RecommendEntity shareRecommend;

    /**
     * Reused on every play-all: it is cleared and then refilled with one `SongInfo` per entry of
     * `musicList`.
     */
    private List<SongInfo> playSongList = new ArrayList<SongInfo>();

    /**
     * The fragment must be created here, because `initData` reads the parcelable back under the
     * same key "listbeen" and has no fallback if the arguments are missing.
     */
    public static TjbBeforFrag newInstance(RecommendEntity list) {
        TjbBeforFrag tjbFragment = new TjbBeforFrag();
        Bundle args = new Bundle();
        args.putParcelable("listbeen", list);
        tjbFragment.setArguments(args);
        return tjbFragment;
    }

    /**
     * The order matters: `initData` creates `tjbAdapter`, `setListener` then attaches handlers to
     * it, and `initEventBus` subscribes handlers that also use it. Calling `setListener` earlier
     * would dereference a null adapter. The layout manager is set before `initData` so the adapter
     * is attached to a list that already has one.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tjb, container, false);
        mRecyclerView = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progress_bar);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initData();
        setListener();
        initEventBus();
        return view;
    }

    /**
     * Sets the enter and exit animation resources to 0, so the fragment library gets no animation
     * resource for this fragment.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Registers this fragment with the player so the five playback callbacks below redraw the
     * list; `onDestroyView` removes it again. Row child clicks are routed by the id of the view
     * that was tapped.
     */
    private void setListener() {
        MusicManager.get().addPlayerEventListener(this);
        tjbAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        // The stored flag defaults to 1 when nothing has been saved. A prompt can
                        // therefore only appear after some other code has stored 0.
                        int isWifi = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1);
                        //点击的时候判断当前是否是Wfii环境
                        if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {

                            //判断是不是连接了wifi网络  如果是就继续播放
                            //判断是不是连接了流量 如果不是连接的WIFI就弹出弹窗提示
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                // Warning dialog shown only when three things hold: the flag is 0,
                                // the device is connected, and the connection is mobile data. For
                                // example, with the flag at 0 on Wi-Fi, the inner check fails and
                                // the song plays at once.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        //记录用户当前的选择
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                        // Storing 1 means later taps fail the `isWifi == 0` test
                                        // and play without asking. `commit` writes the value
                                        // synchronously before the bus event goes out.
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        //发送操作通知
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicSingle(position, view);


                                    }
                                }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The negative choice does not start this track. It stops
                                        // whatever is already playing and leaves the stored flag
                                        // at 0, so the next tap runs the same check again.
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                // Connected, but not over mobile data, so the track plays without
                                // a prompt.
                                playMusicSingle(position, view);
                            }
                        } else {
                            // Reached when the flag is not 0 or there is no connection; playback
                            // is attempted directly in both cases.
                            playMusicSingle(position, view);
                        }
                        break;
                    case R.id.listview_tjb_message_like:
                        // 点击喜爱按钮逻辑
                        if (StringLoginModel.getUserId(getContext()) != 0) {
                            // The local flag decides the direction of the toggle. The row, the
                            // model and the bus event are all updated before the server answers,
                            // and none of them is rolled back if the request fails. For example, a
                            // row with `isColle()` true sends the delete request and becomes
                            // unselected straight away.
                            if (musicList.get(position).isColle()) {
                                //去除音乐的收藏
                                postCollectItem(AppConstant.SERVER + "/musicapp/user/deletecollect", view, "1", musicList.get(position).getMusicId() + "");
                                // 设置音乐未喜爱状态
                                musicList.get(position).setColle(false);
                                view.setSelected(false);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false, musicList.get(position).getMusicId() + ""));
                            } else {
                                view.setSelected(true);
                                musicList.get(position).setColle(true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true, musicList.get(position).getMusicId() + ""));
                                postCollectItem(AppConstant.SERVER + "/musicapp/user/addcollect", view, "1", musicList.get(position).getMusicId() + "");

                            }
                        } else {
                            // A user id of 0 is treated as logged out; the login screen opens and
                            // the row is left as it was.
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;

                    case R.id.listview_tjb_message_share:
                        // Here the cover path is always prefixed with the media host. Unlike the
                        // play paths, this does not check for an existing "http" prefix first.
                        new ShareDialog(getContext()).showDialog(getActivity(), musicList.get(position), "http://media.example/" + musicList.get(position).getThbum());
                        break;
                }
            }
        });
    }

    private void playMusicSingle(int position, View view) {
        songInfo = new SongInfo();
        songInfo.setSongId(musicList.get(position).getMusicId() + "");
        songInfo.setArtist(musicList.get(position).getSingerName());
        songInfo.setSongName(musicList.get(position).getMusicName());
        if (musicList.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }
        // 歌曲url
        if (musicList.get(position).getMusicFile().startsWith("http") && !musicList.get(position).getMusicFile().endsWith("null")) {
            songInfo.setSongUrl(musicList.get(position).getMusicFile());
        } else if (musicList.get(position).getMusicFile().startsWith("audio")) {
            songInfo.setSongUrl("http://media.example/" + musicList.get(position).getMusicFile());
        }
        // 封面
        if (musicList.get(position).getThbum().startsWith("http")) {
            songInfo.setSongCover(musicList.get(position).getThbum());
        } else if (musicList.get(position).getThbum().startsWith("images")) {
            songInfo.setSongCover("http://media.example/" + musicList.get(position).getThbum());
        }
        // 作者头像
        if (musicList.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicList.get(position).getAvatar());
        } else if (musicList.get(position).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://media.example/" + musicList.get(position).getAvatar());
        }

        // The lyric path is prefixed without any check and stored as the download URL;
        // `playMusicList` does not set this field.
        songInfo.setDownloadUrl("http://media.example/" + musicList.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        // Tells other listeners which single entry was started, tagged "item" so they can tell it
        // apart from a full-list start.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList.get(position), "item"));
        tjbAdapter.notifyDataSetChanged();

        // `view` is the tapped row child, so this lookup only searches inside that row for its
        // title text.
        TextView ll_child_message_item = view.findViewById(R.id.listview_tjb_message_item_tittle);
        RxBus.getInstance().post(new AnimationEvent(ll_child_message_item, position, musicList.get(position).getMusicId() + "", "musci_lisg"));
    }

    /**
     * Checks login again, because the caller may have changed. The POST carries the user id, the
     * operation type ("1" from both callers) and the music id. The `url` chooses between add and
     * delete.
     */
    private void postCollectItem(String url, View view, String oprationType, String id) {
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", oprationType);
            request.add("musicId", id);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject json = new JSONObject(response.get());
                        // The reply can arrive after the fragment has detached; `getContext()` is
                        // then null, so the server message is shown only while the fragment is
                        // attached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        Integer.parseInt(json.getString("code"));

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
     * Bound to `musicList` before `loadData` runs, so the asynchronous reply only needs to add to
     * that list and notify the adapter.
     */
    private void initData() {
        reciveRecommend = (RecommendEntity) getArguments().getParcelable("listbeen");
        mShareDialog = new ShareDialog(getActivity());
        tjbAdapter = new TjbAdapter(R.layout.item_tjb, musicList);
        mRecyclerView.setAdapter(tjbAdapter);
        loadData();

    }

    /**
     * 初始化RxBus监听
     */
    private void initEventBus() {
        // A status change rebuilds everything. Both lists are emptied, and the header and footer
        // are removed because the next successful load inflates and adds new ones; without this
        // the header and footer would stack. The spinner is shown again before the new request.
        mSubscription = RxBus.getInstance().toObservable(UpdateStatusEvent.class).subscribe(new Action1<UpdateStatusEvent>() {
            @Override
            public void call(UpdateStatusEvent updateStatusEvent) {
                musicList.clear();
                recommendList.clear();
                tjbAdapter.removeAllHeaderView();
                tjbAdapter.removeAllFooterView();
                tjbAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        // Keeps the like flags in line with changes made elsewhere, comparing ids as strings. For
        // example, an event with id "42" matches the entry whose `getMusicId()` is 42, and every
        // matching entry gets the event's collected value.
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent upadteHomeCollectEvent) {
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
     * Requests the recommendation's songs, header data and recent recommendations in one GET. The
     * user id is sent so the reply can carry that user's collected ids, and those ids set the like
     * flags.
     */
    private void loadData() {
        StringRequest request1 = new StringRequest(AppConstant.SERVER + "/musicapp/recommend/recommendid", RequestMethod.GET);
        request1.add("id", reciveRecommend.getRecommendId());
        request1.add("userId", StringLoginModel.getUserId(getActivity()));//加上用户ID，以便查询用户是否收藏
        RxNoHttp.request(getActivity(), request1, new SimpleSubscriber<Response<String>>() {

            @Override
            public void onNext(Response<String> response) {
                // Gson parses the reply into `TJBEntity`. A body that does not match this shape
                // fails here, before any list is changed.
                Log.e("str", response.get());
                Gson gson = new Gson();
                TJBEntity musicInfo = gson.fromJson(response.get(), new TypeToken<TJBEntity>() {
                }.getType());

                //  遍历喜欢的列表和全部歌曲进行对比
                for (int j = 0; j < musicInfo.getData().getMusic().size(); j++) {
                    // Nested scan: every song is checked against every collected id. For example,
                    // songs with ids 3 and 5 and a collection of [5] mark only the second song.
                    // The cost grows as songs times collected ids.
                    for (int k = 0; k < musicInfo.getData().getCollection().size(); k++) {
                        if (musicInfo.getData().getMusic().get(j).getMusicId() == (musicInfo.getData().getCollection().get(k))) {
                            musicInfo.getData().getMusic().get(j).setColle(true);
                        }
                    }
                }
                // `top` must be set before `initHeadView`, which reads it straight away.
                top = musicInfo.getData().getTop();
                // New entries are appended to the current contents; only the status-change reload
                // clears the lists first.
                musicList.addAll(musicInfo.getData().getMusic());
                recommendList.addAll(musicInfo.getData().getRecently());
                // Hands the adapter the list it already holds, which refreshes the rows.
                tjbAdapter.setNewData(musicList);
                initHeadView();
                initFootView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The request failed, so `onCompleted` will not run; the spinner is hidden here
                // and an error toast is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(progressBar.getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
                Log.e("err", String.valueOf(e.getMessage()));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The progress bar is hidden on completion. If the request fails, onError hides
                // it instead.
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * tjb最下方发现更多推荐
     */
    private void initFootView() {
        // Inflated against the list with `attachToRoot` false, so the footer gets the list's
        // layout parameters; the adapter adds it later.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview_tjb, mRecyclerView, false);
        TextView mChange = footView.findViewById(R.id.layout_tjb_more_recommend);
        RecyclerView mRecyclerViewBottom = footView.findViewById(R.id.rv_bottom_tjb);

        // Horizontal strip of other recommendations, backed by the same `recommendList` that
        // `loadData` fills and the reload clears.
        mRecyclerViewBottom.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTjbBottomAdapter = new TjbBottomAdapter(R.layout.layout_tjb_more, recommendList);
        mRecyclerViewBottom.setAdapter(mTjbBottomAdapter);
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" text only posts a navigation event tagged "before_to_list"; whatever
                // listens on the bus handles the jump.
                RxBus.getInstance().post(new JumpListEvent("before_to_list"));
            }
        });


        mTjbBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped card sends its own `RecommendEntity` with the tag
                // "before_tjb_to_beforetjh", so the receiver knows which recommendation to open.
                RxBus.getInstance().post(new JumpListEvent((RecommendEntity) mTjbBottomAdapter.getItem(position), "before_tjb_to_beforetjh"));
            }
        });
        tjbAdapter.addFooterView(footView);
    }

    /**
     * Fills the header from `top`, which must already be set by `loadData`. It wires back, share,
     * play-all and two expand toggles, then adds the header to the adapter.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_before_tjb, mRecyclerView, false);
        ImageView bar_share = headView.findViewById(R.id.bar_share);
        RoundImageView tjb_image = headView.findViewById(R.id.tjb_tittle_image);
        TextView tjb_tittle_name = headView.findViewById(R.id.tjb_tittle_text);
        TextView tjb_time = headView.findViewById(R.id.tjb_tittle_day);
        ImageView head_back_image = headView.findViewById(R.id.bar_back);

        final TextView tv_message = headView.findViewById(R.id.tjb_tittle_message);
        final TextView exp = headView.findViewById(R.id.tjb_open);
        ImageView iv_start_play = headView.findViewById(R.id.tjb_play_all);
        //推荐原因
        final TextView tjb_line_message = headView.findViewById(R.id.tjb_line_message);
        final TextView tjb_line_message_open = headView.findViewById(R.id.tjb_line_message_open);
        tjb_tittle_name.setText(top.getRecommendTitle());
        tjb_time.setText(TimeToDay.timeToStr(top.getRecommendTime() + ""));
        tjb_line_message.setText(top.getReason());
        tv_message.setText(top.getRecommendDesc());

        RequestOptions options = new RequestOptions().error(R.mipmap.error_music);
        // The image path is always joined to the media host; if loading fails, Glide shows the
        // error placeholder.
        Glide.with(getContext()).load("http://media.example/" + top.getRecommendImage()).apply(options).into(tjb_image);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //得到行数，判断全文是否大于三行
                mLineCount = tv_message.getLineCount();
                // `getLineCount()` is only valid after layout, so the check is posted to run after
                // the current message. A description with 5 lines is cut to 3 and keeps its expand
                // button. One with 2 lines hides the button and is left unchanged.
                if (mLineCount <= 3) {
                    exp.setVisibility(View.GONE);
                } else {
                    tv_message.setLines(3);
                }
                // 判断推荐原因是否大于三行
                mReasonLineCount = tjb_line_message.getLineCount();
                // The reason text follows the same three-line rule, with its own count and button.
                if (mReasonLineCount <= 3) {
                    tjb_line_message_open.setVisibility(View.GONE);
                } else {
                    tjb_line_message.setLines(3);
                }
            }
        });


        head_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment in the fragment library, then removes it from
                // `FragStackManager`, so both stacks drop it.
                pop();
                FragStackManager.getInstance().pop(TjbBeforFrag.this);

            }
        });


        // 歌单分享点击事件
        bar_share.setOnClickListener(new View.OnClickListener() {
            // Builds the share model from the loaded header data: id, reason, title and image.
            @Override
            public void onClick(View v) {
                if (top != null) {
                    shareRecommend = new RecommendEntity();
                    shareRecommend.setRecommendId(top.getRecommendId());
                    shareRecommend.setReason(top.getReason());
                    shareRecommend.setRecommendTitle(top.getRecommendTitle());
                    shareRecommend.setRecommendImage(top.getRecommendImage());
                }
                mShareDialog.showDialog(getContext(), shareRecommend);
            }
        });

        // Switches between three lines and the full measured count. `isOpen` is a field, so the
        // state lives on the fragment, not on the header view.
        exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 底部展开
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

        // Same toggle for the reason text, using `mHasOpenReason` and `mReasonLineCount`.
        tjb_line_message_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Same network rule as a row tap: only a stored 0 on a mobile-data connection
                // shows the prompt before the whole list plays.
                int iswifi = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1);
                //点击的时候判断当前是否是Wfii环境
                if (iswifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {

                    //判断是不是连接了wifi网络  如果是就继续播放
                    //判断是不是连接了流量 如果不是连接的WIFI就弹出弹窗提示
                    if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                //记录用户当前的选择
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                editor.putInt("isWifi", 1);
                                editor.commit();
                                //发送操作通知
                                RxBus.getInstance().post(new UpdateConnectEvent());
                                // The anonymous listener reaches `iv_start_play` because the local
                                // variable is effectively final.
                                playMusicList(iv_start_play);


                            }
                        }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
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


            }
        });


        tjbAdapter.addHeaderView(headView);
    }

    /**
     * This reads musicList.get(0), so an empty list plays nothing.
     */
    private void playMusicList(ImageView view) {
        if (musicList.isEmpty()) {
            return;
        }
        // Two animation events go out with position 1 and the first song's id: one with an empty
        // tag and one tagged "musci_lisg". They are told apart only by that tag.
        RxBus.getInstance().post(new AnimationEvent(view, 1, musicList.get(0).getMusicId() + "", ""));
        RxBus.getInstance().post(new AnimationEvent(view, 1, musicList.get(0).getMusicId() + "", "musci_lisg"));
        // The whole list goes out tagged "list", the counterpart of the single-track "item" event.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList, "list"));
        playSongList.clear();
        for (int i = 0; i < musicList.size(); i++) {
            SongInfo songInfo = new SongInfo();
            //将所有的歌曲加入播放列表
            songInfo.setSongId(musicList.get(i).getMusicId() + "");
            songInfo.setArtist(musicList.get(i).getSingerName());
            songInfo.setSongName(musicList.get(i).getMusicName());
            if (musicList.get(i).isColle()) {
                songInfo.setFavorites(1);
            } else {
                songInfo.setFavorites(0);
            }
            // 歌曲url
            if (musicList.get(i).getMusicFile().startsWith("http") && !musicList.get(i).getMusicFile().endsWith("null")) {
                // The URL, cover and avatar rules are the same as in `playMusicSingle`. An entry
                // whose music file matches neither prefix gets no song URL but stays in the play
                // list.
                songInfo.setSongUrl(musicList.get(i).getMusicFile());
            } else if (musicList.get(i).getMusicFile().startsWith("audio")) {
                songInfo.setSongUrl("http://media.example/" + musicList.get(i).getMusicFile());
            }
            // 封面
            if (musicList.get(i).getThbum().startsWith("http")) {
                songInfo.setSongCover(musicList.get(i).getThbum());
            } else if (musicList.get(i).getThbum().startsWith("images")) {
                songInfo.setSongCover("http://media.example/" + musicList.get(i).getThbum());
            }
            // 作者头像
            if (musicList.get(i).getAvatar().startsWith("http")) {
                songInfo.setArtistId(musicList.get(i).getAvatar());
            } else if (musicList.get(i).getAvatar().startsWith("images")) {
                songInfo.setArtistId("http://media.example/" + musicList.get(i).getAvatar());
            }
            playSongList.add(songInfo);
        }
        // Replaces the player's queue with the freshly built list and starts at the first entry.
        MusicManager.get().playMusic(playSongList, 0);
        tjbAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, final Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 109 && resultCode == RESULT_OK) {
            if (data != null && lateclick_position >= 0) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        tjbAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Undoes what `onCreateView` set up: both bus subscriptions and the player listener are
     * released, so a recreated view does not add a second set of handlers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
        MusicManager.get().removePlayerEventListener(this);

    }

    /**
     * 切换歌曲的时候被调用
     *
     * @param songInfo
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Each player callback redraws every row, so whatever playback state the rows show follows
        // the player.
        tjbAdapter.notifyDataSetChanged();

    }

    /**
     * 开始播放音乐
     */
    @Override
    public void onPlayerStart() {
        // Playback started; rows are redrawn for the new state.
        tjbAdapter.notifyDataSetChanged();
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPlayerPause() {
        // Playback paused; same full redraw.
        tjbAdapter.notifyDataSetChanged();
    }

    /**
     * 播放完成
     */
    @Override
    public void onPlayCompletion() {
        // The track finished; same full redraw.
        tjbAdapter.notifyDataSetChanged();
    }

    /**
     * 停止播放音乐
     */
    @Override
    public void onPlayerStop() {
        // Playback stopped; same full redraw.
        tjbAdapter.notifyDataSetChanged();
    }

    /**
     * 播放出现错误
     */
    @Override
    public void onError(String errorMsg) {

    }

    /**
     * 异步加载音乐时回调
     *
     * @param isAsyncLoading true为开始异步加载，可在这里做一些缓冲处理
     *                       false异步加载完成，可在这里停止缓冲处理
     */
    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {

    }

    /**
     * 将当前播放的歌曲的最后状态保存到DB中去
     */
    private void insertOutLineData(SongInfo songInfo1) {
        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel recommendModel = new OutLineSongInfoModel();
                List<OutLineSongInfoModel> modelArrayList = SQLite.select().from(OutLineSongInfoModel.class).queryList();
                if (modelArrayList != null) {
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(songInfo1.getSongId())).queryList();
                }
                recommendModel.artist = songInfo1.getArtist();
                recommendModel.songId = songInfo1.getSongId();
                recommendModel.lrcUrl = songInfo1.getDownloadUrl();
                recommendModel.songCover = songInfo1.getSongCover();
                recommendModel.songName = songInfo1.getSongName();
                recommendModel.songUrl = songInfo1.getSongUrl();
                if (songInfo1.getFavorites() == 0) {
                    recommendModel.isCollect = false;
                } else {
                    recommendModel.isCollect = true;
                }
                recommendModel.save();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutLineSongInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OutLineSongInfoModel recommendModel) {

            }
        });
    }

}
