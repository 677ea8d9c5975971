// PersistentCacheFillTask, an ads-SDK class that stood in SaveScreenshotTask.kt, moved out as it stood; nothing in the
// app runs it. This file is left out of the build.
class PersistentCacheFillTask(
    private val cache: al2,
    private val adConfig: j53,
    private val options: om2,
    private val request: AdLoadRequest,
    private val count: Int
) {

    /**
     * Generates the cache key inside a tracing span, pairs it with adConfig in a CacheFillKey, and
     * runs the fill only when al2.a admits that entry. Throwables that are not Exceptions slip
     * past the outer handler and leave run.
     */
    suspend fun run() {
        try {
            val tracer = cache.f
            val spanName = s11.CUI_NAME_PERSISTENT_CACHE_KEY_GENERATE
            val spanOptions = ks3(n03(), tn1(), m33(), zb())
            // The span is opened one of two ways, picked by whether hs3.b().a is null; both get
            // the same span name and an empty attribute map.
            val span = if (hs3.b().a == null) {
                g83.a(tracer, spanName, emptyMap(), spanOptions)
            } else {
                hs3.a(spanName, emptyMap(), true)
            }
            // use closes the span once key generation returns or throws, so no path leaves it
            // open.
            val key = span.use {
                try {
                    cache.e.a(request)
                } catch (e: Throwable) {
                    // span.b sees every failure, but span.a sees only those that are not
                    // cancellations.
                    span.b(e)
                    // PropagatedException and, further down, w01 are rethrown unchanged; a
                    // Throwable that matches none of the checks ends as b01.
                    if (e is PropagatedException) {
                        throw e
                    }
                    if (e !is TimeoutCancellationException && e !is CancellationException) {
                        span.a(e)
                    }
                    // TimeoutCancellationException is itself a CancellationException, so it has to
                    // be checked before the general case.
                    if (e is TimeoutCancellationException) {
                        throw i21(e)
                    }
                    if (e is CancellationException) {
                        throw wz0(e)
                    }
                    if (e is w01) {
                        throw e
                    }
                    throw b01(e)
                }
            }
            val entry = CacheFillKey(adConfig, key)
            // The fill runs only when this check returns true.
            if (al2.a(cache, entry, options)) {
                try {
                    al2.a(cache, request, adConfig, key, count, options)
                } finally {
                    // NonCancellable lets the release finish even when the fill was cancelled.
                    withContext(NonCancellable) { entry.release(cache) }
                }
            }
        } catch (e: Exception) {
            // Every Exception, including the wrapped ones thrown above, is logged here and never
            // rethrown.
            cache.k.a("Persistent cache fill task failure", e)
        }
    }
}
