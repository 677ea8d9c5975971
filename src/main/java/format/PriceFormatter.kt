/*
 * Turns each ASCII space in a price into U+00A0; tabs and other whitespace are left as they are.
 */
package format

import android.content.res.Resources

object PriceFormatter {
    /** The price with non-breaking spaces, so that a line never breaks inside it. */
    @JvmStatic
    fun format(resources: Resources, price: String): String = price.replace(' ', '\u00A0')
}
