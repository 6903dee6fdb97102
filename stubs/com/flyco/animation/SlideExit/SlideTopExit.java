/* Part of the FlycoAnimation stand-in (see BaseAnimatorSet): slides a view out upwards. */
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void playOn(View view) {
        view.animate().translationY(-view.getResources().getDisplayMetrics().density * 250).setDuration(duration).start();
    }
}
