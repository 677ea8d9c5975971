/*
 * Single-method hook that takes an interceptor chain and produces the HTTP response for it.
 */
package unnamed;

public interface InnerRequestInterceptor {
    HttpResponse intercept(InterceptorChain chain);
}
