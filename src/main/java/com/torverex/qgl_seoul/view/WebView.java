/*
 * Turns a touch on this WebView that ends within 10 pixels of where it started into a performClick
 * call, after the base WebView has handled the event; ACTION_DOWN records the start point,
 * ACTION_MOVE latches drag state, ACTION_UP decides.
 */
package com.torverex.qgl_seoul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebView extends android.webkit.WebView {

    private float lastTouchX;
    private float lastTouchY;
    /**
     * Once set, this stays true until the next ACTION_DOWN, so a finger that wanders out and back
     * still counts as a drag.
     */
    private boolean hasMoved = false;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean result = super.onTouchEvent(event);

        if(isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!moved(event)) performClick();
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    hasMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    hasMoved = moved(event);
                    break;
            }
        }
        // When clickable, returning true claims ACTION_DOWN, so the later move and up events of
        // the gesture arrive here.
        return result || isClickable();
    }

    // A touch that travelled more than 10 pixels counts as a drag, not a click.
    private boolean moved(MotionEvent event) {
        return hasMoved
                || Math.abs(event.getX() - lastTouchX) > 10d
                || Math.abs(event.getY() - lastTouchY) > 10d;
    }
}
