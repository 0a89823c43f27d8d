/*
 * Shows one singer's page: a blurred header image, the name, a collapsible description, a song
 * list and an album grid, all filled from a single server request. onCreateView inflates once and
 * calls initData, which sends the request. Its listener parses the reply and posts it to mHandler,
 * whose handleMessage marks collected songs, installs both adapters and then calls initUI. Clicks
 * go through onClick and two item listeners, which hand songs to the SingleMediaPlayer singleton
 * or swap album screens into main_content.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.OffLineAdapter;
import com.jalravio.fashionear.adapter.SingerAlbumAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SingerListEntity;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.AlbumListFragment;
import com.jalravio.fashionear.fragment.BaseFragment;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendSingerFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.bar_back_recommend)
    ImageView mBarBackIv;
    @Bind(R.id.bar_text_recommend)
    TextView mBarBackText;
    @Bind(R.id.recommend_singer_bg)
    ImageView mRecommendSingerBg;
    @Bind(R.id.recommend_singer_use_head)
    ImageView mRecommendSingerUseHead;
    @Bind(R.id.recommend_singer_music_name)
    TextView mRecommendSingerMusicName;
    @Bind(R.id.recommend_singer_play)
    ImageView mRecommendSingerPlay;
    @Bind(R.id.recommend_singer_share)
    ImageView mRecommendSingerShare;
    @Bind(R.id.recommend_singer_message)
    TextView mRecommendSingerMessage;
    @Bind(R.id.recommend_singer_open)
    TextView mRecommendSingerOpen;
    @Bind(R.id.recommend_singer_listview)
    ListView mRecommendSingerListview;
    @Bind(R.id.recommend_singer_gird)
    CustomGridView mRecommendSingerGird;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.recommend_more_album)
    TextView mRecommendMoreAlbum;
    /**
     * Cached root view; once it is non-null, onCreateView skips inflation and loading, and the
     * error listener swaps it for the error layout.
     */
    View view;
    private SingerBean mSingerBean;//存储从上个页面传递过来的歌手信息
    /**
     * Line count of the full description, measured in initUI; expanding the description restores
     * it to this many lines.
     */
    private int mLine = 0;;
    private OffLineAdapter mOffLineAdapter;
    /**
     * Starts empty, so play and item clicks see size zero until the reply arrives; handleMessage
     * then replaces it with the parsed songs, which list positions index.
     */
    List<MusicEntity> mMsicList = new ArrayList<>();
    List<AlbumBean> mAlbum = new ArrayList<>();
    private Gson mGson = new Gson();
    private boolean isOpen = false;
    private ShareDialog mShareDialog;

    /**
     * Must be called before the view is created, because initData builds the request URL from this
     * bean's singer id.
     */
    public void setSingerBean(SingerBean singerBean) {
        this.mSingerBean = singerBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so loading and listener setup run only
        // the first time; the fields are bound again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_recommend_singer, container, false);
            ButterKnife.bind(this, view);
            initData();
            initClick();
        } else {
            ButterKnife.bind(this, view);
        }
        return view;
    }
    SingerListEntity mListEntity;
    /**
     * Runs from handleMessage after the reply, so mSingerBean is by then the singer returned by
     * the server, not only the one passed in.
     */
    private void initUI() {
        if (mSingerBean.getAvatar() != null) {
            RequestOptions options = new RequestOptions();
            options.transform(new BlurTransformation(25));
            Glide.with(this).
                    load("http://media.example/" + mSingerBean.getAvatar()).
                    apply(options).into(mRecommendSingerBg);

        }
        mRecommendSingerMusicName.setText(mSingerBean.getSingerName());
        mRecommendSingerMusicName.setSelected(true);
        mRecommendSingerMessage.setText(mSingerBean.getDesc());
        // Read after the full text is set. Above three lines the message is clamped to three and
        // the open toggle stays; otherwise the toggle is hidden because there is nothing to
        // expand. For example, five lines show three, and mLine keeps five for expanding.
        mLine = mRecommendSingerMessage.getLineCount();
        if (mLine > 3) {
            mRecommendSingerMessage.setLines(3);
        } else if (mLine <= 3) {
            mRecommendSingerOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Called only on first inflation, so the listeners stay on the retained views instead of being
     * attached again each time the view is recreated.
     */
    private void initClick() {
        mRecommendMoreAlbum.setOnClickListener(this);
        mRecommendSingerPlay.setOnClickListener(this);
        mRecommendSingerOpen.setOnClickListener(this);
        mRecommendSingerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
//                点击添加一个音乐
                mMsicList.get(position).setmAddTime(System.currentTimeMillis());
                mMsicList.get(position).setAvatar(withHost(mMsicList.get(position).getAvatar()));
                mMsicList.get(position).setMusicFile(withHost(mMsicList.get(position).getMusicFile()));
                SingleMediaPlayer.getInstance().addMusicList(mMsicList.get(position));
                mShareDialog.showAnim(getActivity(),view);
                mOffLineAdapter.notifyDataSetChanged();
            }
        });
        mBarBackIv.setOnClickListener(this);
        mRecommendSingerShare.setOnClickListener(this);
        mRecommendSingerGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AblumMessageFragment message = new AblumMessageFragment();
                message.setmAlbum(mAlbum.get(position));
                // Replaces the main content with the album screen and adds it to the back stack,
                // so Back returns here to the cached view.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content,message,this.getClass().getSimpleName()).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public void initData() {
        mShareDialog = new ShareDialog(getContext());
        // When no userId is stored it falls back to 0, and that value still goes into the request.
        final SharedPreferences loginUser = getContext().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        int userId = loginUser.getInt("userId", 0);
        mBarBackText.setText(R.string.string_search_singers);
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/" + "singer/singerid?singerId=" + mSingerBean.getSingerId() + "&userId=" + userId  , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Gson fills the entity from the whole reply, then org.json reads the
                    // collection array separately and attaches it as integer ids. A reply missing
                    // data or collection throws JSONException, which is only printed, so nothing
                    // is posted and the page stays unfilled.
                    SingerListEntity entity = mGson.fromJson(response, new TypeToken<SingerListEntity>() {
                    }.getType());
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray array = data.getJSONArray("collection");
                    List<Integer> colles = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        colles.add(array.getInt(i));
                    }
                    entity.setColle(colles);
                    Message message = mHandler.obtainMessage();
                    message.obj = entity;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view != null) {
                    view = View.inflate(getContext(), R.layout.layout_error, null);
                }
            }
        });
        queue.add(request);
    }

    /**
     * Adds the media host prefix unless the path already starts with it, so repeated calls are
     * idempotent: a relative path gains the prefix once, and a second call returns it unchanged.
     */
    private String withHost(String path) {
        return path != null && path.startsWith("http://media.example/") ? path : "http://media.example/" + path;
    }

    /**
     * Receives the parsed SingerListEntity in msg.obj from the request listener and applies it to
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null list view means onDestroyView has already unbound the fields, so the reply is
            // dropped and initUI is skipped too.
            if (mRecommendSingerListview == null) {
                return;
            } else {
                mListEntity = (SingerListEntity) msg.obj;
                if (mListEntity != null) {
                    mMsicList = mListEntity.getData().getMusic();
                    for (int i = 0; i < mMsicList.size(); i++) {
                        // Marks a song collected as soon as any collected id equals its musicId;
                        // each mismatch before that sets false, and the break stops later ids from
                        // resetting it. For ids [5, 7] and musicId 7, j=0 sets false and j=1 sets
                        // true. An empty id list leaves every flag as parsed.
                        for (int j = 0; j < mListEntity.getColle().size(); j++) {
                            if (mMsicList.get(i).getMusicId() == mListEntity.getColle().get(j)) {
                                mMsicList.get(i).setColle(true);
                                break;
                            }else {
                                mMsicList.get(i).setColle(false);
                            }
                        }
                    }

                    mAlbum = mListEntity.getData().getAlbum();
                    // Replaces the passed-in singer with the server's copy, which initUI, share
                    // and more-album then use.
                    mSingerBean = mListEntity.getData().getSinger();
                    // The more-album link is hidden when fewer than three albums come back, and
                    // nothing in this fragment shows it again.
                    if (mAlbum.size() < 3) {
                        mRecommendMoreAlbum.setVisibility(View.GONE);
                    }

                    if (mRecommendSingerGird != null) {
                        mRecommendSingerGird.setAdapter(new SingerAlbumAdapter(mAlbum, getContext()));
                        mOffLineAdapter = new OffLineAdapter(mMsicList, getContext(), "http://media.example/" + mSingerBean.getAvatar());
                        mRecommendSingerListview.setAdapter(mOffLineAdapter);
                    }
                }
            }
            initUI();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first reply has been applied, so resuming before then refreshes nothing.
        if (mOffLineAdapter != null) {
            mOffLineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the generated unbind; the cached root survives, and
        // onCreateView binds it again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back_recommend:
                final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                final List<Fragment> fragments = supportFragmentManager.getFragments();
                // With fewer than three fragments registered, the main fragment replaces the
                // content; otherwise the back stack is popped.
                if (fragments.size() < 3) {
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, new MainFragment()).commit();
                }else {
                    supportFragmentManager.popBackStack();
                }
                break;
            case R.id.recommend_singer_open:
                // Switches between three lines and the full mLine count measured in initUI, and
                // changes the toggle label to match.
                if (isOpen) {
                    mRecommendSingerMessage.setLines(3);
                    mRecommendSingerOpen.setText(R.string.string_open);
                    isOpen = false;
                } else {
                    mRecommendSingerMessage.setLines(mLine);
                    mRecommendSingerOpen.setText(R.string.string_close);
                    isOpen = true;
                }
                break;
            case R.id.recommend_singer_play:
                mShareDialog.showAnim(getActivity(),mRecommendSingerPlay);
                // Prefixes every song, queues the first one and hands the whole list to the
                // player; with an empty list only the dialog animation runs.
                if (mMsicList.size()>0) {
                    for (MusicEntity music : mMsicList) {
                        music.setAvatar(withHost(music.getAvatar()));
                        music.setMusicFile(withHost(music.getMusicFile()));
                    }
                    SingleMediaPlayer.getInstance().addMusicList(mMsicList.get(0));
                    SingleMediaPlayer.getInstance().setmMusicEntity(mMsicList);
                }
                if (mOffLineAdapter != null) {
                    mOffLineAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.recommend_singer_share:
                mShareDialog.showDialog(getContext(), mSingerBean);
                break;
            case R.id.recommend_more_album:
                Bundle bundle = new Bundle();
                // The current singer id goes into the arguments under the key singId, and the
                // album list joins the back stack the same way the album detail does.
                bundle.putInt("singId",mSingerBean.getSingerId());
                AlbumListFragment fragment = new AlbumListFragment();
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content,fragment,this.getClass().getSimpleName())
                        .addToBackStack(null).commit();
                break;
        }

    }
}
