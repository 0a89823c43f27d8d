/*
 * Shows every singer returned by the server in an alphabetical list, with a letter side bar for
 * jumping between sections. initData wires the item click and sends one request. The response
 * listener reads the singers letter by letter into mAllSingerList and posts that list to mhandler
 * after each letter. The handler gives each singer a first letter from its pinyin, sorts the list
 * with '#' last, builds the deduplicated index letters for the SideBar and installs a fresh
 * SideBarAdapter. The side bar callback then maps a touched letter to a list position through that
 * adapter.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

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
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.view.SideBar;
import com.jalravio.fashionear.view.SideBarAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：热歌手
 */

public class HomeMoreSinger extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.lv_company)
    ListView mLvCompany;
    @Bind(R.id.tv_indicator)
    TextView mTvIndicator;
    @Bind(R.id.bar_indicator)
    SideBar mIbIndicator;
    /**
     * The inflated layout is kept for the fragment's whole life, so returning from the back stack
     * reuses it instead of inflating and requesting again.
     */
    private View view;
    /**
     * Holds only the singers parsed for the letter currently being read. Each batch is then copied
     * into mAllSingerList.
     */
    private List<SingerBean> mSingerList;
    /**
     * Keys of the per-letter arrays read from the response's data object, in this order.
     */
    private static final String[] INDEXES =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                    "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Accumulates every singer received. The adapter and the item click both index into this list,
     * so list positions match its sorted order.
     */
    private List<SingerBean> mAllSingerList;
    private SideBarAdapter mSideBarAdapter;
    /**
     * First letter given to singers whose pinyin does not start with A–Z. The comparators below
     * move it after Z, even though '#' sorts before 'A' by character code.
     */
    private final String NAME_OTHOR = "#";
    @Bind(R.id.sing_pro)
    ProgressBar singPro;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs there and may update views.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The fields are null after onDestroyView unbinds them, so messages that arrive then
            // are dropped.
            if (mLvCompany == null) return;
            // Every message carries the same accumulated list, so this rebuilds the index and
            // adapter once per letter batch, with more singers each time.
            mAllSingerList = (List<SingerBean>) msg.obj;
            //String转拼音
            chineseToPinyin(mAllSingerList);

            // The listener reads mSideBarAdapter only when it is called, so it sees the adapter
            // installed at the end of this method.
            setCallbackInterface();
            //从小到大排序
            Collections.sort(mAllSingerList, new Comparator<SingerBean>() {
                @Override
                public int compare(SingerBean o1, SingerBean o2) {
                    //判断是不是#，#的ASCII较小，需要放在后面，返回1
                    if (o1.getFirstLetter().equals(NAME_OTHOR)) {
                        // Example: first letters B, #, A sort to A, B, #. Two '#' entries compare
                        // equal, so the stable sort keeps their relative order.
                        return o2.getFirstLetter().equals(NAME_OTHOR) ? 0 : 1;
                    }
                    if (o2.getFirstLetter().equals(NAME_OTHOR)) {
                        return -1;
                    }
                    return o1.getFirstLetter().compareTo(o2.getFirstLetter());
                }
            });

            //添加索引数据源
            List<String> indexDataList = new ArrayList<>();
            // Adds one entry per singer, so letters repeat here until removeDuplicate.
            for (int i = 0; i < mAllSingerList.size(); i++) {
                indexDataList.add(mAllSingerList.get(i).getFirstLetter());
            }
            //从小到大排序
            Collections.sort(indexDataList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            //去除List集合中重复的元素
            List<String> newIndexes = removeDuplicate(indexDataList);

            //将新的排好序的数据源赋值给字母数据源集合
            //从小到大排序，自定义Comparator放在最后面
            Collections.sort(newIndexes, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1.equals(NAME_OTHOR)) {
                        return 1;
                    }
                    if (o2.equals(NAME_OTHOR)) {
                        return -1;
                    }
                    return o1.compareTo(o2);
                }
            });

            // The SideBar shows only letters that have at least one singer.
            mIbIndicator.setLetter(newIndexes);
            //设置适配器，通知ListView更新
            mSideBarAdapter = new SideBarAdapter(getContext(), mAllSingerList, R.layout.layout_myletter);
            mLvCompany.setAdapter(mSideBarAdapter);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, data setup and the network request run only for the first view. Later calls
        // return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_singer, container, false);
            // The fields must be bound before initData and initClick use them.
            ButterKnife.bind(this, view);
            initData();
            initClick();
        }
        // Rebinds on every call because onDestroyView unbinds. On first creation this binds the
        // same view a second time.
        ButterKnife.bind(this, view);
        return view;
    }

    private void setCallbackInterface() {
        mIbIndicator.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {
                if (mTvIndicator != null) {
                    mTvIndicator.setVisibility(View.VISIBLE);
                    mTvIndicator.setText(currentLetter);
                }

                //点击/者滑动字母索引控件，ListView切换到对应的索引位置
                int currentLetterPosition =
                        mSideBarAdapter.getCurrentLetterPosition(currentLetter);
                if (currentLetterPosition != -1) {
                    if (mLvCompany == null) {
                        // Looks the view up directly when unbind has cleared the bound field.
                        mLvCompany = (ListView) view.findViewById(R.id.lv_company);
                    }
                    mLvCompany.setSelection(currentLetterPosition);
                }
            }

            @Override
            public void hideCurrentLetter() {
                if (mTvIndicator == null) {
                    mTvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
                }
                mTvIndicator.setVisibility(View.GONE);
            }
        });
    }

    private void initClick() {
        mBarBack.setOnClickListener(HomeMoreSinger.this);
    }

    @Override
    public void initData() {
        // The position indexes mAllSingerList directly. This matches the rows because the adapter
        // was built from the same sorted list.
        mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendSingerFragment singer=new RecommendSingerFragment();
                singer.setSingerBean(mAllSingerList.get(position));
                // Replacing main_content and adding the transaction to the back stack lets the
                // back button return here, where the cached view is reused.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content,singer).addToBackStack(null).commit();
            }
        });
        mAllSingerList = new ArrayList<>();
        mBarText.setText(R.string.string_search_hot_singer);
        gson = new Gson();
        RequestQueue singer = Volley.newRequestQueue(getContext());
        // The response is expected to be a JSON object whose data object holds one array of
        // singers per letter key.
        JsonObjectRequest singerObject = new JsonObjectRequest(AppConstant.SERVER + "/chaoerAppTest/musician/all", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null progress bar means the view was destroyed before the reply arrived, so
                // the reply is ignored.
                if(singPro==null) return;
                singPro.setVisibility(View.GONE);
                try {
                    JSONObject data = response.getJSONObject("data");
                    for (int i = 0; i < INDEXES.length; i++) {
                        String c = INDEXES[i];
                        // Throws JSONException when a letter key is absent. The catch below then
                        // stops reading, and the batches already posted stay in place.
                        JSONArray jsonArray = data.getJSONArray(c);
                        mSingerList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SingerBean>>() {
                        }.getType());

                        for (int k = 0; k < mSingerList.size(); k++) {
                            mAllSingerList.add(mSingerList.get(k));
                        }
                        // Posted inside the loop, so a complete response sends 26 messages to the
                        // handler, all referring to the same list.
                        Message message = mhandler.obtainMessage();
                        message.obj = mAllSingerList;
                        mhandler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getContext is null once the fragment is detached, and then no toast is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
                }
            }
        });
        singer.add(singerObject);
    }

    /**
     * Assigned in initData before the request is queued, so it is set by the time onResponse uses
     * it.
     */
    private Gson gson;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The cached view survives and is rebound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * 汉字转拼音，并设置首字母
     */
    public void chineseToPinyin(List<SingerBean> SingerBeen) {
        // Changes each SingerBean in place. The sorts that follow rely on every entry having a
        // first letter set here.
        for (int i = 0; i < SingerBeen.size(); i++) {
            SingerBean SingerBean = SingerBeen.get(i);
            //String转PinYin
            String convert = PinYinUtils.converterToFirstSpell(SingerBeen.get(i).getSingerName());
            //获取转过来的拼音首字母
            char c = convert.charAt(0);
            // Only uppercase A–Z are kept; digits, symbols and lowercase letters all map to '#'.
            // Example: a converted spelling starting with '7' gets '#'.
            if (c >= 'A' && c <= 'Z') {
                //如果字母在A-Z之间的，就将其设置成字母索引
                SingerBean.setFirstLetter(String.valueOf(c));
            } else {
                SingerBean.setFirstLetter(NAME_OTHOR);
            }
        }
    }

    /**
     * List去除重复的元素
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // Clears and refills the list it is given, then returns that same list, so the caller's
        // list changes. The resulting order follows the HashSet and is not sorted.
        HashSet<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }
}
