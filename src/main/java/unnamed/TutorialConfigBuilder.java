/*
 * Holds the tutorial's context, pages and display options in public mutable fields. TutorialConfig
 * keeps the builder itself and reads these fields on each call, so later changes show through.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import pl.velvono.screenshotassistant.R;

public final class TutorialConfigBuilder {
    public final Context context;
    public final ArrayList<TutorialPage> pages = new ArrayList<>();
    public boolean looping = true;
    public Integer defaults = R.color.tutorial_default_background;
    public int layoutRes;
    /** Whether the Skip button shows. */
    public boolean enabled = true;
    /** Whether the Next button shows. */
    public boolean selected = true;

    public TutorialConfigBuilder(Context context) {
        this.context = context;
    }
}
