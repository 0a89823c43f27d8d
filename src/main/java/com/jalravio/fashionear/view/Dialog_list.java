/*
 * Shows the current play queue as a bottom-sheet dialog that fills the screen width and half its
 * height, with controls to cycle the play mode, clear the queue, and like, share or play a row.
 * The MusicEntity list sits in one field that the adapter, the click handlers and the RxBus
 * collect handler all read and change by position, so each change is followed by
 * notifyDataSetChanged. The play mode is kept in the "play_mode" SharedPreferences file and pushed
 * to MusicManager on each change, and other screens learn of changes through RxBus events.
 * onCreateView must build the adapter in iniData before setListener and initEventBus use it, and
 * onDestroy undoes the player listener and the two subscriptions those methods register.
 */
package com.jalravio.fashionear.view;
import com.jalravio.fashionear.AppConstant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflowModel.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflowModel.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.ChangePlayModeEvent;
import com.jalravio.fashionear.event.ClearDataEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.SingerDetailAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Dialog_list extends DialogFragment implements OnPlayerEventListener {
    private RecyclerView mRecyclerView;
    private TextView tv_play_mode;
    private ImageView iv_paly_mode;
    private TextView tv_clear_all;
    private TextView close;
    private RelativeLayout rl_play_mode;
    /**
     * The queue rows. Row positions reported by the adapter index straight into this list, so it
     * and the adapter's data must stay in step.
     */
    private List<MusicEntity> mMusicEntities=new ArrayList<>();
    private SingerDetailAdapter mSingerDetailAdapter;
    /**
     * Subscription to ChangePlayModeEvent. It is created in initEventBus and released in
     * onDestroy.
     */
    Subscription mSubscription;
    /**
     * Subscription to UpadteHomeCollectEvent. It is created in initEventBus and released in
     * onDestroy.
     */
    Subscription updateCollect;
    private ShareDialog mShareDialog;
    /**
     * Stores the list in the fragment arguments under the key "listbeen". The rows the adapter
     * starts with come from the mMusicEntities field, which addData sets.
     */
    public static Dialog_list newInstance(ArrayList<MusicEntity> songList) {
        Dialog_list fragment = new Dialog_list();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listbeen", songList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters. iniData creates mSingerDetailAdapter, and setListener and
        // initEventBus both dereference it, so moving either call above iniData would throw a
        // NullPointerException.
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        mRecyclerView=(RecyclerView) view.findViewById(R.id.rv);
        tv_play_mode =(TextView) view.findViewById(R.id.play_model);
        iv_paly_mode=(ImageView) view.findViewById(R.id.model_img);
        tv_clear_all=(TextView) view.findViewById(R.id.play_clear_all);
        close=(TextView) view.findViewById(R.id.list_bottom);
        rl_play_mode=(RelativeLayout) view.findViewById(R.id.rl_play_mode);
        mShareDialog=new ShareDialog(getActivity());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),OrientationHelper.VERTICAL, false));
        iniData();
        setListener();
        initEventBus();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }
    /**
     * Assigns the caller's list by reference rather than copying it, so the clear-all button later
     * empties the caller's own list object. The list must be set before onCreateView, because
     * iniData hands whatever the field holds at that moment to the adapter.
     */
    public void addData(ArrayList<MusicEntity> list){
        mMusicEntities=list;
    }
    private void initEventBus() {
        // Re-reads the stored mode on every ChangePlayModeEvent, including the one this fragment
        // posts itself after a click, so the label and icon match the saved value. A stored value
        // outside 1 to 3 matches no branch and leaves the views unchanged.
        mSubscription= RxBus.getInstance().toObservable(ChangePlayModeEvent.class).subscribe(new Action1<ChangePlayModeEvent>() {
            @Override
            public void call(ChangePlayModeEvent mChangePlayModeEvent) {
                if(getPlayMode()==3){
                    tv_play_mode.setText(R.string.string_play_model_list);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                    mSingerDetailAdapter.notifyDataSetChanged();
                }else if(getPlayMode()==2){
                    tv_play_mode.setText(R.string.string_play_model_random);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                    mSingerDetailAdapter.notifyDataSetChanged();
                }else if(getPlayMode()==1){
                    tv_play_mode.setText(R.string.string_play_model_single);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                    mSingerDetailAdapter.notifyDataSetChanged();
                }
            }
        });
        // Keeps the like flags in step with like changes made elsewhere. Ids are compared as
        // strings: a row with musicId 42 matches an event id of "42". Every matching row is
        // updated, not just the first.
        updateCollect=RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent mUpadteHomeCollectEvent) {
                if(mMusicEntities!=null) {
                    for(int i=0;i<mMusicEntities.size();i++) {
                        // Calls getId() on the event without a null check, so an event with a null
                        // id would throw here.
                        if (mUpadteHomeCollectEvent.getId().equals(mMusicEntities.get(i).getMusicId() + "")) {
                            mMusicEntities.get(i).setColle(mUpadteHomeCollectEvent.isCollect());
                         }
                    }
                    mSingerDetailAdapter.notifyDataSetChanged();

                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is changed in onStart because the dialog window exists by then. Each time the
        // fragment starts, this sets a null background, full width, half the screen height and
        // bottom gravity.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(null);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置diaogo高度为屏幕的一半
        lp.height = getHeight(getActivity());
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }
    /**
     * Returns half the display height in pixels, rounded down by integer division. For example, a
     * 1920-pixel-tall display gives 960 and a 1081-pixel one gives 540.
     */
    public int getHeight(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels / 2;
    }
    private void setListener() {
        // Registers this fragment for player callbacks, so rows refresh on start, pause, stop and
        // song switch. onDestroy removes the listener.
        MusicManager.get().addPlayerEventListener(this);
        rl_play_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the mode 3 (list) to 2 (random) to 1 (single) and back to 3. Each step
                // writes the new value to MusicManager and to the preferences, then updates the
                // label and icon. For example, a stored 2 becomes 1 with the single-track label. A
                // stored value outside 1 to 3 changes nothing, but the event below is still
                // posted.
                if(getPlayMode()==3){
                    MusicManager.get().setPlayMode(2);
                    putPlayMode(2);
                    tv_play_mode.setText(R.string.string_play_model_random);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                }else if(getPlayMode()==2){
                    MusicManager.get().setPlayMode(1);
                    putPlayMode(1);
                    tv_play_mode.setText(R.string.string_play_model_single);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                }else if(getPlayMode()==1){
                    MusicManager.get().setPlayMode(3);
                    putPlayMode(3);
                    tv_play_mode.setText(R.string.string_play_model_list);
                    Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                }
                RxBus.getInstance().post(new ChangePlayModeEvent());
            }
        });
        tv_clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells other screens the queue was cleared, then empties the shared list and
                // gives MusicManager an empty play list so the player and the rows agree.
                RxBus.getInstance().post(new ClearDataEvent());
                    mMusicEntities.clear();
                    MusicManager.get().setPlayList(new ArrayList<SongInfo>());
                    mSingerDetailAdapter.notifyDataSetChanged();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        mSingerDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    // Like button. UpdateStatusEvent is posted before the login check, so it fires
                    // even for a guest. A user id of 0 counts as not logged in and only opens the
                    // login screen.
                    case R.id.listview_offline_music_like:
                        RxBus.getInstance().post(new UpdateStatusEvent());
                        if (StringLoginModel.getUserId(getContext()) == 0) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            break;
                        }
                        // Flips the local flag and the view's selected state right away, without
                        // waiting for the server reply. When removing a like, the request is sent
                        // before the flag changes; when adding one, after. Either way,
                        // UpadteHomeCollectEvent carries the new state, and this fragment's own
                        // updateCollect handler receives it too.
                        if (mMusicEntities.get(position).isColle()) {
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", "1", mMusicEntities.get(position).getMusicId() + "");
                            mMusicEntities.get(position).setColle(false);
                            view.setSelected(false);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(false,mMusicEntities.get(position).getMusicId()+""));


                        } else {
                            view.setSelected(true);
                            mMusicEntities.get(position).setColle(true);
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", "1", mMusicEntities.get(position).getMusicId() + "");
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(true,mMusicEntities.get(position).getMusicId()+""));

                        }

                        break;
                    // Row tap. The "isWIfi" preference stores the key "isWifi" with a default of
                    // 1. The data-charge prompt appears only when that value is 0 and the device
                    // is connected over mobile data; in every other case the song plays at once.
                    case R.id.ll_item:
                        SharedPreferences sp3 = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
                        int result3 = sp3.getInt("isWifi", 1);
                        if (result3 == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                                            .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    // Choosing to continue stores 1, so later taps skip
                                                                    // the prompt. It also posts UpdateConnectEvent so
                                                                    // other screens can refresh, and then plays the
                                                                    // tapped row.
                                                                    SharedPreferences mPreferences = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor mEdit = mPreferences.edit();
                                                                    mEdit.putInt("isWifi", 1);
                                                                    mEdit.commit();
                                                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                                                    playMusicSingle(position,view);

                                                                }
                                                            }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The other button stops any current playback and
                                                            // closes the prompt without playing the row. The
                                                            // stored value stays 0, so the prompt appears again
                                                            // on the next tap.
                                                            if (MusicManager.isPlaying()){
                                                                MusicManager.get().stopMusic();
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                } else {
                                                    playMusicSingle(position,view);

                                                }
                                            } else {
                                                playMusicSingle(position,view);

                                            }
                        break;
                    case R.id.listview_offline_music_share:
                        // Passes the whole entity for the tapped row to the share dialog.
                        mShareDialog.showDialog(getActivity(), mMusicEntities.get(position));
                        break;
                }
            }
        });

    }

    /**
     * Holds the SongInfo built for the most recent row played. It is overwritten on each
     * playMusicSingle call.
     */
    SongInfo songInfo;
    /**
     * Turns the row at position into a SongInfo and starts playback. getMusicFile and getAvatar
     * are called without null checks, so both must be non-null; only the cover is null-checked.
     */
    private void playMusicSingle(int position,View view) {
        songInfo=new SongInfo();
        songInfo.setSongId(""+mMusicEntities.get(position).getMusicId());
        songInfo.setArtist(mMusicEntities.get(position).getSingerName());
        songInfo.setSongName(mMusicEntities.get(position).getMusicName());
        if(mMusicEntities.get(position).isColle()){
            songInfo.setFavorites(1);
        }else{
            songInfo.setFavorites(0);
        }
        // The audio URL is used as-is when it starts with "http" and doesn't end with "null". A
        // value starting with "audio" gets the CDN host prefixed, so "audio/a.mp3" becomes the
        // host followed by "audio/a.mp3". Any other value leaves the song URL unset.
        if(mMusicEntities.get(position).getMusicFile().startsWith("http") && !mMusicEntities.get(position).getMusicFile().endsWith("null")){
            songInfo.setSongUrl(mMusicEntities.get(position).getMusicFile());
        }else if( mMusicEntities.get(position).getMusicFile().startsWith("audio")){
            songInfo.setSongUrl("http://oss.music-cdn.example/"+mMusicEntities.get(position).getMusicFile());
        }
        if(mMusicEntities.get(position).getThbum()!=null){
            if(mMusicEntities.get(position).getThbum().startsWith("http")){
                songInfo.setSongCover(mMusicEntities.get(position).getThbum());
            }else if( mMusicEntities.get(position).getThbum().startsWith("images")){
                songInfo.setSongCover("http://oss.music-cdn.example/"+mMusicEntities.get(position).getThbum());
            }
        }
        // The avatar path, not an id, goes into the artistId field. Only values starting with
        // "http" or "images" are set, and "images" paths get the CDN host prefixed.
        if(mMusicEntities.get(position).getAvatar().startsWith("http")){
            songInfo.setArtistId(mMusicEntities.get(position).getAvatar());
        }else if( mMusicEntities.get(position).getAvatar().startsWith("images")){
            songInfo.setArtistId("http://oss.music-cdn.example/"+mMusicEntities.get(position).getAvatar());
        }
        // The lyric path always gets the CDN host prefixed and is passed in the download URL
        // field.
        songInfo.setDownloadUrl("http://oss.music-cdn.example/"+mMusicEntities.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        ImageView view1=(ImageView) view.findViewById(R.id.listview_sheet_album);
        // Tells listeners which row and song id started, then refreshes the rows so the playing
        // one is drawn in its new state.
        RxBus.getInstance().post(new AnimationEvent(null,position,""+mMusicEntities.get(position).getMusicId(),"musci_lisg"));
        mSingerDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the play-mode label and icon from the stored mode. It then builds the adapter over the
     * current mMusicEntities list, which must already be set by addData if rows are to appear.
     */
    private void iniData() {
        if(getPlayMode()==3){
            tv_play_mode.setText(R.string.string_play_model_list);
            Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        }else if(getPlayMode()==2){
            tv_play_mode.setText(R.string.string_play_model_random);
            Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        }else if(getPlayMode()==1){
            tv_play_mode.setText(R.string.string_play_model_single);
            Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        }
        mSingerDetailAdapter = new SingerDetailAdapter(R.layout.item_singer_detail, mMusicEntities);
        mSingerDetailAdapter.isHasHeadView(false);
        mRecyclerView.setAdapter(mSingerDetailAdapter);
        mSingerDetailAdapter.notifyDataSetChanged();
    }
    /**
     * Sends a POST with userId, type and musicId to the given like endpoint. When no user is
     * logged in, it opens the login screen instead. The server's "msg" field is shown as a toast.
     * If the reply isn't valid JSON or lacks msg, the toast is skipped and the stack trace is
     * printed.
     */
    private void postCollectItem(String url, String type, String musicId) {
        if(StringLoginModel.getUserId(getContext())!=0) {

            Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
            stringRequest.add("userId", StringLoginModel.getUserId(getContext()));
            stringRequest.add("type", type);
            stringRequest.add("musicId", musicId);
            RxNoHttp.request(getActivity(), stringRequest, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> stringResponse) {
                    Log.e("post", stringResponse.get());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(stringResponse.get());
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

        }else{
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }


    }

    /**
     * Reads the saved play mode and returns 3, the list mode, when nothing has been stored yet. It
     * needs an attached activity, since it calls getActivity().
     */
    public int getPlayMode(){
        SharedPreferences mPreferences = getActivity().getSharedPreferences("play_mode", Context.MODE_PRIVATE);
        return  mPreferences.getInt("mode", 3);
    }
    /**
     * commit() writes synchronously, so a getPlayMode call right after this returns the new value.
     */
    public void putPlayMode(int playMode){
        SharedPreferences mode = getActivity().getSharedPreferences("play_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mode.edit();
        edit.putInt("mode", playMode);
        edit.commit();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The player callbacks below only redraw the rows so the playing or paused state shows.
     * Completion, error and loading callbacks do nothing.
     */
    @Override
    public void onMusicSwitch(SongInfo music) {
        mSingerDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayerStart() {
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion() {

    }

    @Override
    public void onPlayerStop() {
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onAsyncLoading(boolean isFinishLoading) {

    }

    /**
     * Saves a SongInfo as an OutLineSongInfoModel row on the io scheduler. Any existing rows with
     * the same songId are removed first, so each song keeps one row.
     */
    private void insertOutLineData(final SongInfo info){


        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>(){
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel  mOutLineSongInfoModel=new OutLineSongInfoModel();
                // 先删除同一首歌的旧记录，再保存到本地数据库
                if (SQLite.select().from(OutLineSongInfoModel.class).queryList()!=null){
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(info.getSongId())).
                            queryList();
                }
                mOutLineSongInfoModel.artist = info.getArtist();

                mOutLineSongInfoModel.songId = info.getSongId();

                // The lyric path, which playMusicSingle stores in the download URL field, is saved
                // as lrcUrl.
                mOutLineSongInfoModel.lrcUrl= info.getDownloadUrl();
                mOutLineSongInfoModel.songCover= info.getSongCover();
                mOutLineSongInfoModel.songName= info.getSongName();
                mOutLineSongInfoModel.songUrl= info.getSongUrl();
                // A favorites value of 0 means not liked; any other value is stored as liked.
                if(info.getFavorites()==0){
                    mOutLineSongInfoModel.isCollect= false;
                }else{
                    mOutLineSongInfoModel.isCollect= true;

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

                    }

                    @Override
                    public void onNext(OutLineSongInfoModel newsDBModel) {

                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two bus subscriptions from initEventBus and the player listener from
        // setListener. Without this, events and player callbacks would still reach the fragment
        // after it is gone.
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
         if(!updateCollect.isUnsubscribed()){
            updateCollect.unsubscribe();
        }
        MusicManager.get().removePlayerEventListener(this);
    }
}
