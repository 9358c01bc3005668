/*
 * Draws a progress bar as three rounded rectangles stacked on each other: a full-width background,
 * then the secondary progress, then the primary progress on top. Each progress rectangle is as
 * wide as its share of max, and all three are barHeight tall, centred vertically and rounded by
 * the corners radius. The three paints are set up once, when the view is constructed, and onDraw
 * reuses one RectF for every rectangle.
 */
package com.galdarix.hmisempower.winit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.galdarix.hmisempower.R;

public class RoundedProgressBar extends ProgressBar {

    private final Paint Primarypaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint Secondarypaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint BackgroundPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both values are in pixels, not dp, so the bar keeps the same pixel size on every screen
     * density.
     */
    float barHeight=30,corners=13;
    private final RectF rectF = new RectF();

    public RoundedProgressBar(Context context) {
        super(context);
        init();
    }


    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Colours are read from resources once, at construction, so later changes to those resources
     * don't reach an existing bar.
     */
    private void init() {
        Primarypaint.setStyle(Paint.Style.FILL);
        Primarypaint.setColor(getResources().getColor(R.color.primaryProgress));

        Secondarypaint.setStyle(Paint.Style.FILL);
        Secondarypaint.setColor(getResources().getColor(R.color.secondaryProgress));

        BackgroundPaint.setStyle(Paint.Style.FILL);
        BackgroundPaint.setColor(getResources().getColor(R.color.ProgressBaseColor));
    }

    /**
     * super.onDraw is not called, so the built-in progress drawable is never drawn and these three
     * rectangles are the bar's whole look.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Full width and centred, e.g. a view 50 px high gives top 10 and bottom 40 for a 30 px
        // bar.
        rectF.set(
                0,
                (getHeight() - barHeight) / 2,
                getWidth(),
                (getHeight() + barHeight) / 2


        );
        canvas.drawRoundRect(rectF, corners, corners, BackgroundPaint);

        // Drawn before the primary bar, so the primary covers it wherever the two overlap.
        float sPercent=getSecondaryScale();
//        secondaryProgress
        rectF.set(
                0,
                (getHeight() - barHeight) / 2,
                getWidth() * sPercent,
                (getHeight() + barHeight) / 2
        );
        canvas.drawRoundRect(rectF, corners, corners, Secondarypaint);


        float pPercent=getPrimaryScale();
        rectF.set(
                0,
                (getHeight() - barHeight) / 2,
                getWidth()  * pPercent,
                (getHeight() + barHeight) / 2
        );
        canvas.drawRoundRect(rectF, corners, corners, Primarypaint);
    }


    private float getSecondaryScale(){
        // The check avoids division by zero when max is 0 or less; progress 30 of max 120 gives
        // 0.25, so the bar spans a quarter of the width.
        return getMax() > 0 ? (float) getSecondaryProgress()/ (float)getMax() : 0;
    }

    private float getPrimaryScale(){
        return getMax() > 0 ? (float) getProgress()/ (float)getMax() : 0;
    }
}
