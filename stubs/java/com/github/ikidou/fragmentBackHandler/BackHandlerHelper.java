// Stand-in for the fragment back-press library's BackHandlerHelper: small working replacement written from the app's calls.
package com.github.ikidou.fragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Passes a back press down to a fragment's children. */
public class BackHandlerHelper {

    /**
     * Offers the press to each visible child that is a FragmentBackHandler, top-most first, then
     * pops the child back stack. Returns true if the press was consumed.
     */
    public static boolean handleBackPress(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        for (int i = fm.getFragments().size() - 1; i >= 0; i--) {
            Fragment child = fm.getFragments().get(i);
            if (child.isVisible() && child instanceof FragmentBackHandler && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
