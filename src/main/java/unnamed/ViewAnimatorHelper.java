/*
 * Holds a view weakly and forwards alpha, translation, duration, listener and cancel calls to its
 * ViewPropertyAnimator; each method does nothing once the view has been collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {

    /**
     * The weak reference lets the view be garbage-collected while this helper is still referenced.
     */
    public final WeakReference viewRef;

    public ViewAnimatorHelper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setAlpha(float value) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    public final void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setAnimationListener(si4 listener) {
        View view = (View) this.viewRef.get();

        if (view != null) {
            if (listener != null) {
                // A non-null listener is wrapped together with the view; null clears any listener
                // set earlier.
                view.animate().setListener(new ViewAnimatorListener(listener, view, (byte) 0));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float value) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
    }
}
