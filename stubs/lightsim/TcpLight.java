/*
 * Stand-in for a light's own access point in Wi-Fi setup (part of the light stand-in, see Light):
 * the TCP server the app's TCPClient reaches (on the phone 192.168.66.1:8000; here 127.0.0.1 at a
 * free port, set into TCPClient.host and TCPClient.port). It reads the frames the app writes (the
 * 145-byte Wi-Fi frame, the 4-byte end of setup), applies them through Light.handle and writes the
 * light's answers back (the "HW", type, way, "MAC:" reply), as the BLE side does. The Wi-Fi frame is
 * all the light gets on this path: with it the light joins the router (only with the password that
 * Lights holds for it) and comes online on the broker by itself, as its MAC in lower case (how the
 * app binds it from the reply).
 *
 * A test: TcpLight tcp = TcpLight.start(light, broker.uri(), cloud.mqttPrefix); TCPClient.host =
 * "127.0.0.1"; TCPClient.port = tcp.port; ... tcp.stop() (the light goes off, its MQTT side too).
 */
package lightsim;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.eclipse.paho.client.mqttv3.MqttException;

public final class TcpLight {
    public final Light light;
    public final int port;
    private final ServerSocket server;
    /** The broker the light reaches through a router, and the prefix it tells its presence under. */
    private final String brokerUri;
    private final String prefix;
    /** The light's MQTT side once it has joined the router, else null. */
    public volatile MqttLight online;

    private TcpLight(Light light, String brokerUri, String prefix) throws IOException {
        this.light = light;
        this.brokerUri = brokerUri;
        this.prefix = prefix;
        this.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.port = server.getLocalPort();
        Thread accept = new Thread(this::accept, "TcpLight " + light.mac);
        accept.setDaemon(true);
        accept.start();
    }

    public static TcpLight start(Light light, String brokerUri, String prefix) throws IOException {
        return new TcpLight(light, brokerUri, prefix);
    }

    public void stop() throws IOException, MqttException {
        server.close();
        if (online != null) {
            online.disconnect();
        }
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
                if (head == 0xFF && online == null && light.join()) {
                    online = MqttLight.connect(light, light.mac.toLowerCase(), brokerUri, prefix);
                }
            }
        } catch (IOException e) {
            // The app closed the link (or its 5 s read timeout did).
        } catch (MqttException e) {
            e.printStackTrace();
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
