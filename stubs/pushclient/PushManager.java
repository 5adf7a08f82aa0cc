// Stand-in for the push client library: sends each request as one line over TCP to the push
// management server and reports whether the server accepted it (see pushserver.PushServer).
package pushclient;

import com.idis.android.redx.RPushDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String host = "";
    private int port = 0;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void setPushManageServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public boolean registerDeviceToken(String androidId, String newKey, String oldKey, String packageName) {
        return send("TOKEN", packageName, androidId, newKey, oldKey);
    }

    public boolean registerPushService(String androidId, String regKey, String address, byte[] mac, boolean enabled,
            String packageName) {
        return send(enabled ? "ENABLE" : "DISABLE", packageName, androidId, regKey, address, hex(mac));
    }

    public boolean registerPushOnDeviceList(String androidId, String regKey, String packageName, RPushDevice[] devices) {
        List<String> fields = new ArrayList<>(Arrays.asList("LIST", packageName, androidId, regKey));
        for (RPushDevice device : devices) {
            fields.add(device.address);
            fields.add(hex(device.mac));
        }
        return send(fields.toArray(new String[0]));
    }

    private static String hex(byte[] mac) {
        StringBuilder text = new StringBuilder();
        for (byte b : mac)
            text.append(String.format("%02x", b));
        return text.toString();
    }

    /** Fields go tab-separated on one line; the server answers OK or NO. */
    private boolean send(String... fields) {
        String host;
        int port;
        synchronized (this) {
            host = this.host;
            port = this.port;
        }
        StringBuilder line = new StringBuilder();
        for (String field : fields)
            line.append(line.length() == 0 ? "" : "\t").append(field == null ? "" : field);
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            return "OK".equals(in.readLine());
        } catch (IOException e) {
            return false;
        }
    }
}
