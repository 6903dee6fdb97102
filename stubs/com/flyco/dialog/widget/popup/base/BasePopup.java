/*
 * Stand-in for FlycoDialog's BasePopup (com.flyco.dialog), which no registry here serves: a dialog
 * that shows the view of onCreatePopupView() under its anchor view, with the builder calls the
 * app makes.
 */
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {
    protected Context mContext;
    private View anchorView;
    private View popupView;
    private boolean alignCenter;
    private int gravity = Gravity.BOTTOM;
    private float xOffset;
    private float yOffset;
    private boolean dimEnabled = true;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
    }

    public abstract View onCreatePopupView();

    public void setUiBeforShow() {
    }

    public T alignCenter(boolean alignCenter) {
        this.alignCenter = alignCenter;
        return (T) this;
    }

    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    public T gravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    public T offset(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return (T) this;
    }

    public T dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView = onCreatePopupView();
        setContentView(popupView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (!dimEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | (alignCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            // With alignCenter the popup is centred on the screen, whatever the anchor's position,
            // unlike FlycoDialog, which centres it on the anchor.
            params.x = alignCenter ? (int) xOffset : location[0] + (int) xOffset;
            params.y = (gravity == Gravity.BOTTOM ? location[1] + anchorView.getHeight() : location[1]) + (int) yOffset;
            window.setAttributes(params);
        }
        setUiBeforShow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showAnim != null) {
            showAnim.playOn(popupView);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim != null && popupView != null) {
            dismissAnim.playOn(popupView);
        }
        // The dialog goes at once, so the exit animation is barely seen, unlike FlycoDialog, which
        // waits for the dismiss animation to end before dismissing.
        super.dismiss();
    }
}
