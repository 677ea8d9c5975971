/*
 * Immutable event with a name, an origin, a parameter Bundle and two timestamps. It converts to
 * and from EventParcel; the outgoing copy wraps a new Bundle built from params rather than the
 * instance's own Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class InternalEvent {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;
    public final long previousTimestamp;

    /**
     * The constructor takes the timestamps first and the name and origin last, unlike
     * EventParcel's argument order.
     */
    public InternalEvent(long timestamp, long previousTimestamp, Bundle parameters, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = parameters;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
    }

    public static InternalEvent fromExternal(EventParcel event) {
        return new InternalEvent(event.timestamp, event.previousTimestamp, event.params.toBundle(), event.name, event.origin);
    }

    public final EventParcel toExternal() {
        // new Bundle(params) makes a shallow copy, so adding or removing keys on the parcel's
        // Bundle does not touch this event's params.
        return new EventParcel(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp, this.previousTimestamp);
    }

    public final String toString() {
        String string = this.params.toString();
        // Capacity sums the parts. The fixed 13 covers "origin=" (7) plus ",name=" (6), and 8
        // covers ",params=". A null name or origin counts as the 4 characters of "null".
        StringBuilder sb = new StringBuilder(string.length() + String.valueOf(this.origin).length() + 13 + String.valueOf(this.name).length() + 8);
        sb.append("origin=");
        sb.append(this.origin);
        sb.append(",name=");
        sb.append(this.name);
        sb.append(",params=");
        sb.append(string);
        return sb.toString();
    }
}
