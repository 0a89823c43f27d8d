// Stand-in for the slide-up panel library's SlideUpBuilder: small working replacement written from the app's calls.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

/** Collects the settings of a SlideUp for its panel view. */
public class SlideUpBuilder {
    final View mSliderView;
    int mStartGravity = Gravity.BOTTOM;
    boolean mLoggingEnabled;
    boolean mGesturesEnabled;
    SlideUp.State mStartState = SlideUp.State.HIDDEN;
    View mAlsoScrollView;

    public SlideUpBuilder(View sliderView) {
        mSliderView = sliderView;
    }

    /** Gravity.BOTTOM slides from below, Gravity.TOP from above. */
    public SlideUpBuilder withStartGravity(int gravity) {
        mStartGravity = gravity;
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        mLoggingEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        mGesturesEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State startState) {
        mStartState = startState;
        return this;
    }

    /** A swipe towards the panel's resting place on this view opens the panel. */
    public SlideUpBuilder withSlideFromOtherView(View alsoScrollView) {
        mAlsoScrollView = alsoScrollView;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(this);
    }
}
