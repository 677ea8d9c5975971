/*
 * Holds DEFAULT_ID, fixed at 0; loading the class also creates four new ThreadLocal slots in a
 * local array.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        ThreadLocal[] newArray = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            ThreadLocal<Object> slot = new ThreadLocal<>();
            newArray[i] = slot;
        }
    }
}
