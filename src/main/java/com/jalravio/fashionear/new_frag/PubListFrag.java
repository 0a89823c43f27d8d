/*
 * Shows one of three collected lists for the current user: single songs, albums or song lists. The
 * list shown depends on the "name" argument, and the "from" argument decides which jump tag album
 * and song-list clicks carry. initData picks a type code and attaches one adapter, then loadData
 * fetches the collected items page by page and appends them to that type's backing list. All three
 * adapters share one page counter and one has-more flag. The song rows play music through the
 * shared player, toggle the collect state on the server, and keep that state in step with other
 * screens through RxBus events. The fragment listens to player events so it can redraw the rows.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.AlbumListAdapter;
import com.jalravio.fashionear.new_adapter.GDAdapter;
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

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述：音乐/专辑/歌单列表
 */
public class PubListFrag extends SupportFragment implements OnPlayerEventListener {
    /**
     * Gets its layout manager in onCreateView, and initData attaches whichever adapter matches the
     * type code.
     */
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private String name;
    private SingerDetailAdapter singerDetailAdapter;
    private AlbumListAdapter albumListAdapter;
    /**
     * Backing list for type "1". The adapter is built on this same list, and loadData appends to
     * it and passes it back through setNewData.
     */
    private List<MusicEntity> musicEntityList=new ArrayList<>();
    /**
     * Type code sent to the server and tested throughout: "1" single songs, "2" albums, "3" song
     * lists. It is set only in initData.
     */
    private String type;
    private List<AlbumBean> albumBeanList=new ArrayList<>();
    private ShareDialog mShareDialog;
    private GDAdapter gdAdapter;
    private List<SongList> songLists=new ArrayList<>();
    /**
     * Holds the SongInfo most recently built by playMusicSingle; each tap replaces it.
     */
    private SongInfo songInfo;
    /**
     * Starts true and is set false once a page comes back empty; after that no load-more listener
     * calls loadMore again.
     */
    private boolean isLoadMore=true;
    private boolean isCollect=false;
    /**
     * Subscription from initRxbus, released in onDestroyView so the bus stops calling into a dead
     * view.
     */
    private Subscription updateCollect;

    /**
     * Page number sent to the server, starting at 1; loadMore raises it by one before each further
     * request.
     */
    private int startpage=1;
    /**
     * Rows requested per page.
     */
    private int lenth=10;

    //来源页面：homefrag / minefrag
    private String from;

    /**
     * Puts the list title and the source page into the arguments bundle, which initData reads
     * back.
     */
    public static PubListFrag newInstance(String name,String from){
        PubListFrag pubListFrag=new PubListFrag();
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        bundle.putString("from",from);
        pubListFrag.setArguments(bundle);
        return pubListFrag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before setListener, because setListener calls methods on the adapters
        // that initData creates.
        View view=inflater.inflate(R.layout.frag_musiclist,container,false);
        mRecyclerView=view.findViewById(R.id.rv_musiclist);
        progressBar=view.findViewById(R.id.progressbar);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initData();
        setListener();
        initRxbus();
        return view;
    }
    /**
     * Listens for collect changes posted from anywhere, including this fragment's own like button.
     */
    private void initRxbus() {
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(new Action1<UpadteHomeCollectEvent>() {
            @Override
            public void call(UpadteHomeCollectEvent updateCollectEvent) {
                // Only the song list has collect flags; album and song-list views ignore the
                // event.
                if (type.equals("1")){
                    for (int i = 0; i < musicEntityList.size(); i++) {
                        // The event carries the id as a string, so the numeric musicId is turned
                        // into a string before comparing. Every matching row is updated, so
                        // duplicate entries stay consistent.
                        if (updateCollectEvent.getId().equals(musicEntityList.get(i).getMusicId()+"")){
                            musicEntityList.get(i).setColle(updateCollectEvent.isCollect());
                        }
                    }
                    singerDetailAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Passes 0 as both the enter and exit animation resource, so this fragment switches in and out
     * with no animation.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator=super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Registers this fragment with the shared player, and wires clicks and load-more callbacks on
     * all three adapters, even though only one is attached.
     */
    private void setListener() {
        MusicManager.get().addPlayerEventListener(this);

        singerDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_item:

                        // The "isWifi" preference is 0 when the user wants a warning before
                        // playing on mobile data. A missing value counts as 1, meaning no warning.
                        SharedPreferences pref = getActivity().getSharedPreferences("isWIfi", 0);
                        int isWifi = pref.getInt("isWifi", 1);
                        // The warning dialog appears only when the warning is on and a mobile
                        // connection is active. In every other case the song plays at once.
                        if (isWifi==0&&MyUtils.isNetworkConnected(getActivity().getApplicationContext())){
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Choosing to continue turns the warning off for good by
                                        // storing 1, tells other screens through
                                        // UpdateConnectEvent, and then plays.
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicSingle(position, view);

                                    }
                                }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The negative choice stops any song already playing and
                                        // does not start the tapped one. It saves nothing, so the
                                        // warning will show again next time.
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            builder.create().show();
                            }else{
                                playMusicSingle(position,view);
                            }
                        }else{



                            playMusicSingle(position,view);
                        }

                        break;
                    case R.id.listview_offline_music_like:
                        // Toggles the collect state. The local flag, the button's selected state
                        // and the home-screen event all change at once, without waiting for the
                        // server's reply.
                        RxBus.getInstance().post(new UpdateStatusEvent());


                        if (musicEntityList.get(position).isColle()){
                            // Un-collecting sends the delete request first and then clears the
                            // flag. The order does not matter, because postCollectItem only reads
                            // the id string passed in.
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect",view,"1",musicEntityList.get(position).getMusicId()+"");
                            musicEntityList.get(position).setColle(false);
                            view.setSelected(false);
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(false,musicEntityList.get(position).getMusicId()+""));
                        }else {
                            view.setSelected(true);
                            musicEntityList.get(position).setColle(true);
                            //发起首页刷新通知
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(true,musicEntityList.get(position).getMusicId()+""));

                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect",view,"1",musicEntityList.get(position).getMusicId()+"");
                        }
                        break;
                    case R.id.listview_offline_music_share:
                        mShareDialog.showDialog(getActivity(),musicEntityList.get(position),"");
                        break;
                }
            }
        });

        // All three load-more listeners call the same loadMore, so they share startpage and
        // isLoadMore.
        singerDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore) {
                    loadMore();
                }
            }
        });



        albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only "homefrag" and "minefrag" post a jump; any other source value makes the
                // click do nothing.
                if (from.equals("homefrag")){
                    RxBus.getInstance().post(new JumpListEvent(albumBeanList.get(position),"collect_to_album_detail"));
                }else if (from.equals("minefrag")){
                    RxBus.getInstance().post(new JumpListEvent(albumBeanList.get(position),"mine_collect_to_album_detail"));
                }
            }
        });

        albumListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore) {
                    loadMore();
                }
            }
        });

        gdAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore) {
                    loadMore();
                }
            }
        });

        gdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (from.equals("homefrag")){
                    RxBus.getInstance().post(new JumpListEvent(songLists.get(position),"collect_to_tjgd_list"));
                }else if (from.equals("minefrag")){
                    RxBus.getInstance().post(new JumpListEvent(songLists.get(position),"mine_collect_to_tjgd_list"));
                }
            }
        });

    }

    /**
     * Turns one MusicEntity into a SongInfo and hands it to PlayerHelper. It also posts an
     * animation event with the title view and id, and adds the song to the home dialog list.
     */
    private void playMusicSingle(int position,View view){
        TextView textView=view.findViewById(R.id.listview_offline_music_name);
        RxBus.getInstance().post(new AnimationEvent(textView,position,musicEntityList.get(position).getMusicId()+"","musci_lisg"));
        songInfo=new SongInfo();
        songInfo.setSongId(musicEntityList.get(position).getMusicId()+"");
        songInfo.setArtist(musicEntityList.get(position).getSingerName());
        songInfo.setSongName(musicEntityList.get(position).getMusicName());
        if (musicEntityList.get(position).isColle()){
            songInfo.setFavorites(1);
        }else{
            songInfo.setFavorites(0);
        }


        // A full URL is used as it is, unless it ends in "null", as it does when a null path was
        // glued onto the host prefix. A relative "audio" path gets the media host prefix. Any
        // other value leaves the song URL unset. Rows from loadData always carry the prefix, so
        // they take the first branch.
        if (musicEntityList.get(position).getMusicFile().startsWith("http")&&!musicEntityList.get(position).getMusicFile().endsWith("null")){
            songInfo.setSongUrl(musicEntityList.get(position).getMusicFile());
        }else if (musicEntityList.get(position).getMusicFile().startsWith("audio")){
            songInfo.setSongUrl("http://oss.media.example/"+musicEntityList.get(position).getMusicFile());
        }


        // The cover may be null, unlike the file and avatar, so it is checked first. Full URLs are
        // kept and "images" paths get the host prefix.
        if (musicEntityList.get(position).getThbum()!=null){
            if (musicEntityList.get(position).getThbum().startsWith("http")) {
                songInfo.setSongCover(musicEntityList.get(position).getThbum());
            }else if (musicEntityList.get(position).getThbum().startsWith("images")){
                songInfo.setSongCover("http://oss.media.example/"+musicEntityList.get(position).getThbum());
            }
        }

        // The artist avatar URL goes into the artistId field of SongInfo, using the same prefix
        // rule as the cover.
        if (musicEntityList.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicEntityList.get(position).getAvatar());
        }else if (musicEntityList.get(position).getAvatar().startsWith("images")){
            songInfo.setArtistId("http://oss.media.example/"+musicEntityList.get(position).getAvatar());
        }

        // The lyric path is always prefixed, with no check, and stored as the download URL.
        songInfo.setDownloadUrl("http://oss.media.example/"+musicEntityList.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntityList.get(position),"item"));
        // Redraws the rows so the newly playing song's state shows.
        singerDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Moves to the next page before requesting it. For example, a first load with startpage 1 is
     * followed by a request for page 2.
     */
    private void loadMore() {
        startpage=startpage+1;
        loadData();
    }

    /**
     * Creates all three adapters over their backing lists, so setListener can wire each of them.
     * Only the one matching the title is attached to the RecyclerView.
     */
    private void initData() {
        name=getArguments().getString("name");
        from=getArguments().getString("from");
        singerDetailAdapter=new SingerDetailAdapter(R.layout.item_singer_detail,musicEntityList);
        singerDetailAdapter.isHasHeadView(false);
        albumListAdapter=new AlbumListAdapter(R.layout.item_album_collect,albumBeanList);

        gdAdapter=new GDAdapter(R.layout.listview_collect_song_sheet,songLists);
        mShareDialog=new ShareDialog(getActivity());


        // The title is compared with localized string resources, so the type code follows
        // whichever of the three entry labels opened this fragment.
        if (name.equals(getResources().getString(R.string.string_search_music))){
            type="1";
            mRecyclerView.setAdapter(singerDetailAdapter);
        }else if (name.equals(getResources().getString(R.string.string_search_album))){
            type="2";
            mRecyclerView.setAdapter(albumListAdapter);
        }else if (name.equals(getResources().getString(R.string.string_check_music_list))){
            type="3";
            mRecyclerView.setAdapter(gdAdapter);
        }
        // Loads page 1 with the type just chosen; the progress bar stays visible until
        // onCompleted.
        loadData();

    }
    /**
     * A stored user id of 0 means nobody is logged in.
     */
    private boolean isLogin(){
        if (StringLoginModel.getUserId(getContext())==0){
            return false;
        }else{
            return true;
        }
    }


    /**
     * Requests one page of the user's collected items of the current type, and appends what comes
     * back to that type's list.
     */
    private void loadData() {
        /**
         * userId 登录 0不登录
         * type 1 单曲 2专辑 3歌单
         */

        Request request= NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/user/findcollect?",RequestMethod.GET);

        // A guest sends userId "0" instead of a real id.
        if (isLogin()){
            request.add("userId",StringLoginModel.getUserId(getContext()));
        }else{
            request.add("userId","0");
        }
        request.add("type",type);
        request.add("page",startpage+"");
        // Sends page and rows, so the second call asks for items 11 to 20 when rows is 10.
        request.add("rows",lenth);

        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                Log.e("str",stringResponse.get());
                try {
                    JSONObject jsonObject=new JSONObject(stringResponse.get());
                    if (type.equals("3")){
                        //歌单
                        if (jsonObject.getString("msg").equals("null")){
                            Toast.makeText(getContext(), R.string.not_more,Toast.LENGTH_SHORT).show();
                        }
                        JSONArray jsonDataArray=jsonObject.getJSONArray("data");
                        Gson gson=new Gson();
                        List<SongList> list=gson.fromJson(jsonDataArray.toString(),new TypeToken<List<SongList>>(){}.getType());

                        // An empty page is the only end-of-data signal. It clears isLoadMore, and
                        // onCompleted then closes load-more.
                        if (list.size()>0){
                            songLists.addAll(list);
                        }else{
                            isLoadMore=false;
                        }

                    }else if (type.equals("2")){
                        //专辑
                        JSONArray array=jsonObject.getJSONArray("data");
                        Gson gson=new Gson();
                        List<AlbumBean> albumBeanList1=gson.fromJson(array.toString(),new TypeToken<List<AlbumBean>>(){}.getType());
                        for (int i = 0; i < albumBeanList1.size(); i++) {
                            // Cover paths arrive under either "thbum" or "thumb". The code uses
                            // thbum when present, otherwise thumb, and stores the prefixed result
                            // in thbum.
                            albumBeanList1.get(i).setThbum("http://oss.media.example/"+(albumBeanList1.get(i).getThbum()==null?albumBeanList1.get(i).getThumb():albumBeanList1.get(i).getThbum()));
                        }

                        if (albumBeanList1.size()>0){
                            albumBeanList.addAll(albumBeanList1);
                        }else{
                            isLoadMore=false;
                        }

                    }else if (type.equals("1")){
                        //单曲
                        JSONArray jsonDataArray=jsonObject.getJSONArray("data");
                        List<MusicEntity> list=new ArrayList<>();
                        // Each song's singer and album come as nested objects. They are parsed on
                        // their own and copied into flat MusicEntity fields that the adapter and
                        // playMusicSingle read.
                        for (int i = 0; i < jsonDataArray.length(); i++) {
                            JSONObject itemdataobj=jsonDataArray.getJSONObject(i);
                            Gson gson=new Gson();
                            MusicEntity musicEntity=gson.fromJson(itemdataobj.toString(),new TypeToken<MusicEntity>(){}.getType());
                            SingerBean singerBean=gson.fromJson(itemdataobj.getJSONObject("singer").toString(),new TypeToken<SingerBean>(){}.getType());
                            AlbumBean albumBean=gson.fromJson(itemdataobj.getJSONObject("album").toString(),new TypeToken<AlbumBean>(){}.getType());

                            // The server's id becomes musicId, which every later collect request
                            // and event comparison uses.
                            musicEntity.setMusicId(musicEntity.getId());
                            musicEntity.setSingerId(""+singerBean.getSingerId());
                            musicEntity.setSingerName(singerBean.getSingerName());
                            musicEntity.setThbum(albumBean.getThumb());
                            musicEntity.setMusicFile("http://oss.media.example/"+musicEntity.getMusicFile());
                            musicEntity.setAvatar("http://oss.media.example/"+singerBean.getAvatar());
                            // Every item in this list comes from the user's collection, so each
                            // starts with its collect flag set.
                            musicEntity.setColle(true);
                            list.add(musicEntity);
                        }

                        if (list.size()>0){
                            musicEntityList.addAll(list);
                        }else{
                            isLoadMore=false;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Passes the accumulated list, not just the new page, so the adapter shows pages 1
                // to n together.
                if (type.equals("3")){
                    gdAdapter.setNewData(songLists);

                }else if (type.equals("2")){
                    albumListAdapter.setNewData(albumBeanList);
                }else if (type.equals("1")){
                    singerDetailAdapter.setNewData(musicEntityList);
                }
            }

            // After a failed request the load-more footer of the active adapter is reset after
            // 2000 ms. The page counter already moved forward in loadMore, so the next attempt
            // asks for the page after the failed one.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err",String.valueOf(e.getMessage()));
                if (type.equals("3")){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gdAdapter.loadMoreComplete();
                        }
                    },2000);

                }else if (type.equals("2")){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            albumListAdapter.loadMoreComplete();
                        }
                    },2000);

                }else if (type.equals("1")){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            singerDetailAdapter.loadMoreComplete();
                        }
                    },2000);

                }
            }

            // Hides the first-load progress bar after each finished request. Once no more data is
            // expected, it ends load-more on all three adapters, since only one is attached and
            // the others are unaffected. The true flag makes each adapter hide its end-of-list
            // footer.
            @Override
            public void onCompleted() {
                super.onCompleted();
                progressBar.setVisibility(View.GONE);
                if (!isLoadMore){
                    singerDetailAdapter.loadMoreComplete();
                    singerDetailAdapter.loadMoreEnd(true);

                    albumListAdapter.loadMoreComplete();
                    albumListAdapter.loadMoreEnd(true);

                    gdAdapter.loadMoreComplete();
                    gdAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    /**
     * Sends a collect or un-collect request for one song. A guest is sent to the login screen and
     * no request is made.
     */
    private void postCollectItem(String url, View view, String collectType, String musicId){
        if (StringLoginModel.getUserId(getContext())==0){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{
            Request request=NoHttp.createStringRequest(url,RequestMethod.POST);
            request.add("userId",StringLoginModel.getUserId(getContext()));
            // collectType "1" marks a single-song collect, matching type "1" in loadData.
            request.add("type",collectType);
            request.add("musicId",musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post",response.get());
                    try {
                        JSONObject jsonObject=new JSONObject(response.get());


                        // Shows the server's msg text as the only feedback. The parsed code below
                        // is not used.
                        Toast.makeText(getContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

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
        }
    }

    /**
     * Each callback that changes play state redraws the song rows so their playing state matches
     * the player. The loading and error callbacks are left empty.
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
    public void onAsyncLoading(boolean onLoading) {

    }

    @Override
    public void onPlayCompletion() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStop() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Undoes the work of setListener and initRxbus. It unregisters from the shared player and ends
     * the bus subscription, so neither can call into views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicManager.get().removePlayerEventListener(this);
        if (!updateCollect.isUnsubscribed()){
            updateCollect.unsubscribe();
        }

    }
}
