/*
 * One tutorial page's text and image. getColor prefers colorRes, falls back to defaults, and
 * returns 0, a fully transparent ARGB colour, when neither is set.
 */
package unnamed;

public final class TutorialPage {
    public final String title;
    public final int imageRes;
    public final String text;
    public Integer colorRes;
    public Integer defaults;
    public int index;

    public TutorialPage(String title, int imageRes, String text) {
        this.title = title;
        this.imageRes = imageRes;
        this.text = text;
    }

    public int getColor(android.content.Context context) {
        Integer res = colorRes != null ? colorRes : defaults;
        return res == null ? 0 : context.getColor(res);
    }
}
