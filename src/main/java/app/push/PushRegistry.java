/*
 * Holds process-wide push state: OEM settings, the Android ID and the registration key kept in the
 * app's shared preferences, all accessed under the monitor of a single instance. initialize sets
 * the OEM info once, reads the Android ID and requests a Firebase Messaging token; when the token
 * arrives the stored key is swapped and the new and old keys go to PushRegistrar. PushEvent
 * converts event payloads between JSON text and fields.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import oem.OemId;

public final class PushRegistry {
    private final PushRegistry lock = this;
    private String androidId = "";
    /**
     * Null until the first initialize call with a non-null id; getOemInfo returns null before
     * that.
     */
    private OemSettings.OemInfo oemInfo = null;

    public static class PushEvent implements Comparable<PushEvent> {
        public String eventType = "";
        public String deviceAddress = "";
        public String eventChannel = "";
        public String eventLabel = "";
        public String time = "";
        public String associatedChannels = "";

        private PushEvent() {
        }

        /**
         * Fields read before a JSONException keep their values and the rest stay empty: a payload
         * lacking "time" keeps type, address and label, leaves time, channel and associated
         * channels empty, and is still returned. Text that is not JSON, or lacks eventType, yields
         * null.
         */
        public static PushEvent fromJson(String str) {
            PushEvent pushEvent = new PushEvent();
            try {
                JSONObject json = new JSONObject(str);
                pushEvent.eventType = json.getString("eventType");
                pushEvent.deviceAddress = json.getString("deviceAddress");
                pushEvent.eventLabel = json.getString("eventLabel");
                pushEvent.time = json.getString("time");
                // The channel travels under the key "eventCh", which toJson writes back, so the
                // two methods round-trip.
                pushEvent.eventChannel = json.getString("eventCh");
                pushEvent.associatedChannels = json.getString("associatedChannels");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(PushEvent.class.getSimpleName(), str);
                Log.e(PushEvent.class.getSimpleName(), e.toString());
            }
            if (pushEvent.eventType == null || pushEvent.eventType.isEmpty()) {
                return null;
            }
            return pushEvent;
        }

        @Override
        public int compareTo(PushEvent other) {
            // Plain string order of the time text, so the order is chronological only if the
            // format sorts that way; "9" sorts after "10".
            return this.time.compareTo(other.time);
        }

        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("eventType", this.eventType);
                json.put("deviceAddress", this.deviceAddress);
                json.put("eventLabel", this.eventLabel);
                json.put("time", this.time);
                json.put("eventCh", this.eventChannel);
                json.put("associatedChannels", this.associatedChannels);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(PushEvent.class.getSimpleName(), e.toString());
            }
            return json.toString();
        }

        @Override
        public boolean equals(Object obj) {
            PushEvent other = (PushEvent) obj;
            if (other == null) {
                return super.equals(obj);
            }
            // Exact string match across all six fields; compareTo returning 0 means the same as
            // String.equals here.
            return this.eventType.compareTo(other.eventType) == 0 && this.deviceAddress.compareTo(other.deviceAddress) == 0 && this.eventChannel.compareTo(other.eventChannel) == 0 && this.eventLabel.compareTo(other.eventLabel) == 0 && this.time.compareTo(other.time) == 0 && this.associatedChannels.compareTo(other.associatedChannels) == 0;
        }
    }

    private static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; JVM class
         * initialization runs that creation once.
         */
        private static final PushRegistry instance = new PushRegistry();

        static PushRegistry getInstance() {
            return SingletonHolder.instance;
        }
    }

    private PushRegistry() {
    }

    public static final PushRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    public final String getAndroidId() {
        synchronized (this.lock) {
            return this.androidId;
        }
    }

    public OemSettings.OemInfo getOemInfo() {
        synchronized (this.lock) {
            return this.oemInfo;
        }
    }

    public void initialize(final Context context, OemId oemId) {
        final OemSettings.CustomOemInfo customOemInfo = new OemSettings.CustomOemInfo(oemId);
        synchronized (this.lock) {
            // Only the first call with a non-null id takes effect; later calls leave info, Android
            // ID and token request untouched.
            if (this.oemInfo == null && oemId != null) {
                // Set before the token request so the listener, which reaches getOemInfo through
                // PushRegistrar, finds it non-null.
                this.oemInfo = customOemInfo;
                loadAndroidId(context);
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token task registers nothing. On success the new token is
                        // stored, and the key it replaced, empty on first run, goes to the server
                        // as the old key.
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            PushRegistrar.registerDevice(token, PushRegistry.getInstance().replaceRegistrationKey(context, token));
                        }
                    }
                });
            }
        }
    }

    public final String getRegistrationKey(Context context) {
        synchronized (this.lock) {
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("PUSH_REGISTRATION_KEY", "");
        }
    }

    public void loadAndroidId(Context context) {
        synchronized (this.lock) {
            this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public String replaceRegistrationKey(Context context, String newKey) {
        synchronized (this.lock) {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String oldKey = pref.getString("PUSH_REGISTRATION_KEY", "");
            // commit writes synchronously, and holding the lock makes the read-then-write one step
            // for other callers of this class.
            pref.edit().putString("PUSH_REGISTRATION_KEY", newKey).commit();
            return oldKey;
        }
    }
}
