/*
 * Resolves a Request to a Result along one of three paths chosen by two flags: useCustomHandler
 * selects the indexed path, otherwise useDefaultHandler selects the default path, and otherwise
 * the fallback path runs. Each path looks up a key in the entries map of the last config section
 * and uses the value only if it is a function of the expected arity. A non-null Result from that
 * function is returned; when there is no such function or it returns null, the matching
 * constructor-supplied handler produces the result.
 */
package unnamed;

import java.util.Map;

public final class FallbackInterceptor implements ConsentCallback {

    public final IndexedCallback primaryHandler;
    public final ConsentCallback defaultHandler;
    public final ConsentCallback fallbackHandler;
    public final HandlerConfig config;
    /**
     * Passed as the second argument to the override and to primaryHandler, on the indexed path
     * only.
     */
    public final int priority;
    public final boolean useCustomHandler;
    public final boolean useDefaultHandler;

    public FallbackInterceptor(boolean useCustomHandler, HandlerConfig config, int priority, IndexedCallback primaryHandler, boolean useDefaultHandler, ConsentCallback defaultHandler, ConsentCallback fallbackHandler) {
        this.useCustomHandler = useCustomHandler;
        this.config = config;
        this.priority = priority;
        this.primaryHandler = primaryHandler;
        this.useDefaultHandler = useDefaultHandler;
        this.defaultHandler = defaultHandler;
        this.fallbackHandler = fallbackHandler;
    }

    // A handler registered in the last config section overrides the built-in one, unless it yields null.
    @Override
    public final Object invoke(Object input) {
        Request request = (Request) input;
        // Starts as the EMPTY map, so a missing section or a null entries map simply finds no
        // override.
        Map handlers = ReportableKeys.EMPTY;
        IndexedCallback indexedHandler = null;
        ConsentCallback customHandler = null;
        boolean useCustom = this.useCustomHandler;
        HandlerConfig config = this.config;
        if(useCustom) {
            ConfigSection section = (ConfigSection) ListHelpers.lastOrNull(config.sections);
            if(section != null) {
                Map entries = section.entries;
                if(entries != null) {
                    handlers = entries;
                }
            }

            // Entries are keyed by the string form of the key constant, not the constant itself.
            Object value = handlers.get(AppSupport.INDEXED_KEY.toString());
            if(value == null) {
                value = null;
            }

            // The indexed path needs a two-argument function because it also receives the
            // priority; a value of any other shape is ignored rather than cast.
            if(TypeChecks.isFunctionOfArity(2, value)) {
                indexedHandler = (IndexedCallback) value;
            }

            int priority = this.priority;
            if(indexedHandler != null) {
                // A non-null return value that is not a Result throws ClassCastException here.
                Result result = (Result) indexedHandler.invoke(request, priority);
                if(result != null) {
                    return result;
                }
            }

            Integer boxedPriority = priority;
            return (Result) this.primaryHandler.invoke(request, boxedPriority);
        }

        if(this.useDefaultHandler) {
            AppSupport key = AppSupport.DEFAULT_KEY;
            ConfigSection section = (ConfigSection) ListHelpers.lastOrNull(config.sections);
            if(section != null) {
                Map entries = section.entries;
                if(entries != null) {
                    handlers = entries;
                }
            }

            Object value = handlers.get(key.toString());
            if(value == null) {
                value = null;
            }

            // One-argument functions here, since these handlers receive only the request.
            if(TypeChecks.isFunctionOfArity(1, value)) {
                customHandler = (ConsentCallback) value;
            }

            if(customHandler != null) {
                Result result = (Result) customHandler.invoke(request);
                if(result != null) {
                    return result;
                }
            }

            return (Result) this.defaultHandler.invoke(request);
        }

        // Reached when both flags are false; the lookup uses FALLBACK_KEY and expects a
        // one-argument function.
        AppSupport key = AppSupport.FALLBACK_KEY;
        ConfigSection section = (ConfigSection) ListHelpers.lastOrNull(config.sections);
        if(section != null) {
            Map entries = section.entries;
            if(entries != null) {
                handlers = entries;
            }
        }

        Object value = handlers.get(key.toString());
        if(value == null) {
            value = null;
        }

        if(TypeChecks.isFunctionOfArity(1, value)) {
            customHandler = (ConsentCallback) value;
        }

        if(customHandler != null) {
            Result result = (Result) customHandler.invoke(request);
            if(result != null) {
                return result;
            }
        }

        return (Result) this.fallbackHandler.invoke(request);
    }
}
