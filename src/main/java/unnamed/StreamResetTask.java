/*
 * Task that skips byteCount bytes from the source, sends a CANCEL reset for the stream, and then
 * removes the stream id from the connection's pending streams.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetTask extends NamedTask {
    public final int byteCount;
    public final ReadSource source;
    public final StreamConnection connection;
    public final int streamId;

    public StreamResetTask(final String s, final StreamConnection connection, final int streamId, final ReadSource source, final int byteCount, final boolean b) {
        super(s, true);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final long runTask() {
        try {
            final StreamObserver observer = this.connection.observer;
            final ReadSource source = this.source;
            final int byteCount = this.byteCount;
            // Throws if the connection has no observer, before any bytes are skipped.
            observer.getClass();
            source.skip(byteCount);
            this.connection.writer.resetStream(this.streamId, ResetReason.CANCEL);
            // Updates pendingStreams while holding the connection's lock.
            synchronized (this.connection) {
                this.connection.pendingStreams.remove(this.streamId);
            }
        } catch (IOException e) {
            // I/O failures are ignored
        }
        // Returns -1 both after success and after an IOException.
        return (-1L);
    }
}
