/*
 * Registers pending devices for push with the push management server on a worker thread. Callers
 * add pending devices keyed by MAC and address, then start the task; REGISTRATION mode sends the
 * first pending device with its enable flag, while SYNC mode sends all of them in one list call.
 * Outcomes are recorded in PendingStore and reported through the optional Callback from the worker
 * thread.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.idis.android.rasmobile.AppConfig;
import com.idis.android.redx.RPushDevice;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import pushclient.PushManager;

import push.data.PendingStore;

public class PushSyncTask implements Runnable {
    private static final String TAG = PushSyncTask.class.getSimpleName();
    private Context context;
    private Callback callback = null;
    /**
     * Sorted by key, so REGISTRATION handles the entry with the smallest key.
     */
    private TreeMap<String, PendingDevice> pendingDevices = new TreeMap<>();
    private SyncMode mode = SyncMode.REGISTRATION;

    public enum SyncMode {
        REGISTRATION,
        SYNC
    }

    /**
     * Called on the worker thread once run has its result.
     */
    public interface Callback {
        void onFailure(String deviceId, boolean enabled);

        void onSuccess(String deviceId, boolean enabled);
    }

    private class PendingDevice {
        private String address;
        private String deviceId;
        private byte[] macAddress = new byte[6];
        private boolean enabled = false;

        public PendingDevice(String device_id, String address, byte[] mac_address, boolean enabled) {
            this.deviceId = device_id;
            this.address = address;
            // Copies exactly six bytes: the caller's array must hold at least six, extra bytes are
            // dropped, and later changes to it do not reach this copy.
            System.arraycopy(mac_address, 0, this.macAddress, 0, 6);
            this.enabled = enabled;
        }

        public String getAddress() {
            return this.address;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public final byte[] getMacAddress() {
            return this.macAddress;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    public PushSyncTask(SyncMode mode, Callback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Returns false and keeps the existing entry when the key is already present; the device id
     * and flag passed with the duplicate are ignored.
     */
    public boolean addPendingDevice(String device_id, String address, byte[] mac_address, boolean enabled) {
        String key = PendingStore.createKey(mac_address, address);
        if (this.pendingDevices.containsKey(key)) {
            return false;
        }
        this.pendingDevices.put(key, new PendingDevice(device_id, address, mac_address, enabled));
        return true;
    }

    public void start(Context context) {
        // With push disabled nothing runs and no callback fires; the context is stored only when
        // the thread is started.
        if (AppConfig.Features.isPushEnabled()) {
            this.context = context;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        boolean success = false;
        String device_id = "";
        boolean enabled = false;
        // Needs PushRegistry.initialize to have run, since the OEM info read here would otherwise
        // be null.
        PushManager.getInstance().setPushManageServer(PushRegistry.getInstance().getOemInfo().getServerHost(), PushRegistry.getInstance().getOemInfo().getServerPort());
        Map.Entry<String, PendingDevice> pending = this.pendingDevices.firstEntry();
        String pkg_name = PushRegistry.getInstance().getOemInfo().getAppPackage();
        String android_id = PushRegistry.getInstance().getAndroidId();
        // Registration key as last stored by PushRegistry; empty if no token has been saved yet.
        String reg_key = PushRegistry.getInstance().getRegistrationKey(this.context);
        if (this.mode == SyncMode.REGISTRATION) {
            // Only this one entry is processed; any others added to the task are not sent in this
            // mode.
            PendingDevice item = pending.getValue();
            device_id = item.getDeviceId();
            enabled = item.isEnabled();
            // A device that `PendingStore` already holds in the list matching its flag counts as a
            // success with no network call. Otherwise the server is called.
            if ((item.isEnabled() && PendingStore.getInstance().contains(item.getAddress(), item.getMacAddress())) || (!item.isEnabled() && PendingStore.getInstance().containsDisabled(item.getAddress(), item.getMacAddress()))) {
                success = true;
            } else {
                success = PushManager.getInstance().registerPushService(android_id, reg_key, item.getAddress(), item.getMacAddress(), item.isEnabled(), pkg_name);
            }
            // Only a success is recorded, in the enabled or disabled list matching the flag that
            // was sent.
            if (success) {
                if (item.isEnabled()) {
                    PendingStore.getInstance().saveEnabled(item.getAddress(), item.getMacAddress(), item.getDeviceId());
                } else {
                    PendingStore.getInstance().saveDisabled(item.getAddress(), item.getMacAddress(), item.getDeviceId());
                }
            }
        } else {
            ArrayList<RPushDevice> push_list = new ArrayList<>();
            ArrayList<PendingDevice> copy = new ArrayList<>(this.pendingDevices.values());
            for (PendingDevice item : copy) {
                RPushDevice push_device = new RPushDevice();
                push_device.set(pkg_name, android_id, reg_key, item.getAddress(), item.getMacAddress());
                push_list.add(push_device);
                // Each device is recorded as enabled as it is added to the list, before the single
                // server call.
                PendingStore.getInstance().saveEnabled(item.getAddress(), item.getMacAddress(), item.getDeviceId());
            }
            success = PushManager.getInstance().registerPushOnDeviceList(android_id, reg_key, pkg_name, push_list.toArray(new RPushDevice[push_list.size()]));
            Log.i(TAG, "sync result = " + success);
        }
        // In SYNC mode device_id stays empty and enabled stays false. onFailure receives the
        // opposite of the requested flag, so a failed enable reports false.
        if (this.callback != null) {
            if (success) {
                this.callback.onSuccess(device_id, enabled);
            } else {
                this.callback.onFailure(device_id, !enabled);
            }
        }
    }
}
