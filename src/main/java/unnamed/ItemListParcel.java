/*
 * Writes the version as field 1 and the item list as typed field 2 inside one object header;
 * finishObjectHeader must run last to close that header at startPos.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Parcelable holding an int and a list of items
public final class ItemListParcel extends ParcelableBase {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new TypedParcelCreator((byte) 7);
    public final int version;
    public List items;

    public ItemListParcel(List items, int version) {
        this.version = version;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int startPos = UtilityFunctions.beginObjectHeader(dest, 20293);
        // The field 1 header announces a four-byte payload, which matches the int written next.
        UtilityFunctions.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        UtilityFunctions.writeTypedList(dest, items, 2);
        UtilityFunctions.finishObjectHeader(dest, startPos);
    }
}
