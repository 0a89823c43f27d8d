/*
 * Shows the signed-in user's system messages as an expandable list inside a Fragment. onCreateView
 * inflates and binds the layout once. initData then fetches the messages for the user id and hands
 * them to a MessageAdapter, and initClick wires the back icon and item clicks. Each item click
 * reports a message as read through isRead and flips that position's expanded state in a
 * SparseArray shared with the adapter. The back icon pops this fragment off the activity's back
 * stack.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.model.StringLoginModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends Fragment implements View.OnClickListener {
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.message_listview)
    ListView mMessageListview;
    private MessageAdapter messageAdapter;
    private int mIndex = 0;
    private View view;
    TextView mMessage;
    StringBuffer mURL;
    /**
     * Expansion state per list position: 1 means expanded, and 0 or absent means collapsed.
     */
    private SparseArray<Integer> open;
    /**
     * Only assigned through setmMessageList; the click handler reads message ids from this list,
     * not from the fetched one.
     */
    private List<MessageAdapter.MMessage> mMessageList;
    private RequestQueue mQueue;


    public void setmMessageList(List<MessageAdapter.MMessage> mMessageList) {
        this.mMessageList = mMessageList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so binding, the data request and listener setup happen only
        // on the first call. Later calls return the same view.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_message,container,false);
            ButterKnife.bind(this,view);
            initData();
            initClick();
        }
        return view;
    }

    //通知服务器该消息已读，忽略返回结果
    void isRead(int index){
        // The queue is created on first use and reused by later calls.
        if (mQueue == null){
            mQueue = Volley.newRequestQueue(getContext());
        }
        // Both listeners are empty, so the response and any failure are dropped.
        JsonObjectRequest request = new JsonObjectRequest(AppConstant.SERVER + "/chaoerAppTest/user/sysid?sysId="+index, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mQueue.add(request);
    }

    private void initClick() {

        //返回键的点击监听
        mBarBack.setOnClickListener(this);
        //初始化SpareArray记录点击的Item的位置和展开状态
        open = new SparseArray<>();
        //点击Item时的监听，切换展开状态
        mMessageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录选中的Item的位置
                mIndex = position;
                // The id string must parse as an int, or parseInt throws NumberFormatException.
                isRead(Integer.parseInt(mMessageList.get(mIndex).getId()));
                // Absent positions default to 0. For example, a first click on position 2 stores
                // 1, and the next click stores 0 again.
                if (open.get(position, 0) == 1) {
                    open.put(position, 0);
                    // The adapter gets the same SparseArray and is redrawn so the row shows its
                    // new state.
                    messageAdapter.setOpen(open);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    open.put(position, 1);
                    messageAdapter.setOpen(open);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData() {
        //横幅文字
        mBarText.setText(R.string.my_system_messages);
        //获取数据
        mURL = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/user/sysmes?");
        // The stored login user id is the only query parameter.
        mURL.append("userId=").append(StringLoginModel.getUserId(getContext()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mURL.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects the messages as an array under data.Mes. A missing key throws
                    // JSONException, which is only printed.
                    JSONArray data = response.getJSONObject("data").getJSONArray("Mes");
                    Gson gson = new Gson();
                    List<MessageAdapter.MMessage> list = gson.fromJson(data.toString(), new TypeToken<List<MessageAdapter.MMessage>>() {
                    }.getType());
                    // The adapter is built once, from the first response's list.
                    if (messageAdapter == null){
                        messageAdapter = new MessageAdapter(list, getContext());
                    }
                    // The list view is null once unbind has run, so a late response leaves it
                    // alone.
                    if (mMessageListview != null) {
                        mMessageListview.setAdapter(messageAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A fresh request queue is created for this request instead of using mQueue.
        Volley.newRequestQueue(getContext()).add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //关闭Fragment，解绑定
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.bar_back){
            //返回键关闭Fragment并从回退栈中弹出
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
