package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's ConstraintLayout on the framework FrameLayout.
 */
public class ConstraintLayout extends FrameLayout {

    /**
     * Children are stacked as FrameLayout places them and constraint attributes are ignored,
     * unlike ConstraintLayout, which positions children by their constraints.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
