package push.data;

import java.util.HashMap;

/**
 * Devices whose push state the server has taken, each in the enabled or the disabled list with its
 * device id. Kept in memory.
 */
public class PendingStore {
    private static final PendingStore instance = new PendingStore();
    private final HashMap<String, String> enabled = new HashMap<>();
    private final HashMap<String, String> disabled = new HashMap<>();

    public static PendingStore getInstance() {
        return instance;
    }

    /**
     * The MAC in hex, then the address: for example "0011223344aa@10.0.0.5".
     */
    public static String createKey(byte[] mac, String address) {
        StringBuilder key = new StringBuilder();
        for (byte b : mac)
            key.append(String.format("%02x", b));
        return key.append('@').append(address).toString();
    }

    public synchronized boolean contains(String address, byte[] mac) {
        return enabled.containsKey(createKey(mac, address));
    }

    public synchronized boolean containsDisabled(String address, byte[] mac) {
        return disabled.containsKey(createKey(mac, address));
    }

    public synchronized void saveEnabled(String address, byte[] mac, String deviceId) {
        String key = createKey(mac, address);
        disabled.remove(key);
        enabled.put(key, deviceId);
    }

    public synchronized void saveDisabled(String address, byte[] mac, String deviceId) {
        String key = createKey(mac, address);
        enabled.remove(key);
        disabled.put(key, deviceId);
    }
}
