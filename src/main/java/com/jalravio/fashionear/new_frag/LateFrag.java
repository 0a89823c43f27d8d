/*
 * Lists recently played songs from the local database, highest id first, and lets the user play a
 * row, toggle its favourite state or share it. Loading the rows, attaching listeners and
 * subscribing to favourite-change events wait until the enter animation ends; onDestroyView
 * removes the player listener and ends the subscription. mInfoModels is the one list shared by the
 * adapter, the click handlers and the event subscription. A favourite toggle is written to the
 * in-memory row, the local record and RxBus, and is posted to the server.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.OutLineAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 这个Fragment 是最近收听
 */
public class LateFrag extends SupportFragment implements OnPlayerEventListener {
    @Bind(R.id.bar_back)
    ImageView iv_back;
    @Bind(R.id.bar_text)
    TextView tv;
    @Bind(R.id.rv_outline)
    RecyclerView mRecyclerView;

    private OutLineAdapter mOutLineAdapter;
    /**
     * Backing list handed to the adapter; rows are edited in place here, and then the adapter is
     * told to redraw.
     */
    private List<OutLineSongInfoModel> mInfoModels = new ArrayList<>();
    private ShareDialog mShareDialog;
    private SongInfo songInfo;
    /**
     * Favourite-change subscription, assigned in initRxbus and released in onDestroyView.
     */
    private Subscription updateCollect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_outline, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Zero enter and exit values mean pushing and popping this fragment use no animation
        // resource.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // initData must run before setListener and initRxbus, because both use mOutLineAdapter,
        // which initData creates.
        initData();
        setListener();
        initRxbus();
    }

    private void initRxbus() {
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent event) {
                // Every row whose songId equals the event id is changed, so duplicate rows for one
                // song all change; with no match the list is still redrawn.
                for (int i = 0; i < mInfoModels.size(); i++) {
                    if (event.getId().equals(mInfoModels.get(i).songId)) {
                        mInfoModels.get(i).isCollect = event.isCollect();
                    }
                }
                mOutLineAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        tv.setText("最近播放");
        mShareDialog = new ShareDialog(getActivity());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mOutLineAdapter = new OutLineAdapter(R.layout.item_singer_detail, mInfoModels);
        mOutLineAdapter.isHasHeadView(false);
        mRecyclerView.setAdapter(mOutLineAdapter);
        // The first query only checks that rows exist; the second loads them with ascending set to
        // false, so ids 3, 7, 5 load as 7, 5, 3.
        if (!SQLite.select().from(OutLineSongInfoModel.class).queryList().isEmpty()) {
            mInfoModels.addAll(SQLite.select().from(OutLineSongInfoModel.class).orderBy(OutLineSongInfoModel_Table.id, false).queryList());
        }
        mOutLineAdapter.setNewData(mInfoModels);
    }

    private void setListener() {
        // Registers for player events; onDestroyView removes this listener again.
        MusicManager.get().addPlayerEventListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pop() leaves the fragment stack, then the same fragment is passed to
                // FragStackManager.pop.
                pop();
                FragStackManager.getInstance().pop(LateFrag.this);
            }
        });
        mOutLineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        songInfo = new SongInfo();
                        // The tapped row is copied into a new SongInfo for the player; isCollect
                        // true maps to favourites 1 and false to 0.
                        songInfo.setSongId(mInfoModels.get(position).songId + "");
                        songInfo.setArtist(mInfoModels.get(position).artist);
                        songInfo.setSongName(mInfoModels.get(position).songName);
                        //收藏情况
                        if (mInfoModels.get(position).isCollect == true) {
                            songInfo.setFavorites(1);
                        } else {
                            songInfo.setFavorites(0);
                        }
                        if (mInfoModels.get(position).songUrl.startsWith("http") && !mInfoModels.get(position).songUrl.endsWith("null")) {
                            songInfo.setSongUrl(mInfoModels.get(position).songUrl);
                        } else if (mInfoModels.get(position).songUrl.startsWith("audio")) {
                            songInfo.setSongUrl("http://oss.media.example/" + mInfoModels.get(position).songUrl);
                        }
                        // Covers follow the same rule with the images prefix; any other value
                        // leaves the cover unset.
                        if (mInfoModels.get(position).songCover.startsWith("http")) {
                            songInfo.setSongCover(mInfoModels.get(position).songCover);
                        } else if (mInfoModels.get(position).songCover.startsWith("images")) {
                            songInfo.setSongCover("http://oss.media.example/" + mInfoModels.get(position).songCover);
                        }
                        // The lyric path is prefixed with the host whatever its form.
                        songInfo.setDownloadUrl("http://oss.media.example/" + mInfoModels.get(position).lrcUrl);
                        PlayerHelper.playMusicByInfo(songInfo);
                        TextView view1 = view.findViewById(R.id.listview_offline_music_name);
                        // The row's title view and position go out with the AnimationEvent, then
                        // the row itself is posted in an AddHomeDialogListEvent tagged
                        // out_line_item.
                        RxBus.getInstance().post(new AnimationEvent(view1, position, "out_line_list", mInfoModels.get(position)));
                        RxBus.getInstance().post(new AddHomeDialogListEvent(mInfoModels.get(position), "out_line_item"));
                        // Redraws all rows once playback has been requested.
                        mOutLineAdapter.notifyDataSetChanged();
                        break;
                    case R.id.listview_offline_music_like:
                        // A user id of 0 counts as not logged in and opens LoginActivity instead
                        // of toggling.
                        if (StringLoginModel.getUserId(getContext()) != 0) {
                            // Collected rows are removed from favourites and others are added; the
                            // delete branch posts to the server before updating locally, and the
                            // add branch posts after.
                            if (mInfoModels.get(position).isCollect) {
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", "1", mInfoModels.get(position).songId + "");
                                mInfoModels.get(position).isCollect = false;
                                view.setSelected(false);
                                // This fragment subscribes to this event type too, so its own
                                // handler can also set the row's isCollect and redraw the list.
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false, mInfoModels.get(position).songId + ""));
                                updateOutLineCollect(mInfoModels.get(position).songId, false);
                            } else {
                                view.setSelected(true);
                                mInfoModels.get(position).isCollect = true;
                                updateOutLineCollect(mInfoModels.get(position).songId, true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true, mInfoModels.get(position).songId + ""));
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", "1", mInfoModels.get(position).songId + "");
                            }

                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;

                    case R.id.listview_offline_music_share:
                        MusicEntity entity = new MusicEntity();
                        // songId must be numeric text here, or Integer.parseInt throws
                        // NumberFormatException.
                        entity.setMusicId(Integer.parseInt(mInfoModels.get(position).songId));
                        if (mInfoModels.get(position).isCollect) {
                            entity.setColle(true);
                        } else {
                            entity.setColle(false);
                        }
                        // Unlike playback, sharing passes the raw cover, song and lyric values
                        // without the host prefix.
                        entity.setThbum(mInfoModels.get(position).songCover);
                        entity.setMusicName(mInfoModels.get(position).songName);
                        entity.setMusicFile(mInfoModels.get(position).songUrl);
                        entity.setMusicLyric(mInfoModels.get(position).lrcUrl);
                        mShareDialog.showDialog(getActivity(), entity, "");
                        break;
                }
            }
        });
    }

    /**
     * Loads the single stored record with this songId and saves the new favourite flag to it; the
     * caller updates the in-memory row separately.
     */
    private void updateOutLineCollect(String songId, boolean collected) {
        OutLineSongInfoModel model = SQLite.select().from(OutLineSongInfoModel.class).
                where(OutLineSongInfoModel_Table.songId.eq(songId)).querySingle();
        model.isCollect = collected;
        model.update();
    }

    /**
     * A switch, start, pause or completion rebinds every row; stop, error and loading events
     * change nothing here.
     */
    @Override
    public void onMusicSwitch(SongInfo music) {
        mOutLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        mOutLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        mOutLineAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayCompletion() {
        mOutLineAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onAsyncLoading(boolean isLoading) {

    }

    private void postCollectItem(String url, String type, String musicID) {
        // Login is checked again here, so a caller without a user id is sent to LoginActivity
        // instead of a request being sent.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
            // The form carries the user id, the type value given by the caller and the music id.
            stringRequest.add("userId", StringLoginModel.getUserId(getContext()));
            stringRequest.add("type", type);
            stringRequest.add("musicId", musicID);
            RxNoHttp.request(getActivity(), stringRequest, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> stringResponse) {
                    Log.e("post", stringResponse.get());
                    try {
                        // The body is parsed as JSON, and its msg field is shown as a toast only
                        // while the fragment still has a context, since the reply can arrive after
                        // it detached. A JSONException from parsing or from a missing field is
                        // printed and otherwise ignored.
                        JSONObject jsonObject = new JSONObject(stringResponse.get());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        Integer.parseInt(jsonObject.getString("code"));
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops player callbacks that would redraw an adapter whose view is
        // gone; the favourite subscription is then ended if still active.
        MusicManager.get().removePlayerEventListener(this);
        if (!updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
    }
}
