/*
 * Builds a list of state sets paired with StateEntry values, kept in parallel arrays indexed by
 * size, plus a default entry. Entries come from addState, either directly or through
 * StateList.inflate when the builder is read from an XML resource whose root is a selector. build
 * turns a non-empty builder into a StateList.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListBuilder {
    public Object defaultValue;
    public Object values;
    public Serializable stateSets;
    public int size;

    public StateListBuilder() {
    }

    /**
     * Stores the four arguments as given in the generic fields, without creating the arrays the
     * other constructor sets up.
     */
    public StateListBuilder(final int size, final SerializedPayload stateSets, final TaskContext values, final CallbackTarget defaultValue) {
        this.defaultValue = defaultValue;
        this.size = size;
        this.stateSets = stateSets;
        this.values = values;
    }

    public StateListBuilder(final Context context, final int resId) {
        super();
        this.defaultValue = new StateEntry();
        // Both arrays start with room for 10 entries.
        this.stateSets = new int[10][];
        this.values = new StateEntry[10];
        // Try-with-resources closes the parser whether inflation succeeds or fails.
        try (final XmlResourceParser xml = context.getResources().getXml(resId)) {
            final AttributeSet attributes = Xml.asAttributeSet(xml);
            while (true) {
                final int next = xml.next();
                // Skips events other than 2 (START_TAG) and 1 (END_DOCUMENT), so the first start
                // tag is the root.
                if (next != 2 && next != 1) {
                    continue;
                }
                // Reaching the end of the document before any start tag throws, which the catch
                // below handles.
                if (next != 2) {
                    throw new XmlPullParserException("No start tag found");
                }
                // Only a selector root is inflated; any other root name leaves the builder empty.
                if (xml.getName().equals("selector")) {
                    StateList.inflate(this, context, xml, attributes, context.getTheme());
                }
                break;
            }
        } catch (final XmlPullParserException | IOException | Resources.NotFoundException ex) {
            // On a parse, IO or missing-resource error, default and arrays are replaced with fresh
            // empty ones.
            this.defaultValue = new StateEntry();
            this.stateSets = new int[10][];
            this.values = new StateEntry[10];
        }
    }

    public static int getSize(final StateListBuilder stateListBuilder) {
        return stateListBuilder.size;
    }

    public static StateEntry getDefaultValue(final StateListBuilder stateListBuilder) {
        return (StateEntry)stateListBuilder.defaultValue;
    }

    public static int[][] getStateSets(final StateListBuilder stateListBuilder) {
        return (int[][])stateListBuilder.stateSets;
    }

    public static StateEntry[] getValues(final StateListBuilder stateListBuilder) {
        return (StateEntry[])stateListBuilder.values;
    }

    public void addState(final int[] states, final StateEntry defaultValue) {
        final int size = this.size;
        // The first entry becomes the default, and so does any later entry with an empty state
        // set, overwriting the earlier default.
        if (size == 0 || states.length == 0) {
            this.defaultValue = defaultValue;
        }
        // When full, both arrays grow by 10. With size 10 and length 10, new arrays of length 20
        // receive the first 10 entries.
        if (size >= ((int[][])this.stateSets).length) {
            final int[][] stateSets = new int[size + 10][];
            final int size2 = this.size;
            System.arraycopy(this.stateSets, 0, stateSets, 0, size2);
            this.stateSets = stateSets;
            final StateEntry[] values = new StateEntry[size2 + 10];
            System.arraycopy(this.values, 0, values, 0, size2);
            this.values = values;
        }
        ((int[][])this.stateSets)[this.size] = states;
        ((StateEntry[])this.values)[this.size] = defaultValue;
        // Entries are written at the old size, so sets and values stay paired by index.
        ++this.size;
    }

    public StateList build() {
        // An empty builder yields null rather than an empty StateList.
        if (this.size == 0) {
            return null;
        }
        return new StateList(this);
    }
}
