/*
 * A message with one repeated field, values, and a shared default instance that is registered when
 * the class loads. addAllValues appends a batch and rolls the whole batch back if any element is
 * null. dynamicMethod answers the numbered requests for the default instance, a builder, a new
 * instance, schema info and a byte flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListMessage extends ProtoMessage2 {
    private static final ListMessage DEFAULT_INSTANCE;
    
    private ProtoList values;
    
    public ListMessage() {
        // Starts as the shared EMPTY_LIST. addAllValues replaces it with a copy before writing,
        // unless it is mutable.
        this.values = ArrayBackedList.EMPTY_LIST;
    }
    
    static {
        ProtoMessage2.register(ListMessage.class, DEFAULT_INSTANCE = new ListMessage());
    }
    
    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder)ListMessage.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void addAllValues(final ListMessage list, final ArrayList list2) {
        final ProtoList values = list.values;
        ProtoList mutableCopyWithCapacity = values;
        // The copy gets twice the current size as capacity: 3 elements give 6, and an empty list
        // gives 0.
        if (!((AbstractProtoList)values).mutable) {
            final int size = values.size();
            mutableCopyWithCapacity = values.mutableCopyWithCapacity(size + size);
            list.values = mutableCopyWithCapacity;
        }
        final int n = list2.size();
        // Makes room for all n new elements before adding any.
        if (mutableCopyWithCapacity instanceof ArrayList) {
            ((ArrayList)mutableCopyWithCapacity).ensureCapacity(mutableCopyWithCapacity.size() + n);
        }
        else if (mutableCopyWithCapacity instanceof ArrayBackedList) {
            final ArrayBackedList arrayList = (ArrayBackedList)mutableCopyWithCapacity;
            final int n2 = arrayList.elements.length;
            final int n3 = arrayList.count + n;
            if (n3 > n2) {
                // Growth starts from the current length and applies growCapacity until it reaches
                // at least count + n. An empty array is allocated at max(count + n, 10) instead.
                if (n2 != 0) {
                    int i;
                    for (i = n2; i < n3; i = InlineHelpers.growCapacity(i, 3, 2, 1, 10)) {}
                    arrayList.elements = Arrays.copyOf(arrayList.elements, i);
                }
                else {
                    arrayList.elements = new Object[Math.max(n3, 10)];
                }
            }
        }
        // The size before adding marks where this batch starts, for rollback.
        final int size2 = mutableCopyWithCapacity.size();
        for (int j = 0; j < n; ++j) {
            final Object value = list2.get(j);
            if (value == null) {
                // The index is counted from the start of the batch, so a null third element
                // reports index 2.
                final String concat = InlineHelpers.joinWithInt("Element at index ", mutableCopyWithCapacity.size() - size2, " is null.");
                // Removes from the end back to size2, so the list is left as it was before the
                // call.
                for (int k = mutableCopyWithCapacity.size() - 1; k >= size2; --k) {
                    mutableCopyWithCapacity.remove(k);
                }
                ErrorLogger.log(concat);
                throw new NullPointerException(concat);
            }
            mutableCopyWithCapacity.add(value);
        }
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // Dispatches on n - 1. n = 1 gives byte 1, 3 gives schema info, 4 a new message, 5 a
        // builder and 6 the default instance. Any other n throws a NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ListMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ListMessageBuilder(ListMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ListMessage();
            }
            case 2: {
                return new RawSchemaInfo(ListMessage.DEFAULT_INSTANCE, "", new Object[] { "", ListItem.class });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
