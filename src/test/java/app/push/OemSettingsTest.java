/*
 * Checks OemSettings' per-OEM values. An OEM with a case of its own gets its package, host and
 * port, while OEM_ID_TYPE1, which has none, gets empty strings but the same port. A
 * CustomOemInfo's custom host overrides the OEM's host until it is set back to the empty string.
 */
package app.push;

import org.junit.Test;

import oem.OemId;

import static org.junit.Assert.assertEquals;

public class OemSettingsTest {
    @Test
    public void givesPackageHostAndPortByIdAndEmptyForIdsWithNoCase() {
        OemSettings.OemInfo securix = new OemSettings.OemInfo(OemId.OEM_ID_SECURIX);
        assertEquals("com.beta.android.betamobile", securix.getAppPackage());
        assertEquals("push.beta.example", securix.getServerHost());
        assertEquals(8211, securix.getServerPort());
        assertEquals("push.alpha.example", new OemSettings.OemInfo(OemId.OEM_ID_SKYREX).getServerHost());

        // OEM_ID_TYPE1 shows the fallback: an empty package and host, yet still port 8211.
        OemSettings.OemInfo type1 = new OemSettings.OemInfo(OemId.OEM_ID_TYPE1);
        assertEquals("", type1.getAppPackage());
        assertEquals("", type1.getServerHost());
        assertEquals(8211, type1.getServerPort());
    }

    @Test
    public void customHostOverridesUntilSetEmpty() {
        OemSettings.CustomOemInfo info = new OemSettings.CustomOemInfo(OemId.OEM_ID_PACOM);
        info.setCustomServerHost("127.0.0.1");
        assertEquals("127.0.0.1", info.getServerHost());
        assertEquals("com.theta.android.thetamobile", info.getAppPackage());
        // The empty string clears the override, which is why LiveActivity's default of "" keeps
        // the OEM's own host.
        info.setCustomServerHost("");
        assertEquals("push.theta.example", info.getServerHost());
    }
}
