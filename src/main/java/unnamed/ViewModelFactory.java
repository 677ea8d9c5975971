/*
 * Creates view models by type. Type 0, used by INSTANCE, instantiates the requested class through
 * Preconditions.newInstance; any other type ignores the class and returns a new DefaultViewModel.
 */
package unnamed;

public final class ViewModelFactory implements ViewModelCreator {
    public static final ViewModelFactory INSTANCE;
    public final byte type;

    static {
        INSTANCE = new ViewModelFactory((byte) 0);
    }

    @Override
    public final ViewModelBase create(final Class cls) {
        return switch (this.type) {
            case 0 -> Preconditions.newInstance(cls);
            default -> new DefaultViewModel();
        };
    }

    public ViewModelFactory(final byte type) {
        this.type = type;
    }
}
