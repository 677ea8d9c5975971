// Stand-in for the unserved com.stephentuso:welcome library's page indicator: a small working replacement
// that draws a dot a page and marks the current one.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PageView;
import unnamed.TutorialConfig;

public class WelcomeViewPagerIndicator extends View implements PageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private float position;

    public WelcomeViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPage() {
        return Math.round(position);
    }

    @Override
    public void setup(TutorialConfig config) {
        count = config.builder.pages.size();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float spacing = getHeight();
        float start = (getWidth() - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == getCurrentPage() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * spacing, getHeight() / 2f, radius, paint);
        }
    }
}
