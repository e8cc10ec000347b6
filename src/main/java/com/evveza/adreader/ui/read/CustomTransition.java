/*
 * Builds a transition set that plays a fade out, a fade in, a bounds change, a slide and a
 * transform strictly one after another. Both constructors install the same chain; the (Context,
 * AttributeSet) form is the one used when the transition is inflated from XML.
 */
package com.evveza.adreader.ui.read;

import android.content.Context;
import android.util.AttributeSet;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

public class CustomTransition extends TransitionSet {

    public CustomTransition() {
        setupTransitions();
    }

    public CustomTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTransitions();
    }

    /**
     * With sequential ordering, each transition starts only when the previous one ends, so the
     * total duration is the sum of all five.
     */
    private void setupTransitions() {
        // 依次执行
        setOrdering(ORDERING_SEQUENTIAL);

        // 1. 先淡出
        addTransition(new Fade(Fade.OUT))

                // 2. 再淡入
                .addTransition(new Fade(Fade.IN))

                // 3. 边界变化
                .addTransition(new ChangeBounds())

                // 4. 滑动动画
                .addTransition(new Slide())

                // 5. 变换（缩放、旋转）
                .addTransition(new ChangeTransform());
    }
}
