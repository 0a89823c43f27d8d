// Stand-in for the fragment back-press library's FragmentBackHandler: small working replacement written from the app's calls.
package com.github.ikidou.fragmentBackHandler;

/** A fragment that wants back presses; true means the press was consumed. */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
