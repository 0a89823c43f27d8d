/*
 * Shows one album's details screen: cover, title, artist, release day, description, track list and
 * other albums, with like, comment, share and play-all actions. onCreateView binds the views, then
 * initData builds an album query from the album given by setmAlbum and queues a Volley request.
 * The response is parsed into an AlumList and sent through mHandler, whose handleMessage fills the
 * adapters and calls initWight and initUi. Clicks go through onClick and two item listeners, which
 * hand tracks to SingleMediaPlayer or replace main_content with another fragment. onDestroyView
 * cancels the request, drops pending messages and unbinds the views.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.adapter.OffLineAdapter;
import com.jalravio.fashionear.adapter.SingerAlbumAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.AlumList;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.CustomGridView;
import com.jalravio.fashionear.view.CustomListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AblumMessageFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.album_open)
    TextView mAlbumOpen;
    @Bind(R.id.album_list)
    CustomListView mAlbumListView;
    @Bind(R.id.album_introduce)
    TextView mAlbumIntroduce;
    @Bind(R.id.album_gridview)
    CustomGridView mAlbumGridview;
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.album_head)
    ImageView mAlbumHead;
    @Bind(R.id.album_tittle)
    TextView mAlbumTittle;
    @Bind(R.id.album_yuedui)
    TextView mAlbumYuedui;
    @Bind(R.id.album_day)
    TextView mAlbumDay;
    @Bind(R.id.album_message)
    TextView mAlbumMessage;
    @Bind(R.id.album_scroll)
    ScrollView mAlbumScroll;
    private View view;

    @Bind(R.id.recommend_green_like)
    TextView mRecommendGreenLike;
    @Bind(R.id.recommend_green_discuss)
    TextView mRecommendGreenDiscuss;
    @Bind(R.id.recommend_green_share)
    ImageView mRecommendGreenShare;
    @Bind(R.id.recommend_reset)
    ImageView mRecommendReset;

    /**
     * Album given by setmAlbum. Only its id is read, in initData, so it must be set before the
     * view is created.
     */
    private AlbumBean mAlbum;
    private OffLineAdapter mLineAdapter;
    private DissCussFragment mDissCussFragment;
    private ShareDialog mShareDialog;
    /**
     * Whether the user has liked this album. It is set from isCollect in the response and flipped
     * on each like click, and it decides whether the next click removes or adds the like.
     */
    boolean isColle = false;
    private int mUserId;
    /**
     * Expanded state of the description: false shows at most 3 lines, true shows all mLine lines.
     */
    private boolean isOpen = false;
    /**
     * Line count of the description, measured in the posted step of initUi. It stays 0 until that
     * step runs.
     */
    private int mLine;
    AlbumBean mAlbumBean;
    List<MusicEntity> mEntityList;
    List<AlbumBean> mAlbumList;
    /**
     * Local like count, seeded from the album's collect value. Each like click changes it by one
     * and passes it as text to DrawStart.postCollect.
     */
    private int mCollectnum;
    AlumList mAlumList;
    Gson gson;
    private RequestQueue mQueue;
    /**
     * Receives the parsed AlumList from the response listener, on the looper of the thread that
     * constructs the fragment. A null obj leaves the screen untouched. The fields are filled
     * before initWight and initUi run, because both read mAlbumList and mAlbumBean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAlumList = (AlumList) msg.obj;
            if (mAlumList != null) {
                // Only the value 1 marks the album as liked. Any other number leaves isColle as it
                // was.
                if (Integer.parseInt(mAlumList.getIsCollect()) == 1) {
                    isColle = true;
                }
                mEntityList = mAlumList.getMusicEntityList();
                mAlbumBean = mAlumList.getAlbumBean();
                mAlbumList = mAlumList.getAlbumBeanList();
                initWight();
                mAlbumGridview.setAdapter(new SingerAlbumAdapter(mAlbumList, getContext()));
                // The track adapter also gets the album cover URL, built from the thumb path plus
                // a resize style query.
                mLineAdapter = new OffLineAdapter(mEntityList, getContext(), "http://oss.music.example/" + mAlbumBean.getThumb() + "?x-oss-process=style/img_tuijiangedan_fengmian230px");
                mAlbumListView.setAdapter(mLineAdapter);
                initUi();
            }
        }
    };

    /**
     * Sizes the grid so each other album gets a third of the screen width, all in one row. With a
     * 1080-pixel display and 4 albums, the grid is 360 × 4 = 1440 pixels wide with 4 columns.
     * mAlbumList must be set before this runs.
     */
    void initWight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width / 3 * mAlbumList.size(),
                LinearLayout.LayoutParams.MATCH_PARENT);
        mAlbumGridview.setLayoutParams(params);
        mAlbumGridview.setNumColumns(mAlbumList.size());
    }

    private void initUi() {
        // With no other albums, the "more music" label above the grid is hidden. The text set on
        // it below does not change that.
        if (mAlbumList.size() < 1) {
            mAlbumIntroduce.setVisibility(View.GONE);
        }
        mRecommendGreenDiscuss.setText("" + mAlumList.getReview());
        mCollectnum = mAlbumBean.getCollect();
        mRecommendGreenLike.setText("" + mCollectnum);
        mAlbumTittle.setText(mAlbumBean.getAlbumName());
        mAlbumIntroduce.setText(getActivity().getResources().getString(R.string.string_more_music));
        // The release time is converted only when it is longer than 8 characters. Shorter values
        // leave the day label with its layout text.
        if (mAlbumBean.getReleasesTime().length()>8){
            mAlbumDay.setText(TimeToDay.strToTime(mAlbumBean.getReleasesTime()));
        }
        mAlbumYuedui.setText(mAlbumBean.getSingerBean().getSingerName());
        mAlbumMessage.setText(mAlbumBean.getDesc());
        // Reading the line count is posted, so it runs after the current message is handled rather
        // than straight after setText. More than 3 lines clamps the text to 3 and keeps the
        // toggle. Otherwise the toggle is hidden, since there is nothing to expand.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLine = mAlbumMessage.getLineCount();
                if (mLine > 3) {
                    mAlbumMessage.setLines(3);
                } else {
                    mAlbumOpen.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must be called before the fragment's view is created, because initData reads the album id
     * from onCreateView.
     */
    public void setmAlbum(AlbumBean mAlbum) {
        this.mAlbum = mAlbum;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareDialog = new ShareDialog(getContext());
        gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData and initClick because both use the bound fields.
        view = inflater.inflate(R.layout.layout_album_message, container, false);
        ButterKnife.bind(this, view);
        initData();
        initClick();
        return view;
    }

    /**
     * 设置监听
     */
    private void initClick() {

        mRecommendGreenShare.setOnClickListener(this);
        mRecommendGreenLike.setOnClickListener(this);
        mRecommendReset.setOnClickListener(this);
        mAlbumYuedui.setOnClickListener(this);
        mBarBack.setOnClickListener(this);
        mAlbumOpen.setOnClickListener(this);
        mRecommendGreenDiscuss.setOnClickListener(this);
        // Tapping a track prefixes the media host to its file path unless the path already starts
        // with it. It then stamps the add time, hands the track to the player and refreshes the
        // list so the rows redraw.
        mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String musicFile = mEntityList.get(position).getMusicFile();
                if (musicFile == null || !musicFile.startsWith("http://oss.music.example/")) {
                    mEntityList.get(position).setMusicFile("http://oss.music.example/" + musicFile);
                }
                mEntityList.get(position).setAddtime((int) System.currentTimeMillis());
                SingleMediaPlayer.getInstance().addMusicList(mEntityList.get(position));
                mLineAdapter.notifyDataSetChanged();
            }
        });
        // Tapping another album opens a new instance of this fragment for that album in
        // main_content. The back stack entry lets back return to the current album.
        mAlbumGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AblumMessageFragment fragment = new AblumMessageFragment();
                fragment.setmAlbum(mAlbumList.get(position));
                getFragmentManager().beginTransaction().replace(R.id.main_content, fragment, getClass().getSimpleName()).addToBackStack(null).commit();
            }
        });
    }

    private void initData() {
        mUserId = UserIsLogin.getUserId(getContext());
        mBarText.setText(R.string.string_search_album);
        mQueue = Volley.newRequestQueue(getContext());
        // For album 12 and user 5 the query is SERVER/appTest/album/albumid?albumId=12&userId=5.
        String url = new StringBuffer().append(AppConstant.SERVER + "/appTest/album/albumid").append("?albumId=")
                .append(mAlbum.getAlbumId()).append("&userId=").append(UserIsLogin.getUserId(getContext())).toString();
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response must hold music, data with a nested singer, otherAlbum, reviewNum
                // and isCollect. A missing key throws JSONException, which is printed, and no
                // message is sent, so the screen stays unfilled.
                try {
                    AlumList alumList = new AlumList();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("music");
                    List<MusicEntity> musicEntityList = gson.fromJson(jsonArray.toString().toString(), new TypeToken<List<MusicEntity>>() {
                    }.getType());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    AlbumBean albumBean = gson.fromJson(jsonObject1.toString().toString(), new TypeToken<AlbumBean>() {
                    }.getType());
                    JSONArray jsonArray1 = jsonObject.getJSONArray("otherAlbum");
                    List<AlbumBean> albumBeanList = gson.fromJson(jsonArray1.toString().toString(), new TypeToken<List<AlbumBean>>() {
                    }.getType());
                    // The singer is read separately and attached to the album, so initUi and the
                    // artist click can reach it through getSingerBean.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("singer");
                    SingerBean singerBean = gson.fromJson(jsonObject2.toString().toString(), new TypeToken<SingerBean>() {
                    }.getType());
                    alumList.setReview(jsonObject.getString("reviewNum"));
                    alumList.setIsCollect(jsonObject.getString("isCollect"));
                    // The like button's selected state is set here, before the message is handled.
                    // isColle itself is only set later, in handleMessage.
                    if (Integer.parseInt(jsonObject.getString("isCollect")) == 1) {
                        mRecommendGreenLike.setSelected(true);
                    }
                    albumBean.setSingerBean(singerBean);
                    alumList.setAlbumBean(albumBean);
                    alumList.setMusicEntityList(musicEntityList);
                    alumList.setAlbumBeanList(albumBeanList);
                    Message message = mHandler.obtainMessage();
                    message.obj = alumList;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Tagging the request with this fragment lets onDestroyView cancel it by the same tag.
        request.setTag(this);
        mQueue.add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first response arrives. After that, the rows are redrawn
        // each time the fragment resumes.
        if (mLineAdapter != null) {
            mLineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled and queued messages removed before the views are unbound.
        // Then no late response or handleMessage call reaches the nulled view fields.
        mQueue.cancelAll(this);
        mQueue.stop();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Appends query parameters to a URL that already ends in "?". For …/deletecollect? with user 5
     * and album 12 it returns …/deletecollect?userId=5&type=2&albumId=12. It reads mAlbumBean, so
     * it needs the response first.
     */
    String getUrl(String url) {
        StringBuffer buffer = new StringBuffer(url);
        buffer.append("userId=").append(mUserId).append("&type=2").append("&albumId=").append(mAlbumBean.getAlbumId());
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (v.getId()) {
            // Toggles between 3 lines and the full measured mLine count, and swaps the label text
            // to match.
            case R.id.album_open:
                if (isOpen) {
                    mAlbumMessage.setLines(3);
                    mAlbumOpen.setText(R.string.string_open);
                    isOpen = false;
                } else {
                    mAlbumMessage.setLines(mLine);
                    mAlbumOpen.setText(R.string.string_close);
                    isOpen = true;
                }
                break;
            case R.id.album_yuedui:
                RecommendSingerFragment singerFragment = new RecommendSingerFragment();
                singerFragment.setSingerBean(mAlbumBean.getSingerBean());
                transaction.replace(R.id.main_content, singerFragment).addToBackStack(getClass().getSimpleName()).commit();
                break;
            case R.id.bar_back:
                manager.popBackStack();
                break;
            //显示评论列表（专辑的）
            case R.id.recommend_green_discuss:
                // The album travels as a Parcelable in the intent extras. The same bundle is also
                // set as this fragment's arguments.
                Bundle bundle = new Bundle();
                bundle.putParcelable("albumBean", mAlbumBean);
                setArguments(bundle);
                mDissCussFragment = new DissCussFragment();
                //创建启动对象
                Intent intent = new Intent(getActivity(), mDissCussFragment.getClass());
                //向启动对象添加参数
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Ignored until the album loads. A user id of 0 opens login. Otherwise the liked flag
            // and the local count flip together: for example, 7 while liked becomes 6 and the
            // delete URL is posted with "6" for the like label.
            case R.id.recommend_green_like:
                if (mAlbumBean == null) break;
                if (UserIsLogin.getUserId(getContext()) != 0) {
                    if (isColle == true) {
                        isColle = false;
                        mCollectnum--;
                        DrawStart.postCollect(getUrl(AppConstant.SERVER + "/appTest/user/deletecollect?"), mQueue, getContext(), mRecommendGreenLike, isColle, mRecommendGreenLike, mCollectnum + "");
                    } else {
                        isColle = true;
                        mCollectnum++;
                        DrawStart.postCollect(getUrl(AppConstant.SERVER + "/appTest/user/addcollect?"), mQueue, getContext(), mRecommendGreenLike, isColle, mRecommendGreenLike, mCollectnum + "");
                    }
                } else {
                    Intent _intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(_intent);
                }
                break;
            case R.id.recommend_green_share:
                if (mAlbumBean == null) break;
                // Sharing uses the same cover URL as the track adapter.
                mShareDialog.showDialog(getContext(), mAlbumBean, "http://oss.music.example/" + mAlbumBean.getThumb() + "?x-oss-process=style/img_tuijiangedan_fengmian230px");
                break;
            // Play all hands the first track to the player, then gives the player the whole list,
            // then redraws the rows.
            case R.id.recommend_reset:
                if (mEntityList == null) break;
                mShareDialog.showAnim(getActivity(), mRecommendReset);
                SingleMediaPlayer.getInstance().addMusicList(mEntityList.get(0));
                SingleMediaPlayer.getInstance().setmMusicEntity(mEntityList);
                mLineAdapter.notifyDataSetChanged();
                break;
        }
    }
}
