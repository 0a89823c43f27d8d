/*
 * Lists the songs saved in the local OutLineSongInfoModel table, highest id first, and lets the
 * user play, share or collect each one. Setup waits until onEnterAnimationEnd, where initData
 * loads the rows into mInfoModels, setListener wires the back button, row clicks and the player
 * listener, and initRxbus subscribes to collect changes. mInfoModels is the one list shared by the
 * adapter, the click handlers and the bus subscriber. A collect toggle updates the list, the local
 * row, the bus and the server, and onDestroyView removes the player listener and ends the
 * subscription.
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
 *
 * 我的音乐 -> 离线下载 分类
 */
public class OutLineFrag extends SupportFragment implements OnPlayerEventListener{
    @Bind(R.id.bar_back)
    ImageView iv_back;
    @Bind(R.id.rv_outline)
    RecyclerView mRecyclerView;
    @Bind(R.id.bar_text)
    TextView tv;
    private OutLineAdapter mOutLineAdapter;
    /**
     * The same instance is handed to OutLineAdapter, so edits here show up after a notify call
     * without passing a new list.
     */
    private List<OutLineSongInfoModel> mInfoModels = new ArrayList<>();
    /**
     * Rebuilt on every row tap from the tapped model before being handed to PlayerHelper.
     */
    private SongInfo songInfo;
    private ShareDialog mShareDialog;
    /**
     * Kept so onDestroyView can unsubscribe from the collect-change events.
     */
    private Subscription updateCollect;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_outline,container,false);
        // Only binding happens here; the adapter, listeners and subscription are created after the
        // enter animation ends.
        ButterKnife.bind(this,view);
        return view;
    }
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
        // initData has to run first because setListener and the bus subscriber both dereference
        // mOutLineAdapter, which initData creates.
        initData();
        setListener();
        initRxbus();
    }

    private void initRxbus() {
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class)
                .subscribe(new Action1<UpadteHomeCollectEvent>() {
                    @Override
                    public void call(UpadteHomeCollectEvent upadteHomeCollectEvent) {
                        // Every row whose songId equals the event's id gets the new flag, so
                        // duplicate rows are all updated; ids are compared as strings.
                        for(int i = 0;i<mInfoModels.size();i++){
                            if(upadteHomeCollectEvent.getId().equals(mInfoModels.get(i).songId)){
                                mInfoModels.get(i).isCollect = upadteHomeCollectEvent.isCollect();
                            }
                        }
                        // One full refresh covers any number of matched rows, and it also runs
                        // when nothing matched.
                        mOutLineAdapter.notifyDataSetChanged();;
                    }
                });
    }

    private void initData() {
        tv.setText("离线音乐");
        mShareDialog = new ShareDialog(getActivity());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()
                ,LinearLayoutManager.VERTICAL,false));
        mOutLineAdapter = new OutLineAdapter(R.layout.item_singer_detail,mInfoModels);
        mOutLineAdapter.isHasHeadView(false);
        mRecyclerView.setAdapter(mOutLineAdapter);
        // The table is read twice: once to test for rows and once, ordered by id descending
        // (false), to fill the list; an empty table leaves mInfoModels empty.
        if(!SQLite.select().from(OutLineSongInfoModel.class)
                .queryList().isEmpty()){
            mInfoModels.addAll(SQLite.select().from(OutLineSongInfoModel.class)
                    .orderBy(OutLineSongInfoModel_Table.id,false).queryList());
        }
        // setNewData receives the list the adapter already holds, which refreshes the display
        // after the rows were added.
        mOutLineAdapter.setNewData(mInfoModels);
    }
    private void setListener() {
        //对播放器的监听，点击播放或者暂停一个item后，需要更新
        MusicManager.get().addPlayerEventListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
                FragStackManager.getInstance().pop(OutLineFrag.this);
            }
        });
        mOutLineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by the id of the clicked child view inside the row: the row
                // container plays the song, and two buttons share and collect it.
                switch (view.getId()){
                    case R.id.ll_item:
                        songInfo = new SongInfo();
                        songInfo.setSongId(mInfoModels.get(position).songId + "");
                        songInfo.setArtist(mInfoModels.get(position).artist);
                        songInfo.setSongName(mInfoModels.get(position).songName);
                        // The boolean collect flag is turned into the 1 or 0 that SongInfo's
                        // favorites field takes.
                        if(mInfoModels.get(position).isCollect){
                            songInfo.setFavorites(1);
                        }else{
                            songInfo.setFavorites(0);
                        }
                        // A songUrl already starting with http is used unless it ends in the text
                        // null; a relative one starting with audio gets the storage host prefix,
                        // e.g. audio/a.mp3 becomes that host followed by audio/a.mp3; anything
                        // else leaves the song URL unset.
                        if(
                        mInfoModels.get(position).songUrl
                                .startsWith("http") && !mInfoModels.get(position).songUrl.endsWith("null")){
                            songInfo.setSongUrl(mInfoModels.get(position).songUrl);
                        }else if(mInfoModels.get(position).songUrl
                                .startsWith("audio")){
                            songInfo.setSongUrl("http://oss.media.example/" + mInfoModels.get(position).songUrl);
                        }
                        // Cover and avatar follow the same rule with the images prefix; the avatar
                        // URL is stored in SongInfo's artist id field.
                        if(mInfoModels.get(position).songCover.startsWith("http")){
                            songInfo.setSongCover(mInfoModels.get(position).songCover);
                        }else if(mInfoModels.get(position).songCover.startsWith("images")){
                            songInfo.setSongCover("http://oss.media.example/" + mInfoModels.get(position).songCover);
                        }
                        if(mInfoModels.get(position).Avatar.startsWith("http")){
                            songInfo.setArtistId(mInfoModels.get(position).Avatar);
                        }else if(mInfoModels.get(position).Avatar.startsWith("images")){
                            songInfo.setArtistId("http://oss.media.example/" + mInfoModels.get(position).Avatar);
                        }
                        // The lyric path is always prefixed with the host, with no http check, and
                        // goes into the download URL field.
                        songInfo.setDownloadUrl("http://oss.media.example/" + mInfoModels.get(position).lrcUrl);
                        PlayerHelper.playMusicByInfo(songInfo);
                        // The title view of the tapped row is passed in the AnimationEvent
                        // together with the position and the model.
                        TextView tv = view.findViewById(R.id.listview_offline_music_name);
                        RxBus.getInstance().post(new AnimationEvent(tv,position,"out_line_list",mInfoModels.get(position)));
                        RxBus.getInstance().post(new AddHomeDialogListEvent(mInfoModels.get(position),"out_line_item"));
                        // Redraws every row after playback is requested; the player callbacks
                        // below refresh again when playback state changes.
                        mOutLineAdapter.notifyDataSetChanged();
                        break;
                    case R.id.listview_offline_music_share:
                        MusicEntity musicEntity = new MusicEntity();
                        // songId must be numeric text here, or parseInt throws
                        // NumberFormatException.
                        musicEntity.setMusicId(Integer.parseInt(mInfoModels.get(position).songId));
                        if(mInfoModels.get(position).isCollect){
                            musicEntity.setColle(true);
                        }else{
                            musicEntity.setColle(false);
                        }
                        musicEntity.setThbum(mInfoModels.get(position).songCover);
                        musicEntity.setMusicName(mInfoModels.get(position).songName);
                        musicEntity.setMusicFile(mInfoModels.get(position).songUrl);
                        musicEntity.setMusicLyric(mInfoModels.get(position).lrcUrl);
                        musicEntity.setSingerName(mInfoModels.get(position).artist);
                        mShareDialog.showDialog(getActivity(),musicEntity,"");
                        break;
                    case R.id.listview_offline_music_like:
                        // Without a stored user id nothing changes locally and the login screen
                        // opens.
                        if(StringLoginModel.getUserId(getContext()) != 0){
                            // Both branches bring the list entry, the heart's selected state and
                            // the local row to the new value, post it on the bus and send the
                            // matching request; the request is sent before the local changes when
                            // removing and after them when adding.
                            if(mInfoModels.get(position).isCollect){
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect","1",mInfoModels.get(position).songId + "");
                                mInfoModels.get(position).isCollect = false;
                                view.setSelected(false);
                                // initRxbus subscribes to this same event type, so this fragment's
                                // own list may also be set again and redrawn by that subscriber.
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false,mInfoModels.get(position).songId + ""));
                                updateOutLineCollect(mInfoModels.get(position).songId,false);
                            }else{
                                view.setSelected(true);
                                mInfoModels.get(position).isCollect = true;
                                updateOutLineCollect(mInfoModels.get(position).songId,true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true,mInfoModels.get(position).songId + ""));
                                //收藏
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect","1",mInfoModels.get(position).songId + "");
                            }
                        }else{
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                }
            }
        });
    }
    private void updateOutLineCollect(String songOutLineId,boolean isCollect) {
        // querySingle returns the first row with this songId; the changed flag is written back
        // with update() so the next initData load shows it.
        OutLineSongInfoModel outLineSongInfoModel = SQLite.select().from(OutLineSongInfoModel.class)
                .where(OutLineSongInfoModel_Table.songId.eq(songOutLineId)).querySingle();
        outLineSongInfoModel.isCollect = isCollect;
        outLineSongInfoModel.update();
    }

    @Override
    public void onAsyncLoading(boolean asyncLoading) {

    }
    @Override
    public void onMusicSwitch(SongInfo music) {
        // Each playback change redraws the whole list so rows that depend on player state are
        // updated; the loading and error callbacks do nothing.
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
        mOutLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {

    }
    private void postCollectItem(String url, final String type, final String id){
        // Login is checked again here, so the method can be called on its own; with no user the
        // request is skipped and the login screen opens.
        if(StringLoginModel.getUserId(getContext()) != 0){
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            // The POST form carries the user id, the type string (the like handler passes 1) and
            // the song id as musicId.
            request.add("userId",StringLoginModel.getUserId(getContext()));
            request.add("type",type);
            request.add("musicId",id);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> stringResponse) {
                    Log.e("post",stringResponse.get());
                    try {
                        // The response body must be JSON with msg and code fields; msg is shown as
                        // a toast, and a JSONException is only printed.
                        JSONObject js = new JSONObject(stringResponse.get());
                        Toast.makeText(getContext(),js.getString("msg"),Toast.LENGTH_SHORT).show();
                        Integer.parseInt(js.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }else{
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the player listener and ending the subscription stops callbacks from reaching
        // this fragment's adapter and views once they are gone; the isUnsubscribed check skips a
        // second unsubscribe.
        MusicManager.get().removePlayerEventListener(this);
        if(!updateCollect.isUnsubscribed()){
            updateCollect.unsubscribe();
        }
    }
}
