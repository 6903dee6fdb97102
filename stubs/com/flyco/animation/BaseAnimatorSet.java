/*
 * Stand-in for FlycoAnimation (com.flyco.animation), which no registry here serves: the animation
 * a popup plays on its view as it shows or goes.
 */
package com.flyco.animation;

import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 250;

    public abstract void playOn(View view);
}
