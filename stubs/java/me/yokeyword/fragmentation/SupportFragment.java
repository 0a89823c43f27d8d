// Stand-in for the fragment page-stack library's SupportFragment: small working replacement written from the app's calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A page of a stack. A container loads the root page into its child FragmentManager with
 * loadRootFragment; start* adds the next page to the same FragmentManager and view id and hides
 * the page on top; pop removes the top page and shows the one below it.
 */
public class SupportFragment extends Fragment {
    public static final int SINGLETOP = 1;
    public static final int RESULT_OK = -1;
    private static final int RESULT_CANCELED = 0;

    /** The app turns every animation off; a page may return other resources. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Called once the page's view is attached and shown. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Called on the page that used startForResult when the page it started is popped. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted once the view exists, not run when an enter animation ends as in the library.
        view.post(() -> onEnterAnimationEnd(savedInstanceState));
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentById(containerId) == null) {
            fm.beginTransaction().add(containerId, root, root.getClass().getName()).commit();
        }
    }

    /** The top-most child page of the given class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> cls) {
        T found = null;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                found = (T) f;
            }
        }
        return found;
    }

    public void start(SupportFragment to) {
        FragmentAnimator anim = to.onCreateFragmentAnimator();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(anim.getEnter(), anim.getExit())
                .hide(top(pages()))
                .add(getId(), to, to.getClass().getName())
                .commit();
    }

    /** SINGLETOP: nothing is started when a page of the same class is already on top. */
    public void start(SupportFragment to, int launchMode) {
        // Unlike the library, no onNewBundle call reaches the page already on top.
        if (launchMode == SINGLETOP && top(pages()).getClass() == to.getClass()) {
            return;
        }
        start(to);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.setTargetFragment(this, requestCode);
        start(to);
    }

    /** Replaces this page by the new one; the page below stays hidden under it. */
    public void startWithPop(SupportFragment to) {
        getParentFragmentManager().beginTransaction()
                .remove(this)
                .add(getId(), to, to.getClass().getName())
                .commit();
    }

    /** Closes the top page of this page's stack; the root page stays. */
    public void pop() {
        List<Fragment> pages = pages();
        if (pages.size() < 2) {
            return;
        }
        Fragment top = top(pages);
        getParentFragmentManager().beginTransaction()
                .remove(top)
                .show(pages.get(pages.size() - 2))
                .commit();
        // Always RESULT_CANCELED with null data, since this stub has no setFragmentResult.
        if (top.getTargetFragment() instanceof SupportFragment) {
            ((SupportFragment) top.getTargetFragment())
                    .onFragmentResult(top.getTargetRequestCode(), RESULT_CANCELED, null);
        }
    }

    /** Pages of this page's stack, bottom first: the fragments added to the same view id. */
    private List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : getParentFragmentManager().getFragments()) {
            if (f.getId() == getId()) {
                pages.add(f);
            }
        }
        return pages;
    }

    private static Fragment top(List<Fragment> pages) {
        return pages.get(pages.size() - 1);
    }
}
