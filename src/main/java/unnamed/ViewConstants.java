package unnamed;

public final class ViewConstants {
    public static final int DEFAULT_FLAGS = 0;

    private ViewConstants() {
    }
}
