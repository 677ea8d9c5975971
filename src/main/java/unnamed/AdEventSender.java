/*
 * Appends events to the message held in the inherited field b, after calling the inherited d$2
 * first. Both add methods follow the same path and differ only in the event type they accept.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class AdEventSender extends vz0$a {
    public AdEventSender(ads_mobile_sdk.vz0 adEvent) {
        super(adEvent);
    }

    public final void addEntry(ads_mobile_sdk.gb event) {
        d$2();
        ads_mobile_sdk.ib message = (ads_mobile_sdk.ib) this.b;
        message.a$1(event);
    }

    public final void addRecord(ads_mobile_sdk.ra event) {
        d$2();
        ads_mobile_sdk.ib message = (ads_mobile_sdk.ib) this.b;
        message.a$1(event);
    }
}
