/*
 * Draws a translucent black layer, the hint's lines centred from 30 % of the height, and a dot
 * that an endlessly repeating animator moves up and fades. Each animator update sets swipeProgress
 * and redraws. The animator pauses while the window is hidden and resumes when it is shown again.
 * A tap cancels it and runs onTutorialFinished. The dot stays still until startSwipeAnimation is
 * called.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.tutorial;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import watchface.stylizer.R;

/**
 * First-run overlay of the stylizer: a dimmed screen with a hint and a dot that keeps swiping up,
 * until the user taps it.
 */
public class TutorialView extends View {
    public final Paint dimPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ValueAnimator swipeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final String[] hintLines;
    public float swipeProgress = 0f;
    public Runnable onTutorialFinished;

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String hint = context.getString(R.string.tutorial_hint);
        // drawText does not break lines, so each line of the hint is drawn on its own, while the
        // whole text serves as the content description.
        hintLines = hint.split("\n");
        setContentDescription(hint);
        // An alpha of 204 out of 255 makes the layer 80 % opaque.
        dimPaint.setColor(Color.argb(204, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Scaling by scaledDensity follows the user's font size, so 14 at a scaledDensity of 2.0
        // gives 28 px.
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        dotPaint.setColor(Color.WHITE);
        swipeAnimator.setDuration(1200);
        swipeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        swipeAnimator.addUpdateListener(animation -> {
            // The value runs from 0 to 1 over 1200 ms and starts again from 0 on each repeat.
            swipeProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Starts the swipe animation.
     */
    public void startSwipeAnimation() {
        swipeAnimator.start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            swipeAnimator.resume();
        } else {
            swipeAnimator.pause();
        }
    }

    public void setOnTutorialFinished(Runnable onTutorialFinished) {
        this.onTutorialFinished = onTutorialFinished;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is taken, so nothing below reacts while the tutorial shows.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Stops the endless animator so it no longer invalidates this view once the tutorial is
        // over.
        swipeAnimator.cancel();
        if (onTutorialFinished != null) {
            onTutorialFinished.run();
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        float lineHeight = textPaint.getFontSpacing();
        // The first baseline sits at 30 % of the height, and each further line sits one font
        // spacing lower.
        float y = getHeight() * 0.3f;
        for (String line : hintLines) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
        // The dot moves from 75 % to 50 % of the height and fades out on the way.
        dotPaint.setAlpha((int) (255 * (1f - swipeProgress)));
        // For example, a progress of 0.5 on a view 400 px high gives 0.625 × 400 = 250 px.
        float dotY = getHeight() * (0.75f - 0.25f * swipeProgress);
        // The radius is 4 % of the width, so a view 400 px wide draws a dot of radius 16 px.
        canvas.drawCircle(getWidth() / 2f, dotY, getWidth() * 0.04f, dotPaint);
    }
}
