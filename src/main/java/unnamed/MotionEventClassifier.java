/*
 * Derives an action-type code from a pointer gesture. When the source supplies a platform
 * MotionEvent, its masked action decides the code, together with its classification on API 34 and
 * later. Without an event, the list of pointer states decides. classification and actionType are
 * fixed in the constructor, while each getCurrentEvent call asks the source again.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

public final class MotionEventClassifier {
    public final List events;
    public final MotionEventSource source;
    /**
     * The event's classification, or 0 when no event is available.
     */
    public final int classification;
    /**
     * Code computed once in the constructor.
     */
    public int actionType;

    public MotionEventClassifier(List events, MotionEventSource source) {
        this.events = events;
        this.source = source;
        MotionEvent currentEvent = getCurrentEvent();
        if (currentEvent != null) {
            this.classification = currentEvent.getClassification();
        } else {
            this.classification = 0;
        }
        MotionEvent motionEvent2 = getCurrentEvent();
        if (motionEvent2 != null) {
            motionEvent2.getButtonState();
        }
        MotionEvent motionEvent3 = getCurrentEvent();
        if (motionEvent3 != null) {
            motionEvent3.getMetaState();
        }
        MotionEvent motionEvent4 = getCurrentEvent();
        int result;
        if (motionEvent4 != null) {
            // Classification feeds these flags only on API 34 and later; on older releases both
            // flags stay false and the plain codes are used.
            boolean hasPalm = (Build.VERSION.SDK_INT >= 34 && motionEvent4.getClassification() == 3);
            boolean isStylus = (Build.VERSION.SDK_INT >= 34 && motionEvent4.getClassification() == 5);
            int maskedAction = motionEvent4.getActionMasked();
            // Masked actions follow MotionEvent: 0 down, 1 up, 2 move, 5 and 6 extra pointer down
            // and up, 7 hover move, 8 scroll, 9 and 10 hover enter and exit. Plain down, up and
            // move give 1, 2 and 3. With classification 5 they give 7, 9 and 8, with
            // classification 3 they give 10, 12 and 11, and any other action gives 0.
            switch (maskedAction) {
                case 0:
                    if (hasPalm) {
                        result = 10;
                    } else {
                        if (isStylus) {
                            result = 7;
                        } else {
                            result = 1;
                        }
                    }
                    break;
                case 1:
                    if (hasPalm) {
                        result = 12;
                    } else {
                        if (isStylus) {
                            result = 9;
                        } else {
                            result = 2;
                        }
                    }
                    break;
                case 2:
                case 7:
                    if (hasPalm) {
                        result = 11;
                    } else {
                        if (isStylus) {
                            result = 8;
                        } else {
                            result = 3;
                        }
                    }
                    break;
                // An extra pointer going down gets the same codes as action 0.
                case 5:
                    if (hasPalm) {
                        result = 10;
                    } else {
                        if (isStylus) {
                            result = 7;
                        } else {
                            if (isStylus) {
                                result = 8;
                            } else {
                                result = 1;
                            }
                        }
                    }
                    break;
                // An extra pointer going up gets the same codes as action 1.
                case 6:
                    if (hasPalm) {
                        result = 12;
                    } else {
                        if (isStylus) {
                            result = 9;
                        } else {
                            if (isStylus) {
                                result = 8;
                            } else {
                                result = 2;
                            }
                        }
                    }
                    break;
                // Scroll and hover codes do not depend on classification.
                case 8:
                    result = 6;
                    break;
                case 9:
                    result = 4;
                    break;
                case 10:
                    result = 5;
                    break;
                default:
                    result = 0;
                    break;
            }
        } else {
            // Without a platform event, derive the type from the pointer states
            result = 3;
            int size = this.events.size();
            // The first state that is primary gives 2 and the first that is secondary gives 1,
            // whichever comes first; if none matches, 3 remains.
            for (int i = 0; i < size; i++) {
                PointerState state = (PointerState) this.events.get(i);
                if (PointerChecks.isPrimary(state)) {
                    result = 2;
                    break;
                } else if (PointerChecks.isSecondary(state)) {
                    result = 1;
                    break;
                }
            }
        }
        this.actionType = result;
    }

    /**
     * Returns null when no source was supplied, which sends the constructor to the pointer-state
     * fallback.
     */
    public final MotionEvent getCurrentEvent() {
        MotionEventSource eventSource = this.source;
        if (eventSource != null) {
            MotionEvent event = eventSource.getMotionEvent();
            return event;
        } else {
            return null;
        }
    }
}
