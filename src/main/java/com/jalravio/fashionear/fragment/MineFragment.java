package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.AboutUsActivity;
import com.jalravio.fashionear.activity.FeedBackActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.MessageListActivity;
import com.jalravio.fashionear.activity.SettingActivity;
import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.adapter.MineListAdapter;
import com.jalravio.fashionear.entity.MineItem;
import com.jalravio.fashionear.entity.UserBean;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.upload.UpLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /*请求相机*/
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static int output_X = 480;
    private static int output_Y = 480;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /*剪切的头像图片*/
    private Uri uritempFile;
    @Bind(R.id.string_mine_tittle)
    TextView mMineTittle;
    @Bind(R.id.mine_username)
    TextView mUsername;
    @Bind(R.id.mine_listview)
    ListView mListview;
    @Bind(R.id.mine_outlogin)
    LinearLayout mOutlogin;
    @Bind(R.id.mine_circle)
    CircleImageView mCircle;
    private UserBean mUser;
    private MineListAdapter mMineListAdapter;
    private View view;
    private SharedPreferences sharedPreferences;
    /*保存临时文件名*/
    private String IMAGE_FILE_NAME = null;

    private StringBuffer mURL;
    private List<MessageAdapter.MMessage> mm;
    private Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新ui
            mm = (List<MessageAdapter.MMessage>) msg.obj;

            int count = 0;
            if (mm != null) {
                for (int i = 0; i < mm.size(); i++) {
                    if (mm.get(i).sysRead == 0) {
                        count++;
                    }
                }
            }
            initListView(count);

        }
    };
    public void setmUser(UserBean user) {
        mUser = user;
    }


    private IntentFilter mLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        sharedPreferences = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        IMAGE_FILE_NAME = sharedPreferences.getString("userPhone", null) + ".png";
        view = inflater.inflate(R.layout.fragment_mine, container, false);

        ButterKnife.bind(this, view);
        initClick();
        initCircle();

        initListView(0);
        getNum();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initListView(int number) {
        int[] icons = {R.mipmap.my_recently_played,
                R.mipmap.my_system_messages, R.mipmap.my_system_set, R.mipmap.my_about_us,
                R.mipmap.my_feedback
        };
        int[] tittle = {R.string.my_recently_played,
                R.string.my_system_messages,
                R.string.my_system_set, R.string.my_about_us, R.string.my_feedback};
        List<MineItem> me = new ArrayList<>();
        for (int i = 0; i < tittle.length; i++) {
            MineItem m = new MineItem();
            m.setId(i);
            if (m.getId() == 1) {
                m.setMessageSum(number);
            }
            m.setIcon(icons[i]);
            m.setTittle(tittle[i]);
            me.add(m);
        }
        mMineListAdapter = new MineListAdapter(me, getContext());
        if (mListview != null) {
            mListview.setAdapter(mMineListAdapter);
        }
    }

    private void initClick() {
        mCircle.setOnClickListener(this);
        mOutlogin.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
    }

    private String getString(String string) {

        return sharedPreferences.getString(string, null);
    }

    /*获取消息数量*/
    private void getNum() {
        mURL = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/user/sysmes?")
                .append("userId=").append(StringLoginModel.getUserId(getContext()));

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        Log.e("taggggg",mURL.toString());
        final JsonObjectRequest request = new JsonObjectRequest(mURL.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Gson gson = new Gson();
                    List<MessageAdapter.MMessage> messageList = gson.fromJson(response.getJSONObject("data")
                            .getJSONArray("Mes").toString(), new TypeToken<List<MessageAdapter.MMessage>>() {
                    }.getType());
                    /*通过HandlerMessage传递数据*/
                    Message msg = mHadler.obtainMessage();
                    msg.obj = messageList;

                    mHadler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(request);

    }

    /*设置头像数据*/
    private void initCircle() {

        mMineTittle.setText(R.string.string_check_mine);
        if (getString("userImage") == null) {
            mCircle.setImageResource(R.mipmap.error_sing);
            mUsername.setText("未登陆");
            mOutlogin.setVisibility(View.GONE);
            return;
        }
        if (getString("userImage").startsWith("http") && !"userImage".startsWith("http://tva2.sinaimg.cn") ||
                getString("userImage").startsWith("app")) {
            Glide.with(this).load((getString("userImage").startsWith("app") ? "http://media.example/" : "") + getString("userImage")).into(mCircle);
        } else {
            if ("userImage".startsWith("http://tva2.sinaimg.cn")) {
            }
        }
        mUsername.setText(getString(getString("userName") == null ? "userPhone" : "userName"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_circle:
                if (getString("userImage") != null) {
                    showListDialog();
                    return;
                }else {
                    mCircle.setImageResource(R.mipmap.error_sing);
                    startActivity(new Intent(getContext(),LoginActivity.class));
                    onLoginOutListern.onLoginOut();
                }
                break;
            case R.id.mine_outlogin:
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                getActivity().getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.main_content, new MainFragment()).commit();
                onLoginOutListern.onLoginOut();

                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getContext(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            /*图库*/
            case CODE_GALLERY_REQUEST: {
                cropRawPhoto(data.getData());
            }
            break;
            /*相机*/
            case CODE_CAMERA_REQUEST: {
                if (hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(tempFile)
                            : FileProvider.getUriForFile(getActivity(), "org.unreal.update", tempFile));
                } else {
                    Toast.makeText(getContext(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;
            }

            /*剪切图片*/
            case CODE_RESULT_REQUEST: {
                setImageToHeadView();
                break;
            }

            default:
                break;
        }

    }

    /**
     * 提示选择怎样上传图片
     */
    private void showListDialog() {
        final String[] items = {getActivity().getResources().getString(R.string.string_show_photo),
                getActivity().getResources().getString(R.string.string_show_xiangce)};
        new android.app.AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choseHeadImageFromCameraCapture();
                                break;
                            case 1:
                                choseHeadImageFromGallery();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 从相册中选取图片作为头像
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机获取图片作为头像
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT < 24) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }else{
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "org.unreal.update", file));
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    //裁剪图片方法实现
    public void cropRawPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);

        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        getActivity().startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 将裁剪后的照片显示出来
     */
    public void setImageToHeadView() {
        File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME);
        UpLoadUtils uLoadUtils = new UpLoadUtils();
        uLoadUtils.upLoad(fileUri, mCircle, getContext());

    }


    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    public interface OnLoginOutListern {
        void onLoginOut();
    }

    public OnLoginOutListern onLoginOutListern;

    public void setOnLoginOutListern(OnLoginOutListern onLoginOutListern) {
        this.onLoginOutListern = onLoginOutListern;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                MineMusicFragment mineMusicFragment = new MineMusicFragment();
                fragmentTransaction.replace(R.id.main_content, mineMusicFragment).addToBackStack(this.getClass().getSimpleName());
                break;
            case 1:
                if (getString("userImage") != null) {
                    MessageListActivity messageListActivity = new MessageListActivity();
                    messageListActivity.setmMessageList(mm);

                    fragmentTransaction.replace(R.id.main_content, messageListActivity).addToBackStack(this.getClass().getSimpleName());
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    onLoginOutListern.onLoginOut();
                }

                break;
            case 2:
                SettingActivity settingActivity = new SettingActivity();
                fragmentTransaction.replace(R.id.main_content, settingActivity).addToBackStack(this.getClass().getSimpleName());
                break;
            case 3:
                AboutUsActivity aboutUsActivity = new AboutUsActivity();
                fragmentTransaction.replace(R.id.main_content, aboutUsActivity).addToBackStack(this.getClass().getSimpleName());
                break;
            case 4:
                FeedBackActivity feedBackActivity = new FeedBackActivity();
                fragmentTransaction.replace(R.id.main_content, feedBackActivity).addToBackStack(this.getClass().getSimpleName());
                break;
        }
        fragmentTransaction.commit();
    }

}
