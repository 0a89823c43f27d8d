// Stand-in for the fragment page-stack library's FragmentAnimator: small working replacement written from the app's calls.
package me.yokeyword.fragmentation.anim;

/** Enter and exit animation resources of a page; 0 means no animation. */
public class FragmentAnimator {
    /**
     * Library also has popEnter, popExit.
     */
    int enter;
    int exit;

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
