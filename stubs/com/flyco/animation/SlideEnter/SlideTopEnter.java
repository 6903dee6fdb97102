/* Part of the FlycoAnimation stand-in (see BaseAnimatorSet): slides a view in from above. */
package com.flyco.animation.SlideEnter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopEnter extends BaseAnimatorSet {
    @Override
    public void playOn(View view) {
        view.setTranslationY(-view.getResources().getDisplayMetrics().density * 250);
        view.animate().translationY(0).setDuration(duration).start();
    }
}
