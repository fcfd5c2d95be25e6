package com.privilin.radio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls as a marquee without end. It reports itself focused, so the
 * marquee runs without the view holding focus.
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The marquee runs only on single-line text whose ellipsize is MARQUEE.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1: 无限循环
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always true, so several instances can scroll at once while another view holds the real
        // focus.
        return true;
    }
}
