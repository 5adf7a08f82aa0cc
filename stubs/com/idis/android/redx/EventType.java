// Stand-in for the device SDK's EventType: the kinds of event a video recorder pushes, by number.
package com.idis.android.redx;

public enum EventType {
    UNKNOWN(-1),
    ALARM_IN(1),
    MOTION(2),
    VIDEO_LOSS(3),
    TAMPERING(4),
    DISK_FULL(5);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    /**
     * The kind with that number, or UNKNOWN for any other number.
     */
    public static EventType fromInteger(int value) {
        for (EventType type : values()) {
            if (type.value == value)
                return type;
        }
        return UNKNOWN;
    }
}
