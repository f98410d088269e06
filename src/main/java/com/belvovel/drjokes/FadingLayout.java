/*
 * A TextView that swaps its text behind a short animation: displayText fades the view out and
 * shrinks it to 90% over 300 ms, sets the new text once that finishes, then fades and scales it
 * back to full size over another 300 ms.
 */
package com.belvovel.drjokes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class FadingLayout extends TextView {

    public FadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FadingLayout(Context context) {
        this(context, null);
    }

    public FadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void displayText(final String text) {
        if (this.getText() != null) {
            animate()
                    .alpha(0f)
                    .scaleX(.9f)
                    .scaleY(.9f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        // The text is replaced only in the end action, while the view is fully
                        // transparent, so the change itself is never visible.
                        public void run() {
                            setText(text);
                            animate().alpha(1f).scaleX(1f).scaleY(1f).setInterpolator(new AccelerateInterpolator()).setDuration(300);
                        }
                    });
        }
    }
}
