/*
 * Search screen: after the enter animation ends it shows saved search history newest first, builds
 * three result tabs, focuses the input with the keyboard and fetches keyword tags from the server.
 * A search can start from the keyboard action, a tag tap or a history tap. Each of these posts a
 * SearchEvent over RxBus with the input text, saves the text to the history table and swaps the
 * default panel for the result panel. setListener must run after initData, because it uses the
 * adapter and the clear-all view that initData creates. Cancel pops this fragment and removes it
 * from FragStackManager.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.dbflow.SearchHistroyModel;
import com.jalravio.fashionear.dbflow.SearchHistroyModel_Table;
import com.jalravio.fashionear.entity.KeyWord;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.SearchEvent;
import com.jalravio.fashionear.new_adapter.FragmentAdapter;
import com.jalravio.fashionear.new_adapter.SearchHistroyAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields are package-visible so the generated binder can assign them; they are null
 * before onCreateView and after onDestroyView.
 */
public class SearchFrag extends SupportFragment {
    @Bind(R.id.search_bar_edit)
    EditText mEditText;
    @Bind(R.id.search_bar_cancel)
    TextView tv_cancel;
    @Bind(R.id.iv_cleat_text)
    ImageView iv_clear_text;
    @Bind(R.id.ll_defalult_search)
    LinearLayout ll_default_search;
    @Bind(R.id.layout_search_singers) //歌手榜单
            LinearLayout rl_singer;
    @Bind(R.id.search_scroll_linear)
            TagContainerLayout mTagContainerLayout;
    @Bind(R.id.rv_search_histroy)
    RecyclerView rv_histroy;
    @Bind(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @Bind(R.id.search_tab)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Set only when history exists at init time, because it comes from the footer inflated then;
     * otherwise it stays null and setListener skips it.
     */
    private TextView tv_clear_all;

    /**
     * mKeyWords holds the parsed server keywords, and mTagList holds their words in the same order
     * for the tag container.
     */
    private List<KeyWord> mKeyWords = new ArrayList<>();
    private List<String> mTagList = new ArrayList<>();
    private SearchHistroyAdapter mSearchHistroyAdapter;
    /**
     * Click handlers in the history list read this list by adapter position.
     */
    List<SearchHistroyModel> mHistroyModels;
    private SearchHistroyModel mSearchHistroyModel;
    /**
     * fragments and titles are parallel lists: the page at index i is built from the title at
     * index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private ArrayList<String> titles = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.frag_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Starts from the base animator and overrides only the enter and exit values.
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are null from here on, so deferred work that touches them, such as the tag
        // runnable in loadData, must check for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Setup waits for the enter animation to end instead of running in onCreateView.
        initData();
        setListener();
    }

    private void initData() {
        mHistroyModels = new ArrayList<>();
        // The table is queried twice: once to test for rows, then again ordered by id with
        // ascending set to false, so the highest ids come first.
        if (!SQLite.select().from(SearchHistroyModel.class).queryList().isEmpty()) {
            mHistroyModels.addAll(SQLite.select().from(SearchHistroyModel.class).orderBy(SearchHistroyModel_Table.id, false).queryList());
        }
        mSearchHistroyAdapter = new SearchHistroyAdapter(R.layout.listview_search, mHistroyModels);
        rv_histroy.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),WrapContentLinearLayoutManager.VERTICAL,false));
        rv_histroy.setAdapter(mSearchHistroyAdapter);
        // The footer holding the clear-all button is added only when there is history to clear.
        if (!mHistroyModels.isEmpty()){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_history,rv_histroy,false);
            tv_clear_all = view.findViewById(R.id.search_clear_all);
            mSearchHistroyAdapter.addFooterView(view);
        }

        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.string_search_music));
        titles.add(getResources().getString(R.string.string_search_album));
        titles.add(getResources().getString(R.string.string_search_singer));
        // Creates one result page per title, giving three pages.
        for (int i = 0; i < titles.size(); i++)
            fragments.add(SearchResultListFrag.newInstance(titles.get(i)));
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 keeps each page alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        focusAndShowInputMethod();
        loadData();
    }

    private void focusAndShowInputMethod(){
        // The view must be focusable in touch mode before requestFocus can take focus on a touch
        // device.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mEditText.setCursorVisible(true);
        showInputMethod();
    }

    private void loadData() {
        // The response is read as a JSON object whose "data" array is parsed into KeyWord entries.
        String url = AppConstant.SERVER + "/app//keyword";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                // Stays null if the JSON cannot be parsed; the exception is printed and no
                // keywords are added.
                List<KeyWord> mDataBeans = null;
                JSONObject object;
                try {
                    object = new JSONObject(response.get());
                    mDataBeans = new Gson().fromJson(object.getJSONArray("data").toString(), new TypeToken<List<KeyWord>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mDataBeans != null) {
                    mKeyWords.addAll(mDataBeans);
                }
                for (int i = 0; i < mKeyWords.size(); i++) {
                    mTagList.add(mKeyWords.get(i).getWord());
                }
                if (mTagList != null) {
                    // A Handler with no arguments uses the calling thread's looper. The posted
                    // runnable checks the tag container again because onDestroyView may have
                    // cleared it before the runnable runs.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTagContainerLayout != null) {
                                mTagContainerLayout.setTags(mTagList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left to SimpleSubscriber.
                super.onError(e);
            }

        });
    }

    private void setListener() {
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged's empty branch, which hides this button
                // and refocuses the input.
                mEditText.setText("");
            }
        });
        rl_singer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a jump event with a fixed key for another part of the app to act on, then
                // closes the keyboard.
                RxBus.getInstance().post(new JumpListEvent("search_to_singer_list"));
                hideInputMethod();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME search (no KeyEvent) and hardware Enter (on ACTION_DOWN) both search once.
                // Returning false lets default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mEditText.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The SearchEvent is posted before the history insert, which runs
                            // later on an io thread.
                            searchData();
                            insertHistroyData(mEditText.getText().toString());
                            mEditText.clearFocus();
                            // The default panel (tags and history) is hidden and the tabbed
                            // results are shown.
                            ll_default_search.setVisibility(View.GONE);
                            ll_search_result.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the input has text.
                if (!TextUtils.isEmpty(s)) {
                    iv_clear_text.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the text (including with the clear button) refocuses the input and
                    // calls showInputMethod, which shows the keyboard.
                    focusAndShowInputMethod();
                    iv_clear_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The search paths hide the cursor, so a touch shows it again. Returning false
                // lets the EditText handle the touch as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditText.setCursorVisible(true);
                }
                return false;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment, removes it from FragStackManager, then hides the keyboard.
                pop();
                FragStackManager.getInstance().pop(SearchFrag.this);
                hideInputMethod();
            }
        });
        if (tv_clear_all != null) {
            tv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the in-memory list and the adapter's header and footer, then deletes
                    // every history row on the current thread.
                    mHistroyModels.clear();
                    mSearchHistroyAdapter.removeAllHeaderView();
                    mSearchHistroyAdapter.removeAllFooterView();
                    mSearchHistroyAdapter.notifyDataSetChanged();
                    deleteDataBase();
                    Toast.makeText(getActivity(), "清除搜索历史记录成功！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // setText fires the TextWatcher, which shows the clear button. The steps then
                // match the keyboard search, and the cursor and keyboard are hidden as well.
                mEditText.setText(text);
                searchData();
                insertHistroyData(mEditText.getText().toString());
                mEditText.clearFocus();
                mEditText.setCursorVisible(false);
                ll_default_search.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
                hideInputMethod();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mSearchHistroyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.listview_search_clear:
                        // The item's text is read and deleted from the database before
                        // adapter.remove, because reading the list by position afterwards would no
                        // longer get this item. If the list becomes empty, the footer and header
                        // are removed too.
                        deleteItem(mHistroyModels.get(position).searchText);
                        mSearchHistroyAdapter.remove(position);
                        if (mSearchHistroyAdapter.getData().isEmpty()) {
                            mSearchHistroyAdapter.removeAllHeaderView();
                            mSearchHistroyAdapter.removeAllFooterView();
                            mSearchHistroyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rl_item:
                        // Searches again with the stored text and saves it to history again.
                        mEditText.setText(mHistroyModels.get(position).searchText);
                        searchData();
                        insertHistroyData(mEditText.getText().toString());
                        mEditText.clearFocus();
                        mEditText.setCursorVisible(false);
                        ll_default_search.setVisibility(View.GONE);
                        ll_search_result.setVisibility(View.VISIBLE);
                        hideInputMethod();
                        break;
                }
            }
        });
    }

    /**
     * Does the delete and save on an io thread. Any row with the same text is deleted first, so
     * each keyword is stored once. mHistroyModels is not updated here; a new entry shows up the
     * next time initData reads the table.
     */
    private void insertHistroyData(final String keyword) {
        Observable.create(new Observable.OnSubscribe<SearchHistroyModel>() {
            @Override
            public void call(Subscriber<? super SearchHistroyModel> subscriber) {
                mSearchHistroyModel = new SearchHistroyModel();
                SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(keyword)).query();
                mSearchHistroyModel.searchText = keyword;
                mSearchHistroyModel.save();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchHistroyModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SearchHistroyModel searchHistroyModel) {
                    }
                });
    }

    private void searchData() {
        // Reads the current input text at call time, so callers set the text first.
        String searchtext = mEditText.getText().toString();
        RxBus.getInstance().post(new SearchEvent(searchtext));
    }

    private void deleteItem(String histroyModel) {
        // Deletes every history row whose searchText equals the argument, on the calling thread.
        SQLite.delete().from(SearchHistroyModel.class).where(SearchHistroyModel_Table.searchText.eq(histroyModel)).query();
    }

    private void deleteDataBase() {
        // Deletes every row in the history table, with no filter.
        SQLite.delete().from(SearchHistroyModel.class).query();
    }

    /**
     * 显示软键盘
     */
    private void showInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // This shows the keyboard for the input without forcing it on. If it is already
            // showing, it stays open. Any exception, such as a detached activity, is ignored.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        try {
            // As in showInputMethod, any exception, such as a detached activity, is ignored.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method manager is active, using the
            // window token of the search input.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

}
