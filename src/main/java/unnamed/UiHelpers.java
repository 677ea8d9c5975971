/*
 * Collects unrelated static helpers and a group of UI-building functions for a product purchase
 * screen. The helpers pack and unpack two floats in one long, test values against constraint
 * objects, wrap spliterators, resize arrays, toggle window layout flags, build a Bitmap in an
 * Android ColorSpace, decode zigzag integers and escape bytes. The functions taking a composer and
 * changed flags share one protocol: open a group with composer.a0 and a fixed key, build a dirty
 * bit word from the caller's flags, run the body only when composer.Q returns true (else call
 * composer.T()), and finally store an object holding their arguments in the scope from
 * composer.s(). Shown call paths run from SectionWrapper to AdBody or FooterSection, from AdBody
 * to AdLoadingSection and DurationList, from PriceSection to ProductLabel and from ViewModelScreen
 * to ErrorDialog. The abstract isActive, getVariant and setVariant leave per-instance state to
 * subclasses.
 */
package unnamed;

import ads_mobile_sdk.do_;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

public abstract class UiHelpers {
    /**
     * Both constants are assigned once in the static block below; defaultSpec wraps the se0
     * created there, so every reader of defaultSpec sees that same se0 instance.
     */
    public static final iq4 defaultFormat;
    public static final re0 defaultSpec;

    static {
        se0 se = new se0((byte)13);
        defaultSpec = new re0(-1548712596, false, se);
        defaultFormat = new iq4((byte)7);
    }

    /**
     * Returns the static cd1.d instance; shapeMedium and shapeSmall return cd1.c and cd1.b the
     * same way, so no new object is made per call.
     */
    public static cd1 shapeLarge() {
        return cd1.d;
    }

    /**
     * The cast to int keeps only the low 32 bits, which are then read as an IEEE float; for v =
     * 0x3F80000040000000 the low half 0x40000000 gives 2.0f.
     */
    public static final float floatFromLowBits(long v) {
        return Float.intBitsToFloat(((int)v));
    }

    public static h43 defaultTextStyle() {
        return h43.b;
    }

    /**
     * The first call creates the l2 and stores it in the static l2.q; later calls find it non-null
     * and return that same object.
     */
    public static l2 getSharedInstance() {
        l2 adIdManager = l2.q;
        if(adIdManager == null) {
            adIdManager = new l2();
            new Rect();
            l2.q = adIdManager;
        }
        return adIdManager;
    }

    public static cd1 shapeMedium() {
        return cd1.c;
    }

    /**
     * Shifting right by 32 brings the high half down before the cast drops the rest; for v =
     * 0x3F80000040000000 the high half 0x3F800000 gives 1.0f.
     */
    public static final float floatFromHighBits(long v) {
        return Float.intBitsToFloat(((int)((v >> 0x20))));
    }

    /**
     * Wraps the spliterator of the half-open range 0 to size-1, so size 0 or any negative size
     * yields an empty range; flags and f are passed to qb0 unchanged with null as the last
     * argument.
     */
    public static qb0 createIntRange(int size, int flags, IntFunction f) {
        return new qb0(IntStream.range(0, size).spliterator(), f, flags, null);
    }

    /**
     * The base version answers false for every argument, including null.
     */
    public boolean shouldShow(d53 da) {
        return false;
    }

    public abstract boolean isActive();

    /**
     * Both tests are inclusive: x passes when tj0.j(constraints) <= x <= tj0.h(constraints), and y
     * when tj0.i(constraints) <= y <= tj0.g(constraints). With a range of 0 to 100, x = 100 is
     * inside and x = 101 is not.
     */
    public static final boolean isWithinBounds(int x, long constraints, int y) {
        int minWidth = tj0.j(constraints);
        if(x <= tj0.h(constraints)) {
            if(minWidth <= x) {
                int minHeight = tj0.i(constraints);
                if(y <= tj0.g(constraints) && minHeight <= y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getClass() on a null spliterator throws NullPointerException, so a null fails here before
     * any ob0 is built.
     */
    public static ob0 mapSpliterator(Spliterator spliterator, Function function) {
        spliterator.getClass();
        return new ob0(spliterator, function);
    }

    /**
     * The base version always throws an IllegalStateException with an empty message.
     */
    public Object readState() {
        throw new IllegalStateException("");
    }

    /**
     * The four intrinsic helpers differ only in the at0 arguments and the constraints: height
     * variants pass iq2.Max or iq2.Min with jq2.Height and wj0.b(w, 0, 13), width variants pass
     * jq2.Width and wj0.b(0, w, 7). Each wraps n with its own layout direction in a dw1, calls
     * fh.a.E and reads the matching dimension of the result.
     */
    public static int maxIntrinsicHeight(h22 fh, jb2 n, xe2 measurable, int w) {
        return fh.a.E(new dw1(n, n.getLayoutDirection()), new at0(measurable, iq2.Max, jq2.Height, ((byte)1)), wj0.b(w, 0, 13)).getHeight();
    }

    /**
     * Like maxIntrinsicHeight but places w in the second argument of wj0.b with 7 and returns the
     * width.
     */
    public static int maxIntrinsicWidth(h22 fh, jb2 n, xe2 measurable, int w) {
        return fh.a.E(new dw1(n, n.getLayoutDirection()), new at0(measurable, iq2.Max, jq2.Width, ((byte)1)), wj0.b(0, w, 7)).getWidth();
    }

    /**
     * Same constraints as maxIntrinsicHeight; only iq2.Min replaces iq2.Max.
     */
    public static int minIntrinsicHeight(h22 fh, jb2 n, xe2 measurable, int w) {
        return fh.a.E(new dw1(n, n.getLayoutDirection()), new at0(measurable, iq2.Min, jq2.Height, ((byte)1)), wj0.b(w, 0, 13)).getHeight();
    }

    /**
     * Same constraints as maxIntrinsicWidth; only iq2.Min replaces iq2.Max.
     */
    public static int minIntrinsicWidth(h22 fh, jb2 n, xe2 measurable, int w) {
        return fh.a.E(new dw1(n, n.getLayoutDirection()), new at0(measurable, iq2.Min, jq2.Width, ((byte)1)), wj0.b(0, w, 7)).getWidth();
    }

    /**
     * Opens a group with composer.Z and closes it with composer.q(false) at the end, so the two
     * calls must stay paired around the body.
     */
    public static final ji3 rememberProductState(bi1 composer) {
        composer.Z(1967007413);
        Object[] args = new Object[0];
        Object object = composer.L();
        // The r4 factory is built only when composer.L() returns the qf0.a sentinel and is then
        // handed to composer.i0, so later calls reuse the stored factory.
        if(object == qf0.a) {
            object = new r4((byte)28);
            composer.i0(object);
        }
        ji3 state = (ji3)lt1.U(args, ji3.e, ((sg1)object), composer, 384);
        // The c field is overwritten on each call with the value read through
        // DefaultOptions.DEFAULT_SETTINGS, so it follows that value even when the state object
        // itself is reused.
        state.c = (ni3)composer.j(DefaultOptions.DEFAULT_SETTINGS);
        composer.q(false);
        return state;
    }

    /**
     * Three cases: a shorter array is replaced by a new one of the same component type and length
     * size, and its contents are not copied; a longer array gets null written at index size; an
     * equal length returns the array untouched. For length 5 and size 3, element 3 becomes null.
     */
    public static Object[] resizeArray(int size, Object[] array) {
        if(array.length < size) {
            return (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        }
        if(array.length > size) {
            array[size] = null;
        }
        return array;
    }

    /**
     * Level 35 and above use ax0.d and levels 30 to 34 use ax0.c; each returns at once so only one
     * path runs.
     */
    public static void setDecorFitsSystemWindows(Window w, boolean decorFits) {
        int sdk = Build.VERSION.SDK_INT;
        if(sdk >= 35) {
            ax0.d(w, decorFits);
            return;
        }
        if(sdk >= 30) {
            ax0.c(w, decorFits);
            return;
        }
        // Below level 30 the decor view's visibility flags are edited: decorFits true clears the
        // three bits of 0x700, false sets them, and all other bits keep their old values.
        View v = w.getDecorView();
        int oldOptions = v.getSystemUiVisibility();
        v.setSystemUiVisibility(decorFits ? oldOptions & ~0x700 : oldOptions | 0x700);
    }

    /**
     * The long holds width in its high 32 bits and height in its low 32 bits; value is subtracted
     * from both and each is clamped at zero. For (10f, 4f) and value 6f the result packs (4f, 0f).
     * Masking the height bits with 0xFFFFFFFFL stops sign extension from overwriting the width
     * half.
     */
    public static final long deflateSize(long v, float value) {
        float width = Math.max(0.0f, Float.intBitsToFloat(((int)(v >> 0x20))) - value);
        float height = Math.max(0.0f, Float.intBitsToFloat(((int)(v & 0xFFFFFFFFL))) - value);
        return (long)Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
    }

    public abstract void setVariant(int variant);

    public abstract int getVariant();

    /**
     * A result is produced only when output.K() is exactly zero; a positive or negative value
     * reports a message and returns null.
     */
    public static final oa5 finishWrite(ta5 output, byte[] array) {
        if(output.K() > 0) {
            ErrorReporter.m("Did not write as much data as expected.");
            return null;
        }
        if(output.K() < 0) {
            ErrorReporter.m("Wrote more data than expected.");
            return null;
        }
        return new oa5(array);
    }

    /**
     * Undoes zigzag coding, where even inputs map to non-negative values and odd ones to negative:
     * 4 gives 2 ^ 0 = 2, 3 gives 1 ^ -1 = -2 and 1 gives -1. The unsigned shift keeps the top bit
     * from spreading.
     */
    public static int zigZagDecode(int value) {
        return value >>> 1 ^ -(value & 1);
    }

    /**
     * Lays out a node holding a loading section, then a nested node holding the duration list and
     * a footer call. The caller's changed word carries three bits per parameter, six parameters in
     * all, from bit 1 upward.
     */
    public static final void AdBody(sg1 modifier, mz3 products, boolean isProductsLoading, ConsentCallback onPurchaseClick, zv3 onFooterClick, ji2 productState, bi1 composer, int changed) {
        composer.a0(-713710430);
        int dirty;
        // When a parameter's slot in changed is zero, the composer is asked and the slot gets its
        // higher marker (4, 0x20, 0x100 and so on) on true or its lower marker (2, 16, 0x80 and so
        // on) on false; a non-zero slot is taken from the caller as is.
        if((changed & 6) == 0) {
            dirty = (composer.h(modifier) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if((changed & 0x30) == 0) {
            dirty |= (composer.f(products) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (composer.g(isProductsLoading) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (composer.h(onPurchaseClick) ? 0x800 : 0x400);
        }
        if((changed & 0x6000) == 0) {
            dirty |= (composer.f(onFooterClick) ? 0x4000 : 0x2000);
        }
        if((changed & 0x30000) == 0) {
            dirty |= (composer.f(productState) ? 0x20000 : 0x10000);
        }
        // The masked word equals 74898 (0x12492) only when every slot holds its lower marker and
        // bit 0 is clear. If the first check returned true, slot 0 holds 4, the masked value no
        // longer matches and the body runs.
        if(composer.Q(dirty & 1, (dirty & 0x12493) != 74898)) {
            // Each node block repeats one order: composer.c0(), then composer.k(nodeFactory) when
            // composer.S is true or composer.l0() otherwise, then the setters for policy, local
            // map, hash and modifier. Each later composer.q(true) closes one such block.
            uc0 groupId = sc0.a(gt4.c, Executor2.n, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            iy2 localMap = composer.l();
            ji2 materialized = xv1.F(composer, productState);
            kf0.Ro.getClass();
            composer.c0();
            boolean inserting = composer.S;
            gg0 nodeFactory = r22.S;
            if(inserting) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            vh setPolicy = Executor2.u;
            ArgValidator.Q(setPolicy, composer, groupId);
            vh setLocalMap = Executor2.t;
            ArgValidator.Q(setLocalMap, composer, localMap);
            Integer hashKey = compositeKeyHash;
            vh setHash = Executor2.v;
            ArgValidator.Q(setHash, composer, hashKey);
            ArgValidator.L(composer);
            vh setModifier = Executor2.s;
            ArgValidator.Q(setModifier, composer, materialized);
            // dirty & 0xE passes the modifier slot through, and 0x30 fills both marker bits of the
            // isLoading slot, so AdLoadingSection skips its own check of that argument.
            AdLoadingSection(modifier, true, null, composer, dirty & 0xE | 0x30);
            bf2 mem = e30.c(Executor2.b, false);
            int compositeKeyHash1 = Long.hashCode(composer.T);
            iy2 localMap1 = composer.l();
            gi2 emptyModifier = gi2.a;
            ji2 materialized1 = xv1.F(composer, emptyModifier);
            composer.c0();
            if(composer.S) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            ArgValidator.Q(setPolicy, composer, mem);
            ArgValidator.Q(setLocalMap, composer, localMap1);
            d05.f(compositeKeyHash1, composer, setHash, composer);
            ArgValidator.Q(setModifier, composer, materialized1);
            // The modifier from CoroutineBuilders.P is combined with CoroutineBuilders.c before
            // being handed to DurationList as its modifier.
            ji2 animatableModifier = CoroutineBuilders.P(emptyModifier, 0.0f, 400.0f, 0.0f, 13).c(CoroutineBuilders.c);
            // Shifting by 3 moves each slot down one place: products from bits 4-6 to slot 0,
            // isProductsLoading to slot 1 and onPurchaseClick to slot 2, while 0xC00 fills the
            // modifier slot so DurationList does not check it.
            int shifted = dirty >> 3;
            DurationList(products, isProductsLoading, onPurchaseClick, animatableModifier, composer, shifted & 0xE | 0xC00 | shifted & 0x70 | shifted & 0x380);
            // Shifting by 12 moves the onFooterClick slot (bits 13-15) into slot 0 for cp4.e.
            cp4.e(onFooterClick, cu1.e(Executor2.i), null, composer, dirty >> 12 & 0xE, 4);
            // Two closes match the two node blocks opened above, inner one first.
            composer.q(true);
            composer.q(true);
        }
        else {
            composer.T();
        }
        // The iz receives the caller's original changed, not the locally computed dirty, together
        // with every argument.
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new iz(modifier, products, isProductsLoading, onPurchaseClick, onFooterClick, productState, changed, ((byte)4));
        }
    }

    /**
     * Shows a popup whose content comes from content when expanded is true, or while the state
     * cell tracked by expandedState.b still reports true.
     */
    public static final void DropdownMenuPopup(boolean expanded, sg1 onDismissRequest, ji2 modifier, long offset, an3 scrollState, FlagSet properties, js3 shape, long containerColor, float tonalElevation, re0 content, bi1 composer, int changed) {
        composer.a0(1725609375);
        // Only the expanded slot is checked; the constant 0x364B2D80 fills the remaining slots
        // with fixed markers.
        int dirty = changed | (composer.g(expanded) ? 4 : 2) | 0x364B2D80;
        FlagSet resolvedProperties;
        an3 resolvedScrollState;
        js3 resolvedShape;
        ji2 resolvedModifier;
        // 306783378 is 0x12492492, the lower marker in each of nine slots; the body is skipped
        // only when the masked bits equal it exactly.
        if(composer.Q(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            composer.V();
            // With bit 0 of changed set and composer.y() false, the caller's values are kept; in
            // every other case the defaults below replace modifier, scroll state, properties,
            // shape, offset, container colour and elevation, whatever the caller passed.
            if((changed & 1) != 0 && !composer.y()) {
                composer.T();
                resolvedModifier = modifier;
                resolvedScrollState = scrollState;
                resolvedProperties = properties;
                resolvedShape = shape;
            }
            else {
                // Packs two 0.0f values into one long, high half first; both halves are zero bits,
                // so the offset becomes 0L.
                offset = (long)Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 0xFFFFFFFFL;
                resolvedScrollState = hb5.B(composer);
                resolvedProperties = gg2.a;
                resolvedShape = ft3.b(4, composer);
                containerColor = kc0.d(36, composer);
                resolvedModifier = gi2.a;
                tonalElevation = 3.0f;
            }
            composer.r();
            // The cm2 is created once with FALSE and then reused; its c cell is updated from
            // expanded on each run that reaches this point.
            Object cached = composer.L();
            Executor2 empty = qf0.a;
            if(cached == empty) {
                cached = new cm2(Boolean.FALSE);
                composer.i0(cached);
            }
            cm2 expandedState = (cm2)cached;
            Boolean target = expanded;
            expandedState.c.setValue(target);
            // With both cells false an empty group is opened and closed, so nothing is shown; any
            // true value takes the popup branch.
            if(!(Boolean)expandedState.b.getValue() && !(Boolean)expandedState.c.getValue()) {
                composer.Z(1166904067);
                composer.q(false);
            }
            else {
                composer.Z(1165885407);
                av0 density = (av0)composer.j(ig0.h);
                boolean densityChanged = composer.f(density);
                Object cachedProvider = composer.L();
                // The position provider is rebuilt when composer.f(density) reports a change or
                // nothing is stored yet; a new offset alone does not rebuild it.
                if(densityChanged || cachedProvider == empty) {
                    cachedProvider = new xz0(offset, density);
                    composer.i0(cachedProvider);
                }
                xz0 positionProvider = (xz0)cachedProvider;
                // The jf captures the resolved values, so the popup content uses the defaults
                // chosen above rather than the raw arguments.
                ig.a(positionProvider, onDismissRequest, resolvedProperties, CoroutineBuilders.J(-917492520, new jf(resolvedModifier, expandedState, positionProvider, resolvedScrollState, resolvedShape, containerColor, tonalElevation, content), composer), composer, 3504);
                composer.q(false);
            }
        }
        else {
            // On the skip path the caller's arguments are kept as the resolved values for the
            // scope object.
            composer.T();
            resolvedModifier = modifier;
            resolvedScrollState = scrollState;
            resolvedProperties = properties;
            resolvedShape = shape;
        }
        // kf gets the resolved modifier, scroll state, properties and shape, plus offset, colour
        // and elevation as possibly replaced above.
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new kf(expanded, onDismissRequest, resolvedModifier, offset, resolvedScrollState, resolvedProperties, resolvedShape, containerColor, tonalElevation, content, changed);
        }
    }

    /**
     * Renders one menu entry through sg2.b after resolving defaults; only onClick is checked
     * against the composer, and the constant fills the other slots.
     */
    public static final void DropdownMenuEntry(re0 text, sg1 onClick, ji2 modifier, boolean enabled, ig2 colors, sv2 contentPadding, bi1 composer, int changed) {
        composer.a0(-532959117);
        int dirty = changed | (composer.h(onClick) ? 0x20 : 16) | 0x6CB6D80;
        ig2 resolvedColors;
        sv2 resolvedPadding;
        ji2 resolvedModifier;
        if(composer.Q(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            composer.V();
            int maskedDirty;
            if((changed & 1) != 0 && !composer.y()) {
                composer.T();
                // Both branches clear bits 19-21 (0x380000) before the flags are passed on.
                maskedDirty = dirty & ~0x380000;
                resolvedModifier = modifier;
                resolvedColors = colors;
                resolvedPadding = contentPadding;
            }
            else {
                FlagSet unusedProperties = gg2.a;
                jc0 colorScheme = ((re2)composer.j(ve2.b)).a;
                // The entry colours are cached in colorScheme.g0; the first use builds them from
                // scheme colours 17 and 18, three of them at 0.38 alpha, and later uses read the
                // cached ig2.
                resolvedColors = colorScheme.g0;
                if(resolvedColors == null) {
                    resolvedColors = colorScheme.g0 = new ig2(kc0.c(colorScheme, 17), kc0.c(colorScheme, 18), kc0.c(colorScheme, 18), dc0.b(kc0.c(colorScheme, 17), 0.38f), dc0.b(kc0.c(colorScheme, 17), 0.38f), dc0.b(kc0.c(colorScheme, 17), 0.38f));
                }
                maskedDirty = dirty & ~0x380000;
                uv2 defaultPadding = gg2.b;
                resolvedModifier = gi2.a;
                // The default path sets enabled to true regardless of the argument passed in.
                enabled = true;
                resolvedPadding = defaultPadding;
            }
            composer.r();
            // 0xFFFFFFE keeps bits 1 to 27, dropping bit 0 and the top four bits before sg2.b
            // receives the flags.
            sg2.b(text, onClick, resolvedModifier, enabled, resolvedColors, resolvedPadding, composer, maskedDirty & 0xFFFFFFE);
        }
        else {
            composer.T();
            resolvedModifier = modifier;
            resolvedColors = colors;
            resolvedPadding = contentPadding;
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new hf(text, onClick, resolvedModifier, enabled, resolvedColors, resolvedPadding, changed);
        }
    }

    /**
     * Creates a bitmap with alpha, using the Bitmap.Config from cp4.Y and the ColorSpace that
     * matches oc0.e. Named spaces are tried first, then ones available only on newer SDK levels,
     * and finally a custom ColorSpace.Rgb is built from the colour space's own fields.
     */
    public static df createColorBitmap(int width, int height, int pixelFormat) {
        ae3 colorSpace = oc0.e;
        cp4.Y(pixelFormat);
        Bitmap.Config config = cp4.Y(pixelFormat);
        ColorSpace space;
        resolve: {
            // The chain stops at the first match; each branch maps one oc0 constant to one Android
            // named space.
            if(xv1.h(colorSpace, colorSpace)) {
                space = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            else if(xv1.h(colorSpace, oc0.q)) {
                space = ColorSpace.get(ColorSpace.Named.ACES);
            }
            else if(xv1.h(colorSpace, oc0.r)) {
                space = ColorSpace.get(ColorSpace.Named.ACESCG);
            }
            else if(xv1.h(colorSpace, oc0.o)) {
                space = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
            }
            else if(xv1.h(colorSpace, oc0.j)) {
                space = ColorSpace.get(ColorSpace.Named.BT2020);
            }
            else if(xv1.h(colorSpace, oc0.i)) {
                space = ColorSpace.get(ColorSpace.Named.BT709);
            }
            else if(xv1.h(colorSpace, oc0.t)) {
                space = ColorSpace.get(ColorSpace.Named.CIE_LAB);
            }
            else if(xv1.h(colorSpace, oc0.s)) {
                space = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
            }
            else if(xv1.h(colorSpace, oc0.k)) {
                space = ColorSpace.get(ColorSpace.Named.DCI_P3);
            }
            else if(xv1.h(colorSpace, oc0.l)) {
                space = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
            }
            else if(xv1.h(colorSpace, oc0.g)) {
                space = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
            }
            else if(xv1.h(colorSpace, oc0.h)) {
                space = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
            }
            else if(xv1.h(colorSpace, oc0.f)) {
                space = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
            }
            else if(xv1.h(colorSpace, oc0.m)) {
                space = ColorSpace.get(ColorSpace.Named.NTSC_1953);
            }
            else if(xv1.h(colorSpace, oc0.p)) {
                space = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
            }
            else if(xv1.h(colorSpace, oc0.n)) {
                space = ColorSpace.get(ColorSpace.Named.SMPTE_C);
            }
            else {
                // BT2020_HLG and BT2020_PQ are looked up only on level 34 and above, OK_LAB only
                // on 36 and above; a null result falls through to the next step.
                int sdk = Build.VERSION.SDK_INT;
                ColorSpace.Rgb.TransferParameters parameters = null;
                if(sdk >= 34) {
                    if(xv1.h(colorSpace, oc0.v)) {
                        space = ColorSpace.get(ColorSpace.Named.BT2020_HLG);
                    }
                    else if(xv1.h(colorSpace, oc0.w)) {
                        space = ColorSpace.get(ColorSpace.Named.BT2020_PQ);
                    }
                    else {
                        space = null;
                    }
                    if(space != null) {
                        break resolve;
                    }
                }
                if(sdk >= 36) {
                    if(xv1.h(colorSpace, oc0.x)) {
                        space = ColorSpace.get(ColorSpace.Named.OK_LAB);
                    }
                    else {
                        space = null;
                    }
                    if(space != null) {
                        break resolve;
                    }
                }
                // A custom Rgb space is built from the name, primaries in h, white point from
                // d.a() and either transfer parameters or mc0 wrappers around the l and o fields.
                if(colorSpace != null) {
                    String name = colorSpace.a;
                    float[] whitePoint = colorSpace.d.a();
                    r84 transfer = colorSpace.g;
                    if(transfer != null) {
                        // The r84 fields are passed as b, c, d, e, f, g and then a, filling the
                        // seven TransferParameters constructor arguments in that order.
                        parameters = new ColorSpace.Rgb.TransferParameters(transfer.b, transfer.c, transfer.d, transfer.e, transfer.f, transfer.g, transfer.a);
                    }
                    float[] transform = colorSpace.i;
                    ColorSpace.Rgb rgb;
                    if(parameters != null) {
                        rgb = new ColorSpace.Rgb(name, colorSpace.h, whitePoint, parameters);
                        // A first element of NaN in transform means no stored transform; otherwise
                        // the space is rebuilt from that transform if it differs from the one
                        // Android derives from the primaries.
                        if(!Float.isNaN(transform[0]) && !Arrays.equals(rgb.getTransform(), transform)) {
                            space = new ColorSpace.Rgb(name, transform, parameters);
                        }
                        else {
                            space = rgb;
                        }
                    }
                    else {
                        // Without transfer parameters, the oetf and eotf from mc0 (selector 0 and
                        // 1) and the range from e and f define the space.
                        mc0 oetf = new mc0(colorSpace.l, (byte)0);
                        mc0 eotf = new mc0(colorSpace.o, (byte)1);
                        rgb = new ColorSpace.Rgb(name, colorSpace.h, whitePoint, oetf, eotf, colorSpace.e, colorSpace.f);
                        space = rgb;
                    }
                }
                else {
                    // A null colour space falls back to SRGB.
                    space = ColorSpace.get(ColorSpace.Named.SRGB);
                }
            }
        }
        // The null first argument passes no display metrics, and true marks the bitmap as having
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(null, width, height, config, true, space);
        return new df(bitmap);
    }

    /**
     * Builds a horizontal list from state, content and layout options. Two changed words are used:
     * changed covers the first ten parameters and changed1 the rest.
     */
    public static final void HorizontalLazyList(ji2 modifier, j52 state, uv2 contentPadding, vs0 flingBehavior, boolean userScrollEnabled, ne overscroll, e00 verticalAlignment, wo horizontalArrangement, ConsentCallback content, bi1 composer, int changed, int changed1) {
        composer.a0(924924659);
        int dirty;
        // Slots fill as in the other functions, but slots 3 and 4 always ask about the constant
        // false.
        if((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if((changed & 0x30) == 0) {
            dirty |= (composer.f(state) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (composer.f(contentPadding) ? 0x100 : 0x80);
        }
        int unchangedFlag = 1024;
        if((changed & 0xC00) == 0) {
            dirty |= (composer.g(false) ? 0x800 : 0x400);
        }
        if((changed & 0x6000) == 0) {
            dirty |= (composer.g(false) ? 0x4000 : 0x2000);
        }
        if((0x30000 & changed) == 0) {
            dirty |= (composer.f(flingBehavior) ? 0x20000 : 0x10000);
        }
        if((changed & 0x180000) == 0) {
            dirty |= (composer.g(userScrollEnabled) ? 0x100000 : 0x80000);
        }
        if((changed & 0xC00000) == 0) {
            dirty |= (composer.f(overscroll) ? 0x800000 : 0x400000);
        }
        // Slot 8 gets 0x2000000 when the caller left it empty, and 0x30000000 fills slot 9 with
        // both marker bits.
        int fullDirty = ((changed & 0x6000000) == 0 ? dirty | 0x2000000 : dirty) | 0x30000000;
        // The 6 sets both marker bits of slot 0 in the second word, so that slot is never checked.
        int dirty1 = changed1 | 6;
        if((changed1 & 0x30) == 0) {
            dirty1 |= (composer.f(verticalAlignment) ? 0x20 : 16);
        }
        if((changed1 & 0x180) == 0) {
            dirty1 |= (composer.f(horizontalArrangement) ? 0x100 : 0x80);
        }
        int fullDirty1 = (changed1 & 0xC00) == 0 ? dirty1 | (composer.h(content) ? 0x800 : unchangedFlag) : dirty1;
        // The body is skipped only when the first word matches 0x12492492 and the second matches
        // 1170 (0x492), each under its mask.
        if(composer.Q(fullDirty & 1, (fullDirty & 0x12492493) != 306783378 || (fullDirty1 & 0x493) != 1170)) {
            composer.V();
            if((changed & 1) != 0 && !composer.y()) {
                composer.T();
            }
            // 0xF1FFFFFF clears bits 25-27, dropping slot 8 from later checks.
            int maskedDirty = fullDirty & 0xF1FFFFFF;
            composer.r();
            int shifted3 = maskedDirty >> 3;
            int stateBits = shifted3 & 0xE;
            // The state slot is moved to slot 0 and the content bits of the second word are
            // shifted into slot 1 for the provider check.
            int providerDirty = stateBits | fullDirty1 >> 6 & 0x70;
            bm2 latestContent = BooleanValues.B(content, composer);
            // A slot of 0 makes (x & 0xE ^ 6) equal 6, which is above 4, so the composer is asked;
            // a slot of 4 skips the question and counts as changed via (x & 6) == 4; a slot of 2
            // counts as unchanged without asking.
            int providerChanged = (providerDirty & 0xE ^ 6) > 4 && composer.f(state) || (providerDirty & 6) == 4 ? 1 : 0;
            Object cached = composer.L();
            Executor2 empty = qf0.a;
            if(providerChanged != 0 || cached == empty) {
                // Both interval fields start at Integer.MAX_VALUE.
                q32 intervals = new q32();
                intervals.a = new qw2(Integer.MAX_VALUE);
                intervals.b = new qw2(Integer.MAX_VALUE);
                Executor2 policy = Executor2.I;
                ya contentProvider = new ya(latestContent, (byte)4);
                cm0 unusedPolicy = xw3.a;
                ov0 contentState = new ov0(contentProvider, policy);
                fw providerFactory = new fw(contentState, state, intervals, (byte)4);
                ov0 providerState = new ov0(providerFactory, policy);
                // The cached y42 wraps providerState; it is replaced only when state changes or
                // nothing is stored yet.
                cached = new y42(providerState, mz3.class, "value", "getValue()Ljava/lang/Object;", 0);
                composer.i0(cached);
            }
            y42 itemProvider = (y42)cached;
            int shifted9 = maskedDirty >> 9;
            int reverseBits = shifted9 & 0x70;
            int semanticsDirty = stateBits | reverseBits;
            int semanticsStateChanged = (semanticsDirty & 0xE ^ 6) > 4 && composer.f(state) || (semanticsDirty & 6) == 4 ? 1 : 0;
            // Same test on slot 1, but the value checked is the constant false.
            int semanticsChanged = ((semanticsDirty & 0x70 ^ 0x30) > 32 && composer.g(false) || (semanticsDirty & 0x30) == 32 ? 1 : 0) | semanticsStateChanged;
            Object cachedSemantics = composer.L();
            if(semanticsChanged != 0 || cachedSemantics == empty) {
                cachedSemantics = new o42(state);
                composer.i0(cachedSemantics);
            }
            o42 semanticState = (o42)cachedSemantics;
            Object cachedScope = composer.L();
            // The scope from h36.w is stored once and never rebuilt.
            if(cachedScope == empty) {
                cachedScope = h36.w(composer);
                composer.i0(cachedScope);
            }
            tl0 coroutineScope = (tl0)cachedScope;
            rk1 graphicsContext = (rk1)composer.j(ig0.g);
            xp1 stickyHeaderPolicy;
            // stickyHeaderPolicy is c04.a when composer.j(ig0.x) is false and null when it is
            // true.
            if(!(Boolean)composer.j(ig0.x)) {
                stickyHeaderPolicy = c04.a;
            }
            else {
                stickyHeaderPolicy = null;
            }
            int shifted18 = fullDirty1 << 18;
            // Bits from both words are rearranged into one word so each input has a slot for the
            // measure-policy check: state, padding and the two false constants stay low, while
            // verticalAlignment, horizontalArrangement and a third field of the second word land
            // in bits 22-30.
            int policyDirty = maskedDirty & 0xFFF0 | shifted9 & 0x380000 | shifted18 & 0x1C00000 | shifted18 & 0xE000000 | fullDirty1 << 27 & 0x70000000;
            int stateDirtyBits = maskedDirty & 0x70;
            // The non-short-circuit | evaluates every operand, so each composer call here runs
            // whatever earlier operands return; composer.d(0) and composer.f(null) are among them.
            boolean policyChanged = ((policyDirty & 0x70 ^ 0x30) > 32 && composer.f(state) || (policyDirty & 0x30) == 32)
                    | ((policyDirty & 0x380 ^ 0x180) > 256 && composer.f(contentPadding) || (policyDirty & 0x180) == 256)
                    | ((policyDirty & 0x1C00 ^ 0xC00) > 2048 && composer.g(false) || (policyDirty & 0xC00) == 2048)
                    | ((0xE000 & policyDirty ^ 0x6000) > 16384 && composer.g(false) || (policyDirty & 0x6000) == 16384) | composer.d(0)
                    | ((policyDirty & 0x380000 ^ 0x180000) > 1048576 && composer.f(null))
                    | ((policyDirty & 0x1C00000 ^ 0xC00000) > 8388608 && composer.f(verticalAlignment) || (policyDirty & 0xC00000) == 8388608)
                    | ((policyDirty & 0xE000000 ^ 0x6000000) > 67108864 && composer.f(horizontalArrangement) || (policyDirty & 0x6000000) == 67108864)
                    | ((policyDirty & 0x70000000 ^ 0x30000000) > 536870912 && composer.f(null)) | composer.f(graphicsContext) | composer.f(stickyHeaderPolicy);
            Object cachedPolicy = composer.L();
            boolean unchanged = false;
            if(policyChanged || cachedPolicy == empty) {
                b52 created = new b52(state, contentPadding, itemProvider, horizontalArrangement, coroutineScope, graphicsContext, stickyHeaderPolicy, verticalAlignment);
                composer.i0(created);
                cachedPolicy = created;
            }
            b52 measurePolicy = (b52)cachedPolicy;
            vu2 orientation = vu2.Horizontal;
            ji2 beyondBoundsModifier;
            // Enabled scrolling adds an s32 modifier built from a u42 cached by state; disabled
            // scrolling opens an empty group and uses gi2.a.
            if(userScrollEnabled) {
                composer.Z(-2077147368);
                boolean keyChanged = ((shifted3 & 0xE ^ 6) > 4 && composer.f(state) || (shifted3 & 6) == 4) | composer.d(0);
                Object cachedBounds = composer.L();
                if(keyChanged || cachedBounds == empty) {
                    cachedBounds = new u42(state);
                    composer.i0(cachedBounds);
                }
                u42 beyondBoundsState = (u42)cachedBounds;
                n30 beyondBoundsInfo = state.o;
                beyondBoundsModifier = new s32(beyondBoundsState, beyondBoundsInfo, orientation);
                composer.q(false);
            }
            else {
                composer.Z(-2076718545);
                composer.q(false);
                beyondBoundsModifier = gi2.a;
            }
            // The item-count object is rebuilt only when the state slot holds exactly 32; no
            // composer check is made here.
            int stateKeyChanged = stateDirtyBits == 32 ? 1 : 0;
            Object cachedCount = composer.L();
            if(stateKeyChanged != 0 || cachedCount == empty) {
                cachedCount = new n42(state, (byte)1);
                composer.i0(cachedCount);
            }
            sg1 itemCount = (sg1)cachedCount;
            t30 focusLayout = (t30)composer.j(v30.a);
            y12 layoutDirection = (y12)composer.j(ig0.n);
            boolean countChanged = composer.f(itemCount);
            // The layout object is rebuilt when the count object, layout direction ordinal, focus
            // layout or either constant false check reports a change.
            boolean layoutChanged = ((shifted9 & 0xE ^ 6) > 4 && composer.g(false) || (shifted9 & 6) == 4) | countChanged | composer.d(layoutDirection.ordinal()) | composer.f(focusLayout)
                    | ((reverseBits ^ 0x30) > 32 && composer.g(false) || (shifted9 & 0x30) == 32 ? true : unchanged);
            Object cachedLayout = composer.L();
            if(layoutChanged || cachedLayout == empty) {
                cachedLayout = new b04(itemCount, layoutDirection, focusLayout);
                composer.i0(cachedLayout);
            }
            b04 layoutState = (b04)cachedLayout;
            // Modifiers are chained in a fixed order: state.l and state.m first, then the hb5.t
            // semantics, the beyond-bounds modifier, tz4.F with state.n, and zj5.F last with
            // scroll settings and layoutState.
            fr4.a(itemProvider, zj5.F(tz4.F(hb5.t(modifier.c(state.l).c(state.m), itemProvider, semanticState, orientation, userScrollEnabled).c(beyondBoundsModifier), state.n), state, orientation, overscroll, userScrollEnabled, flingBehavior, state.g, layoutState), state.p, measurePolicy, composer, 0);
        }
        else {
            composer.T();
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new z42(modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscroll, verticalAlignment, horizontalArrangement, content, changed, changed1);
        }
    }

    public static final cg0 create(xf0 source, dc4 target) {
        return new cg0(source, target);
    }

    /**
     * Shows a title, subtitle and icon, with an indicator chosen by isLoading.
     */
    public static final void AdLoadingSection(sg1 modifier, boolean isLoading, ji2 productState, bi1 composer, int changed) {
        composer.a0(-1891756847);
        int dirty;
        if((changed & 6) == 0) {
            dirty = (composer.h(modifier) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        // The isLoading slot is checked if empty, and 0x180 fills the productState slot.
        int fullDirty = ((changed & 0x30) == 0 ? dirty | (composer.g(isLoading) ? 32 : 16) : dirty) | 0x180;
        ji2 resolvedModifier;
        if(composer.Q(fullDirty & 1, (fullDirty & 0x93) != 146)) {
            re0 title = at2.e;
            re0 subtitle = at2.f;
            re0 icon = CoroutineBuilders.J(1831615259, new l14(modifier, (byte)1), composer);
            yk4 indicator;
            // Loading uses the fixed ArgValidator.g; otherwise i84.a(composer) supplies the
            // indicator inside its own group.
            if(isLoading) {
                composer.Z(-1207125697);
                composer.q(false);
                indicator = ArgValidator.g;
            }
            else {
                composer.Z(-1207124483);
                g72 pending = i84.a(composer);
                composer.q(false);
                indicator = pending;
            }
            // Shifting by 3 and masking 0x70 moves bits 7-9 of fullDirty into slot 1 for qn5.g,
            // combined with the fixed 0xD86.
            qn5.g(title, subtitle, icon, 0f, indicator, null, composer, fullDirty >> 3 & 0x70 | 0xD86, 208);
            resolvedModifier = gi2.a;
        }
        else {
            composer.T();
            // The skip path keeps productState for the scope object, while the body path replaces
            // it with gi2.a.
            resolvedModifier = productState;
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new b63(modifier, isLoading, resolvedModifier, changed);
        }
    }

    /**
     * Shows a dialog whose confirm action and contents read errorMessage.
     */
    public static final void ErrorDialog(bm2 errorMessage, bi1 composer, int changed) {
        composer.a0(342924661);
        int dirty = changed | (composer.f(errorMessage) ? 4 : 2);
        if(composer.Q(dirty & 1, (dirty & 3) != 2)) {
            // The confirm handler is rebuilt only when the message slot is exactly 4; a slot of 2
            // reuses the stored handler.
            int messageChanged = (dirty & 0xE) == 4 ? 1 : 0;
            Object cached = composer.L();
            if(messageChanged != 0 || cached == qf0.a) {
                cached = new ya(errorMessage, ((byte)5));
                composer.i0(cached);
            }
            // The two de objects with selectors 1 and 2 supply the two content lambdas, and at2.h
            // fills the fourth argument.
            w40.a((sg1)cached, CoroutineBuilders.J(1494974509, new de(errorMessage, (byte)1), composer), null, at2.h, CoroutineBuilders.J(-1697249848, new de(errorMessage, (byte)2), composer), null, 0L, 0L, 0L, 0L, null, composer, 1597488);
        }
        else {
            composer.T();
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new de(errorMessage, changed);
        }
    }

    /**
     * Renders one product option as a bordered container when isLabeled is true and a plain one
     * otherwise, both wrapping a v53 lambda.
     */
    public static final void ProductLabel(String productName, String durationText, String price, long durationWeight, boolean isLabeled, Product product, ConsentCallback onClick, qw2 priceWeight, ji2 modifier, bi1 composer, int changed) {
        composer.a0(332997042);
        int dirty = changed | (composer.f(productName) ? 4 : 2) | (composer.f(durationText) ? 32 : 16) | (composer.f(price) ? 2048 : 1024)
                | (composer.g(isLabeled) ? 131072 : 65536);
        // The product slot is checked with composer.h when bit 0x200000 of changed is set and with
        // composer.f otherwise.
        int fullDirty = ((changed & 0x180000) == 0 ? dirty | (((changed & 0x200000) == 0 ? composer.f(product) : composer.h(product)) ? 1048576 : 524288) : dirty)
                | (composer.h(onClick) ? 8388608 : 4194304) | 0x30000000;
        ji2 resolvedModifier;
        if(composer.Q(fullDirty & 1, (fullDirty & 0x12492493) != 306783378)) {
            if(isLabeled) {
                composer.Z(-1059221113);
                long primaryColor = ((re2)composer.j(ve2.b)).a.a;
                // The border is 2f wide in the primary colour from the ve2.b scheme, and v53
                // selector 0 picks the labelled content.
                w40.q(null, null, null, new p20(2f, new lx3(primaryColor)), CoroutineBuilders.J(1305793729, new v53(productName, durationText, price, durationWeight, isLabeled, onClick, product, priceWeight, (byte)0), composer), composer, 196614);
                composer.q(false);
            }
            else {
                composer.Z(-1058637197);
                w40.j(null, null, null, CoroutineBuilders.J(1163725137, new v53(productName, durationText, price, durationWeight, isLabeled, onClick, product, priceWeight, (byte)1), composer), composer, 24582);
                composer.q(false);
            }
            resolvedModifier = gi2.a;
        }
        else {
            composer.T();
            resolvedModifier = modifier;
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new d63(productName, durationText, price, durationWeight, isLabeled, product, onClick, priceWeight, resolvedModifier, changed);
        }
    }

    /**
     * Lays out a column with the name, a row of duration, spacer and an empty suffix, then the
     * price. Every parameter, including a check on the empty string, gets a slot in dirty.
     */
    public static final void ProductCard(String productName, String durationText, String price, long durationWeight, boolean isLabeled, ji2 modifier, qw2 priceWeight, bi1 composer, int changed) {
        composer.a0(1745588590);
        int dirty = changed | (composer.f(productName) ? 4 : 2) | (composer.f(durationText) ? 32 : 16) | (composer.f("") ? 256 : 128) | (composer.f(price) ? 2048 : 1024)
                | (composer.e(durationWeight) ? 16384 : 8192) | (composer.g(isLabeled) ? 131072 : 65536) | (composer.f(modifier) ? 1048576 : 524288)
                | (composer.f(priceWeight) ? 8388608 : 4194304);
        if(composer.Q(dirty & 1, (0x492493 & dirty) != 4793490)) {
            // Padding of 16f and 8f is applied first, then the minimum size, then the measuring
            // modifier.
            ji2 paddedModifier = cu1.S(modifier, 16f, 8f);
            av0 density = (av0)composer.j(ig0.h);
            ay0 minHeight;
            // A null priceWeight gives Float.NaN as the size passed to CoroutineBuilders.T.
            if(priceWeight != null) {
                float height = density.N(priceWeight.g());
                minHeight = new ay0(height);
            }
            else {
                minHeight = null;
            }
            ji2 sizedModifier = CoroutineBuilders.T(paddedModifier, minHeight != null ? minHeight.a : Float.NaN, 2);
            // The measuring lambda is rebuilt only when the priceWeight slot holds exactly
            // 0x800000.
            int weightChanged = (0x1C00000 & dirty) == 8388608 ? 1 : 0;
            Object cached = composer.L();
            if(weightChanged != 0 || cached == qf0.a) {
                cached = new e63(priceWeight, ((byte)1));
                composer.i0(cached);
            }
            ji2 measuredModifier = mt1.A(sizedModifier, (ConsentCallback)cached);
            d00 centerAlignment = Executor2.o;
            uc0 columnPolicy = sc0.a(gt4.c, centerAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.T);
            iy2 localMap = composer.l();
            ji2 materialized = xv1.F(composer, measuredModifier);
            kf0.Ro.getClass();
            composer.c0();
            boolean inserting = composer.S;
            gg0 nodeFactory = r22.S;
            if(inserting) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            vh setPolicy = Executor2.u;
            ArgValidator.Q(setPolicy, composer, columnPolicy);
            vh setLocalMap = Executor2.t;
            ArgValidator.Q(setLocalMap, composer, localMap);
            Integer hashKey = hashCode;
            vh setHash = Executor2.v;
            ArgValidator.Q(setHash, composer, hashKey);
            ArgValidator.L(composer);
            vh setModifier = Executor2.s;
            ArgValidator.Q(setModifier, composer, materialized);
            long nameColor;
            // Each text picks the scheme's primary colour inside its own group when labelled and
            // dc0.g otherwise.
            if(isLabeled) {
                composer.Z(-696856149);
                nameColor = ((re2)composer.j(ve2.b)).a.a;
                composer.q(false);
            }
            else {
                composer.Z(-696855537);
                composer.q(false);
                nameColor = dc0.g;
            }
            // dirty & 0xE passes the productName slot through, and 0x6000 fixes the size slot.
            f54.b(productName, null, nameColor, cu1.H(16), null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty & 0xE | 0x6000, 0, 262122);
            e00 bottomAlignment = Executor2.l;
            // The row opens a second node block; the composer.q(true) after the suffix text closes
            // it before the price is drawn in the column.
            qf3 rowPolicy = of3.a(gt4.a, bottomAlignment, composer, 48);
            int hashCode1 = Long.hashCode(composer.T);
            iy2 localMap1 = composer.l();
            ji2 materialized1 = xv1.F(composer, gi2.a);
            composer.c0();
            if(composer.S) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            ArgValidator.Q(setPolicy, composer, rowPolicy);
            ArgValidator.Q(setLocalMap, composer, localMap1);
            d05.f(hashCode1, composer, setHash, composer);
            ArgValidator.Q(setModifier, composer, materialized1);
            an1 fontFamily = la.a;
            SourceElement durationStyle = new SourceElement(fontFamily);
            long durationColor;
            if(isLabeled) {
                composer.Z(1710012079);
                durationColor = ((re2)composer.j(ve2.b)).a.a;
                composer.q(false);
            }
            else {
                composer.Z(1710012691);
                composer.q(false);
                durationColor = dc0.g;
            }
            // durationWeight fills the argument where the other texts pass cu1.H(16) or cu1.H(18);
            // its slot bits 0xE000 stay in place.
            f54.b(durationText, durationStyle, durationColor, durationWeight, qe1.e, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty >> 3 & 0xE | 0x180000 | dirty & 0xE000, 0, 262056);
            // fv3 adds 4f on two sides between the duration and the suffix.
            m45.a(composer, new fv3(4f, 0f, 4f, 0f, 10));
            SourceElement sourceElement = new SourceElement(fontFamily);
            long suffixColor;
            if(isLabeled) {
                composer.Z(1710023279);
                suffixColor = ((re2)composer.j(ve2.b)).a.a;
                composer.q(false);
            }
            else {
                composer.Z(1710023891);
                composer.q(false);
                suffixColor = dc0.g;
            }
            f54.b("", sourceElement, suffixColor, cu1.H(18), null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty >> 6 & 0xE | 0x6000, 0, 262120);
            composer.q(true);
            long priceColor;
            if(isLabeled) {
                composer.Z(-696828757);
                priceColor = ((re2)composer.j(ve2.b)).a.a;
                composer.q(false);
            }
            else {
                composer.Z(-696828145);
                composer.q(false);
                priceColor = dc0.g;
            }
            f54.b(price, null, priceColor, cu1.H(16), null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty >> 9 & 0xE | 0x6000, 0, 262122);
            // Closes the column block opened at the start of the body.
            composer.q(true);
        }
        else {
            composer.T();
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new h63(productName, durationText, price, durationWeight, isLabeled, modifier, priceWeight, changed);
        }
    }

    /**
     * Builds a column with the product list, an optional loading label, a description of the
     * selected product and a purchase button.
     */
    public static final void PriceSection(mz3 products, boolean isProductsLoading, ConsentCallback onPurchaseClick, ji2 productState, bi1 composer, int changed) {
        Integer one = 1;
        composer.a0(-1425276152);
        int dirty = changed | (composer.f(products) ? 4 : 2) | (composer.g(isProductsLoading) ? 32 : 16) | (composer.h(onPurchaseClick) ? 256 : 128)
                | (composer.f(productState) ? 2048 : 1024);
        if(composer.Q(dirty & 1, (dirty & 0x493) != 1170)) {
            q26 centered = gt4.e;
            d00 centerAlignment = Executor2.o;
            uc0 columnPolicy = sc0.a(centered, centerAlignment, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            iy2 localMap = composer.l();
            ji2 materialized = xv1.F(composer, productState);
            kf0.Ro.getClass();
            composer.c0();
            boolean inserting = composer.S;
            gg0 nodeFactory = r22.S;
            if(inserting) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            vh setPolicy = Executor2.u;
            ArgValidator.Q(setPolicy, composer, columnPolicy);
            vh setLocalMap = Executor2.t;
            ArgValidator.Q(setLocalMap, composer, localMap);
            Integer hashKey = hashCode;
            vh setHash = Executor2.v;
            ArgValidator.Q(setHash, composer, hashKey);
            ArgValidator.L(composer);
            vh setModifier = Executor2.s;
            ArgValidator.Q(setModifier, composer, materialized);
            m45.a(composer, CoroutineBuilders.A(8f));
            // NumberFormat.getInstance() follows the default locale; at least two fraction digits
            // are required, so 5 prints as 5.00 in locales using a dot.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            Object[] args = new Object[0];
            int productsBits = dirty & 0xE;
            // The product slot alone decides here; a value of 4 rebuilds the factory for
            // selectedIndex.
            int productsChanged = productsBits == 4 ? 1 : 0;
            Object cached = composer.L();
            Executor2 empty = qf0.a;
            if(productsChanged != 0 || cached == empty) {
                cached = new db(products, ((byte)12));
                composer.i0(cached);
            }
            qw2 selectedIndex = (qw2)lt1.S(args, (sg1)cached, composer, 0);
            Object cachedIndex = composer.L();
            // secondaryIndex starts at 0 and is never rebuilt.
            if(cachedIndex == empty) {
                cachedIndex = new qw2(0);
                composer.i0(cachedIndex);
            }
            qw2 secondaryIndex = (qw2)cachedIndex;
            jg0 localResources = vd.c;
            Resources resources = (Resources)composer.j(localResources);
            uc0 rowPolicy = sc0.a(new xo(16f, new to((byte)0)), centerAlignment, composer, 54);
            int hashCode1 = Long.hashCode(composer.T);
            iy2 localMap1 = composer.l();
            gi2 emptyModifier = gi2.a;
            ji2 materialized1 = xv1.F(composer, emptyModifier);
            composer.c0();
            if(composer.S) {
                composer.k(nodeFactory);
            }
            else {
                composer.l0();
            }
            ArgValidator.Q(setPolicy, composer, rowPolicy);
            ArgValidator.Q(setLocalMap, composer, localMap1);
            d05.f(hashCode1, composer, setHash, composer);
            ArgValidator.Q(setModifier, composer, materialized1);
            uv2 listPadding = cu1.b(16f, 16f, 0f, 10);
            xo itemSpacing = new xo(16f, new to((byte)0));
            // | keeps every check running; the list content is rebuilt if resources, products, the
            // formatter or the selection changes.
            boolean listChanged = composer.h(resources) | productsBits == 4 | composer.h(numberFormat) | composer.f(selectedIndex);
            Object cachedContent = composer.L();
            if(listChanged || cachedContent == empty) {
                s4 listContent = new s4(resources, products, numberFormat, selectedIndex, secondaryIndex, (byte)4);
                composer.i0(listContent);
                cachedContent = listContent;
            }
            // The list content is passed last, and its padding and spacing are built fresh on each
            // run.
            wv1.i(null, null, listPadding, itemSpacing, null, null, false, null, (ConsentCallback)cachedContent, composer, 24960);
            if(isProductsLoading) {
                composer.Z(-1342079876);
                String title = qn5.Q(2131820895, composer);
                String subtitle = qn5.Q(2131820618, composer);
                String suffix = qn5.Q(2131820682, composer);
                long textSize = cu1.H(24);
                // An index of -2 marks the loading label as selected.
                boolean selected = selectedIndex.g() == -2;
                boolean indexChanged = composer.f(selectedIndex);
                Object cachedClick = composer.L();
                if(indexChanged || cachedClick == empty) {
                    cachedClick = new e63(selectedIndex, ((byte)0));
                    composer.i0(cachedClick);
                }
                // The constant flags fill the slots for the label's parameters, and null is passed
                // for product, priceWeight and modifier.
                ProductLabel(title, subtitle, suffix, textSize, selected, null, (ConsentCallback)cachedClick, null, null, composer, 102261120);
                composer.q(false);
            }
            else {
                composer.Z(-1341556658);
                composer.q(false);
            }
            // Closes the row block before the description is built.
            composer.q(true);
            // wb0.c1 may return null for the current index, which selects the fallback description
            // below.
            Product selectedProduct = (Product)wb0.c1((List)products.getValue(), selectedIndex.g());
            String description;
            if(selectedProduct != null) {
                String prefix = selectedProduct.b;
                composer.Z(2042029418);
                int ordinal = selectedProduct.i.ordinal();
                // Ordinal 0 formats the price text, 1 formats a subscription period, and any other
                // value calls xg3.a() and returns before the closing composer.q calls and the
                // scope assignment.
                if(ordinal != 0) {
                    if(ordinal != 1) {
                        composer.Z(-626864744);
                        composer.q(false);
                        xg3.a();
                        return;
                    }
                    composer.Z(2042475849);
                    Resources subscriptionResources = (Resources)composer.j(localResources);
                    String productId = selectedProduct.a;
                    String quantityString;
                    // The first matching id fragment wins: 1, 3 and 6 use the monthly plural
                    // resource with that count, 1year uses the yearly one, and no match leaves an
                    // empty string.
                    if(q04.E0(productId, "1month", false)) {
                        quantityString = subscriptionResources.getQuantityString(2131689476, 1, one);
                    }
                    else if(q04.E0(productId, "3months", false)) {
                        quantityString = subscriptionResources.getQuantityString(2131689476, 3, Integer.valueOf(3));
                    }
                    else if(q04.E0(productId, "6months", false)) {
                        quantityString = subscriptionResources.getQuantityString(2131689476, 6, Integer.valueOf(6));
                    }
                    else if(q04.E0(productId, "1year", false)) {
                        quantityString = subscriptionResources.getQuantityString(2131689478, 1, one);
                    }
                    else {
                        quantityString = "";
                    }
                    quantityString.getClass();
                    description = qn5.R(2131820589, new Object[]{prefix, quantityString}, composer);
                    composer.q(false);
                }
                else {
                    Object[] anArray = new Object[2];
                    anArray[0] = prefix;
                    composer.Z(2042077654);
                    // The second format argument comes from fr4.o on the product's d field.
                    anArray[1] = fr4.o((Resources)composer.j(localResources), selectedProduct.d);
                    description = qn5.R(2131820592, anArray, composer);
                    composer.q(false);
                }
                composer.q(false);
            }
            else {
                // With no selected product, two resource strings are joined with a newline.
                composer.Z(2043242231);
                description = qn5.Q(2131820895, composer) + "\n" + qn5.Q(2131820682, composer);
                composer.q(false);
            }
            m45.a(composer, CoroutineBuilders.A(8f));
            f54.b(description, null, 0L, 0L, null, 0L, new h44(3), 0L, 0, false, 0, 0, ((re2)composer.j(ve2.b)).b.k, composer, 0, 0, 130046);
            m45.a(composer, CoroutineBuilders.A(8f));
            // The click slot is exactly 256 only when the caller's changed word reported a new
            // onPurchaseClick.
            boolean clickChanged = (dirty & 0x380) == 256;
            boolean buttonChanged = composer.h(selectedProduct) | clickChanged;
            Object cachedButton = composer.L();
            if(buttonChanged || cachedButton == empty) {
                cachedButton = new f63(onPurchaseClick, selectedProduct, ((byte)0));
                composer.i0(cachedButton);
            }
            // The button is enabled when the index is -2 or a product was found.
            jl5.b((sg1)cachedButton, CoroutineBuilders.P(emptyModifier, 192f, 0f, 0f, 14), selectedIndex.g() == -2 || selectedProduct != null, null, null, null, null, null, CoroutineBuilders.J(1744654574, new c63(selectedIndex, (byte)5), composer), composer, 805306416, 504);
            m45.a(composer, CoroutineBuilders.A(8f));
            composer.q(true);
        }
        else {
            composer.T();
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new g63(products, isProductsLoading, onPurchaseClick, productState, changed);
        }
    }

    /**
     * Resolves a view model from the current store owner, turns its product and price flows into a
     * list, and shows an error dialog and animated content.
     */
    public static final void ViewModelScreen(int changed, sg1 onDismiss, bi1 composer, boolean enabled) {
        composer.a0(-617033376);
        int dirty = (composer.h(onDismiss) ? 4 : 2) | changed | (composer.g(enabled) ? 32 : 16);
        if(composer.Q(dirty & 1, (dirty & 0x13) != 18)) {
            fi4 localViewModelStoreOwner = (fi4)composer.j(da2.a);
            // Without an owner an error is reported and the method returns before any scope object
            // is stored.
            if(localViewModelStoreOwner == null) {
                ErrorReporter.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            // Owners of type tl1 supply their own extras and factory; others get do0.b and bu0.b.
            boolean hasDefaults = localViewModelStoreOwner instanceof tl1;
            eo0 extras;
            if(hasDefaults) {
                extras = ((tl1)localViewModelStoreOwner).d();
            }
            else {
                extras = do0.b;
            }
            ca0 modelClass = ga3.a(jk1.class);
            ci4 factory;
            if(hasDefaults) {
                factory = ((tl1)localViewModelStoreOwner).c();
            }
            else {
                factory = bu0.b;
            }
            factory.getClass();
            extras.getClass();
            ei4 store = localViewModelStoreOwner.f();
            store.getClass();
            h8 provider = new h8(store, factory, extras);
            String className = modelClass.a();
            if(className == null) {
                ErrorReporter.j("Local and anonymous classes can not be ViewModels");
                return;
            }
            // The key follows the androidx default form, the prefix plus the class name, so the
            // same owner returns the same instance for that class.
            jk1 viewModel = (jk1)provider.p(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            hk1 repository = viewModel.c;
            w73 productsFlow = repository.h;
            w73 pricesFlow = repository.j;
            ik1 combiner = new ik1(3, null);
            // The initial value combines the current values of both flows through wb0.i1 before
            // the flow yields anything.
            bm2 productList = h36.s(new yb1(productsFlow, pricesFlow, combiner), wb0.i1((Collection)repository.h.a.getValue(), (Iterable)pricesFlow.a.getValue()), composer, 0);
            Context context = (Context)composer.j(vd.b);
            // The boolean is read from remote config by key each run.
            boolean remoteConfig = ((RemoteConfigManager)RemoteConfigManager.h.a(context)).getBoolean("pro_version_offer_enabled");
            Object currentActivity = composer.j(t92.a);
            // A null activity fails here with NullPointerException before the cast.
            currentActivity.getClass();
            Activity activity = (Activity)currentActivity;
            Object cachedVisible = composer.L();
            Executor2 empty = qf0.a;
            // visible starts as true and is created only once.
            if(cachedVisible == empty) {
                cachedVisible = BooleanValues.x(Boolean.TRUE);
                composer.i0(cachedVisible);
            }
            mz3 visible = (bm2)cachedVisible;
            boolean purchaseChanged = composer.h(viewModel) | composer.h(activity) | composer.h(context);
            Object cachedPurchase = composer.L();
            // The purchase callback is rebuilt when the view model, activity or context changes.
            if(purchaseChanged || cachedPurchase == empty) {
                cachedPurchase = new bi(viewModel, activity, context, visible, ((byte)5));
                composer.i0(cachedPurchase);
            }
            ConsentCallback consentCallback = (ConsentCallback)cachedPurchase;
            Object[] anArray = new Object[0];
            Object cachedErrorFactory = composer.L();
            if(cachedErrorFactory == empty) {
                cachedErrorFactory = new r4((byte)27);
                composer.i0(cachedErrorFactory);
            }
            bm2 error = (bm2)lt1.S(anArray, ((sg1)cachedErrorFactory), composer, 48);
            Object cachedFooter = composer.L();
            if(cachedFooter == empty) {
                cachedFooter = new zv3();
                composer.i0(cachedFooter);
            }
            zv3 footerState = (zv3)cachedFooter;
            // The p30 effect is rebuilt when the view model or the error state changes, then
            // passed to h36.e with qc4.a.
            boolean effectChanged = composer.h(viewModel) | composer.f(error);
            Object cachedEffect = composer.L();
            if(effectChanged || cachedEffect == empty) {
                p30 effect = new p30(viewModel, visible, error, footerState, null, ((byte)1));
                composer.i0(effect);
                cachedEffect = effect;
            }
            h36.e((ih1)cachedEffect, composer, qc4.a);
            // The dialog is shown only for a non-empty error string; an empty string opens and
            // closes an empty group.
            if(((CharSequence)error.getValue()).length() > 0) {
                composer.Z(420754113);
                ErrorDialog(error, composer, 0);
                composer.q(false);
            }
            else {
                composer.Z(420816578);
                composer.q(false);
            }
            CoroutineBuilders.b((Boolean)visible.getValue(), null, i41.b(null, 3), i41.c(null, 3), null, CoroutineBuilders.J(2031985720, new w53(onDismiss, enabled, productList, remoteConfig, consentCallback, footerState), composer), composer, 200064, 18);
        }
        else {
            composer.T();
        }
        // x53 keeps the parameter order of this method: changed, onDismiss, enabled.
        m83 updateScope = composer.s();
        if(updateScope != null) {
            updateScope.d = new x53(changed, onDismiss, enabled);
        }
    }

    /**
     * Passes whether the product list is empty, plus a lambda over all four arguments, to hb5.d.
     */
    public static final void DurationList(mz3 products, boolean isProductsLoading, ConsentCallback onPurchaseClick, ji2 modifier, bi1 composer, int changed) {
        composer.a0(-2100521169);
        int dirty;
        if((changed & 6) == 0) {
            dirty = (composer.f(products) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if((changed & 0x30) == 0) {
            dirty |= (composer.g(isProductsLoading) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (composer.h(onPurchaseClick) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (composer.f(modifier) ? 0x800 : 0x400);
        }
        if(composer.Q(dirty & 1, (dirty & 0x493) != 1170)) {
            hb5.d(((List)products.getValue()).isEmpty(), null, null, null, CoroutineBuilders.J(727053008, new a63(products, isProductsLoading, onPurchaseClick, modifier), composer), composer, 24576);
        }
        else {
            composer.T();
        }
        m83 updateScope = composer.s();
        if(updateScope != null) {
            updateScope.d = new gb(products, isProductsLoading, onPurchaseClick, modifier, changed, ((byte)2));
        }
    }

    /**
     * Chooses AdBody when isRenewable is true and FooterSection otherwise, passing the same
     * callbacks.
     */
    public static final void SectionWrapper(sg1 productState, boolean isRenewable, mz3 autoRenewText, boolean isProductsLoading, ConsentCallback onPurchaseClick, zv3 onFooterClick, ji2 modifier, bi1 composer, int changed) {
        composer.a0(-2055840187);
        // 0x180000 fills the modifier slot; onFooterClick gets no check here.
        int dirty = changed | (composer.h(productState) ? 4 : 2) | (composer.g(isRenewable) ? 32 : 16) | (composer.f(autoRenewText) ? 256 : 128)
                | (composer.g(isProductsLoading) ? 2048 : 1024) | (composer.h(onPurchaseClick) ? 16384 : 8192) | 0x180000;
        ji2 resolvedModifier;
        if(composer.Q(dirty & 1, (0x92493 & dirty) != 599186)) {
            gi2 animatableModifier = gi2.a;
            if(isRenewable) {
                composer.Z(699012027);
                int shifted = dirty >> 3;
                // Slot 0 stays, and a shift by 3 moves autoRenewText, isProductsLoading and
                // onPurchaseClick into slots 1 to 3; 0x36000 fills the callee's slots 4 and 5.
                AdBody(productState, autoRenewText, isProductsLoading, onPurchaseClick, onFooterClick, animatableModifier, composer, shifted & 0x1C00 | (dirty & 0xE | shifted & 0x70 | shifted & 0x380) | 0x36000);
                composer.q(false);
            }
            else {
                composer.Z(699369209);
                int shifted = dirty >> 3;
                FooterSection(productState, autoRenewText, isProductsLoading, onPurchaseClick, onFooterClick, composer, shifted & 0x1C00 | (dirty & 0xE | shifted & 0x70 | shifted & 0x380) | 0x36000);
                composer.q(false);
            }
            // On the body path gi2.a becomes the modifier stored for the scope.
            resolvedModifier = animatableModifier;
        }
        else {
            composer.T();
            resolvedModifier = modifier;
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new y53(productState, isRenewable, autoRenewText, isProductsLoading, onPurchaseClick, onFooterClick, resolvedModifier, changed);
        }
    }

    /**
     * Builds a scaffold through h36.g with a close action, a footer built on onFooterClick, and
     * the products as its main content.
     */
    public static final void FooterSection(sg1 onClose, mz3 products, boolean isProductsLoading, ConsentCallback onPurchaseClick, zv3 onFooterClick, bi1 composer, int changed) {
        composer.a0(-1612812414);
        int dirty;
        if((changed & 6) == 0) {
            dirty = (composer.h(onClose) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if((changed & 0x30) == 0) {
            dirty |= (composer.f(products) ? 0x20 : 16);
        }
        if((changed & 0x180) == 0) {
            dirty |= (composer.g(isProductsLoading) ? 0x100 : 0x80);
        }
        if((changed & 0xC00) == 0) {
            dirty |= (composer.h(onPurchaseClick) ? 0x800 : 0x400);
        }
        if((changed & 0x6000) == 0) {
            dirty |= (composer.f(onFooterClick) ? 0x4000 : 0x2000);
        }
        // Only the constant gi2.a is checked for the last slot.
        int modifierBits = changed & 0x30000;
        gi2 emptyModifier = gi2.a;
        if(modifierBits == 0) {
            dirty |= (composer.f(emptyModifier) ? 0x20000 : 0x10000);
        }
        if(composer.Q(dirty & 1, (0x12493 & dirty) != 74898)) {
            // Shifting by 15 moves the modifier slot (bits 16-18) into slot 0 for h36.g.
            h36.g(emptyModifier, CoroutineBuilders.J(-1360352186, new ta(onClose, (byte)3), composer), null, CoroutineBuilders.J(854031432, new p1(onFooterClick, (byte)9), composer), null, 0, 0L, 0L, null, CoroutineBuilders.J(-1390499567, new z53(products, isProductsLoading, onPurchaseClick), composer), composer, dirty >> 15 & 0xE | 0x30000C30, 500);
        }
        else {
            composer.T();
        }
        m83 scope = composer.s();
        if(scope != null) {
            scope.d = new kp1(onClose, products, isProductsLoading, onPurchaseClick, onFooterClick, changed);
        }
    }

    /**
     * Maps 0 to 1 and 2 to 3; every other value, including 1 and negatives, returns 2.
     */
    public static int mapOrdinal(int value) {
        if(value != 0) {
            if(value != 1 && value == 2) {
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Wraps block and start in an h40 and launches it on the given scope with h31.a and
     * wl0.UNDISPATCHED.
     */
    public static final void launchUndispatched(tl0 coroutineScope, ads_mobile_sdk.fa block, ih1 start) {
        ads_mobile_sdk.h40 task = new ads_mobile_sdk.h40(block, start, null);
        CoroutineBuilders.D(coroutineScope, h31.a, wl0.UNDISPATCHED, task);
    }

    /**
     * The callback is handed on only when context is non-null, mechanism is non-blank, a
     * registered script exists and reports true, and xp1.c returns an attestor; otherwise the
     * method returns without calling it.
     */
    public static void verifyAttestation(Context context, String mechanism, ads_mobile_sdk.c callback) {
        try {
            if(context != null && mechanism != null && !mechanism.trim().isEmpty()) {
                do_.a(context).getClass();
                ads_mobile_sdk.ds0 script = (ads_mobile_sdk.ds0)do_.d.get(mechanism);
                if(script != null && script.a()) {
                    ads_mobile_sdk.cs0 attestor = xp1.c(context, mechanism);
                    if(attestor != null) {
                        attestor.a(callback);
                        return;
                    }
                }
            }
        }
        catch(Exception e) {
            // Any exception in the checks or the attestor call is logged under the tag OMIDLIB and
            // not rethrown.
            Log.e("OMIDLIB", "Error during attestation with mechanism: ".concat(mechanism), e);
        }
    }

    /**
     * Only NullChecks.r(context) is called; an exception from it is logged and not rethrown.
     */
    public static void reportCrash(Context context, Throwable e) {
        try {
            NullChecks.r(context);
        }
        catch(Exception e1) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e1);
        }
    }

    /**
     * The sp with the given padding is chained after the existing modifier through modifier.c.
     */
    public static ji2 applyPadding(ji2 modifier, float padding) {
        return modifier.c(new sp(padding));
    }

    /**
     * The result is built from the border's a and b fields and the shape.
     */
    public static final ji2 createBorderModifier(gi2 modifier, p20 border, js3 shape) {
        return new o20(border.a, border.b, shape);
    }

    public static final boolean areEqual(int value, int self) {
        return value == self;
    }

    /**
     * Produces a C-style escaped string: quote, apostrophe and backslash get a backslash, codes 7
     * to 13 get letter escapes, printable ASCII is copied, and everything else becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(z50 bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for(int i = 0; i < bytes.size(); ++i) {
            byte b = bytes.b(i);
            if(b == 34) {
                builder.append("\\\"");
            }
            else if(b == 39) {
                builder.append("\\\'");
            }
            else if(b == 92) {
                builder.append("\\\\");
            }
            else {
                switch(b) {
                    case 7: {
                        builder.append("\\a");
                        break;
                    }
                    case 8: {
                        builder.append("\\b");
                        break;
                    }
                    case 9: {
                        builder.append("\\t");
                        break;
                    }
                    case 10: {
                        builder.append("\\n");
                        break;
                    }
                    case 11: {
                        builder.append("\\v");
                        break;
                    }
                    case 12: {
                        builder.append("\\f");
                        break;
                    }
                    case 13: {
                        builder.append("\\r");
                        break;
                    }
                    default: {
                        // 0x20 to 0x7E is the printable ASCII range, copied as the character
                        // itself.
                        if(b >= 0x20 && b <= 0x7E) {
                            builder.append(((char)b));
                        }
                        else {
                            // Three-digit octal escape
                            char zero = '0';
                            builder.append('\\');
                            // The byte is sign-extended to int, but masking keeps only the needed
                            // bits, so 0xFF (-1) gives digits 3, 7, 7 and appends \377, and 0
                            // gives \000.
                            builder.append((char)((b >>> 6 & 3) + zero));
                            builder.append((char)((b >>> 3 & 7) + zero));
                            builder.append((char)((b & 7) + zero));
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    public static cd1 shapeSmall() {
        return cd1.b;
    }
}
