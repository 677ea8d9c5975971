/*
 * Turns an InvocationHandler into a WebViewNavigationBoundaryInterface proxy, then gets or creates
 * its peer through a BoundaryPeerFactory of kind 1 and casts the peer to
 * NavigationBoundaryWrapper.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public final class NavigationBoundaryWrapper {
    public WebViewNavigationBoundaryInterface boundary;

    public static void wrapHandler(InvocationHandler handler) {
        final WebViewNavigationBoundaryInterface boundary = (WebViewNavigationBoundaryInterface) ArgValidator.castProxy(WebViewNavigationBoundaryInterface.class, handler);
        final Object peer = boundary.getOrCreatePeer(new BoundaryPeerFactory(boundary, (byte) 1));
        // A null peer throws here, and a peer of another type fails the cast on the next line.
        Objects.requireNonNull(peer);
        NavigationBoundaryWrapper navigationBoundaryWrapper = (NavigationBoundaryWrapper) peer;
    }
}
