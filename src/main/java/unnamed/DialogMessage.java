/*
 * Value type holding one dialog message; equality, hash and text form all derive from that string
 * alone.
 */
package unnamed;

/**
 * A simple dialog content object that only holds a text message.
 *
 * @property message The textual message of the dialog.
 */
public final class DialogMessage implements DialogContent {
    public final String message;

    public DialogMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        if (!(other instanceof DialogMessage)) {
            return false;
        }
        
        DialogMessage otherMessage = (DialogMessage) other;
        String thisMessage = message;
        String otherText = otherMessage.message;
        // Only message is compared, so two instances with the same text are equal.
        boolean areEqual = CoreUtils.equals(thisMessage, otherText);
        
        return areEqual;
    }

    @Override
    public final int hashCode() {
        String currentTag = message;
        // Requires a non-null message; a null one makes hashCode throw.
        return currentTag.hashCode();
    }

    @Override
    public final String toString() {
        String prefix = "Dialog(message=";
        String suffix = ")";
        // Produces Dialog(message=...) by joining the prefix, the message and the suffix.
        return Logs.format(prefix, message, suffix);
    }
}
