/*
 * Home screen fragment that loads two server responses with Volley and turns them into four
 * sections: a banner carousel, a row of new items, a singer grid and a song-list grid.
 * onCreateView inflates and binds the layout once, then reView installs listeners and starts the
 * requests. Each response is parsed into lists and posted to mHandler with a what code, and
 * handleMessage stores the list in a field and sets the matching adapter. The click listeners
 * later read those stored lists by position and either replace the activity's main_content
 * container with a detail fragment or start an activity. refrshUi reruns reView to reload
 * everything.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.HomePageGridAdapter;
import com.jalravio.fashionear.adapter.HomePageGridHorAdapter;
import com.jalravio.fashionear.adapter.HomePageGridRecommendAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.Banner;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.PosterVIewPagerViews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainActivity.OnRefreshUIListern; its refrshUi entry reruns the whole load.
 */
public class MainFragment extends Fragment implements MainActivity.OnRefreshUIListern {
    /**
     * Used as the tag for most fragments this screen pushes; the search fragment gets this name
     * with a _search suffix.
     */
    private String simpleName = getClass().getSimpleName();
    @Bind(R.id.home_search)
    ImageView homeSearch;
    @Bind(R.id.home_search_text)
    TextView homeSearchText;
    @Bind(R.id.main_poster)
    PosterVIewPagerViews mainPoster;
    @Bind(R.id.main_more_music_item_tv)
    TextView mainMoreMusicItemTv;
    @Bind(R.id.main_grid)
    GridView mainGrid;
    @Bind(R.id.main_more_music_tv)
    TextView mainMoreMusicTv;
    @Bind(R.id.main_viewpager)
    android.widget.GridView mainViewpager;
    @Bind(R.id.main_more_singer)
    TextView mainMoreSinger;
    @Bind(R.id.main_radio_group_guess)
    RadioButton mRadioGroupGuess;
    @Bind(R.id.main_radio_group_tjb)
    RadioButton mRadioGroupTjb;
    @Bind(R.id.main_radio_group_sc)
    RadioButton mRadioGroupSc;
    @Bind(R.id.main_radio_group_offline)
    RadioButton mRadioGroupOffline;
    @Bind(R.id.main_radio_group)
    RadioGroup mainRadioGroup;
    @Bind(R.id.main_radio_group_line)
    TextView mainRadioGroupLine;
    @Bind(R.id.main_grid_line)
    TextView mainGridLine;
    @Bind(R.id.main_viewpager_line)
    TextView mainViewpagerLine;
    @Bind(R.id.main_content_singer)
    GridView mainContentSinger;
    @Bind(R.id.main_progress)
    ProgressBar mMainProgress;

    /**
     * Created on first inflation and kept for the life of the fragment instance, so reloads after
     * onDestroyView reuse the same queue.
     */
    private RequestQueue mQueue;
    private static final int SINGER_NUM = 9;
    private static final int SONG_LIST_NUM = 5;
    private Gson mGson;
    private SearchActivity mSearchActivity;
    /**
     * Cached root view. Non-null means the layout is inflated and bound, so onCreateView returns
     * it as is. onDestroyView resets it to null, which forces a fresh inflate and bind.
     */
    private View inflate;
    /**
     * Song lists from the last SHEET message. mainGrid's click listener indexes this by position,
     * so it must stay in step with the adapter built from the same list.
     */
    private List<SongList> musicList;

    public MainFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call after construction, or after onDestroyView, builds the view; any
        // repeat call returns the cached root without reloading data.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.layout_main_content, container, false);
            // Binding must come before reView, because its init methods test the bound fields for
            // null and skip their work when the fields are missing.
            ButterKnife.bind(this, inflate);
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(getContext());
            }
            // A new SearchActivity instance is made per inflation, and both search clicks reuse
            // it, so they show the same fragment object.
            mGson = new Gson();
            mSearchActivity = new SearchActivity();
            reView();
        }


        return inflate;
    }

    /**
     * initTest and initPoster need mQueue, which onCreateView creates first. Listeners are
     * installed before any data arrives; they read the data lists only when clicked.
     */
    public void reView() {
        initClick();
        initTest();
        initGrid();
        initViewPager();
        initPoster();
        initSinger();
    }

    /**
     * Handles taps on the new-items grid. mNewBeanList is set in the same MUSIC message that
     * installs this grid's adapter, so a tapped position always has an entry.
     */
    private void initClick() {
        if (mainViewpager != null) {
            mainViewpager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The type string is parsed as an integer on each comparison. Type 1 opens the
                    // album page, type 2 queues the track, and any other number does nothing.
                    if (Integer.parseInt(mNewBeanList.get(position).getType()) == 1) {
                        AlbumBean albumBean = new AlbumBean();
                        albumBean.setAlbumId(mNewBeanList.get(position).getAlbumId());
                        albumBean.setAlbumName(mNewBeanList.get(position).getAlbumName());
                        albumBean.setThbum(mNewBeanList.get(position).getThbum());
                        AblumMessageFragment ablumMessageFragment = new AblumMessageFragment();
                        ablumMessageFragment.setmAlbum(albumBean);
                        // Swaps the album page into main_content and pushes it on the back stack,
                        // so Back returns here.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, ablumMessageFragment).addToBackStack(getClass().getSimpleName()).commit();
                    } else if (Integer.parseInt(mNewBeanList.get(position).getType()) == 2) {
                        MusicEntity musicEntity = new MusicEntity();
                        musicEntity.setMusicId(mNewBeanList.get(position).getId());
                        musicEntity.setMusicName(mNewBeanList.get(position).getMusicName());
                        musicEntity.setSingerName(mNewBeanList.get(position).getSingerName());
                        // Avatar and music file are prefixed with the media host to form full
                        // addresses.
                        musicEntity.setAvatar("http://oss.media.example/" + mNewBeanList.get(position).getAvatar());
                        musicEntity.setMusicFile("http://oss.media.example/" + mNewBeanList.get(position).getMusicFile());
                        // The share dialog animates from the tapped cell, then the track is added
                        // to the shared player's list; this type causes no screen change.
                        new ShareDialog(getContext()).showAnim(getActivity(), view);
                        SingleMediaPlayer.getInstance().addMusicList(musicEntity);
                    }
                }
            });
        }

    }

    /**
     * Shows the spinner and requests the index endpoint, whose JSON holds three sections. If the
     * progress bar is not bound, it returns before sending any request.
     */
    private void initTest() {
        if (mMainProgress != null) {
            mMainProgress.setVisibility(View.VISIBLE);
        } else
            return;

        StringRequest stringRequest = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/index", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The spinner is hidden before parsing, so it disappears even if parsing fails.
                if (mMainProgress != null) {
                    mMainProgress.setVisibility(View.GONE);
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // All three sections are read before any message is sent, so one missing key
                    // throws JSONException and no section is posted. A missing item inside a later
                    // section still lets the sections finished before it be posted.
                    JSONObject newMusic = object.getJSONObject("newMusic");
                    JSONArray musician = object.getJSONArray("musician");
                    JSONObject songlist = object.getJSONObject("songlist");

                    List<NewBean> list = new ArrayList<NewBean>();
                    if (newMusic != null) {
                        // New-music items are objects keyed by the strings 1 through 8, giving
                        // eight entries, which matches the eight columns set in initViewPager.
                        for (int i = 1; i < 9; i++) {
                            JSONObject c = newMusic.getJSONObject(i + "");
                            NewBean newBean = mGson.fromJson(c.toString(), new TypeToken<NewBean>() {
                            }.getType());
                            list.add(newBean);
                        }
                        // What code 2 equals MUSIC, so handleMessage routes this list to the
                        // new-items grid once this callback has returned.
                        Message message = mHandler.obtainMessage();
                        message.obj = list;
                        message.what = 2;//指定类型
                        mHandler.sendMessage(message);
                    }

                    if (musician != null) {
                        List<SingerBean> singerBeanList = new ArrayList<SingerBean>();
                        // Musicians come as an array rather than keyed objects; each entry's
                        // singer object is unwrapped, and all entries are kept.
                        for (int i = 0; i < musician.length(); i++) {
                            JSONObject j = musician.getJSONObject(i).getJSONObject("singer");
                            SingerBean singerBean = mGson.fromJson(j.toString(), new TypeToken<SingerBean>() {
                            }.getType());
                            singerBeanList.add(singerBean);
                        }
                        Message message = mHandler.obtainMessage();
                        message.obj = singerBeanList;
                        message.what = 1;//指定类型
                        mHandler.sendMessage(message);
                    }
                    if (songlist != null) {
                        List<SongList> songList = new ArrayList<SongList>();
                        // Song lists are keyed 1 through 4: starting at 1 and stopping below
                        // SONG_LIST_NUM, which is 5, yields four entries.
                        for (int i = 1; i < SONG_LIST_NUM; i++) {
                            JSONObject s1 = songlist.getJSONObject(i + "");
                            com.jalravio.fashionear.entity.SongList sl = mGson.fromJson(s1.toString(), new TypeToken<SongList>() {
                            }.getType());
                            songList.add(sl);
                        }
                        Message message = mHandler.obtainMessage();
                        message.obj = songList;
                        // What code 3 equals SHEET, which routes this list to mainGrid.
                        message.what = 3;//指定类型
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error only the spinner is hidden; each section keeps
                // whatever adapter it already had.
                if (mMainProgress != null) {
                    mMainProgress.setVisibility(View.GONE);
                } else
                    return;
            }
        });
        // The request runs asynchronously; this method returns at once, and results arrive through
        // the listeners above.
        mQueue.add(stringRequest);
    }

    /**
     * Both lists stay null until their messages arrive, and each reload replaces them whole.
     */
    List<SingerBean> mSingerBeanList;
    List<NewBean> mNewBeanList;

    /**
     * Message codes shared by the parsers and handleMessage. initTest writes the literals 1, 2 and
     * 3, which must stay equal to SINGER, MUSIC and SHEET.
     */
    private final int SINGER = 1;
    private final int MUSIC = 2;
    private final int SHEET = 3;
    private final int BANNER = 4;
    /**
     * Created with the instance, before onCreateView, so the response listeners can always post to
     * it. SINGER stores its list only when its grid is bound, while MUSIC and SHEET store theirs
     * before checking the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SINGER) {
                if (mainContentSinger != null) {
                    mSingerBeanList = (List<SingerBean>) msg.obj;
                    mainContentSinger.setAdapter(new HomePageGridRecommendAdapter(mSingerBeanList, getContext()));
                } else
                    return;
            } else if (msg.what == MUSIC) {
                mNewBeanList = (List<NewBean>) msg.obj;
                if (mNewBeanList != null && mainViewpager != null) {
                    mainViewpager.setAdapter(new HomePageGridHorAdapter(mNewBeanList, getContext()));
                } else
                    return;
            } else if (msg.what == SHEET) {
                musicList = (List<SongList>) msg.obj;
                if (mainGrid != null) {
                    mainGrid.setAdapter(new HomePageGridAdapter(musicList, getContext()));
                } else
                    return;
            } else if (msg.what == BANNER) {
                // Builds one ImageView page per banner. When the fragment has no context, a page
                // is skipped, so the page list can be shorter than mBannerList.
                List<View> list = new ArrayList<View>();
                mBannerList = (List<Banner>) msg.obj;
                for (int i = 0; i < mBannerList.size(); i++) {
                    if (getContext() != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setTag(null);
                        list.add(imageView);
                    } else
                        continue;
                }
                if (mainPoster != null) {
                    // The carousel gets the banner data before the pages. Its click listener
                    // receives the page position, which is used as an index into mBannerList.
                    mainPoster.setBannerList(mBannerList);
                    mainPoster.setList(list);
                    mainPoster.setIndexClickLister(new PosterVIewPagerViews.OnIndexClickLister() {
                        @Override
                        public void indexOnClick(int position) {
                            Banner banner = mBannerList.get(position);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Type 1 opens a song list, 2 the NowTJBFragment page, 3 a singer and
                            // 4 an album, each built from the banner's otherid alone. Type 5
                            // queues that track and opens the player; any other type opens
                            // bannerLink.
                            switch (banner.getType()) {
                                case 1:
                                    RecommendFragment recommendFragment = new RecommendFragment();
                                    SongList list = new SongList();
                                    list.setSonglistId(banner.getOtherid());
                                    recommendFragment.setmSongList(list);
                                    fragmentTransaction.replace(R.id.main_content, recommendFragment).addToBackStack(getClass().getSimpleName());
                                    break;
                                case 2:
                                    NowTJBFragment nowTJBFragment = new NowTJBFragment();
                                    RecommendEntity entity = new RecommendEntity();
                                    entity.setRecommendId(banner.getOtherid());
                                    nowTJBFragment.setRecently(entity);
                                    fragmentTransaction.replace(R.id.main_content, nowTJBFragment).addToBackStack(getClass().getSimpleName());
                                    break;
                                case 3:
                                    RecommendSingerFragment recommendSingerFragment = new RecommendSingerFragment();
                                    SingerBean singerBean = new SingerBean();
                                    singerBean.setSingerId(banner.getOtherid());
                                    recommendSingerFragment.setSingerBean(singerBean);
                                    fragmentTransaction.replace(R.id.main_content, recommendSingerFragment).addToBackStack(getClass().getSimpleName());
                                    break;
                                case 4:
                                    AblumMessageFragment ablumMessageFragment = new AblumMessageFragment();
                                    AlbumBean albumBean = new AlbumBean();
                                    albumBean.setAlbumId(banner.getOtherid());
                                    ablumMessageFragment.setmAlbum(albumBean);
                                    fragmentTransaction.replace(R.id.main_content, ablumMessageFragment).addToBackStack(getClass().getSimpleName());
                                    break;
                                case 5:
                                    MusicEntity musicEntity = new MusicEntity();
                                    musicEntity.setMusicId(banner.getOtherid());
                                    SingleMediaPlayer.getInstance().addMusicList(musicEntity);
                                    // Type 5 and the default case add nothing to the transaction,
                                    // but it is still committed below.
                                    startActivity(new Intent(getActivity(), PlayActivity.class));
                                    break;
                                default:
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(banner.getBannerLink());
                                    intent.setData(content_url);
                                    // The first attempt names a specific browser component. If
                                    // that component is not installed, ActivityNotFoundException
                                    // is caught and the component cleared, so any app handling
                                    // VIEW for the link can open it.
                                    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                                    try {
                                        getContext().startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        intent.setComponent(null);
                                        getContext().startActivity(intent);
                                    }
                                    break;
                            }
                            // One commit after the switch covers all four fragment cases.
                            fragmentTransaction.commit();
                        }
                    });
                } else
                    return;
            }
        }
    };
    MainActivity mMain = new MainActivity();
    private MainFragment mainFragment;
    private SongSheetFragment mSongSheetFragment;
    List<Banner> mBannerList;

    /**
     * Makes fresh instances on every reView. mSongSheetFragment is the one the more-song-lists
     * click pushes, so after a refresh that click shows a new instance.
     */
    private void initSinger() {
        mainFragment = new MainFragment();
        mSongSheetFragment = new SongSheetFragment();

    }


    /**
     * Requests the banner list, maps data.banner to Banner objects with Gson and posts them as a
     * BANNER message. Errors are ignored, leaving the carousel as it was.
     */
    private void initPoster() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(AppConstant.SERVER + "/chaoerAppTest/banner", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray supply = jsonObject.getJSONObject("data").getJSONArray("banner");
                    Gson gson = new Gson();
                    List<Banner> list = gson.fromJson(supply.toString(), new TypeToken<List<Banner>>() {
                    }.getType());
                    Message message = mHandler.obtainMessage();
                    message.obj = list;
                    message.what = BANNER;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    private void initViewPager() {
        if (mainViewpager != null) {
            // Width is 93dp times eight columns, so all eight items lay out in one row; if dip2px
            // yields 186px, for example, the grid is 1488px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PinYinUtils.dip2px(getContext(), 93) * 8, LinearLayout.LayoutParams.MATCH_PARENT);
            mainViewpager.setLayoutParams(params);
            mainViewpager.setNumColumns(8);
        }
    }

    /**
     * Item taps on both grids read, by position, the list that fed their adapter.
     */
    private void initGrid() {
        if (mainGrid != null)
            mainGrid.setVerticalScrollBarEnabled(false);
        if (mainContentSinger != null) {
            mainContentSinger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecommendSingerFragment recommendSingerFragment = new RecommendSingerFragment();
                    recommendSingerFragment.setSingerBean(mSingerBeanList.get(position));
                    // Pushed with simpleName as tag and no back-stack name, unlike the new-items
                    // and banner paths, which name the entry after this class.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, recommendSingerFragment, simpleName).addToBackStack(null).commit();
                }
            });
        }
        if (mainGrid != null) {
            mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecommendFragment recommendFragment = new RecommendFragment();
                    recommendFragment.setmSongList(musicList.get(position));
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, recommendFragment, simpleName).addToBackStack(null).commit();
                }
            });
        }
    }

    /**
     * Dropping inflate pairs with the null check in onCreateView. Coming back to this fragment
     * rebuilds and rebinds the view and reloads all data, while mQueue is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inflate = null;
        ButterKnife.unbind(this);
    }

    /**
     * One handler for all ten clickable views, dispatched by id. Every path commits at the end,
     * including those that start an activity instead and main_radio_group, which has no case;
     * these commit an empty transaction.
     */
    @OnClick({R.id.main_radio_group, R.id.main_more_music_tv, R.id.main_more_singer, R.id.main_more_music_item_tv, R.id.main_radio_group_guess, R.id.main_radio_group_tjb, R.id.main_radio_group_sc, R.id.main_radio_group_offline, R.id.home_search, R.id.home_search_text})
    public void onViewClicked(View view) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.main_more_music_tv:
                fragmentTransaction.replace(R.id.main_content, new HomeNewMusic(), simpleName).addToBackStack(null);
                break;
            case R.id.main_more_singer:
                fragmentTransaction.replace(R.id.main_content, new HomeMoreSinger(), simpleName).addToBackStack(null);
                break;
            case R.id.main_more_music_item_tv:
                fragmentTransaction.replace(R.id.main_content, mSongSheetFragment, simpleName).addToBackStack(null);
                break;
            case R.id.main_radio_group_guess:
                // A stored user id of 0 counts as logged out. Only a logged-in user gets the
                // player with a guess extra of 1; others go to LoginActivity.
                if (StringLoginModel.getUserId(getContext()) != 0) {
                    Intent intent = new Intent(getContext(), PlayActivity.class);
                    intent.putExtra("guess", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.main_radio_group_tjb:
                fragmentTransaction.replace(R.id.main_content, new NowTJBFragment(), simpleName).addToBackStack(null);
                break;
            case R.id.main_radio_group_sc:
                // This case checks login through UserIsLogin instead of the user id. Logged-out
                // users go to LoginActivity, and nothing is added to the transaction.
                if (UserIsLogin.isLogin(getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("colle", "1");
                    SearchResultFragment fragment = new SearchResultFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.main_content, fragment, simpleName).addToBackStack(null);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.main_radio_group_offline:
                fragmentTransaction.replace(R.id.main_content, new OffLineFragment(), simpleName).addToBackStack(null);
                break;
            case R.id.home_search:
                // Both search entries reuse the one mSearchActivity instance under the same tag.
                fragmentTransaction.replace(R.id.main_content, mSearchActivity, simpleName + "_search").addToBackStack(null);
                break;
            case R.id.home_search_text:
                fragmentTransaction.replace(R.id.main_content, mSearchActivity, simpleName + "_search").addToBackStack(null);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * The reload runs in the task's onPreExecute, not here.
     */
    @Override
    public void refrshUi() {
        new RefreashUITask().execute();
    }

    /**
     * Raw AsyncTask whose background step does nothing. onPreExecute runs on the thread that calls
     * execute, before that step, so reView runs there and sends both requests again.
     */
    class RefreashUITask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            reView();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return null;
        }
    }
}
