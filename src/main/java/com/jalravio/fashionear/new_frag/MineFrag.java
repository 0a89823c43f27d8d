/*
 * Shows the user's profile header and a fixed seven-entry menu, and keeps both in step with login
 * state, avatar changes and unread message counts. onCreateView binds the views, then initData
 * fills the header from the "loginUser" preferences and rebuilds the list through initList, which
 * also fetches system messages for the badge on entry 3. setListener then attaches click handlers
 * to the newly built adapter, so it must follow initData every time. Two RxBus subscriptions
 * refresh the badge or the whole screen and are released in onDestroyView. Tapping the avatar
 * opens an image picker whose result is shown at once and uploaded.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.entity.MineItem;
import com.jalravio.fashionear.event.ChangeMsgCount;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpdateUserInfoEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.MineAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class MineFrag extends SupportFragment {
    @Bind(R.id.ll_login_area)
    LinearLayout mLoginArea;
    @Bind(R.id.mine_username)
    TextView mUsername;
    @Bind(R.id.tv_longin_tip)
    TextView mLoginTip;
    @Bind(R.id.mine_listview)
    RecyclerView mRecyclerView;
    @Bind(R.id.mine_outlogin)
    LinearLayout mOutlogin;
    @Bind(R.id.mine_circle)
    CircleImageView mCircle;

    /**
     * Order gives each entry its meaning: position 3 holds the system-message badge, and
     * onItemClick switches on these same positions.
     */
    private List<MineItem> mineItems; // 列表Item数据
    /**
     * Backed by the "loginUser" file and assigned in initData, so the getString(String) helper and
     * the logout handler need initData to have run first.
     */
    private SharedPreferences sharedPreferences;
    private MineAdapter mMineAdapter;
    /**
     * mSubscription drives the message badge and updateUserInfo refreshes the header; both are
     * unsubscribed in onDestroyView.
     */
    private Subscription mSubscription, updateUserInfo;
    /**
     * Latest system messages from LoadMessageData, handed to the message screen when entry 3 is
     * tapped and cleared on logout.
     */
    private ArrayList<MessageAdapter.MMessage> mMMessages = new ArrayList<>();
    private String IMAGE_FILE_NAME;//图片名字
    /**
     * Lets onResume skip its status bar reset on the very first resume.
     */
    private boolean mIsFirstShow = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this, view);
        initData();
        setListener();
        initRxbus();
        return view;
    }

    /**
     * 初始化Rxbus
     */
    private void initRxbus() {
        // The update goes through the RecyclerView's post so it runs on the UI thread; index 3 is
        // the system-message entry built in initList.
        mSubscription = RxBus.getInstance().toObservable(ChangeMsgCount.class).subscribe((ChangeMsgCount changeMsgCount) -> {
            mRecyclerView.post(() -> { // 小红点刷新
                mineItems.get(3).setMessageSum(changeMsgCount.getCount());
                mMineAdapter.notifyDataSetChanged();
            });
        });
        // Runs initData and then setListener, because initData creates a new adapter that has no
        // item click listener until setListener attaches one.
        updateUserInfo = RxBus.getInstance().toObservable(UpdateUserInfoEvent.class).subscribe((UpdateUserInfoEvent event) -> { // 个人头像刷新
            initData();
            setListener();
        });
    }

    private void initData() {
        sharedPreferences = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        IMAGE_FILE_NAME = sharedPreferences.getString("userPhone", null) + ".png";
        // The avatar depends on the stored userImage value. Empty or missing gives the default
        // portrait. An http URL outside the one special host loads as it is. A value starting with
        // "app" gets the storage host prefixed, so "app/u1.png" becomes host + "app/u1.png". A URL
        // on the special host loads with its last character dropped. Any other value matches no
        // branch and leaves the current image in place.
        if (isLogin()) { // 已登录
            if (TextUtils.isEmpty(getString("userImage"))) {
                mCircle.setImageResource(R.mipmap.user_portrait);
            } else if ((getString("userImage")).startsWith("http") && !getString("userImage").startsWith("http://tva2.sinaimg.cn")) {
                Glide.with(this).load(getString("userImage")).apply(new RequestOptions()
                        .error(R.mipmap.user_portrait)).into(mCircle);
            } else if ((getString("userImage")).startsWith("app")) {
                Glide.with(this).load("http://oss.example/" + getString("userImage")).apply(new RequestOptions()
                        .error(R.mipmap.user_portrait)).into(mCircle);
            } else if (getString("userImage").startsWith("http://tva2.sinaimg.cn")) {
                Glide.with(this).load(getString("userImage").substring(0, getString("userImage").length() - 1)).apply(new RequestOptions()
                        .error(R.mipmap.user_portrait)).into(mCircle);
            }
            // Shows userName, or userPhone when no userName is stored; the helper returns null for
            // a missing key.
            mUsername.setText(getString(getString("userName") == null ? "userPhone" : "userName"));
            mLoginTip.setVisibility(View.GONE);
            mOutlogin.setVisibility(View.VISIBLE);
        } else { // 未登录
            mCircle.setImageResource(R.mipmap.user_portrait);
            mUsername.setText(getString(R.string.string_mine_uplogin));
            mLoginTip.setVisibility(View.VISIBLE);
            mOutlogin.setVisibility(View.GONE);
        }
        // A new layout manager is set on every call, including refreshes from events and from
        // logout.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 准备数据
        initList();
    }

    /**
     * 准备Item数据
     */
    private void initList() {
        // Icons and titles are paired by index, so both arrays must keep the same length and
        // order; the loop runs over the titles' length and gives the items ids 0 to 6.
        int[] mine_item_icons = {R.mipmap.my_recently_played, R.mipmap.my_collect, R.mipmap.my_download, R.mipmap.my_system_messages
                , R.mipmap.my_system_set, R.mipmap.my_about_us, R.mipmap.my_feedback};
        int[] mine_item_text = {R.string.my_recently_played, R.string.my_collect, R.string.my_download, R.string.my_system_messages
                , R.string.my_system_set, R.string.my_about_us, R.string.my_feedback};
        mineItems = new ArrayList<>();
        for (int i = 0; i < mine_item_text.length; i++) {
            MineItem mineItem = new MineItem();
            mineItem.setId(i);
            mineItem.setIcon(mine_item_icons[i]);
            mineItem.setTittle(mine_item_text[i]);
            mineItems.add(mineItem);
        }
        // Replacing the adapter drops any earlier item click listener, which is why callers run
        // setListener afterwards.
        mMineAdapter = new MineAdapter(R.layout.item_mine, mineItems);
        mRecyclerView.setAdapter(mMineAdapter);

        LoadMessageData();
    }

    private void LoadMessageData() {
        // Sent on every initData, logged in or not, with the user id from StringLoginModel.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/user/sysmes?", RequestMethod.GET);
        request.add("userId", StringLoginModel.getUserId(getContext()));
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                Log.e("msg", stringResponse.get());
                try {
                    JSONObject jsonObject = new JSONObject(stringResponse.get());
                    // Expects the list under data.Mes. A missing key raises JSONException, which
                    // is only printed, and the badge and mMMessages stay as they were.
                    List<MessageAdapter.MMessage> mMessages = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("Mes").toString(), new TypeToken<List<MessageAdapter.MMessage>>() {
                    }.getType());
                    mMMessages.clear();
                    mMMessages.addAll(mMessages);
                    // A message counts as unread when sysRead equals 0; for example, messages with
                    // sysRead 0, 1, 0 give a badge of 2.
                    int count = 0;
                    for (int i = 0; i < mMessages.size(); i++) {
                        if (mMessages.get(i).sysRead == 0) {
                            count++;
                        }
                    }
                    mineItems.get(3).setMessageSum(count);
                    // Passes mineItems back to the adapter so the rows redraw with the new count.
                    mMineAdapter.setNewData(mineItems);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListener() {
        mOutlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing removes every key in "loginUser", not only the user id. The screen is
                // then rebuilt, and listeners are reattached to the new adapter.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                mMMessages.clear();
                initData();
                setListener();
            }
        });

        mCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //头像
                if (isLogin()) {
                    // Single-image pick with a camera option, a square crop and compression to
                    // PNG; the result comes back in onActivityResult under request code 188.
                    PictureSelector.create(MineFrag.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(false)
                            .previewVideo(false)
                            .enablePreviewAudio(false)
                            .isCamera(true)
                            .imageFormat(".png")
                            .isZoomAnim(true)
                            .sizeMultiplier(1.0f)
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(true)
                            .isGif(false)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(true)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .openClickSound(false)
                            .previewEggs(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .rotateEnabled(true)
                            .scaleEnabled(true)
                            .isDragFrame(true)
                            .forResult(188);
                } else {
                    // Resets to the default portrait and opens the login screen with request code
                    // 1055.
                    mCircle.setImageResource(R.mipmap.user_portrait);
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1055);
                }
            }
        });

        mLoginArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去登录
                if (!isLogin()) {
                    mCircle.setImageResource(R.mipmap.user_portrait);
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1055);
                }
            }
        });

        mMineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order built in initList, and each case posts a
                // JumpListEvent with a string key on RxBus.
                switch (position) {
                    case 0: // 最近播放
                        RxBus.getInstance().post(new JumpListEvent("mine_list_to_late"));
                        break;
                    case 1: // 我的收藏
                        // Favorites require a login; otherwise the login screen opens without
                        // waiting for a result.
                        if (isLogin()) {
                            RxBus.getInstance().post(new JumpListEvent("mine_list_to_collect_list"));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2: // 离线下载
                        RxBus.getInstance().post(new JumpListEvent("mine_list_to_outline_list"));
                        break;
                    case 3: // 系统消息
                        // Passes the messages held at tap time, which may be empty if the fetch
                        // has not returned yet or has failed.
                        RxBus.getInstance().post(new JumpListEvent(mMMessages, "mine_to_system_message_list"));
                        break;
                    case 4: // 系统设置
                        RxBus.getInstance().post(new JumpListEvent("mine_to_system_option"));
                        break;
                    case 5: // 关于我们
                        RxBus.getInstance().post(new JumpListEvent("mine_to_about_us"));
                        break;
                    case 6: // 意见反馈
                        RxBus.getInstance().post(new JumpListEvent("mine_to_suggest"));
                        break;
                }
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Overloads Fragment's getString(int). A String key reads the stored value, or null if absent,
     * while an int id still resolves a resource, as in the logged-out username line.
     */
    private String getString(String data) {
        return sharedPreferences.getString(data, null);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 关闭进出场动画
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes fall through.
        if (resultCode == -1) {
            if (requestCode == 188) {
                // Only the first selection is read, since the picker was limited to one image.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Path choice: the compressed file wins whenever compression happened, otherwise
                // the cropped file, otherwise the original. For example, an image both cropped and
                // compressed uses getCompressPath. The chosen path is shown at once and also
                // uploaded.
                if (selectList.get(0).isCut() && selectList.get(0).isCompressed()) {//如果选择的图片既是裁剪了又是压缩了
                    Glide.with(getActivity()).load(selectList.get(0).getCompressPath()).apply(new RequestOptions()
                            .error(R.mipmap.user_portrait)).into(mCircle);
                    UpLoadPicture(selectList.get(0).getCompressPath());
                } else if (selectList.get(0).isCompressed() && !selectList.get(0).isCut()) {//如果选择的图片压缩了但是没有被裁剪
                    Glide.with(getActivity()).load(selectList.get(0).getCompressPath()).apply(new RequestOptions()
                            .error(R.mipmap.user_portrait)).into(mCircle);
                    UpLoadPicture(selectList.get(0).getCompressPath());
                } else if (selectList.get(0).isCut() && !selectList.get(0).isCompressed()) {//如果选择的图片被裁剪但是没有被压缩
                    Glide.with(getActivity()).load(selectList.get(0).getCutPath()).apply(new RequestOptions()
                            .error(R.mipmap.user_portrait)).into(mCircle);
                    UpLoadPicture(selectList.get(0).getCutPath());
                } else {//既没有被压缩也没有被裁剪
                    Glide.with(getActivity()).load(selectList.get(0).getPath()).apply(new RequestOptions()
                            .error(R.mipmap.user_portrait)).into(mCircle);
                    UpLoadPicture(selectList.get(0).getPath());
                }
            }
        }
    }

    private void UpLoadPicture(String path) {
        File file = new File(path);
        // Multipart POST carrying userId plus the file under the part name "upload".
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/uploadpic", RequestMethod.POST);
        request.add("userId", StringLoginModel.getUserId(getContext()));
        request.add("upload", new FileBinary(file));
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                Log.e("upload", stringResponse.get());
                try {
                    JSONObject jsonObject = new JSONObject(stringResponse.get());
                    // Shows the server's msg text, then stores the returned data path, prefixed
                    // with the storage host, as the new avatar through UserIsLogin.
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    UserIsLogin.motifyImg(getActivity(), "http://oss.example/" + jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure only shows a toast, and the avatar keeps showing the local image.
                Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Clears the picker's cache directory once the request completes.
                PictureFileUtils.deleteCacheDirFile(getActivity());
            }
        });
    }

    /**
     * 判断是否已经登录
     */
    private boolean isLogin() {
        // A user id of 0 counts as logged out.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both subscriptions stops later events from touching views after the view is
        // destroyed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (updateUserInfo != null && !updateUserInfo.isUnsubscribed()) {
            updateUserInfo.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; later resumes reset the status bar through
        // FragStackManager.
        if (mIsFirstShow) {
            mIsFirstShow = false;
        } else {
            FragStackManager.getInstance().setTranslucent(false).setStatusBar(getActivity());
        }
    }
}
