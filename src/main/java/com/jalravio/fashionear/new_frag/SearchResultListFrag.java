/*
 * Shows one tab of search results: songs, albums or singers. The tab is picked by comparing the
 * "name" argument with string resources, which fixes the request type ("0", "1" or "2") and the
 * adapter attached to the RecyclerView. Nothing is fetched until a SearchEvent arrives on RxBus.
 * Each event clears the lists, resets paging and calls loadData, which appends parsed rows to the
 * list for the current type. The load-more listeners advance the page. Song rows can be liked,
 * shared or played, and player callbacks from MusicManager redraw the song adapter.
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
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.SearchEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.SearchAlbumListAdapter;
import com.jalravio.fashionear.new_adapter.SearchSingerListAdapter;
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
 * Implements OnPlayerEventListener only so that song rows can be redrawn when playback state
 * changes; the listener is added in setListener and removed in onDestroyView.
 */
public class SearchResultListFrag extends SupportFragment implements OnPlayerEventListener {
    private RecyclerView mRecyclerView;
    private SingerDetailAdapter songAdapter;
    /**
     * These backing lists are the same objects handed to the adapters in initData. loadData
     * appends to them, and only a new SearchEvent clears them, so pages build up between searches.
     */
    private List<MusicEntity> musicEntityList = new ArrayList<>();
    private List<AlbumBean> albumList = new ArrayList<>();
    private List<SingerBean> singerList = new ArrayList<>();
    private SearchAlbumListAdapter albumListAdapter;
    private SearchSingerListAdapter singerListAdapter;
    /**
     * Holds the tab label from the arguments; initData compares it against string resources to set
     * type, and if it matches none, type stays null.
     */
    private String name;
    /**
     * Request type sent to the server: "0" songs, "1" albums, "2" singers; loadData and its
     * callbacks branch on it.
     */
    private String type;
    /**
     * Cleared when a page is short, empty or has msg "null", and set back to true by each new
     * search; every load-more listener checks it before asking for the next page.
     */
    private boolean isLoadMore = true;
    private boolean isCollect = false;
    private ProgressBar progressBar;
    /**
     * One-based page index sent as "page", and lenth is the page size sent as "rows"; after a new
     * search the first load-more requests page 2.
     */
    private int startpage = 1;
    private int lenth = 10;
    /**
     * The SearchEvent subscription from initRxbus, ended in onDestroyView.
     */
    private Subscription mSubscription;
    private SongInfo songInfo;
    private ShareDialog mShareDialog;
    /**
     * Latest query text from a SearchEvent, sent as "name" by loadData.
     */
    private String text;
    /**
     * Stores the tab label under "name", the key initData reads back.
     */
    public static SearchResultListFrag newInstance(String name) {
        SearchResultListFrag fragment = new SearchResultListFrag();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be bound before initData, which sets the adapter on mRecyclerView, and
        // initData must run before setListener, which attaches listeners to the adapters initData
        // creates.
        View mView=inflater.inflate(R.layout.frag_musiclist,container,false);
        mRecyclerView=mView.findViewById(R.id.rv_musiclist);
        progressBar=mView.findViewById(R.id.progressbar);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mShareDialog = new ShareDialog(getActivity());
        initData();
        setListener();
        initRxbus();
        return mView;
    }

    private void initRxbus() {
        // Every search event restarts the result list from scratch, so results from an earlier
        // query never mix with the new one.
        mSubscription = RxBus.getInstance().toObservable(SearchEvent.class).subscribe(new Action1<SearchEvent>() {
            @Override
            public void call(SearchEvent searchEvent) {
                musicEntityList.clear();
                singerList.clear();
                albumList.clear();
                text=searchEvent.getText();
                isLoadMore=true;
                // Paging goes back to page 1 and load-more is re-enabled, because a previous query
                // may have reached its last page.
                startpage=1;
                loadData();
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Enter and exit animations are set to 0 so the tab switches with no transition.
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
        // Registered here and removed in onDestroyView; the callbacks below only redraw the song
        // adapter.
        MusicManager.get().addPlayerEventListener(this);
        songAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.listview_offline_music_like:
                        RxBus.getInstance().post(new UpdateStatusEvent());
                        // Toggles the like state: a collected song calls deletecollect and is then
                        // marked uncollected, otherwise it is marked collected and addcollect is
                        // called. The local flag and the view selection change without waiting for
                        // the server reply; "1" is sent as the collect type and the music id as
                        // text.
                        if (musicEntityList.get(position).isColle()) {
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect",view,"1",""+musicEntityList.get(position).getMusicId());
                            musicEntityList.get(position).setColle(false);
                            view.setSelected(false);
                        } else {
                            view.setSelected(true);
                            musicEntityList.get(position).setColle(true);
                            postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect",view,"1",""+musicEntityList.get(position).getMusicId());
                        }
                        break;
                    case R.id.listview_offline_music_share:
                        // Opens the share dialog with the tapped song's entity.
                        mShareDialog.showDialog(getActivity(), musicEntityList.get(position),"");
                        break;
                    case R.id.ll_item:
                        // The warning path runs only when the stored isWifi value is 0 (the
                        // default 1 skips it) and a network is connected; even then the dialog
                        // shows only on a mobile connection, and every other case plays at once.
                        if (getActivity().getSharedPreferences("isWIfi",0).getInt("isWifi",1)==0&&MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // The title is a data-usage notice, and the message says playing
                                // outside WIFI incurs carrier charges; the buttons read "continue
                                // playing" and "don't remind again".
                                builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Writing 1 makes later taps skip this dialog;
                                        // UpdateConnectEvent tells other subscribers about the
                                        // changed setting before the song is played.
                                        SharedPreferences.Editor edit = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                        //存入数据
                                        edit.putInt("isWifi", 1);
                                        //提交修改
                                        edit.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicSingle(position,view);
                                    }
                                }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This button stops any playing music and closes the
                                        // dialog; it does not play the tapped song.
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }else {
                                playMusicSingle(position, view);
                            }
                        } else {
                            playMusicSingle(position, view);
                        }
                        break;
                }
            }
        });
        // All three adapters share startpage and isLoadMore, so whichever adapter requests more
        // advances the same page counter.
        songAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore){
                loadMore();}
            }
        });

        albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation is left to the JumpListEvent subscriber; the tag "search_to_album"
                // identifies the source, and the singer listener below uses "search_to_singer".
                RxBus.getInstance().post(new JumpListEvent(albumList.get(position),"search_to_album"));
            }
        });
        albumListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore){
                loadMore();}
            }
        });

        singerListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMore){
                loadMore();}
            }
        });
        singerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RxBus.getInstance().post(new JumpListEvent(singerList.get(position),"search_to_singer"));
            }
        });
    }

    /**
     * Builds a SongInfo from the tapped entity and plays it. A music file that starts with "http"
     * and does not end with "null" is used as-is; one that starts with "audio" gets the CDN
     * prefix; any other value leaves the song URL unset. For example, "audio/a.mp3" becomes the
     * prefix followed by "audio/a.mp3".
     */
    private void playMusicSingle(int position,View view) {
        songInfo = new SongInfo();
        songInfo.setSongId(""+musicEntityList.get(position).getMusicId());
        songInfo.setArtist(musicEntityList.get(position).getSingerName());
        songInfo.setSongName(musicEntityList.get(position).getMusicName());
        // Favorites is 1 for a collected song and 0 otherwise; insertOutLineData maps it back to a
        // boolean.
        if (musicEntityList.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }
        if (musicEntityList.get(position).getMusicFile().startsWith("http")
                &&!musicEntityList.get(position).getMusicFile().endsWith("null")) {
            songInfo.setSongUrl(musicEntityList.get(position).getMusicFile());
        } else {
            if (musicEntityList.get(position).getMusicFile().startsWith("audio")){
                songInfo.setSongUrl("http://oss.music-cdn.example/" + musicEntityList.get(position).getMusicFile());
            }
        }
        // The cover follows the same rule with "images" as the relative prefix: an http URL is
        // kept, a path starting with "images" is prefixed, and any other value leaves it unset.
        if (musicEntityList.get(position).getThbum().startsWith("http")){
            songInfo.setSongCover(musicEntityList.get(position).getThbum());
        }else {
            if (musicEntityList.get(position).getThbum().startsWith("images")){
                songInfo.setSongCover("http://oss.music-cdn.example/" + musicEntityList.get(position).getThbum());
            }
        }
        // The singer avatar URL is stored in the artistId field, with the same http/"images" rule.
        if (musicEntityList.get(position).getAvatar().startsWith("http")){
            songInfo.setArtistId(musicEntityList.get(position).getAvatar());
        }else {
            if (musicEntityList.get(position).getAvatar().startsWith("images")){
                songInfo.setArtistId("http://oss.music-cdn.example/" + musicEntityList.get(position).getAvatar());
            }
        }
        // The lyric path is always prefixed with no http check and is carried as the download URL.
        songInfo.setDownloadUrl("http://oss.music-cdn.example/" + musicEntityList.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);
        // The home dialog list gets the played entity, and AnimationEvent gets the row's title
        // TextView, position and id for its animation.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntityList.get(position),"item"));
        TextView textView=view.findViewById(R.id.listview_offline_music_name);
        RxBus.getInstance().post(new AnimationEvent(textView,position,""+musicEntityList.get(position).getMusicId(),"musci_lisg"));
        // Redraws all rows so the new playing state shows.
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Increments the page before fetching; after page 1 the first call requests page 2.
     */
    private void loadMore() {
        startpage++;
        loadData();
    }

    private void initData() {
        name = getArguments().getString("name");
        songAdapter=new SingerDetailAdapter(R.layout.item_singer_detail,musicEntityList);
        songAdapter.isHasHeadView(false);
        albumListAdapter=new SearchAlbumListAdapter(R.layout.item_album_collect,albumList);
        singerListAdapter=new SearchSingerListAdapter(R.layout.item_singer_list,singerList);
        // All three adapters are built whatever the tab, because setListener attaches to each of
        // them; only the adapter matching the label is set on the RecyclerView.
        if (name.equals(getResources().getString(R.string.string_search_music))){
            type="0";
            mRecyclerView.setAdapter(songAdapter);
        }else if (name.equals(getResources().getString(R.string.string_search_album))){
            type="1";
            mRecyclerView.setAdapter(albumListAdapter);
        }else if (name.equals(getResources().getString(R.string.string_search_singer))){
            type="2";
            mRecyclerView.setAdapter(singerListAdapter);
        }
    }

    /**
     * A stored user id of 0 means no user is logged in.
     */
    private boolean isLogin() {
        if (StringLoginModel.getUserId(getContext()) ==0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends a GET with name, type, page, rows and userId, where userId is "0" when logged out; the
     * subscriber parses the response into the list for the current type and refreshes that
     * adapter.
     */
    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/search?", RequestMethod.GET);
        Log.e("searchU",text);
        request.add("name", text);
        request.add("type", type);
        request.add("page", startpage + "");
        request.add("rows", lenth);
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(getContext()));
        } else {
            request.add("userId","0");
        }
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if (type.equals("2")) {
                        // msg "null" marks the end of results and stops load-more, but the data
                        // block is still parsed below.
                        if (jsonObject.getString("msg").equals("null")) {
                            isLoadMore=false;
                            if (!isLoadMore) {
                                songAdapter.loadMoreComplete();
                                songAdapter.loadMoreEnd(true);
                            }
                        }
                        JSONObject result = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = result.getJSONArray("list");
                        List<SingerBean> fooList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            // Each object in data.list is turned into a SingerBean through Gson,
                            // via its JSON string.
                            SingerBean foo = new Gson().fromJson(temp.toString(), new TypeToken<SingerBean>() {
                            }.getType());
                            fooList.add(foo);
                        }
                        // A short page means it is the last one; for example, 7 rows with lenth 10
                        // clears isLoadMore, and onCompleted then ends load-more.
                        if (jsonArray.length()<lenth){
                            isLoadMore=false;
                        }
                        if (fooList.size() > 0) {
                            singerList.addAll(fooList);
                        } else {
                            isLoadMore = false;
                        }
                    } else if (type.equals("1")) {
                        if (jsonObject.getString("msg").equals("null")) {
                            isLoadMore=false;
                            if (!isLoadMore) {
                                albumListAdapter.loadMoreComplete();
                                albumListAdapter.loadMoreEnd(true);
                            }
                        }
                        // The album branch parses the same response text a second time to reach
                        // data.list.
                        JSONObject jsonObject1 = new JSONObject(response.get());
                        JSONObject result = jsonObject1.getJSONObject("data");
                        JSONArray jsonArray = result.getJSONArray("list");
                        List<AlbumBean> fooList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            AlbumBean foo = new Gson().fromJson(temp.toString(), new TypeToken<AlbumBean>() {
                            }.getType());
                            fooList.add(foo);
                        }
                        if (jsonArray.length() < lenth) {
                            isLoadMore = false;
                        }
                        for (int i = 0; i < fooList.size(); i++) {
                            // The album cover prefers thbum and falls back to thumb when thbum is
                            // null, then adds the CDN prefix. For example, thumb "images/a.jpg"
                            // with no thbum becomes the prefix followed by "images/a.jpg".
                            fooList.get(i).setThbum("http://oss.music-cdn.example/" + (fooList.get(i).getThbum()==null?fooList.get(i).getThumb():fooList.get(i).getThbum()));
                        }

                        if (fooList.size() > 0) {
                            albumList.addAll(fooList);
                        } else {
                            isLoadMore = false;
                        }

                    } else if (type.equals("0")) {
                        if (jsonObject.getString("msg").equals("null")) {
                            isLoadMore = false;
                            if (!isLoadMore) {
                                singerListAdapter.loadMoreComplete();
                                singerListAdapter.loadMoreEnd(true);
                            }
                        }

                        // Songs carry a top-level "collection" array of ids the user has
                        // collected; each parsed song whose id matches one of them is marked
                        // collected, so the like button shows as selected.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        JSONArray data = jsonObject.getJSONArray("collection");
                        List<MusicEntity> fooList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            MusicEntity foo = new Gson().fromJson(temp.toString(), new TypeToken<MusicEntity>() {
                            }.getType());
                            for(int j=0;j<data.length();j++){
                                if(foo.getMusicId()==(int)data.get(j)){
                                    foo.setColle(true);
                                }
                            }
                            fooList.add(foo);
                        }
                        // This branch counts the parsed songs rather than the raw array, with the
                        // same short-page rule as above.
                        if (fooList.size() < lenth) {
                            isLoadMore = false;
                        }
                        if (fooList.size() > 0) {
                            musicEntityList.addAll(fooList);
                        } else {
                            isLoadMore = false;
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the lists keep what they held, and the
                    // adapter refresh below still runs.
                    e.printStackTrace();
                }
                if (type.equals("2")) {
                    // Passes the same list object back to the adapter so it redraws with all rows
                    // gathered so far.
                    singerListAdapter.setNewData(singerList);
                } else if (type.equals("1")) {
                    albumListAdapter.setNewData(albumList);
                } else if (type.equals("0")) {
                    songAdapter.setNewData(musicEntityList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err",String.valueOf(e.getMessage()));
                if (type.equals("2")) {
                    // After a 2 second delay, the current type's adapter is marked load-complete
                    // so that scrolling can request more again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            singerListAdapter.loadMoreComplete();
                        }
                    }, 2000);
                } else if (type.equals("1")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            albumListAdapter.loadMoreComplete();
                        }
                    }, 2000);
                } else if (type.equals("0")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            songAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hides the progress bar after the first response. When no pages remain, load-more
                // is ended on all three adapters, not only the visible one; true hides the end
                // footer.
                progressBar.setVisibility(View.GONE);
                if (!isLoadMore){
                    songAdapter.loadMoreComplete();
                    songAdapter.loadMoreEnd(true);
                    albumListAdapter.loadMoreComplete();
                    albumListAdapter.loadMoreEnd(true);
                    singerListAdapter.loadMoreComplete();
                    singerListAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    /**
     * Without a logged-in user this opens LoginActivity and sends nothing. Otherwise it POSTs
     * userId, type and musicId to the given add or delete URL; the type parameter hides the field
     * of the same name.
     */
    private void postCollectItem(String url, View view, String type, String s) {
        if (StringLoginModel.getUserId(getContext()) == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", s);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The server's msg is toasted only while the fragment still has a Context,
                        // because the reply can arrive after detach.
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
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the SearchEvent subscription so events stop reaching this destroyed view, and
        // removes the player listener added in setListener so each add is paired with a remove.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        MusicManager.get().removePlayerEventListener(this);
    }

    @Override
    public void onMusicSwitch(SongInfo music) {
        // Each playback callback here and below redraws the song rows so the playing state follows
        // the player; loading and error events are ignored.
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStop() {
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAsyncLoading(boolean start) {

    }

    @Override
    public void onError(String e) {

    }

    /**
     * On an io thread, deletes any stored offline row with this song id and then saves a new row
     * built from info, so repeated calls for one song replace its row. The delete runs only when
     * the full select returns a list. The lyric URL comes from the download URL and isCollect from
     * favorites. The subscriber's callbacks do nothing.
     */
    private void insertOutLineData(final SongInfo info) {
        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel outLineSongInfoModel = new OutLineSongInfoModel();
                List<OutLineSongInfoModel> outLineSongInfoModels=SQLite.select().from(OutLineSongInfoModel.class).queryList();
                if (outLineSongInfoModels!=null){
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(info.getSongId())).queryList();
                }
                outLineSongInfoModel.artist= info.getArtist();
                outLineSongInfoModel.songId= info.getSongId();
                outLineSongInfoModel.lrcUrl= info.getDownloadUrl();
                outLineSongInfoModel.songCover= info.getSongCover();
                outLineSongInfoModel.songName= info.getSongName();
                outLineSongInfoModel.songUrl= info.getSongUrl();
                if (info.getFavorites()==0){
                    outLineSongInfoModel.isCollect= false;
                }else {
                    outLineSongInfoModel.isCollect= true;
                }
                outLineSongInfoModel.save();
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
                    public void onNext(OutLineSongInfoModel model) {
                    }
                });
    }
}
