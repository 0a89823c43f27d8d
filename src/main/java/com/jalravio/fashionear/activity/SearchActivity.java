/*
 * A Fragment with a search bar above a content container. On view creation it adds
 * SearchHomeFragment to the container and opens the keyboard. A search key press stores the text,
 * calls the static search(), which swaps the container to a shared SearchResultFragment, and saves
 * the term through SqlUtil. The static fm and mSearchResultFragment let search() run without an
 * instance. They are set in onCreate and onCreateView and cleared in onDestroy. Cancel notifies
 * the listener, pops the back stack, clears the box and removes the fragments in the container.
 */
package com.jalravio.fashionear.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.fragment.SearchHomeFragment;
import com.jalravio.fashionear.fragment.SearchResultFragment;
import com.jalravio.fashionear.utils.SqlUtil;

public class SearchActivity extends Fragment implements View.OnClickListener {
    @Bind(R.id.search_bar_edit)
    EditText mSearchBarEdit;
    @Bind(R.id.search_bar_cancel)
    TextView mSearchBarCancel;
    @Bind(R.id.search_home)
    FrameLayout mSearchHome;
    private SearchHomeFragment mHomeFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Shared by the static search(). A new one is created each time the view is created.
     */
    private static SearchResultFragment mSearchResultFragment;
    SqlUtil mSql;
    OnSearchLisher mOnSearchLisher;

    /**
     * Registers the listener. Only its onCancle is called in this class.
     */
    public void onSearch(OnSearchLisher onSearchLisher) {
        mOnSearchLisher = onSearchLisher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSql = new SqlUtil(getContext());
        // The host activity's fragment manager, kept in a static field so that search() can reach
        // it. search() needs this set first.
        fm = getActivity().getSupportFragmentManager();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_search, container, false);

        ButterKnife.bind(this, view);
        initData();
        initClick();

        mSearchResultFragment = new SearchResultFragment();

        return view;
    }

    /**
     * Needs fm and mSearchResultFragment set, which means an instance has passed onCreate and
     * onCreateView. The bundle carries "colle" as "0" and the term under "mName". Arguments are
     * set before the replace is committed, and onSearch is then called with the same term.
     */
    public static void search(String name) {
        fm.findFragmentByTag("mSearchResultFragment");

        Bundle bundle = new Bundle();
        bundle.putString("colle", "0");
        bundle.putString("mName", name);

        mSearchResultFragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.search_home, mSearchResultFragment, "mSearchResultFragment").commit();
        mSearchResultFragment.onSearch(name);
    }

    private void initClick() {
        mSearchBarCancel.setOnClickListener(this);
        mSearchBarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an Enter key. The inner check runs
                // the search only for IME actions (event is null) or for key down, so a hardware
                // Enter searches once rather than on both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //回车修改
                        mName = v.getText().toString();
                        search(mName);
                        // The term is saved through SqlUtil after the search starts.
                        mSql.insertData(mName);
                    }
                }
                // Returning false leaves the action unconsumed, so default handling still runs.
                return false;
            }
        });
    }

    public static String mName;
    private View view;
    private static FragmentManager fm;

    private void initData() {
        mHomeFragment = new SearchHomeFragment();
        // Uses the activity's manager, not a child manager, so the home fragment goes into
        // search_home through the same manager that search() and cancel use.
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.search_home, mHomeFragment);
        fragmentTransaction.commit();
        mSearchBarEdit.setFocusable(true);
        mSearchBarEdit.setFocusableInTouchMode(true);
        mSearchBarEdit.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, which opens it when it is hidden, together with the focus
        // request above.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the statics only when they belong to this activity's manager.
        if (getActivity() != null && fm == getActivity().getSupportFragmentManager()) {
            fm = null;
            mSearchResultFragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_cancel) {
            if (mOnSearchLisher != null) {
                mOnSearchLisher.onCancle();
            }
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            supportFragmentManager.popBackStack();

            String key = MainFragment.class.getSimpleName();
            mSearchBarEdit.setText("");
            // A local copy of the static manager that shadows nothing else in this method.
            final FragmentManager fm = SearchActivity.fm;
            FragmentTransaction ft = fm.beginTransaction();
            Fragment frgSearcher = fm.findFragmentById(R.id.search_home);
            if (frgSearcher != null) {
                ft.remove(frgSearcher);
            }
            // The tag is MainFragment's simple name plus "_search", that is "MainFragment_search".
            // The remove is skipped when no fragment has that tag.
            Fragment searcher_info = fm.findFragmentByTag(key + "_search");
            if (searcher_info != null) {
                ft.remove(searcher_info);

            }
            ft.commit();
        }
    }

    /**
     * Callbacks for the screen that hosts the search.
     */
    public interface OnSearchLisher {
        void onCancle();

        void onSearch(String key);
    }

}
