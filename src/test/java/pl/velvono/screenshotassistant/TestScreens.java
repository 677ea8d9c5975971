/*
 * Walks an activity's view tree depth first in child order, both to list the shown texts and to
 * click by text. Where a view is a Compose root (ViewRootForTest), it also descends into that
 * root's unmerged semantics tree. Texts and click actions of composables are thus found alongside
 * plain TextViews. Both walks start from the window's decor view. Texts come back in tree order,
 * and for clicks the first match wins.
 */
package pl.velvono.screenshotassistant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

/** Reads a screen as a person sees it: the texts of the views that are shown, Compose's included. */
public final class TestScreens {
    private TestScreens() {
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Skips a view and its whole subtree when it or an ancestor is hidden, when it has no
        // width, or when none of it lies on screen. The last check is why a pager page scrolled
        // off to the side is not read.
        if (!view.isShown() || view.getWidth() == 0 || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        // Empty texts are left out, so a blank TextView adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewRootForTest) {
            // Unmerged nodes keep each composable's text separate instead of folded into a
            // parent's.
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // A node's text is a list, and each AnnotatedString becomes its own entry. Semantics nodes
        // get no visibility check; only the host view's check above applies.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString part : text) texts.add(part.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }

    /** Clicks the Compose element that shows the text. */
    public static void clickText(Activity activity, String text) {
        // Throws to fail the test when no element matches.
        if (!click(activity.getWindow().getDecorView(), text)) throw new AssertionError("no element shows " + text);
    }

    /**
     * Unlike collect, this walk does not check visibility, so it can click an element that
     * visibleTexts would not list.
     */
    private static boolean click(View view, String text) {
        if (view instanceof ViewRootForTest && click(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean click(SemanticsNode node, String text) {
        List<AnnotatedString> shown = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> onClick =
                SemanticsConfigurationKt.getOrNull(node.getConfig(), androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick());
        // Only the node's first text counts, and it must equal the wanted text in full. The node
        // must carry both the text and an onClick action in its own configuration.
        if (shown != null && onClick != null && shown.get(0).getText().equals(text)) {
            // Calls the click action directly, with no touch event, and ignores the Boolean it
            // returns.
            onClick.getAction().invoke();
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, text)) return true;
        }
        return false;
    }
}
