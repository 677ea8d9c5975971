/*
 * Composes the main screen for the given activity, as a function of a composer and its change
 * flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import pl.velvono.screenshotassistant.ui.MainActivity;

/** The main screen's composable content. */
public final class AppContent implements Function2<Composer, Integer, Unit> {
    private final MainActivity activity;

    public AppContent(MainActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the previous
        // output is kept instead of composing again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // MainScreen is always called with change flags 0.
            MainScreenKt.MainScreen(activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
