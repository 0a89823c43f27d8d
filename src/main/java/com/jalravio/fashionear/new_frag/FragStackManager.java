/*
 * Keeps one process-wide stack of the SupportFragments the containers open, plus a translucent
 * flag shared by every caller. Containers push each page they start; pop(fragment) drops a page
 * being replaced, and pop() takes the top page off and closes it. setTranslucent and
 * setStatusBar(Activity) are chained, and the flag must be set first because setStatusBar reads
 * it. Removing one of eight page classes turns the bar opaque, and resetStatusBar makes it
 * translucent again when such pages are on the stack.
 */
package com.jalravio.fashionear.new_frag;

import android.app.Activity;

import com.jaeger.library.StatusBarUtil;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.LogUtil;

import java.util.Stack;

import me.yokeyword.fragmentation.SupportFragment;

public class FragStackManager {
    private final String TAG=FragStackManager.class.getSimpleName();
    /**
     * Top is the most recently pushed page; all three containers push here, so pages from
     * different tabs share one stack.
     */
    private Stack<SupportFragment> mStack=new Stack<>();
    /**
     * Keeps the last value set until the next setTranslucent, so a setStatusBar(Activity) call
     * uses whatever an earlier caller left.
     */
    private boolean mTranslucent;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE only once.
     */
    private static class Holder{
        private static FragStackManager INSTANCE=new FragStackManager();
    }

    public static FragStackManager getInstance(){
        return Holder.INSTANCE;
    }

    public void push(SupportFragment fragment){
        try {
            mStack.push(fragment);
        }catch (Exception e){
            LogUtil.error("FASHION_EAR",TAG+" -> push",e);
        }
    }

    public void pop(SupportFragment fragment){
        try {
            // Fragment equality is reference equality, so only that exact instance is removed; a
            // fragment not on the stack is skipped without any status bar change.
            if(mStack.contains(fragment)) {
                this.setStatusBar(fragment, false);
                mStack.remove(fragment);
            }
        }catch (Exception e){
            LogUtil.error("FASHION_EAR",TAG+" -> pop",e);
        }
    }

    public boolean pop(){
        try {
            if(mStack.isEmpty()){
                // false tells the caller that nothing was closed.
                return false;
            }
            // The page leaves the stack before frag.pop() closes it. A null entry is removed too,
            // but the method then returns false.
            SupportFragment frag = mStack.pop();
            if (frag != null) {
                this.setStatusBar(frag, false);
                frag.pop();
                return true;
            }
        }catch (Exception e){
            LogUtil.error("FASHION_EAR",TAG+" -> pop",e);
        }
        return false;
    }

    /**
     * Returns this so a call can chain into setStatusBar.
     */
    public FragStackManager setTranslucent(boolean translucent){
        mTranslucent=translucent;
        return this;
    }

    public FragStackManager setStatusBar(Activity activity){
        try {
            if(mTranslucent) {
                // Alpha 0 with no offset view makes the bar fully transparent over the content.
                StatusBarUtil.setTranslucentForImageViewInFragment(activity, 0, null);
            }else {
                // Otherwise the bar is painted with the color_adadad resource, without
                // translucency.
                StatusBarUtil.setColorNoTranslucent(activity,activity.getResources().getColor(R.color.color_adadad));
            }
        }catch (Exception e){
            LogUtil.error("FASHION_EAR",TAG+" -> setStatusBar",e);
        }
        return this;
    }

    public FragStackManager resetStatusBar(){
        try {
            // Walks the stack from bottom to top; each matching page sets the flag true and
            // reapplies the bar for its activity, so the flag ends true if at least one matched.
            for (SupportFragment frag : mStack) {
                this.setStatusBar(frag,true);
            }
        }catch (Exception e){
            LogUtil.error("FASHION_EAR",TAG+" -> recheckStatusBar",e);
        }
        return this;
    }

    private void setStatusBar(SupportFragment frag,boolean status){
        try {
            // Other classes pass through untouched; for example, pop(TjbBeforFrag) only removes
            // the page.
            if (frag instanceof MyMusicFrag || frag instanceof CollectFrag
                    || frag instanceof OutLineFrag || frag instanceof LateFrag
                    || frag instanceof SystemMsgFrag || frag instanceof SysOptionFrag
                    || frag instanceof AboutUsFrag || frag instanceof SuggestFrag) {
                // status true gives the transparent bar and false the opaque color, and either way
                // it is left in the shared flag.
                this.setTranslucent(status).setStatusBar(frag.getActivity());
            }
        }catch (Exception e){
            LogUtil.error(TAG,"设置status bar出错",e);
        }
    }
}
