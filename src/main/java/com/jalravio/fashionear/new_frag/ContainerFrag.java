/*
 * Hosts the home tab: when its view is created it loads HomeFrag as the root child in
 * R.id.framelayout, unless one already exists, and subscribes to two RxBus event types. A
 * JumpListEvent carries a "from" key that is matched against a fixed chain of string keys. The
 * matching branch builds the target page from the event's payload and starts it from the child
 * fragment the key belongs to. Each page started that way, and each PubMoreListFrag opened by a
 * JumpMoreGDListEvent, is pushed onto the shared FragStackManager stack. Both subscriptions are
 * released in onDestroyView, and the status bar is made translucent whenever the tab resumes or is
 * shown again.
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
import com.jalravio.fashionear.event.JumpMoreGDListEvent;
import com.jalravio.fashionear.utils.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;

public class ContainerFrag extends SupportFragment {
    /**
     * mSubscription holds the JumpListEvent subscription and mSubscription1 the
     * JumpMoreGDListEvent one; both are created in initRxbus and released in onDestroyView.
     */
    Subscription mSubscription,mSubscription1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_container,container,false);
        // The root is loaded only when no HomeFrag child exists, so a view recreated while the
        // child fragments are still attached does not get a second home page.
        if(findChildFragment(HomeFrag.class)==null){
            loadRootFragment(R.id.framelayout,new HomeFrag());
        }
        // Subscribing here pairs with unsubscribing in onDestroyView, so each created view owns
        // exactly one pair of subscriptions.
        initRxbus();
        return view;
    }

    private void initRxbus() {
        mSubscription=RxBus.getInstance().toObservable(JumpListEvent.class).subscribe(jumpListEvent -> {
            // from must not be null, because the first comparison calls from.equals on it.
            String from=jumpListEvent.getFrom();
            // frag stays null when no branch matches, for example for a key only ContainerMineFrag
            // routes; then nothing is started or pushed.
            SupportFragment frag=null;
            if(from.equals("to_tjb")){
                frag=new TjbFrag();
                // The page is started from the HomeFrag root, so it goes onto this container's
                // fragment stack above the home page.
                findChildFragment(HomeFrag.class).start(frag);
            }else if(from.equals("to_zxyy_list")){
                frag=new ZXYYListFrag();
                findChildFragment(HomeFrag.class).start(frag);
            }else if(from.equals("to_singer_detail")){
                frag=SingerDetailFrag.newInstance(jumpListEvent.getSingerBean());
                findChildFragment(HomeFrag.class).start(frag);
            }else if(from.equals("to_singer_list")){
                frag=new MoreSingerListFrag();
                findChildFragment(HomeFrag.class).start(frag);
            }else if("home_to_album_detail".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(HomeFrag.class).start(frag);
            }else if(from.equals("to_collect")){
                frag=CollectFrag.newInstance("homefrag");
                findChildFragment(HomeFrag.class).start(frag);
            }else if("homefrag_tjgd".equals(from)||"homefrag_banner".equals(from)){
                frag=MusicListFrag.newInstance(jumpListEvent.getSongList());
                findChildFragment(HomeFrag.class).start(frag);
            }else if("to_search".equals(from)){
                frag=new SearchFrag();
                findChildFragment(HomeFrag.class).start(frag);
            }else if("home_to_out_line".equals(from)){
                frag=new OutLineFrag();
                findChildFragment(HomeFrag.class).start(frag);
            }else if("home_to_album_detail".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(HomeFrag.class).start(frag);
            }else if("home_to_album_list".equals(from)){
                frag=AlbumListFrag.newInstance(jumpListEvent.getSingerid());
                findChildFragment(HomeFrag.class).start(frag);
            }else if(from.equals("pub_more_list_frag")){
                frag=MusicListFrag.newInstance(jumpListEvent.getSongList());
                findChildFragment(PubMoreListFrag.class).start(frag);
            }else if(from.equals("singer_to_album_list")&&getUserVisibleHint()){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                // Request codes 103, 104 and 105 tell the starting SingerDetailFrag or
                // AlbumDetailFrag which of its startForResult calls a returned result belongs to.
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
            }else if(from.equals("more_singer_to_detail")){
                frag=SingerDetailFrag.newInstance(jumpListEvent.getSingerBean());
                findChildFragment(MoreSingerListFrag.class).start(frag);
            }else if("collect_to_album_detail".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(CollectFrag.class).start(frag);
            }else if("collect_to_tjgd_list".equals(from)){
                frag=MusicListFrag.newInstance(jumpListEvent.getSongList());
                findChildFragment(CollectFrag.class).start(frag);
            }else if("zxyy_to_album_list".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(ZXYYListFrag.class).start(frag);
            }else if("search_to_album".equals(from)){
                frag=AlbumDetailFrag.newInstance(jumpListEvent.getAlbumBean());
                findChildFragment(SearchFrag.class).start(frag);
            }else if("search_to_singer".equals(from)){
                frag=SingerDetailFrag.newInstance(jumpListEvent.getSingerBean());
                findChildFragment(SearchFrag.class).start(frag);
            }else if("search_to_singer_list".equals(from)){
                frag=new MoreSingerListFrag();
                findChildFragment(SearchFrag.class).start(frag);
            }else if(from.equals("tjb_to_beforetjh")&&getUserVisibleHint()){
                frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                // Codes 108 and 109 do the same for starts from TjbFrag and TjbBeforFrag.
                findChildFragment(TjbFrag.class).startForResult(frag,108);
            }else if(from.equals("before_tjb_to_beforetjh")&&getUserVisibleHint()){
                frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                findChildFragment(TjbBeforFrag.class).startForResult(frag,109);
            }else if("tjb_to_list".equals(from)&&getUserVisibleHint()){
                frag=new TjbListFrag();
                // With the SINGLETOP launch mode, a TjbListFrag already on top is reused rather
                // than a second one being stacked.
                findChildFragment(TjbFrag.class).start(frag,SupportFragment.SINGLETOP);
            }else if("before_to_list".equals(from)&&getUserVisibleHint()){
                frag=new TjbListFrag();
                // The page about to be replaced by startWithPop is removed from the manager's
                // stack first; the new page is pushed below, so the manager mirrors the
                // replacement. TjbBeforFrag is not one of the classes whose removal changes the
                // status bar.
                FragStackManager.getInstance().pop(findChildFragment(TjbBeforFrag.class));
                findChildFragment(TjbBeforFrag.class).startWithPop(frag);
            }else if("tjb_list_to_tjb_before".equals(from)&&getUserVisibleHint()){
                frag=TjbBeforFrag.newInstance(jumpListEvent.getRecommendEntity());
                FragStackManager.getInstance().pop(findChildFragment(TjbListFrag.class));
                findChildFragment(TjbListFrag.class).startWithPop(frag);
            }
            // Pushing happens after the start, so the manager's top is the page just opened.
            if(frag!=null){
                FragStackManager.getInstance().push(frag);
            }
        });
        // The event's contents are not read: every JumpMoreGDListEvent opens a fresh
        // PubMoreListFrag from HomeFrag, pushed before it is started.
        mSubscription1=RxBus.getInstance().toObservable(JumpMoreGDListEvent.class).subscribe(jumpMoreGDListEvent -> {
            PubMoreListFrag frag=new PubMoreListFrag();
            FragStackManager.getInstance().push(frag);
            findChildFragment(HomeFrag.class).start(frag);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing both subscriptions keeps a later view creation from leaving two live
        // subscribers, which would open every page twice.
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        if(!mSubscription1.isUnsubscribed()){
            mSubscription1.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setTranslucent(true) must come before setStatusBar, which reads the manager's shared
        // flag; any flag another tab left behind is overwritten here.
        FragStackManager.getInstance().setTranslucent(true).setStatusBar(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a tab fragment does not run onResume again, so the translucent bar is
        // restored here when this tab becomes visible.
        if(!hidden){
            FragStackManager.getInstance().setTranslucent(true).setStatusBar(getActivity());
        }
    }
}
