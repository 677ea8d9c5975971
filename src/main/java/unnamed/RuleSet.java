/*
 * Message with a repeated item list and two optional strings, read and written through a
 * schema-driven base class. A presence bitmask records which strings were set. The item list is
 * copied on write: a shared immutable list is replaced with a mutable copy before any change.
 * dynamicMethod answers the base class's numbered requests for schema info, new instances,
 * builders and the default instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RuleSet extends ProtoMessage {
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private int zzg;
    /**
     * Starts as the shared empty list, so it is copied before any add or set.
     */
    private ProtoList zzd = ProtoLists.EMPTY;
    private String zze = "";
    private String zzf = "";

    public final void clearItems() {
        // Points the field back at the shared empty list instead of clearing the current list in
        // place.
        this.zzd = ProtoLists.EMPTY;
    }

    public static RuleSetBuilder newBuilder() {
        return (RuleSetBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RuleSetBuilder newBuilder(RuleSet message) {
        ProtoBuilder builder = DEFAULT_INSTANCE.createBuilder();
        // Merges the given message into a fresh builder from the default instance.
        builder.mergeFrom(message);
        return (RuleSetBuilder) builder;
    }

    public final void setItem(int index, RuleItem value) {
        this.ensureItemsMutable();
        this.zzd.set(index, value);
    }

    public final void setName(String value) {
        Objects.requireNonNull(value);
        // Bit 1 of zzb records that the name was set, even to an empty string; hasName reads this
        // bit.
        this.zzb |= 1;
        this.zze = value;
    }

    public final void setVersion(String value) {
        Objects.requireNonNull(value);
        // Bit 2 of zzb records that the version was set, read by hasVersion.
        this.zzb |= 2;
        this.zzf = value;
    }

    public final void addItem(RuleItem value) {
        this.ensureItemsMutable();
        this.zzd.add(value);
    }

    public final void addAllItems(ArrayList values) {
        this.ensureItemsMutable();
        ProtoBuilder.addAll(values, this.zzd);
    }

    /**
     * Copy-on-write guard: replaces an immutable list with a mutable copy so the shared empty list
     * and lists from other instances stay untouched.
     */
    public final void ensureItemsMutable() {
        ProtoList current = this.zzd;
        if (!((AbstractProtoList) current).isMutable) {
            this.zzd = ProtoListCopier.mutableCopy(current);
        }
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Shifts the request number down by one, so 3 maps to index 2 (schema info), 4 to a new
        // instance, 5 to a builder, 6 to the default instance and 7 to resolveFor. 1 gives byte 1,
        // and anything else gives null.
        int index = method - 1;
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index != 6) {
                            return index == 0 ? Byte.valueOf((byte) 1) : null;
                        }
                        return ProtoMessage.resolveFor(RuleSet.class);
                    }
                    return DEFAULT_INSTANCE;
                }
                return new RuleSetBuilder(DEFAULT_INSTANCE);
            }
            return new RuleSet();
        }
        Object[] objects = new Object[]{"", "", RuleItem.class, "", "", "", EnumVerifiers.KIND};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
    }

    public final List getItemsList() {
        // Returns the stored list itself, which may be immutable until a mutating call copies it.
        return this.zzd;
    }

    public final int getItemsCount() {
        return this.zzd.size();
    }

    public final RuleItem getItems(int index) {
        return (RuleItem) this.zzd.get(index);
    }

    public final boolean hasName() {
        return (this.zzb & 1) != 0;
    }

    public final String getName() {
        return this.zze;
    }

    public final boolean hasVersion() {
        return (this.zzb & 2) != 0;
    }

    public final String getVersion() {
        return this.zzf;
    }

    static {
        // Builds and registers the default instance that builders and dynamicMethod start from.
        RuleSet instance = new RuleSet();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.registerDefaultInstance(RuleSet.class, instance);
    }

    private static final RuleSet DEFAULT_INSTANCE;
}
