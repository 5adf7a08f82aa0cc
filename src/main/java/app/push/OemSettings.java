/*
 * Maps OemId values to the app package name, push server host and push server port used for push
 * registration, through three static switch tables. OemInfo binds one id and answers the three
 * lookups by forwarding to those tables, and CustomOemInfo lets a host set at run time take
 * precedence over the table host. Ids with no case get an empty package and an empty host, while
 * every id gets the same port.
 */
package app.push;

import oem.OemId;

public final class OemSettings {
    /**
     * Adds a run-time host override; package and port still come from the tables for the bound id.
     */
    public static class CustomOemInfo extends OemInfo {
        /**
         * Empty means no override, so the table host is used.
         */
        private String customServerHost = "";

        public CustomOemInfo(OemId oem_id) {
            super(oem_id);
        }

        @Override
        public String getServerHost() {
            // Once a non-empty host is set it wins; setting an empty string again returns to the
            // table lookup.
            return this.customServerHost.isEmpty() ? super.getServerHost() : this.customServerHost;
        }

        public void setCustomServerHost(String customServerHost) {
            this.customServerHost = customServerHost;
        }
    }

    /**
     * Binds one id and resolves its settings on every call rather than caching them, so each
     * getter reflects the tables for getOem().
     */
    public static class OemInfo {
        private OemId oem = OemId.OEM_ID_TYPE1;

        public OemInfo(OemId oem) {
            this.oem = oem;
        }

        public String getAppPackage() {
            return OemSettings.getAppPackage(getOem());
        }

        public OemId getOem() {
            return this.oem;
        }

        public String getServerHost() {
            return OemSettings.getServerHost(getOem());
        }

        public int getServerPort() {
            return OemSettings.getServerPort(getOem());
        }
    }

    /**
     * Package-private entry points used by OemInfo; each one only forwards to the matching private
     * resolver.
     */
    static String getAppPackage(OemId oem_id) {
        return resolvePackage(oem_id);
    }

    static String getServerHost(OemId oem_id) {
        return resolveServerHost(oem_id);
    }

    static int getServerPort(OemId oem_id) {
        return resolvePort(oem_id);
    }

    private static String resolvePackage(OemId oem_id) {
        // Ids without a case fall to default and give an empty string, which callers receive as
        // the package name.
        switch (oem_id) {
            case OEM_ID_IDIS:
                return "com.alpha.android.alphamobile";
            case OEM_ID_IDIS_KOREA:
                return "com.alpha.android.alphamobilekorea";
            case OEM_ID_SECURIX:
                return "com.beta.android.betamobile";
            case OEM_ID_REVO:
                return "com.gamma.android.gammamobile";
            case OEM_ID_SYSCOM:
                return "com.delta.android.deltapro";
            case OEM_ID_S1:
                return "com.epsilon.android.epsilonmobile";
            case OEM_ID_KT:
                return "com.zeta.android.zetamobile";
            case OEM_ID_HDPRO:
                return "com.eta.android.etaviewer";
            case OEM_ID_PACOM:
                return "com.theta.android.thetamobile";
            case OEM_ID_COSTAR:
                return "com.iota.android.iotanet";
            case OEM_ID_SCSKT:
                return "com.zeta.android.zetasecuremobile";
            case OEM_ID_SKYREX:
                return "com.kappa.android.kappamobile";
            case OEM_ID_GLNT_A:
                return "com.lambda.android.lambdaview";
            case OEM_ID_IRAS_KOREA:
                return "com.alpha.android.alphaviewerkorea";
            default:
                return "";
        }
    }

    private static String resolveServerHost(OemId oem_id) {
        // Some ids share a host, either through stacked case labels or a repeated string; unmapped
        // ids get an empty host.
        switch (oem_id) {
            case OEM_ID_IDIS:
                return "push.alpha-global.example";
            case OEM_ID_IDIS_KOREA:
                return "push.alpha.example";
            case OEM_ID_SECURIX:
                return "push.beta.example";
            case OEM_ID_REVO:
                return "push.gamma.example";
            case OEM_ID_SYSCOM:
                return "203.0.113.25";
            case OEM_ID_S1:
                return "push.epsilon.example";
            case OEM_ID_KT:
                return "push.zeta.example";
            case OEM_ID_HDPRO:
                return "push.eta.example";
            case OEM_ID_PACOM:
                return "push.theta.example";
            case OEM_ID_COSTAR:
                return "push.iota.example";
            case OEM_ID_SCSKT:
            case OEM_ID_SKYREX:
                return "push.alpha.example";
            case OEM_ID_GLNT_A:
                return "push.lambda.example";
            case OEM_ID_IRAS_KOREA:
                return "push.alpha.example";
            default:
                return "";
        }
    }

    private static int resolvePort(OemId oem_id) {
        // Ignores the id: every OEM, mapped or not, uses this port.
        return 8211;
    }
}
