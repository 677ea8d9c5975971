/*
 * Robolectric tests of the two-page tutorial. They move its pager by button clicks, by
 * setCurrentItem and by the back dispatcher. They check which of the next, finish and start
 * buttons show, which texts are visible, and when the activity finishes. The last test writes the
 * secure assistant setting while the activity is paused, so only the following resume can see it.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;



import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void nextMovesToPageTwoAndDoneCloses() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(0, activity.pager.getCurrentItem());
        assertTrue(TestScreens.visibleTexts(activity).contains("Welcome to Screenshot Assistant"));
        // On page one the finish button is INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wel_finish).getVisibility());

        activity.findViewById(R.id.wel_next).performClick();
        // Idling the looper and calling computeScroll twice advances the pager's scroll. The page
        // change, and the button changes that follow it, are then in place before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.pager.computeScroll();
        activity.pager.computeScroll();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wel_finish).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wel_next).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wel_start).getVisibility());
        // Page two's text can be read only now, because TestScreens skips views that lie outside
        // the visible area.
        assertTrue(TestScreens.visibleTexts(activity).contains("Set it as your assistant"));

        activity.findViewById(R.id.wel_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesAPageBackThenCloses() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        activity.pager.setCurrentItem(1);
        // The first back steps from page two to page one without finishing. Only back on page one
        // closes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnResumeOnceTheAppIsTheAssistant() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        // The same flattened component name that MainActivityTest builds with
        // ComponentName.flattenToString for MainInteractionService.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "assistant",
                "pl.velvono.screenshotassistant/pl.velvono.screenshotassistant.assist.MainInteractionService");
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
