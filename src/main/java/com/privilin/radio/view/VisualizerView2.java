package com.privilin.radio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the last bytes given to updateVisualizer as vertical bars across its width; each bar's
 * height is the byte's absolute value scaled to the view height.
 */
public class VisualizerView2 extends View {

    private byte[] mBytes;
    private Paint mPaint = new Paint();

    public VisualizerView2(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.argb(160, 255, 255, 255));
    }

    public void updateVisualizer(byte[] bytes) {
        // Keeps the caller's array itself; later changes to it show on the next draw.
        mBytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 还没有数据时不画
        if (mBytes == null || mBytes.length == 0) {
            return;
        }
        // Example: 400 px wide with 100 bytes gives 4 px per bar, of which 3 px are drawn.
        float barWidth = (float) getWidth() / mBytes.length;
        int height = getHeight();
        for (int i = 0; i < mBytes.length; i++) {
            // |byte| 最大 128，对应整个高度
            float barHeight = Math.abs(mBytes[i]) * height / 128f;
            float left = i * barWidth;
            // 柱子之间留 1/4 宽的空隙
            canvas.drawRect(left, height - barHeight, left + barWidth * 0.75f, height, mPaint);
        }
    }
}
