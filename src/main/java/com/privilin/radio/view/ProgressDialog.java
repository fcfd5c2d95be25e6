/*
 * An image view that runs a looping loading animation from construction and defers hiding. Every
 * hide request is posted to run 1 ms later, and a show request made before then clears the pending
 * flag so the queued hide does nothing.
 */
package com.privilin.radio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.radio.R;
import com.tyj.scaleview.ScaleImageView;

public class ProgressDialog extends ScaleImageView {

    public ProgressDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressDialog(Context context) {
        super(context);
        init();
    }

    // Set while a delayed hide waits; a show in between cancels it.
    private boolean hidePending;

    @Override
    public void setVisibility(final int visibility) {
        if (visibility == View.INVISIBLE || visibility ==View.GONE) {
            // 隐藏请求延后执行，且一律设为 INVISIBLE
            hidePending = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: setVisibility(GONE) then setVisibility(VISIBLE) before the post
                    // runs leaves the flag false, so the view stays visible.
                    if (hidePending) {
                        setViewInvisble();
                    }
                }
            },1);

        } else {
            hidePending = false;
            super.setVisibility(visibility);
        }
    }
    private void setViewInvisble(){
        // Calls the superclass directly so that this hide is not deferred again by the override.
        super.setVisibility(View.INVISIBLE);
    }
    private void init() {
        setImageResource(R.drawable.animation_domy_loading);
        // The cast requires the drawable resource to be an animation list; any other drawable
        // makes construction throw ClassCastException.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getDrawable();
        mAnimationDrawable.start();
    }
}
