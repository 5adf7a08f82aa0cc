/*
 * Gives the label shown for each pushed event kind. Five kinds have their own text, and every
 * other kind, UNKNOWN included, gets "Unknown Event", so a non-null type never gives null.
 */
package event;

import com.idis.android.redx.EventType;

/**
 * The name shown for each kind of pushed event.
 */
public final class EventTypeNames {
    public static String getName(EventType type) {
        // A null type throws NullPointerException at this switch.
        switch (type) {
            case ALARM_IN:
                return "Alarm In";
            case MOTION:
                return "Motion";
            case VIDEO_LOSS:
                return "Video Loss";
            case TAMPERING:
                return "Tampering";
            case DISK_FULL:
                return "Disk Full";
            default:
                return "Unknown Event";
        }
    }
}
