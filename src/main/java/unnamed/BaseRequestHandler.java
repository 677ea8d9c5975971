/*
 * Base handler whose createState builds a new StateNode and whose handleState does nothing unless
 * overridden.
 */
package unnamed;

public abstract class BaseRequestHandler implements RequestHandler {

    public BaseRequestHandler() {
    }

    public ii2 createState() {
        return new StateNode();
    }

    public void handleState(ii2 state) {
        // Empty implementation by default
    }
}
