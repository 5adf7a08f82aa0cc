// Stand-in for the push management server: keeps in memory each (package, android id)'s device
// token and each token's push-enabled devices, and answers each request line with OK or NO.
package pushserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class PushServer implements Closeable {
    private final ServerSocket socket;
    /** "package android-id" to its token. */
    private final Map<String, String> tokens = new TreeMap<>();
    /** Token to its enabled devices, each "address mac". */
    private final Map<String, Set<String>> devices = new TreeMap<>();

    /** Listens on 127.0.0.1 at the port, on a thread of its own. */
    public PushServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                boolean accepted = line != null && handle(line.split("\t", -1));
                client.getOutputStream().write((accepted ? "OK\n" : "NO\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // a closed server or a broken connection: the next accept tells which
            }
        }
    }

    /** Fields: command, package, android id, token, then the command's own. */
    private synchronized boolean handle(String[] f) {
        if (f.length < 4 || f[1].isEmpty() || f[2].isEmpty() || f[3].isEmpty())
            return false;
        String owner = f[1] + " " + f[2];
        if (f[0].equals("TOKEN") && f.length == 5) {
            // The new key takes the old key's place, devices and all.
            Set<String> kept = devices.remove(f[4]);
            tokens.put(owner, f[3]);
            devices.put(f[3], kept != null ? kept : new TreeSet<>());
            return true;
        }
        if (!f[3].equals(tokens.get(owner)))
            return false;
        Set<String> enabled = devices.get(f[3]);
        if (f[0].equals("ENABLE") && f.length == 6)
            enabled.add(f[4] + " " + f[5]);
        else if (f[0].equals("DISABLE") && f.length == 6)
            enabled.remove(f[4] + " " + f[5]);
        else if (f[0].equals("LIST") && f.length % 2 == 0) {
            enabled.clear();
            for (int i = 4; i < f.length; i += 2)
                enabled.add(f[i] + " " + f[i + 1]);
        } else
            return false;
        return true;
    }

    public synchronized String token(String packageName, String androidId) {
        return tokens.get(packageName + " " + androidId);
    }

    /** The token's enabled devices, each "address mac" with the MAC in hex. */
    public synchronized Set<String> devices(String token) {
        return new TreeSet<>(devices.getOrDefault(token, new TreeSet<>()));
    }

    @Override
    public synchronized String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : tokens.entrySet())
            text.append(entry.getKey()).append(" token ").append(entry.getValue())
                    .append(" devices ").append(devices.get(entry.getValue())).append('\n');
        return text.toString();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
