/*
 * Hosts the board tab with TjbFrag as root, which is loaded only when no TjbFrag child exists.
 * Each JumpListEvent is ignored unless the tab is visible. Otherwise its "from" key is matched
 * against seven keys, the page is opened from the child the key names, and the page is pushed onto
 * FragStackManager. The subscription made in onCreateView is released in onDestroyView.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.utils.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.functions.Action1;

public class ContainerTjbFrag extends SupportFragment {
    private FrameLayout frag_container;
    Subscription mSubscription;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_container, container, false);
        frag_container=view.findViewById(R.id.framelayout);
        if(findChildFragment(TjbFrag.class)==null){
            loadRootFragment(R.id.framelayout,new TjbFrag());
        }
        initRxbus();
        return view;
    }

    private void initRxbus() {
        // The board pages opened from the home tab post the same events; those are ContainerFrag's,
        // so pages open here only while the board tab is the page shown.
        mSubscription= RxBus.getInstance().toObservable(JumpListEvent.class).subscribe(new Action1<JumpListEvent>() {
            @Override
            public void call(JumpListEvent jumpListEvent) {
                // from is read before the visibility check, but it is only compared afterwards, so
                // a hidden tab never calls equals on it.
                String from=jumpListEvent.getFrom();
                SupportFragment frag=null;
                if(!getUserVisibleHint()){
                    return;
                }
                if(from.equals("tjb_to_beforetjh")){
                    frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                    // Request codes 108 and 109 identify these two startForResult calls to TjbFrag
                    // and TjbBeforFrag, and match the codes ContainerFrag uses for the same keys.
                    findChildFragment(TjbFrag.class).startForResult(frag,108);
                }else if(from.equals("before_tjb_to_beforetjh")){
                    frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                    findChildFragment(TjbBeforFrag.class).startForResult(frag,109);
                }else if("before_to_reason".equals(from)){
                    // The two "reason" keys appear only in this container; each opens LookMoreFrag
                    // with the event's top bean, from TjbBeforFrag or TjbFrag.
                    frag=LookMoreFrag.newInstance(jumpListEvent.getTopBean());
                    findChildFragment(TjbBeforFrag.class).start(frag);
                }else if("tjb_to_reason".equals(from)){
                    frag=LookMoreFrag.newInstance(jumpListEvent.getTopBean());
                    findChildFragment(TjbFrag.class).start(frag);
                }else if("tjb_to_list".equals(from)){
                    frag=new TjbListFrag();
                    // With SINGLETOP, a TjbListFrag already on top is reused rather than stacked
                    // twice.
                    findChildFragment(TjbFrag.class).start(frag,SupportFragment.SINGLETOP);
                }else if("before_to_list".equals(from)){
                    frag=new TjbListFrag();
                    // Removing the page from the manager before startWithPop replaces it, and
                    // pushing the new page below, keeps the manager's stack matching the fragment
                    // stack after the swap.
                    FragStackManager.getInstance().pop(findChildFragment(TjbBeforFrag.class));
                    findChildFragment(TjbBeforFrag.class).startWithPop(frag);
                }else if("tjb_list_to_tjb_before".equals(from)){
                    frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                    FragStackManager.getInstance().pop(findChildFragment(TjbListFrag.class));
                    findChildFragment(TjbListFrag.class).startWithPop(frag);
                }
                if(frag!=null) {
                    FragStackManager.getInstance().push(frag);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing with the view keeps a recreated view from adding a second subscriber.
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
