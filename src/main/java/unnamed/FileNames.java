/*
 * Builds an image file name from a prefix and the current time in milliseconds, so two calls
 * within one millisecond give the same name.
 */
package unnamed;

public final class FileNames {
    private FileNames() {
    }

    /** A new image's name: the prefix and the time, as "Image_1765813200000.png". */
    public static String defaultName(String prefix) {
        return prefix + "_" + System.currentTimeMillis() + ".png";
    }
}
