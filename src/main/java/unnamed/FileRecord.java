/*
 * Holds a name, a pa5 value, a label, a timestamp and a growable list of ha6 items on top of kb5.
 * A single default instance is created at class load, and parseFrom, newBuilder and s all start
 * from it. Setters record set fields in bitField0.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.Objects;

public final class FileRecord extends kb5 {
    private static final FileRecord DEFAULT_INSTANCE;
    private int bitField0;
    private String name_ = "";
    private pa5 data_ = pa5.b;
    private String label_ = "";
    private long timestamp_;
    private xb5 items_ = qc5.e;

    public static FileRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FileRecord parseFrom(FileInputStream data, db5 extensionRegistry)
            throws ac5 {
        // Parsing runs against the default instance, and the result passes through kb5.r before
        // the cast; failures surface as ac5.
        kb5 message = kb5.d(DEFAULT_INSTANCE, sa5.h(data), extensionRegistry);
        kb5.r(message);
        return (FileRecord) message;
    }

    public static ba6 newBuilder() {
        return (ba6) DEFAULT_INSTANCE.j();
    }

    static {
        FileRecord fileRecord = new FileRecord();
        DEFAULT_INSTANCE = fileRecord;
        // The class is registered with its default instance, the same object that
        // getDefaultInstance and s(6) return.
        kb5.o(FileRecord.class, fileRecord);
    }

    public final void setName(String value) {
        Objects.requireNonNull(value);
        // Bits 0x1, 0x2, 0x4 and 0x8 mark name, data, label and timestamp as set; items have no
        // bit.
        bitField0 |= 0x1;
        name_ = value;
    }

    public final void setData(pa5 value) {
        Objects.requireNonNull(value);
        bitField0 |= 0x2;
        data_ = value;
    }

    public final void setLabel(String value) {
        Objects.requireNonNull(value);
        bitField0 |= 0x4;
        label_ = value;
    }

    public final void setTimestamp(long value) {
        bitField0 |= 0x8;
        timestamp_ = value;
    }

    public final void addItems(ha6 value) {
        xb5 items = items_;
        // copy the list first when it is no longer mutable
        if (!((ja5) items).a) {
            items = fv4.j(items);
            // Storing the copy back means later calls find it mutable and skip copying.
            items_ = items;
        }
        items.add(value);
    }

    @Override
    public final Object s(int code) {
        // Codes are shifted by one: s(4) hits case 3 and returns a new empty record, s(5) a ba6
        // builder, s(6) the default instance; unlisted codes return null.
        switch (code - 1) {
            case 2:
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ha6.class
                };
                return new rc5(DEFAULT_INSTANCE, "", objects);
            case 3: {
                return new FileRecord();
            }
            case 4: {
                return new ba6(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                return kb5.m(FileRecord.class);
            }
            default:
                return null;
        }
    }

    public final String getName() {
        return name_;
    }

    public final pa5 getData() {
        return data_;
    }

    public final String getLabel() {
        return label_;
    }

    public final long getTimestamp() {
        return timestamp_;
    }

    public final xb5 getItemsList() {
        return items_;
    }
    public final int getItemsCount() {
        return items_.size();
    }
}
