/*
 * Produces a value from work that may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoRunnable {

    Object run() throws IOException;
}
