/*
 * Shows one music recommendation: a header with title, date, description and reason, a list of its
 * songs, and a grid of other recent recommendations. onCreateView inflates and binds the layout,
 * then initData picks a request URL and getData fetches it with Volley. The parsed TJBEntity
 * passes through mHandler, whose handleMessage fills mMusic, recently and top, builds both
 * adapters and calls initUi. The click handlers in initClick and onClick read that shared state,
 * so most of them only have data after the response has arrived. setRecently must be called before
 * the view is created for a specific recommendation to load instead of the current one.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.jalravio.fashionear.adapter.TJBMoreAdapter;
import com.jalravio.fashionear.adapter.TJBRecommendSSHeet;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.TJBEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.CustomGridView;
import com.jalravio.fashionear.view.CustomListView;

import java.io.File;
import java.util.List;

public class NowTJBFragment extends Fragment implements View.OnClickListener {
    /**
     * Song list adapter; null until the first response arrives, which is why every refresh checks
     * it first.
     */
    public TJBRecommendSSHeet mRecommendSSHeet;


    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.tjb_tittle_image)
    ImageView mTjbTittleImage;
    @Bind(R.id.tjb_tittle_text)
    TextView mTjbTittleText;
    @Bind(R.id.tjb_tittle_day)
    TextView mTjbTittleDay;
    @Bind(R.id.tjb_tittle_message)
    TextView mTjbTittleMessage;
    @Bind(R.id.tjb_line)
    TextView mTjbLine;
    @Bind(R.id.tjb_line_message)
    TextView mTjbLineMessage;
    @Bind(R.id.layout_tjb_listview)
    CustomListView mLayoutTjbListview;
    @Bind(R.id.tjb_line_message_open)
    TextView mTjbLookMore;
    @Bind(R.id.layout_tjb_more_grid)
    CustomGridView mTjbMoreGrid;
    @Bind(R.id.layout_tjb_more_recommend)
    TextView mTjbMoreRecommend;

    @Bind(R.id.bar_share)
    ImageView mBarShare;
    @Bind(R.id.tjb_open)
    TextView mTjbOpen;
    @Bind(R.id.tjb_line_tjly)
    TextView tjbLineTjly;


    Gson mGson = new Gson();
    /**
     * Replaced by each message that mHandler receives.
     */
    TJBEntity musicEntityList = new TJBEntity();
    private View view;
    private List<MusicEntity> mMusic;
    public List<RecommendEntity>  recently;
    private TJBEntity.DataBean.TopBean top;
    /**
     * Whether the description is expanded; toggled by the tjb_open button.
     */
    private boolean isOpen = false;
    /**
     * Line count of the full description, measured in initUi and reused when the description is
     * expanded.
     */
    public int mLineCount;
    private TJBHomeFragment mTjbHomeFragment;
    @Bind(R.id.tjb_play_all)
    ImageView mTjbPlayAll;

    public ShareDialog mShareDialog;
    RecommendEntity mRecommendEntity;
    private RequestQueue queue;
    public String img;

    /**
     * Read by initData when the view is created, so it selects the recommendation to load only if
     * it is called before the fragment is shown.
     */
    public void setRecently(RecommendEntity mRecommendEntity) {
        this.mRecommendEntity = mRecommendEntity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in this field, but onDestroyView clears it, so each new view
        // lifecycle inflates, binds and loads data again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_tjb, container, false);
            ButterKnife.bind(this, view);
            initData();
            initClick();
        }
        return view;
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment.
     * getData hands the parsed response over here, and handleMessage copies its parts into fields
     * before building the adapters.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            musicEntityList = (TJBEntity) msg.obj;
            if (musicEntityList != null) {
                mMusic = musicEntityList.getData().getMusic();
                recently = musicEntityList.getData().getRecently();
                top = musicEntityList.getData().getTop();
                mRecommendSSHeet = new TJBRecommendSSHeet(mMusic, getContext());
                mRecommendSSHeet.setShareImg("http://oss.musicapp.example/");
                // The bound views may already be null if the response arrives after onDestroyView
                // unbinds them, hence these null checks.
                if (mLayoutTjbListview != null)
                    mLayoutTjbListview.setAdapter(mRecommendSSHeet);
                if (mTjbMoreGrid != null)
                    mTjbMoreGrid.setAdapter(new TJBMoreAdapter(recently, getContext()));
                initUi();
            }
        }
    };

    /**
     * Fills the header from top; mTjbTittleText serves as the check that the views are still
     * bound.
     */
    private void initUi() {
        if (mTjbTittleImage != null)
            mTjbTittleImage.setTag(null);

        if (mTjbTittleText != null) {
            mTjbTittleText.setText(top.getRecommendTitle());
            mTjbTittleDay.setText(TimeToDay.timeToStr(top.getRecommendTime() + ""));
            mTjbLineMessage.setText(top.getReason());//推荐理由
            mTjbTittleMessage.setText(top.getRecommendDesc());
            // getLineCount is only meaningful after the text has been laid out, so the measurement
            // is posted to run after the current message. For example, a description laid out on 5
            // lines sets mLineCount to 5 and is clamped to 3 lines with the toggle shown, while
            // one laid out on 3 lines hides the toggle.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLineCount = mTjbTittleMessage.getLineCount();
                    if (mLineCount <= 3) {
                        mTjbOpen.setVisibility(View.GONE);
                    } else {
                        mTjbTittleMessage.setLines(3);
                    }
                }
            });

        }
    }

    private void initClick() {
        // Registers on the shared player so that the song list redraws when the player moves on to
        // the next track.
        SingleMediaPlayer.getInstance().setOnStart(new SingleMediaPlayer.OnMusicStartListern() {
            @Override
            public void onNext() {
                if (mRecommendSSHeet != null)
                    mRecommendSSHeet.notifyDataSetChanged();
            }

            @Override
            public void onIndexChanged(MusicEntity o) {

            }

            @Override
            public void onDownSucces(File o) {

            }
        });
        mTjbOpen.setOnClickListener(this);
        mTjbPlayAll.setOnClickListener(this);
        mLayoutTjbListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Queues the tapped song on the player, plays the animation from the tapped row,
                // and redraws the list.
                SingleMediaPlayer.getInstance().addMusicList(mMusic.get(position));
                mShareDialog.showAnim(getActivity(), view);
                mRecommendSSHeet.notifyDataSetChanged();
            }
        });
        mTjbMoreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another instance of this fragment for the tapped recent recommendation;
                // setRecently makes that instance load the recommendation by its id.
                NowTJBFragment mNowTjbFragment = new NowTJBFragment();
                mNowTjbFragment.setRecently(recently.get(position));
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mNowTjbFragment).addToBackStack(getClass().getSimpleName()).commit();
            }
        });
        mBarBack.setOnClickListener(this);
        mTjbLookMore.setOnClickListener(this);
        mTjbMoreRecommend.setOnClickListener(this);
        mBarShare.setOnClickListener(this);
    }

    private void initData() {
        mShareDialog = new ShareDialog(getContext());
        // Any arguments bundle means the fragment is shown without a back button. The back arrow
        // is hidden, and the title is stretched to full width, centred, with a 20dp top margin.
        if (getArguments() != null) {
            mBarBack.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            mLayoutParams.setMargins(0, PinYinUtils.dip2px(getContext(), 20), 0, 0);
            mBarText.setGravity(Gravity.CENTER);
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.bar_text);
            mBarText.setLayoutParams(mLayoutParams);

        }
        // The current recommendation is requested with the user id stored at login, or 0 when none
        // is saved; a specific recommendation uses the id from UserIsLogin instead.
        SharedPreferences shareTojb = getContext().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        int userId = shareTojb.getInt("userId", 0);
        queue = Volley.newRequestQueue(getContext());
        if (mRecommendEntity == null) {
            getData(AppConstant.SERVER + "/chaoerAppTest/recommend/now?userId=" + userId);
        } else {
            getData(AppConstant.SERVER + "/chaoerAppTest/recommend/recommendid?id=" + mRecommendEntity.getRecommendId() + "&userId=" + UserIsLogin.getUserId(getContext()));
        }


    }


    /**
     * Requests the URL as a string, parses it into a TJBEntity, and marks the songs the user has
     * collected before handing the entity to mHandler.
     */
    private void getData(String music) {
        StringRequest mS = new StringRequest(music, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TJBEntity musicEntity = mGson.fromJson(response.toString(), new TypeToken<TJBEntity>() {
                }.getType());
                // A song is marked collected when its id equals any id in the collection list. For
                // example, music ids 5 and 7 with collection [7] mark only the second song. The
                // work grows as the number of songs times the number of collection entries.
                for (int j = 0; j < musicEntity.getData().getMusic().size(); j++) {
                    for (int i = 0; i < musicEntity.getData().getCollection().size(); i++) {
                        if (musicEntity.getData().getMusic().get(j).getMusicId() == musicEntity.getData().getCollection().get(i)) {
                            musicEntity.getData().getMusic().get(j).setColle(true);
                        }
                    }
                }
                // Volley delivers responses on the main thread; sending the entity through
                // mHandler queues the UI update as a separate message.
                Message msg = mHandler.obtainMessage();
                msg.obj = musicEntity;
                mHandler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(mS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the fragment returns to the foreground, for example after playback
        // has changed elsewhere.
        if (mRecommendSSHeet != null)
            mRecommendSSHeet.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached view makes the next onCreateView inflate afresh; stopping the queue
        // halts its dispatchers for this view's requests.
        view = null;
        if (queue != null)
            queue.stop();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bar_back:
                getFragmentManager().popBackStack();
                break;

            case R.id.layout_tjb_more_recommend:

                // The home fragment is created once and reused on later clicks. Each navigation
                // replaces main_content and adds a back-stack entry named after this class.
                if (mTjbHomeFragment == null) {
                    mTjbHomeFragment = new TJBHomeFragment();
                }


                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mTjbHomeFragment, this.getClass().getSimpleName()).addToBackStack(this.getClass().getSimpleName()).commit();
                break;

            case R.id.tjb_line_message_open:
                RecommendMessageFragment mMessageActivity = new RecommendMessageFragment();
                // Passes the loaded top recommendation, which is still null if the response has
                // not arrived yet.
                mMessageActivity.setTopBean(top);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mMessageActivity, this.getClass().getSimpleName()).addToBackStack(this.getClass().getSimpleName()).commit();
                break;
            case R.id.bar_share:
                // Builds the shared entity from the loaded header when it is available. This
                // replaces mRecommendEntity, so if this view is created again it loads that
                // recommendation by id. Without top, whatever entity was set through setRecently
                // is shared.
                if (top != null) {
                    mRecommendEntity = new RecommendEntity();
                    mRecommendEntity.setRecommendId(top.getRecommendId());
                    mRecommendEntity.setReason(top.getReason());
                    mRecommendEntity.setRecommendTitle(top.getRecommendTitle());
                    mRecommendEntity.setRecommendImage(top.getRecommendImage());
                }
                mShareDialog.showDialog(getContext(), mRecommendEntity);
                break;

            case R.id.tjb_open://展开关闭
                if (mTjbOpen == null)
                    return;
                // Collapsing returns to 3 lines; expanding uses the count measured in initUi.
                if (isOpen) {
                    mTjbOpen.setText(R.string.string_open);
                    mTjbTittleMessage.setLines(3);
                    isOpen = false;
                } else {
                    mTjbOpen.setText(R.string.string_close);
                    mTjbTittleMessage.setLines(mLineCount);
                    isOpen = true;
                }
                break;
            case R.id.tjb_play_all://全部播放
                // Queues the first song, then hands the whole list to the player; with no songs, a
                // short toast is shown instead.
                if (mMusic != null && mMusic.size() > 0) {
                    mShareDialog.showAnim(getActivity(), mTjbPlayAll);
                    SingleMediaPlayer.getInstance().addMusicList(mMusic.get(0));
                    SingleMediaPlayer.getInstance().setmMusicEntity(mMusic);
                    mRecommendSSHeet.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "暂无歌曲", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
