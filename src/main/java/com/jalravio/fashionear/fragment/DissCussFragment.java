/*
 * Activity that lists and posts reviews for one song, album or song list, picked from whichever
 * Parcelable extra the launching intent carries. onCreate fixes type, the server field prefix, the
 * target id and the review class. loadData and sendReview then use these to build request
 * parameters, read prefixed JSON fields and deserialize reviews. Pages load on start and whenever
 * LoadAtEnd reports the last row, guarded by hasMore and loading. A sent review joins the list
 * only after the server answers with code 1.
 */
package com.jalravio.fashionear.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.DisCussAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.AlbumReview;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.MusicReview;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.entity.SongListREview;
import com.jalravio.fashionear.entity.UserBean;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面（旧界面，虽然名字叫 Fragment，其实是 Activity）：
 * 按传入的 "musicEntity" / "albumBean" / "songlist" 查看歌曲、专辑、歌单的评论，可发表评论，点赞由 DisCussAdapter 处理。
 */
public class DissCussFragment extends AppCompatActivity {

    private static final int ROWS = 10;
    /** 1 歌曲  2 专辑  3 歌单 */
    private String type;
    /** 服务器字段前缀：music / album / songlist */
    private String prefix;
    /**
     * The target id, sent as the prefix plus Id parameter; for example musicId=42 when prefix is
     * music.
     */
    private int id;
    /**
     * Gson target for each review object. It must match prefix, since setUser casts by this class.
     */
    private Class<?> reviewClass;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Holds review objects of the single class chosen in onCreate; the list is typed Object
     * because that class may be any of the three.
     */
    private List<Object> mList = new ArrayList<>();
    private DisCussAdapter mAdapter;
    private RequestQueue mQueue;
    private EditText mEdit;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_old_discuss);
        Intent intent = getIntent();
        if (intent.hasExtra("musicEntity")) {
            MusicEntity music = intent.getParcelableExtra("musicEntity");
            type = "1";
            prefix = "music";
            // Uses musicId when set and falls back to id when musicId is 0; for example, musicId 0
            // and id 17 gives 17.
            id = music.getMusicId() == 0 ? music.getId() : music.getMusicId();
            reviewClass = MusicReview.class;
        } else if (intent.hasExtra("albumBean")) {
            type = "2";
            prefix = "album";
            id = ((AlbumBean) intent.getParcelableExtra("albumBean")).getAlbumId();
            reviewClass = AlbumReview.class;
        } else {
            // Reached whenever neither the musicEntity nor the albumBean extra is present, so the
            // songlist extra is expected here.
            type = "3";
            prefix = "songlist";
            id = ((SongList) intent.getParcelableExtra("songlist")).getSonglistId();
            reviewClass = SongListREview.class;
        }
        mQueue = Volley.newRequestQueue(this);
        ((TextView) findViewById(R.id.bar_text)).setText("评论");
        findViewById(R.id.bar_back).setOnClickListener(v -> finish());
        mEdit = findViewById(R.id.old_discuss_edit);
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendReview();
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        ListView listView = findViewById(R.id.old_discuss_list);
        mAdapter = new DisCussAdapter(mList, this);
        listView.setAdapter(mAdapter);
        // 滑到底部时加载下一页
        listView.setOnScrollListener(new LoadAtEnd(() -> {
            if (hasMore && !loading) {
                loadData();
            }
        }));
        loadData();
    }

    private void loadData() {
        loading = true;
        // For a song the query ends with type=1&musicId=<id>. The user id is sent along, and the
        // agree array in the response is matched against review ids below.
        String url = AppConstant.SERVER + "/chaoerAppTest/review/findreview?userId=" + UserIsLogin.getUserId(this)
                + "&page=" + page + "&rows=" + ROWS + "&type=" + type + "&" + prefix + "Id=" + id;
        mQueue.add(new StringRequest(url, response -> {
            loading = false;
            try {
                JSONObject object = new JSONObject(response);
                // agree holds review ids, compared with each item's prefix plus ReviewId field,
                // such as musicReviewId.
                JSONArray agree = object.getJSONArray("agree");
                JSONArray array = object.getJSONObject("data").getJSONArray("list");
                List<Object> reviews = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    boolean agreed = false;
                    // Scans all of agree for each review; a match on any entry marks that review
                    // as agreed.
                    for (int j = 0; j < agree.length(); j++) {
                        if (agree.getInt(j) == item.getInt(prefix + "ReviewId")) {
                            agreed = true;
                        }
                    }
                    // The nested user is parsed separately and attached through setUser.
                    UserBean user = mGson.fromJson(item.getJSONObject("user").toString(), UserBean.class);
                    reviews.add(setUser(mGson.fromJson(item.toString(), reviewClass), user, agreed));
                }
                // Fewer than ROWS items marks the last page; a full page of 10 keeps paging
                // enabled.
                hasMore = array.length() >= ROWS;
                page++;
                mAdapter.apapMotify(reviews);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading = false;
            Toast.makeText(this, R.string.error_net, Toast.LENGTH_SHORT).show();
        }));
    }

    /**
     * Attaches the author and like state by the review's runtime class. Any object that is neither
     * MusicReview nor AlbumReview is cast to SongListREview.
     */
    private Object setUser(Object review, UserBean user, boolean agreed) {
        if (review instanceof MusicReview) {
            ((MusicReview) review).setUserBean(user);
            ((MusicReview) review).setArgee(agreed);
        } else if (review instanceof AlbumReview) {
            ((AlbumReview) review).setUserBean(user);
            ((AlbumReview) review).setArgee(agreed);
        } else {
            ((SongListREview) review).setUserBean(user);
            ((SongListREview) review).setArgee(agreed);
        }
        return review;
    }

    /**
     * 发表评论，成功后把新评论放到列表顶部（作者信息取自本地登录信息）。
     */
    private void sendReview() {
        final String content = mEdit.getText().toString();
        // Empty text sends nothing, but whitespace-only text is still sent.
        if (content.length() == 0) {
            return;
        }
        int userId = UserIsLogin.getUserId(this);
        // A user id of 0 is treated as logged out, and the login screen opens instead of posting.
        if (userId == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("userId", "" + userId);
        params.put("type", type);
        // The target id is keyed by the same prefix used for loading, such as albumId for albums.
        params.put(prefix + "Id", "" + id);
        mQueue.add(new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest/review/addreview", response -> {
            try {
                JSONObject object = new JSONObject(response);
                Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                // Only code 1 counts as success; the server's msg is shown either way.
                if (Integer.parseInt(object.getString("code")) == 1) {
                    SharedPreferences sp = getSharedPreferences(UserIsLogin.SHARE_NAME, Context.MODE_PRIVATE);
                    UserBean user = new UserBean();
                    user.setUserName(sp.getString(UserIsLogin.USERNAME, null));
                    user.setUserPhone(sp.getString(UserIsLogin.USER_PHONE, null));
                    user.setUserImage(sp.getString(UserIsLogin.USER_IMAGE, null));
                    // Builds a minimal review JSON with the prefixed content and a client
                    // timestamp, so Gson produces the same review class as the loaded items.
                    JSONObject review = new JSONObject();
                    review.put(prefix + "Content", content);
                    review.put(prefix + "ContentTime", System.currentTimeMillis());
                    // The new review starts with no like and is handed to addBean without
                    // refetching the page.
                    mAdapter.addBean(setUser(mGson.fromJson(review.toString(), reviewClass), user, false));
                    mEdit.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, R.string.error_net, Toast.LENGTH_SHORT).show()) {
            // Volley sends these map entries as form-encoded fields in the POST body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
