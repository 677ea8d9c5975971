// The other mode of ScreenshotIntentJob (a class that R8 merged), a Compose animation, moved out as it stood;
// nothing in the app runs it. This file is left out of the build.
            else -> runScale(target as AnimatedFloat, bounds as AnimSpec)

    /**
     * Animates the value to full scale, 1.0, when fullSize is set and to 0.8 otherwise, with the
     * given spec.
     */
    private suspend fun runScale(animator: AnimatedFloat, spec: AnimSpec) {
        animator.animateTo(if (fullSize) 1.0f else 0.8f, spec)
    }
