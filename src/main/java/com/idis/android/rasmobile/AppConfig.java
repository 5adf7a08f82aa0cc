package com.idis.android.rasmobile;

import oem.OemId;

/**
 * This build's settings: which OEM it is made for and which features it has.
 */
public final class AppConfig {
    public static final OemId OEM_ID = OemId.OEM_ID_IDIS;

    public static final class Features {
        public static boolean isPushEnabled() {
            return true;
        }
    }
}
