/*
 * Runs a deferred settings action chosen by kind when invoked. Kind 0 treats target as a Context
 * and opens the button navigation settings screen. If that fails it falls back to general
 * settings, and then to a short toast. Any other kind throws.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.velvono.screenshotassistant.R;

public final class ActionDispatcher implements Function0<Object> {
    public final byte kind;
    public final Object target;

    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The cast fails with ClassCastException if kind 0 is paired with a target that is
                // not a Context.
                Context ctx = (Context) this.target;
                Intent i = new Intent("com.android.settings.BUTTON_NAVIGATION_SETTINGS");

                try {
                    ctx.startActivity(i);
                } catch (ActivityNotFoundException | SecurityException e) {
                    // fall back to the general settings screen
                    i = new Intent("android.settings.SETTINGS");

                    try {
                        ctx.startActivity(i);
                    } catch (ActivityNotFoundException | SecurityException e2) {
                        Toast.makeText(ctx, R.string.settings_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
                // Unit is returned to satisfy Function0 even when every launch failed.
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionDispatcher kind " + kind);
        }
    }
}
