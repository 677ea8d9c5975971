/*
 * Replaces the file's contents with one serialized value, but fails first if the inherited closed
 * flag is set. The value is written through a WrappedOutputStream, synced to the device, and then
 * the stream is closed.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class FileWriterOp(
    file: File,
    serializer: StreamSerializer,
) : FileScope(file, serializer) {
    suspend fun writeToFile(data: Any?) {
        if (closed.get()) {
            error("This scope has already been closed.")
        }
        val outputStream =
            FileOutputStream(file)
        outputStream.use {
            serializer.writeTo(data, WrappedOutputStream(outputStream))
            // Flush the written bytes to the device before closing
            outputStream.fd.sync()
        }
    }
}
