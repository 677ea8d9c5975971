/*
 * Builder for an ItemMessage whose mutators call copyOnWrite before changing the builder's
 * instance; clone delegates to copy.
 */
package unnamed;

public final class MutableBuilder extends AbstractBuilder implements MessageAccessor {

    public MutableBuilder(MessageSchema schema) {
        super(schema);
    }

    @Override
    public final MessageSchema getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public final void addItem(AddedItem item) {
        this.copyOnWrite();
        ((ItemMessage) this.instance).addItem(item);
    }

    public final void setItem(ItemSetting setting) {
        this.copyOnWrite();
        ((ItemMessage) this.instance).setItem(setting);
    }
}
