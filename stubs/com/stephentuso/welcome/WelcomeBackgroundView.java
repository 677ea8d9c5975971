// Stand-in for the unserved com.stephentuso:welcome library's background view: a small working replacement
// that blends the tutorial pages' colours as the pager scrolls.
package com.stephentuso.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import unnamed.PageView;
import unnamed.TutorialConfig;

public class WelcomeBackgroundView extends View implements PageView {
    private int[] colors = new int[0];

    public WelcomeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(TutorialConfig config) {
        colors = new int[config.builder.pages.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = config.pageAt(i).getColor(getContext());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (position < 0 || position >= colors.length) return;
        int next = Math.min(position + 1, colors.length - 1);
        setBackgroundColor(ColorUtils.blendARGB(colors[position], colors[next], offset));
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }
}
