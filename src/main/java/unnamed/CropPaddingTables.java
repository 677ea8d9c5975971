/*
 * Holds fixed lookup tables of named values and a helper that writes a packed padding mask into
 * four metric slots. A static initializer fills valuesByFlag with eight single-bit flags and
 * orderedValues with nine values, one of which has no flag.
 */
package unnamed;

public abstract class CropPaddingTables {

    public static final PaddingMap valuesByFlag;
    public static final NamedValueSource[] orderedValues;

    // The mask packs four 16-bit values (left, top, right, bottom); -1 leaves the writer untouched.
    public static final void applyPadding(ArgumentWriter args, MetricKey target, long paddingMask,
            int width, int height) {
        if (!CoreUtils.longEquals(paddingMask, -1L)) {
            args.set(target.left, (int) (paddingMask >>> 48 & 0xffffL));
            args.set(target.top, (int) (paddingMask >>> 32 & 0xffffL));
            // Right and bottom are stored as distances from the far edges and become coordinates
            // here; e.g. mask 0x0001000200030004 with width 100 and height 200 sets left 1, top 2,
            // right 97, bottom 196.
            args.set(target.right, width - (int) (paddingMask >>> 16 & 0xffffL));
            args.set(target.bottom, height - (int) (paddingMask & 0xffffL));
        }
    }

    static {
        PaddingMap map = new PaddingMap(8);
        NamedValueSource.Companion.getClass();
        NamedValue statusBars = NamedValues.statusBars;
        // Each key is a distinct power of two, so the flags never overlap when combined into one
        // int.
        map.put(1, statusBars);
        NamedValue navigationBars = NamedValues.navigationBars;
        map.put(2, navigationBars);
        NamedValue captionBar = NamedValues.captionBar;
        map.put(4, captionBar);
        NamedValue ime = NamedValues.ime;
        map.put(8, ime);
        NamedValue systemGestures = NamedValues.systemGestures;
        map.put(16, systemGestures);
        NamedValue mandatorySystemGestures = NamedValues.mandatorySystemGestures;
        map.put(32, mandatorySystemGestures);
        NamedValue tappableElement = NamedValues.tappableElement;
        map.put(64, tappableElement);
        NamedValue displayCutout = NamedValues.displayCutout;
        map.put(128, displayCutout);
        valuesByFlag = map;
        // This order differs from the flag order, and waterfall appears only here.
        orderedValues = new NamedValueSource[]{statusBars, navigationBars, captionBar, tappableElement,
                systemGestures, mandatorySystemGestures, ime, NamedValues.waterfall, displayCutout};
    }
}
