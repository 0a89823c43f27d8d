/*
 * Shows a fixed three-entry menu under the My Music screen and turns a tap on an entry into a
 * navigation event on RxBus. onCreateView inflates and binds the layout, then initData builds the
 * adapter before setListener attaches handlers to it, so that order must be kept. The collect
 * entry checks for a stored user id first and opens LoginActivity when there is none.
 */
package com.jalravio.fashionear.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.MineItem;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.MineAdapter;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 *
 * 我的音乐 下的 分类
 */
public class MyMusicFrag extends SupportFragment{
    @Bind(R.id.bar_back)
    ImageView iv_back;
    @Bind(R.id.bar_text)
    TextView tv_title;
    @Bind(R.id.mine_music_list)
    RecyclerView mRecyclerView;
    /**
     * Created in initData; setListener dereferences it, so it is null until initData has run.
     */
    private MineAdapter mMineAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_music,container,false);
        // Binding must come before initData and setListener, which both use the bound views.
        ButterKnife.bind(this,view);
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
                // Besides popping the fragment, the back button also hands it to
                // FragStackManager.pop.
                FragStackManager.getInstance().pop(MyMusicFrag.this);
            }
        });
        mMineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of the title array in initData: 0 offline, 1 collect,
                // 2 now playing; any other position does nothing.
                switch (position){
                    case 0:
                        RxBus.getInstance().post(new JumpListEvent("mine_list_to_outline_list"));
                        break;
                    case 1:
                        // Only the collect list needs a user; without one, no event is posted and
                        // the login screen opens instead.
                        if(isLogin()){
                            RxBus.getInstance().post(new JumpListEvent("mine_list_to_collect_list"));
                        }else{
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        RxBus.getInstance().post(new JumpListEvent("mine_list_to_late"));
                        break;
                }
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // One MineItem is made per string id, so adding an id here adds a row, and the switch in
        // setListener then needs a matching case.
        int[] title = {R.string.string_main_offline,R.string.string_main_collect,R.string.string_now_playing};
        List<MineItem> mineItems = new ArrayList<>();
        for (int i=0;i<title.length;i++){
            MineItem mineItem = new MineItem();
            mineItem.setTittle(title[i]);
            mineItems.add(mineItem);
        }
        mMineAdapter = new MineAdapter(R.layout.item_mine,mineItems);
        mRecyclerView.setAdapter(mMineAdapter);
        tv_title.setText(R.string.string_mine_my_music);
    }
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {

        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Enter and exit animation resources are both set to 0, replacing whatever the base class
        // supplied.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }
    private boolean isLogin(){
        // A stored user id of 0 means no one is logged in; any other value counts as logged in.
        if(StringLoginModel.getUserId(getContext()) != 0){
            return true;
        }
        return false;
    }
}
