/*
 * Output contract: write takes a source Buffer and a byte count, alongside flush, a timeout and
 * close.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void write(final Buffer source, final long byteCount);
    
    void flush();
    
    Timeout timeout();
    
    void close();
}
