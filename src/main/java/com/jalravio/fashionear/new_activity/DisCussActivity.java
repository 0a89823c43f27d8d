/*
 * Shows and posts comments on one song, album or song list, chosen by the "type" extra ("1", "2"
 * or "3") together with a Parcelable "entity". onCreate binds the views. initData builds all three
 * adapters but attaches and loads only the one for type, and setListener then hooks like toggles,
 * the send key and paging onto all three. Every page comes from the same findreview request with
 * page starNum and rows lenght, and a short page clears isLoadMore to end paging. Likes change the
 * local item and the row at once and then call the server, while a posted comment is inserted at
 * the top of the local list once the server answers with code 1.
 */
package com.jalravio.fashionear.new_activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.AlbumReview;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.MusicReview;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.entity.SongListREview;
import com.jalravio.fashionear.entity.UserBean;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.AlbumDiscussAdapter;
import com.jalravio.fashionear.new_adapter.GDDiscussAdapter;
import com.jalravio.fashionear.new_adapter.MusicDiscussAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.new_frag.FragStackManager;
import com.jalravio.fashionear.utils.SoftKeyboardStateHelper;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.jalravio.fashionear.view.RoundImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 评论界面
public class DisCussActivity extends AppCompatActivity {

    @Bind(R.id.bar_back)
    ImageView iv_back;
    @Bind(R.id.bar_text)
    TextView tv_title;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.review_edit)
    EditText mEditText;
    @Bind(R.id.fl)
    FrameLayout mFrameLayout;
    /**
     * Container of the comment input; its position in the window decides how far the keyboard
     * listener scrolls mFrameLayout.
     */
    @Bind(R.id.discuss_input)
    RelativeLayout lr_edit_bg;
    private SongList mSongList;
    private AlbumBean mAlbumBean;
    private MusicEntity mSingerBean;
    /**
     * One-based page index sent as "page". loadMore raises it before each request, and a reply
     * that arrives while it is still 1 also adds the header.
     */
    private int starNum = 1;  // 请求数据的页码
    /**
     * Sent as "rows" and also the last-page threshold: a reply with fewer items, e.g. 7 of 10,
     * clears isLoadMore.
     */
    private int lenght = 10;  // 分页数量大小
    /**
     * Every request and header method compares it with equals; any other value falls through all
     * branches, so no adapter is attached and nothing loads.
     */
    private String type; // 1 查看歌曲的评论   2 查看专辑的评论   3 查看歌单的评论
    /**
     * Sent as "userId" by every request, the page loads included, so a logged-out id of 0 goes out
     * as "0".
     */
    private String userId; // 当前登录的用户
    /**
     * Stays true until a page reply holds fewer than lenght items; the load-more listeners and
     * sendReview read it.
     */
    private boolean isLoadMore = true;
    private WrapContentLinearLayoutManager mManager;
    /**
     * Opened on the "loginUser" preferences in initData. sendReview reads the name, phone and
     * image from it so that a new comment can be shown without a reload.
     */
    private SharedPreferences mLoginShare;

    // 歌单评论
    private GDDiscussAdapter mGDDiscussAdapter;
    // 专辑评论
    private AlbumDiscussAdapter mAlbumDiscussAdapter;
    // 单曲评论
    private MusicDiscussAdapter mMusicDiscussAdapter;
    // 歌单
    ArrayList<SongListREview> mSongLists = new ArrayList<>();
    //  单曲
    ArrayList<MusicReview> mMusicList = new ArrayList<>();
    // 专辑
    ArrayList<AlbumReview> mAlbumList = new ArrayList<>();

    /**
     * The order is needed: ButterKnife.bind fills the view fields that initData uses, and initData
     * creates the adapters that setListener registers on, so calling setListener first would hit
     * null adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_cuss);
        ButterKnife.bind(this);
        FragStackManager.getInstance().setTranslucent(true).setStatusBar(this);
        initData();
        setListener();

        // 监听软键盘高度
        listenKeyboardLayout(mFrameLayout, lr_edit_bg);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login finished in LoginActivity while this screen was
        // paused is used by later like, comment and page requests.
        userId = "" + StringLoginModel.getUserId(DisCussActivity.this);
    }

    /**
     * Scrolls root up just far enough that scrollToView sits above the soft keyboard, and back to
     * 0 when the keyboard closes. Example: the input's top at y 1700 in the window, a height of
     * 100 and a visible frame ending at 1100 give a scroll of (1700 + 100) - 1100 = 700.
     */
    private void listenKeyboardLayout(final View root, final View scrollToView) {
        //创建对象
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(root);
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                //键盘打开，键盘高度为keyboardHeight
                Rect tempRect = new Rect();
                // The visible display frame leaves out the area the keyboard covers, so its bottom
                // is the lowest y at which the input can still be seen.
                root.getWindowVisibleDisplayFrame(tempRect);
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                int srollHeight = (location[1] + scrollToView.getHeight()) - tempRect.bottom;
                root.scrollTo(0, srollHeight);
            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘关闭
                root.scrollTo(0, 0);
            }
        });
    }

    /**
     * Registers the same handlers on all three adapters even though only one is attached, so all
     * three must already exist when this runs.
     */
    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a toast is shown once the text passes 150 characters. The text is left as
                // typed, and sendReview does not check its length.
                if (mEditText.getText().toString().length() > 150) {
                    Toast.makeText(DisCussActivity.this, "超出评论限制", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 发送评论
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts. Returning false leaves the event unconsumed, so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendReview();
                }
                return false;
            }
        });

        // GD 子条目点击事件
        mGDDiscussAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // view is the clicked child with id listview_discuss_dianzan, and findViewById
                // returns the view itself when its own id matches, so artNum is that same view
                // cast to TextView.
                TextView artNum = (TextView) view.findViewById(R.id.listview_discuss_dianzan);
                switch (view.getId()) {
                    case R.id.listview_discuss_dianzan:
                        // A user id of 0 counts as logged out; the user is sent to LoginActivity
                        // and nothing is toggled.
                        if (StringLoginModel.getUserId(DisCussActivity.this) != 0) {
                            // i is read before the flag flips, so the new count is i - 1 on undo
                            // and i + 1 on like. For example, 12 likes that include the user's own
                            // become 11, and the row shows "11" before the server answers.
                            int i = mSongLists.get(position).getSonglistAgreeNum();
                            if (mSongLists.get(position).isArgee()) {
                                // 已点赞，取消点赞
                                mSongLists.get(position).setArgee(false);
                                mSongLists.get(position).setSonglistAgreeNum(i - 1);
                                artNum.setText("" + (i - 1));
                                view.setSelected(false);
                                // The server call follows the local change. Its reply only sets
                                // the selected state again and never touches the stored count.
                                deleAgree("" + mSongLists.get(position).getSonglistReviewId(), view);
                            } else {
                                //未点赞，添加点赞
                                mSongLists.get(position).setArgee(true);
                                view.setSelected(true);
                                mSongLists.get(position).setSonglistAgreeNum(i + 1);
                                artNum.setText("" + (i + 1));
                                addAgree("" + mSongLists.get(position).getSonglistReviewId(), view);
                            }
                        } else {
                            startActivity(new Intent(DisCussActivity.this, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // Album 子条目点击事件
        mAlbumDiscussAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle as the song list handler, applied to mAlbumList with the album agree
                // count and album review id.
                TextView artNum = (TextView) view.findViewById(R.id.listview_discuss_dianzan);
                switch (view.getId()) {
                    case R.id.listview_discuss_dianzan:
                        if (StringLoginModel.getUserId(DisCussActivity.this) != 0) {
                            int i = mAlbumList.get(position).getAlbumAgreeNum();
                            if (mAlbumList.get(position).isArgee()) {
                                // 已点赞，取消点赞
                                mAlbumList.get(position).setArgee(false);
                                mAlbumList.get(position).setAlbumAgreeNum(i - 1);
                                artNum.setText("" + (i - 1));
                                view.setSelected(false);
                                deleAgree("" + mAlbumList.get(position).getAlbumReviewId(), view);
                            } else {
                                //未点赞，添加点赞
                                mAlbumList.get(position).setArgee(true);
                                view.setSelected(true);
                                mAlbumList.get(position).setAlbumAgreeNum(i + 1);
                                artNum.setText("" + (i + 1));
                                addAgree("" + mAlbumList.get(position).getAlbumReviewId(), view);
                            }
                        } else {
                            startActivity(new Intent(DisCussActivity.this, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // 单曲 子条目点击事件
        mMusicDiscussAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle again, applied to mMusicList with the music agree count and music
                // review id.
                TextView artNum = (TextView) view.findViewById(R.id.listview_discuss_dianzan);
                switch (view.getId()) {
                    case R.id.listview_discuss_dianzan:
                        if (StringLoginModel.getUserId(DisCussActivity.this) != 0) {
                            int i = mMusicList.get(position).getMusicAgreeNum();
                            if (mMusicList.get(position).isArgee()) {
                                // 已点赞，取消点赞
                                mMusicList.get(position).setArgee(false);
                                mMusicList.get(position).setMusicAgreeNum(i - 1);
                                artNum.setText("" + (i - 1));
                                view.setSelected(false);
                                deleAgree("" + mMusicList.get(position).getMusicReviewId(), view);
                            } else {
                                //未点赞，添加点赞
                                mMusicList.get(position).setArgee(true);
                                view.setSelected(true);
                                mMusicList.get(position).setMusicAgreeNum(i + 1);
                                artNum.setText("" + (i + 1));
                                addAgree("" + mMusicList.get(position).getMusicReviewId(), view);
                            }
                        } else {
                            startActivity(new Intent(DisCussActivity.this, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // 加载更多
        mGDDiscussAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once a short page has cleared isLoadMore, further requests do nothing and
                // starNum stays on the last page fetched.
                if (isLoadMore)
                    loadMore();
            }
        });

        mAlbumDiscussAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same guard for the album list.
                if (isLoadMore)
                    loadMore();
            }
        });

        mMusicDiscussAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same guard for the music list.
                if (isLoadMore)
                    loadMore();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is raised before dispatch, so the first load-more after page 1 asks for page 2,
        // and the loader appends its items to what is already shown.
        starNum++;
        // Only the loader for the current type runs, matching the adapter that initData attached.
        if (type.equals("3")) {
            loadGDData();
        } else if (type.equals("2")) {
            loadAlbumData();
        } else if (type.equals("1")) {
            loadMusicData();
        }
    }

    /**
     * 发送评论
     */
    private void sendReview() {
        // Posts only non-empty text and only for a logged-in user; in any other case the method
        // returns without a message.
        if (mEditText.getText().toString() != null && mEditText.getText().toString().length() > 0) {
            if (StringLoginModel.getUserId(DisCussActivity.this) != 0) {
                // The text, user id and type go as POST parameters, plus the id of whichever
                // entity this screen was opened for.
                Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/addreview", RequestMethod.POST);
                request.add("content", mEditText.getText().toString());
                request.add("userId", userId);
                if (type.equals("3")) {
                    request.add("type", "3");
                    request.add("songlistId", mSongList.getSonglistId());
                } else if (type.equals("2")) {
                    request.add("type", "2");
                    request.add("albumId", mAlbumBean.getAlbumId());
                } else if (type.equals("1")) {
                    request.add("type", "1");
                    request.add("musicId", mSingerBean.getMusicId());
                }
                RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
                    @Override
                    public void onNext(Response<String> response) {
                        Log.e("send", response.get());
                        try {
                            JSONObject jsonObject = new JSONObject(response.get());
                            Toast.makeText(DisCussActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The server "msg" is toasted for any parseable reply, but only code 1
                            // adds the comment locally. A missing key or a body that is not JSON
                            // ends in the JSONException catch.
                            if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                                // The new item carries the cached name, phone and image from
                                // mLoginShare; a key that is missing from the preferences gives
                                // null.
                                UserBean userBean = new UserBean();
                                userBean.setUserName(mLoginShare.getString("userName", null));
                                userBean.setUserPhone(mLoginShare.getString("userPhone", null));
                                userBean.setUserImage(mLoginShare.getString("userImage", null));
                                if (type.equals("3")) {
                                    SongListREview songListREview = new SongListREview();
                                    songListREview.setSonglistContent(mEditText.getText().toString());// 内容
                                    // The song list review takes the time as a number, while the
                                    // album and music reviews below take it as a string, hence
                                    // their "" + prefix.
                                    songListREview.setSonglistContentTime(System.currentTimeMillis());// 时间
                                    songListREview.setUserBean(userBean);// 用户信息
                                    // Index 0 puts the new comment first in the list.
                                    mSongLists.add(0, songListREview);
                                    // loadMoreComplete resets the footer. When paging has already
                                    // ended, loadMoreEnd(false) sets the end state again, and
                                    // notifyDataSetChanged then redraws with the inserted item.
                                    mGDDiscussAdapter.loadMoreComplete();
                                    if (!isLoadMore)
                                        mGDDiscussAdapter.loadMoreEnd(false);
                                    mGDDiscussAdapter.notifyDataSetChanged();
                                } else if (type.equals("2")) {
                                    AlbumReview albumReview = new AlbumReview();
                                    albumReview.setAlbumContent(mEditText.getText().toString());
                                    albumReview.setAlbumContentTime("" + System.currentTimeMillis());
                                    albumReview.setUserBean(userBean);
                                    mAlbumList.add(0, albumReview);
                                    mAlbumDiscussAdapter.loadMoreComplete();
                                    if (!isLoadMore)
                                        mAlbumDiscussAdapter.loadMoreEnd(false);
                                    mAlbumDiscussAdapter.notifyDataSetChanged();
                                } else if (type.equals("1")) {
                                    MusicReview musicReview = new MusicReview();
                                    musicReview.setMusicContent(mEditText.getText().toString());
                                    musicReview.setMusicContentTime("" + System.currentTimeMillis());
                                    musicReview.setUserBean(userBean);
                                    mMusicList.add(0, musicReview);
                                    mMusicDiscussAdapter.loadMoreComplete();
                                    if (!isLoadMore)
                                        mMusicDiscussAdapter.loadMoreEnd(false);
                                    mMusicDiscussAdapter.notifyDataSetChanged();
                                }
                                // Cleared last, because every branch above reads the text to build
                                // its item.
                                mEditText.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加点赞
     *
     * @param reviewId 子条目的 reviewid
     */
    private void addAgree(String reviewId, final View view) {
        // Asks the server to record a like by the current user on the given review; the review id
        // goes under a parameter name chosen by type. Code 1 marks the view selected, which the
        // click handler has already done.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/addagree?", RequestMethod.GET);
        request.add("userId", userId);
        request.add("type", type);
        if (type.equals("3")) {
            request.add("songlistReviewId", reviewId);
        } else if (type.equals("2")) {
            request.add("albumReviewId", reviewId);
        } else if (type.equals("1")) {
            request.add("musicReviewId", reviewId);
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("del", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // The server "msg" is shown whatever the code is.
                    Toast.makeText(DisCussActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                        view.setSelected(true);
                    }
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

    /**
     * 删除点赞
     *
     * @param reviewId 子条目的 reviewid
     */
    private void deleAgree(String reviewId, final View view) {
        // Counterpart of addAgree, sent as POST to deleteagree with the same parameters. Code 1
        // deselects the view.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/deleteagree?", RequestMethod.POST);
        request.add("userId", userId);
        request.add("type", type);
        if (type.equals("3")) {
            request.add("songlistReviewId", reviewId);
        } else if (type.equals("2")) {
            request.add("albumReviewId", reviewId);
        } else if (type.equals("1")) {
            request.add("musicReviewId", reviewId);
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("del", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A fixed message is toasted for every parseable reply, before the code is
                    // checked.
                    Toast.makeText(DisCussActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                    if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                        view.setSelected(false);
                    }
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

    /**
     * Expects the launching Intent to carry "type" and a Parcelable "entity" of the matching
     * class: SongList for "3", AlbumBean for "2" and MusicEntity for "1".
     */
    private void initData() {
        tv_title.setText("评论");
        type = getIntent().getStringExtra("type");
        userId = "" + StringLoginModel.getUserId(DisCussActivity.this);
        mLoginShare = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        mManager = new WrapContentLinearLayoutManager(DisCussActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        // All three adapters are built over the activity's own lists, so appends and inserts to
        // those lists are what they show. Only the adapter for type is attached below.
        mGDDiscussAdapter = new GDDiscussAdapter(R.layout.listview_discuss, mSongLists);
        mAlbumDiscussAdapter = new AlbumDiscussAdapter(R.layout.listview_discuss, mAlbumList);
        mMusicDiscussAdapter = new MusicDiscussAdapter(R.layout.listview_discuss, mMusicList);
        if (type.equals("3")) {
            mSongList = getIntent().getParcelableExtra("entity");
            mRecyclerView.setAdapter(mGDDiscussAdapter);
            // The first load runs with starNum 1, so its reply also adds the header.
            loadGDData();
        } else if (type.equals("2")) {
            mAlbumBean = getIntent().getParcelableExtra("entity");
            mRecyclerView.setAdapter(mAlbumDiscussAdapter);
            loadAlbumData();
        } else if (type.equals("1")) {
            mSingerBean = getIntent().getParcelableExtra("entity");
            mRecyclerView.setAdapter(mMusicDiscussAdapter);
            loadMusicData();
        }

    }

    /**
     * 刷新装载头布局
     */
    private void addHeadView() {
        // Builds a header from headview_discuss with the title, a date or singer name, and a cover
        // for the current entity, then adds it to the matching adapter. The page loaders call
        // GDaddheadView instead.
        View view = LayoutInflater.from(this).inflate(R.layout.headview_discuss, mRecyclerView, false);
        TextView titlt = (TextView) view.findViewById(R.id.list_view_song_sheet_tittle);
        RoundImageView imageView = (RoundImageView) view.findViewById(R.id.list_view_song_sheet_album);
        TextView textView = (TextView) view.findViewById(R.id.list_view_song_sheet_day);
        if (type.equals("3")) {
            titlt.setText(mSongList.getSonglistTitle());
            // The song list time goes through TimeToDay.timeToStr, while the album release time
            // further down goes through strToTime; both receive the value as a string.
            textView.setText(TimeToDay.timeToStr("" + mSongList.getSonglistTime()));
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            // The cover path is appended to a fixed image host; a failed load shows error_music.
            Glide.with(this).load("http://oss.cdn-files.example/" + mSongList.getSonglistImage()).apply(options).into(imageView);
            mGDDiscussAdapter.addHeaderView(view);
        } else if (type.equals("2")) {
            titlt.setText(mAlbumBean.getAlbumName());
            textView.setText(TimeToDay.strToTime("" + mAlbumBean.getReleasesTime()));
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            Glide.with(this).load("http://oss.cdn-files.example/" + mAlbumBean.getThumb()).apply(options).into(imageView);
            mAlbumDiscussAdapter.addHeaderView(view);
        } else if (type.equals("1")) {
            titlt.setText(mSingerBean.getMusicName());
            textView.setText(mSingerBean.getSingerName());
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            Glide.with(this).load("http://oss.cdn-files.example/" + mSingerBean.getAvatar()).apply(options).into(imageView);
            mMusicDiscussAdapter.addHeaderView(view);
        }
    }

    /**
     * 单曲页面数据加载
     */
    private void loadMusicData() {
        // Fetches page starNum of music comments, lenght rows at a time, and sends the user id so
        // that the reply can list which reviews this user liked.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/findreview", RequestMethod.GET);
        request.add("userId", userId);
        request.add("page", starNum);
        request.add("rows", lenght);
        request.add("type", type);
        request.add("musicId", mSingerBean.getMusicId());
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("dis", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // "agree" holds the review ids this user has liked and "data.list" holds the
                    // page of reviews. If either is missing, the JSONException catch is reached
                    // and nothing is added.
                    JSONArray arrayagree = jsonObject.getJSONArray("agree");
                    List<MusicReview> songLists = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), new TypeToken<List<MusicReview>>() {
                    }.getType());
                    // A page shorter than lenght is the last one: 7 of 10 clears isLoadMore and
                    // marks the footer done. An exactly full last page leaves paging on, and the
                    // following page with fewer items then ends it.
                    if (songLists.size() < lenght) {
                        isLoadMore = false;
                        // The footer change runs 300 ms later on the view's message queue, after
                        // setNewData below has already run in this call.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMusicDiscussAdapter.loadMoreComplete();
                                mMusicDiscussAdapter.loadMoreEnd(false);
                            }
                        }, 300);
                    }
                    // Gson fills the review fields. Each review's nested "user" object is parsed
                    // again from the raw JSON at the same index i and attached, so list order and
                    // JSON order must match.
                    for (int i = 0; i < songLists.size(); i++) {
                        UserBean userBean = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").getJSONObject(i).getJSONObject("user").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        songLists.get(i).setUserBean(userBean);
                        // A linear scan over the agree ids for each review: agree [5, 9] marks
                        // only the reviews with id 5 or 9 as liked.
                        for (int j = 0; j < arrayagree.length(); j++) {
                            if (arrayagree.getInt(j) == songLists.get(i).getMusicReviewId()) {
                                songLists.get(i).setArgee(true);
                            }
                        }
                    }
                    // The page is appended to the shared list, and the whole list is handed back
                    // to the adapter so it redraws.
                    mMusicList.addAll(songLists);
                    mMusicDiscussAdapter.setNewData(mMusicList);
                    // The header is added only on the reply for page 1.
                    if (starNum == 1)
                        GDaddheadView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The progress bar is hidden once the request completes.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 专辑页面数据加载
     */
    private void loadAlbumData() {
        // Same paging and like marking as loadMusicData, but keyed by albumId and filling
        // mAlbumList.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/findreview", RequestMethod.GET);
        request.add("userId", userId);
        request.add("page", starNum);
        request.add("rows", lenght);
        request.add("type", type);
        request.add("albumId", mAlbumBean.getAlbumId());
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("dis", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONArray arrayagree = jsonObject.getJSONArray("agree");
                    List<AlbumReview> songLists = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), new TypeToken<List<AlbumReview>>() {
                    }.getType());
                    // Same last-page rule as for music: fewer than lenght items ends album paging.
                    if (songLists.size() < lenght) {
                        isLoadMore = false;
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAlbumDiscussAdapter.loadMoreComplete();
                                mAlbumDiscussAdapter.loadMoreEnd(false);
                            }
                        }, 300);
                    }
                    for (int i = 0; i < songLists.size(); i++) {
                        UserBean userBean = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").getJSONObject(i).getJSONObject("user").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        songLists.get(i).setUserBean(userBean);
                        for (int j = 0; j < arrayagree.length(); j++) {
                            // Liked album reviews are matched by album review id.
                            if (arrayagree.getInt(j) == songLists.get(i).getAlbumReviewId()) {
                                songLists.get(i).setArgee(true);
                            }
                        }
                    }
                    mAlbumList.addAll(songLists);
                    mAlbumDiscussAdapter.setNewData(mAlbumList);
                    if (starNum == 1)
                        GDaddheadView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 歌单页面数据加载
     */
    private void loadGDData() {
        // Same as loadMusicData but for a song list, keyed by songlistId and filling mSongLists;
        // loadMore reaches it for type "3".
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/review/findreview", RequestMethod.GET);
        request.add("userId", userId);
        request.add("page", starNum);
        request.add("rows", lenght);
        request.add("type", type);
        request.add("songlistId", mSongList.getSonglistId());
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("dis", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONArray arrayagree = jsonObject.getJSONArray("agree");
                    List<SongListREview> songLists = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), new TypeToken<List<SongListREview>>() {
                    }.getType());
                    // Same last-page rule, applied to the song list adapter.
                    if (songLists.size() < lenght) {
                        isLoadMore = false;
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGDDiscussAdapter.loadMoreComplete();
                                mGDDiscussAdapter.loadMoreEnd(false);
                            }
                        }, 300);
                    }
                    for (int i = 0; i < songLists.size(); i++) {
                        UserBean userBean = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("list").getJSONObject(i).getJSONObject("user").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        songLists.get(i).setUserBean(userBean);
                        for (int j = 0; j < arrayagree.length(); j++) {
                            // Liked song list reviews are matched by song list review id.
                            if (arrayagree.getInt(j) == songLists.get(i).getSonglistReviewId()) {
                                songLists.get(i).setArgee(true);
                            }
                        }
                    }
                    mSongLists.addAll(songLists);
                    mGDDiscussAdapter.setNewData(mSongLists);
                    // Despite its name, GDaddheadView serves all three types; here it runs for the
                    // song list only on page 1.
                    if (starNum == 1)
                        GDaddheadView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 刷新装载头布局
     */
    private void GDaddheadView() {
        // Builds the header from listview_song_sheet for whichever type is active and adds it to
        // the matching adapter. Each call adds another header view, so the loaders call it only
        // when starNum is 1.
        View view = LayoutInflater.from(this).inflate(R.layout.listview_song_sheet, mRecyclerView, false);
        ImageView img = (ImageView) view.findViewById(R.id.list_view_song_sheet_album);
        TextView title = (TextView) view.findViewById(R.id.list_view_song_sheet_tittle);
        TextView textView = (TextView) view.findViewById(R.id.list_view_song_sheet_day);
        if (type.equals("3")) {
            title.setText(mSongList.getSonglistTitle());
            // Only the date view is null-checked, so the layout must contain the title and image
            // ids but may omit list_view_song_sheet_day.
            if (textView != null)
                textView.setText(TimeToDay.timeToStr("" + mSongList.getSonglistTime()));
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            Glide.with(this).load("http://oss.cdn-files.example/" + mSongList.getSonglistImage()).apply(options).into(img);
            mGDDiscussAdapter.addHeaderView(view);
        } else if (type.equals("2")) {
            title.setText(mAlbumBean.getAlbumName());
            if (textView != null)
                textView.setText(TimeToDay.strToTime("" + mAlbumBean.getReleasesTime()));
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            Glide.with(this).load("http://oss.cdn-files.example/" + mAlbumBean.getThumb()).apply(options).into(img);
            mAlbumDiscussAdapter.addHeaderView(view);
        } else if (type.equals("1")) {
            title.setText(mSingerBean.getMusicName());
            if (textView != null)
                textView.setText(mSingerBean.getSingerName());
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error_music);
            Glide.with(this).load("http://oss.cdn-files.example/" + mSingerBean.getAvatar()).apply(options).into(img);
            mMusicDiscussAdapter.addHeaderView(view);
        }
    }

}
