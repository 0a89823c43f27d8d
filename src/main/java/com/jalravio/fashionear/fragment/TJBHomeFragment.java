/*
 * Shows a paged list of recommendations fetched from the server ten rows at a time, and opens a
 * detail fragment for a tapped row. Each request parses the "data.list" array with Gson and passes
 * the result through mHandler, which builds the adapter for the first page and appends later pages
 * to it. A scroll listener asks for the next page when the list sits idle at its last row. mIndex
 * and isFirst are shared between the scroll listener, the request and the handler.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.jalravio.fashionear.adapter.TjbBottomMoreAdapter;
import com.jalravio.fashionear.entity.RecommendEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJBHomeFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Created once, in initData, for the first inflated view, and reused for every later page
	 * request.
	 */
	private RequestQueue mQueue;
	@Bind(R.id.tjb_home_listview)
	ListView mTjbHomeListview;
	private Gson mGson = new Gson();
	private String simpleName;
	/**
	 * last_index and total_index are written by onScroll and compared in onScrollStateChanged to
	 * detect that the last row is on screen.
	 */
	private int last_index;
	private int total_index;
	@Bind(R.id.bar_back)
	ImageView mBarBack;
	@Bind(R.id.bar_text)
	TextView mBarText;
	private View view;
	private TjbBottomMoreAdapter mTjbAdapter;

	public void setRecently(RecommendEntity mRecommendEntity) {
		this.mRecommendEntity = mRecommendEntity;
	}

	RecommendEntity mRecommendEntity;
	/**
	 * Every parsed page reaches this handler as a message; when the fragment's views are unbound
	 * the list view is null and the page is dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mTjbHomeListview==null){
				return;
			}
			mRecommendEntityList = (List<RecommendEntity>) msg.obj;

			// isFirst stays false until the first bottom scroll, so only the first delivered page
			// creates the adapter; after that each page is appended.
			if (isFirst){
				//﹣﹣﹣不是第一次（向下刷新）
				mTjbAdapter.addList(mRecommendEntityList);
			}else {
				//﹣﹣﹣是第一次（启动刷新数据）
				if (mRecommendEntityList != null) {
					mTjbAdapter = new TjbBottomMoreAdapter(mRecommendEntityList, getContext());
					if (mTjbHomeListview != null) {
						mTjbHomeListview.setAdapter(mTjbAdapter);
					}
				}
			}



		}
	};
	/**
	 * Page number, starting at 1: raised before each bottom-of-list request and lowered again when
	 * that request fails.
	 */
	private int mIndex=1;
	private boolean isFirst=false;
	List<RecommendEntity> mRecommendEntityList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is reused when the fragment comes back from the back stack, so the
		// first request runs only once per instance; the fields are bound again each time.
		if (view ==null){
			view = inflater.inflate(R.layout.fragment_home_tjb, container, false);

			ButterKnife.bind(this,view);
			initData();
			initClick();
		} else {
			ButterKnife.bind(this,view);
		}
		return view;
	}

	private void initClick() {
		mBarBack.setOnClickListener(this);
		mTjbHomeListview.setOnItemClickListener(this);
		mTjbHomeListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if(last_index==total_index){//最后一个可见条目为所有条目时
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						// 加载数据代码
						mIndex++;
						isFirst=true;
						reData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				last_index=firstVisibleItem+visibleItemCount;//记录该listView的最后一条数据(比如第20个为可见项,代表该listview最后可见为第20个,一共有20条数据,返回last_index=20)
				total_index=totalItemCount;//记录该listView的最后条目(一共A条数据,返回total_index=A)


			}
		});
	}

	private void initData() {
		simpleName = getClass().getSimpleName();
		mBarText.setText(R.string.string_check_tjb);
		mQueue = Volley.newRequestQueue(getContext());
		reData();
	}

	private void reData() {
		// The page query uses mIndex and a fixed size of ten, so mIndex 3 asks for rows 21 to 30.
		StringRequest stringRequest = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/recommend/all?page=" + mIndex + "&rows=10", new Response.Listener<String>() {
			private JSONArray list;

			@Override
			public void onResponse(String response) {

				try {
					// The response must hold a "data" object with a "list" array; anything else is
					// logged and dropped, leaving mIndex unchanged.
					list = new JSONObject(response).getJSONObject("data").getJSONArray("list");
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				//解析json得到集合
				List<RecommendEntity> mRecommendEntityList = mGson.fromJson(list.toString(), new TypeToken<List<RecommendEntity>>() {
				}.getType());
				Message obtainMessage = mHandler.obtainMessage();
				obtainMessage.obj = mRecommendEntityList;
				mHandler.sendMessage(obtainMessage);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Rolling back means the next bottom scroll asks for the same page again instead
				// of skipping it.
				mIndex--;
			}
		});
		mQueue.add(stringRequest);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null until onCreateView binds them again to the kept
		// view.
		ButterKnife.unbind(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NowTJBFragment mNowTJBFragment = new NowTJBFragment();
		// The adapter holds every row shown (each page is appended to it).
		RecommendEntity mRecommendEntity = (RecommendEntity) mTjbAdapter.getItem(position);
		mNowTJBFragment.setRecently(mRecommendEntity);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Replaces the content area and records this fragment on the back stack, so the back
		// button's popBackStack returns here.
		transaction.replace(R.id.main_content,mNowTJBFragment).addToBackStack(getClass().getSimpleName()).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bar_back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		}

	}

}
