/*
 * On each animation frame, reads the animator's current value and shows it in the AnimNumTextView.
 * The value is formatted by that view and placed between the view's prefix and suffix.
 */
package app.ripple;

import android.animation.ValueAnimator;

import com.cg.sd.view.AnimNumTextView;

import java.math.BigDecimal;

public class ShiftyTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

    public final AnimNumTextView textView;

    public ShiftyTextAnimatorListener(AnimNumTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce BigDecimal values; any other type makes this cast throw
        // ClassCastException.
        BigDecimal value = (BigDecimal) animation.getAnimatedValue();
        textView.setText(
                AnimNumTextView.getPrefix(textView) +
                        AnimNumTextView.formatValue(textView, value)
                        + AnimNumTextView.getSuffix(textView)
        );
    }
}
