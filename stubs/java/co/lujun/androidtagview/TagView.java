// Stand-in for the tag-group library's TagView: small working replacement written from the app's calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** One tag of a TagContainerLayout: a rounded, outlined text label. */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    /**
     * Here a TextView, unlike the library's self-drawn TagView.
     */
    public TagView(Context context, String text) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * dp);
        background.setStroke((int) dp, 0xffcccccc);
        setBackground(background);
        setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        setSingleLine(true);
        setText(text);
    }
}
