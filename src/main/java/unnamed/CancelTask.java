/*
 * Background task that cancels one stream on a connection. In modes 0 and 1 it writes a stream
 * reset with the CANCEL error and then removes the stream id from the connection's pending set
 * while holding the connection's monitor. Any other mode only does the removal. Every mode returns
 * -1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CancelTask extends NamedTask {

    public final int streamId;
    public final byte mode;
    public final Connection connection;

    public CancelTask(String name, Connection connection, int streamId, Object extra, byte mode) {
        super(name, true);
        this.mode = mode;
        this.connection = connection;
        this.streamId = streamId;
    }

    /**
     * Ignores the header list and the finish flag and always runs in mode 0.
     */
    public CancelTask(String name, Connection connection, int streamId, List headers, boolean inFinished) {
        super(name, true);
        this.mode = 0;
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final long runTask() {
        switch (this.mode) {
            case 0: {
                // Dereferences the observer, so a null observer fails with NullPointerException
                // before the reset is sent.
                this.connection.observer.getClass();
                try {
                    // Keeps the IOException handler valid when the writer does not declare it.
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.resetStream(this.streamId, StreamError.CANCEL);
                    // The removal sits inside the try, so a write that throws IOException leaves
                    // the stream id pending.
                    synchronized(this.connection) {
                        this.connection.pendingStreams.remove(Integer.valueOf(this.streamId));
                    }
                } catch (IOException ignored) {
                }

                return -1L;
            }
            case 1: {
                this.connection.observer.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.resetStream(this.streamId, StreamError.CANCEL);
                    synchronized(this.connection) {
                        this.connection.pendingStreams.remove(Integer.valueOf(this.streamId));
                    }
                } catch (IOException ignored) {
                }

                return -1L;
            }
            // Skips the reset write, so no reset is sent for this stream.
            default: {
                this.connection.observer.getClass();
                synchronized(this.connection) {
                    this.connection.pendingStreams.remove(Integer.valueOf(this.streamId));
                }

                return -1L;
            }
        }
    }
}
