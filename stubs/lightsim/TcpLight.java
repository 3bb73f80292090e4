/*
 * Stand-in for a light's own access point in Wi-Fi setup (part of the light stand-in, see Light):
 * the TCP server the app's TCPClient reaches (on the phone 192.168.66.1:8000; here 127.0.0.1 at a
 * free port, set into TCPClient.host and TCPClient.port). It reads the frames the app writes (the
 * 145-byte Wi-Fi frame, the 4-byte end of setup), applies them through Light.handle and writes the
 * light's answers back (the "HW", type, way, "MAC:" reply), as the BLE side does.
 *
 * A test: TcpLight tcp = TcpLight.start(light); TCPClient.host = "127.0.0.1"; TCPClient.port = tcp.port;
 * ... tcp.stop().
 */
package lightsim;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class TcpLight {
    public final Light light;
    public final int port;
    private final ServerSocket server;

    private TcpLight(Light light) throws IOException {
        this.light = light;
        this.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.port = server.getLocalPort();
        Thread accept = new Thread(this::accept, "TcpLight " + light.mac);
        accept.setDaemon(true);
        accept.start();
    }

    public static TcpLight start(Light light) throws IOException {
        return new TcpLight(light);
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread link = new Thread(() -> serve(socket), "TcpLight link " + light.mac);
                link.setDaemon(true);
                link.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One frame at a time: its length follows from its first byte. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int head;
            while ((head = in.read()) != -1) {
                byte[] frame = new byte[length(head)];
                frame[0] = (byte) head;
                in.readFully(frame, 1, frame.length - 1);
                for (byte[] answer : light.handle(frame)) {
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // The app closed the link (or its 5 s read timeout did).
        }
    }

    private static int length(int head) {
        switch (head) {
            case 0xFF:
                return 145;
            case 0x5F:
                return 4;
            case 0xCC:
                return 178;
            default:
                return 16;
        }
    }
}
