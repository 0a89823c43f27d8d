/*
 * Routes "mine" tab navigation in the same way as the home container: MineFrag is loaded once as
 * root, each JumpListEvent is matched by its "from" key, and the page is started from the named
 * child and pushed onto FragStackManager. Before any matching, every event sets the manager's flag
 * to translucent and reapplies the status bar. The first onResume leaves the bar alone; later
 * resumes switch it to the opaque color_adadad resource. The eight pages MineFrag opens directly
 * are exactly the classes whose removal through FragStackManager resets the status bar to opaque.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.utils.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;

/**
 * Container for the "mine" tab with MineFrag as its root; routes JumpListEvent keys starting with
 * "mine", and while its tab is shown those of the album and singer pages opened from it, to the
 * child that should open the page.
 */
public class ContainerMineFrag extends SupportFragment {
    /**
     * Holds the JumpListEvent subscription from initRxbus; it is released in onDestroyView.
     */
    private Subscription mSubscription;
    /**
     * true until the first onResume, which only clears it; it decides whether a resume changes the
     * status bar.
     */
    private boolean mIsFirstShow=true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_container,container,false);
        if(findChildFragment(MineFrag.class)==null){
            loadRootFragment(R.id.framelayout,new MineFrag());
        }
        initRxbus();
        return view;
    }

    private void initRxbus() {
        mSubscription=RxBus.getInstance().toObservable(JumpListEvent.class).subscribe(jumpListEvent -> {
            String from=jumpListEvent.getFrom();
            SupportFragment frag=null;
            // Runs even for events that match no branch or are meant for another tab, so any
            // JumpListEvent leaves the shared flag true and the bar translucent.
            FragStackManager.getInstance().setTranslucent(true).setStatusBar(getActivity());
            // MyMusicFrag, CollectFrag, OutLineFrag, LateFrag, SystemMsgFrag, SysOptionFrag,
            // AboutUsFrag and SuggestFrag, opened in the next eight branches, are the classes
            // FragStackManager checks when resetting the status bar.
            if(from.equals("mine_to_my_music_list")){
                frag=new MyMusicFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_list_to_collect_list")){
                // The home container passes "homefrag" here, and the two containers route
                // different collect keys ("collect_..." and "mine_collect_...").
                frag=CollectFrag.newInstance("minefrag");
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_list_to_outline_list")){
                frag=new OutLineFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_list_to_late")){
                frag=new LateFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_to_system_message_list")){
                frag=SystemMsgFrag.newInstance(jumpListEvent.getMMessages());
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_to_system_option")){
                frag=new SysOptionFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_to_about_us")){
                frag=new AboutUsFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if(from.equals("mine_to_suggest")){
                frag=new SuggestFrag();
                findChildFragment(MineFrag.class).start(frag);
            }else if("mine_collect_to_album_detail".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(CollectFrag.class).start(frag);
            }else if("mine_collect_to_tjgd_list".equals(from)){
                frag=MusicListFrag.newInstance(jumpListEvent.getSongList());
                findChildFragment(CollectFrag.class).start(frag);
            }else if(from.equals("singer_to_album_list")&&getUserVisibleHint()){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(SingerDetailFrag.class).startForResult(frag,103);
            }else if(from.equals("album_to_album_list")&&getUserVisibleHint()){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(AlbumDetailFrag.class).startForResult(frag,104);
            }else if(from.equals("album_to_singer")&&getUserVisibleHint()){
                frag=SingerDetailFrag.newInstance(jumpListEvent.getSingerBean());
                findChildFragment(AlbumDetailFrag.class).startForResult(frag,105);
            }else if(from.equals("to_album_list")&&getUserVisibleHint()){
                frag=AlbumListFrag.newInstance(jumpListEvent.getSingerid());
                findChildFragment(SingerDetailFrag.class).start(frag);
            }else if(from.equals("albumlist_to_albumdetail")&&getUserVisibleHint()){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(SingerDetailFrag.class).start(frag);
            }
            // Only a page this container actually started is pushed; a null frag means the event
            // was not for this tab.
            if(frag!=null){
                FragStackManager.getInstance().push(frag);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view, matching the subscription made in onCreateView.
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the tab's first resume keeps the current bar; returning to it later, for
        // instance from another activity, sets the flag false and paints the opaque color.
        if(mIsFirstShow){
            mIsFirstShow=false;
        }else {
            FragStackManager.getInstance().setTranslucent(false).setStatusBar(getActivity());
        }
    }
}
