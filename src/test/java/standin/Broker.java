package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * The MQTT broker of runs and tests: a moquette 0.17 broker in this JVM on 127.0.0.1 at a free
 * port, anonymous, nothing kept on disk. The app reaches it as tcp://127.0.0.1:port (the cloud
 * stand-in gives 127.0.0.1 as each light's broker address; MultipleMQTT.prot is the port), the
 * light stand-ins through lightsim.MqttLight.
 *
 * Clients reach moquette through a relay on that port. Moquette 0.17 marks a connection as
 * connected only once its CONNACK has been written, in a listener that its session thread adds
 * after the write; a SUBSCRIBE that the client sends on the CONNACK and that the broker reads first
 * is taken as sent on a closed connection, and the broker drops the client (on a busy machine the
 * light stand-in or the app then lost its link at once). The relay passes a client's CONNECT on
 * and holds what follows until the broker lists that client as connected.
 */
public final class Broker {

    private final Server server = new Server();

    public final int port;

    private final ServerSocket relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

    /** Moquette's own port, reached only through the relay. */
    private final int inner;

    private Broker() throws IOException {
        port = relay.getLocalPort();
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            inner = free.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(inner));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        properties.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(properties));
        Thread accept = new Thread(() -> {
            while (!relay.isClosed()) {
                try {
                    Socket client = relay.accept();
                    Thread link = new Thread(() -> relay(client), "Broker relay");
                    link.setDaemon(true);
                    link.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "Broker relay " + port);
        accept.setDaemon(true);
        accept.start();
    }

    /** One client: its CONNECT, then the rest once the broker lists it as connected; answers go back as they come. */
    private void relay(Socket client) {
        try (Socket c = client; Socket b = new Socket("127.0.0.1", inner)) {
            Thread back = new Thread(() -> copy(b, c), "Broker relay back");
            back.setDaemon(true);
            back.start();
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = b.getOutputStream();
            int type = in.readUnsignedByte();
            out.write(type);
            int length = 0;
            for (int shift = 0, digit = 128; digit > 127; shift += 7) {
                digit = in.readUnsignedByte();
                out.write(digit);
                length |= (digit & 127) << shift;
            }
            byte[] body = new byte[length];
            in.readFully(body);
            out.write(body);
            out.flush();
            // The client id follows the protocol name, level, flags and keep-alive.
            int at = 2 + ((body[0] & 255) << 8 | body[1] & 255) + 4;
            String id = new String(body, at + 2, (body[at] & 255) << 8 | body[at + 1] & 255, StandardCharsets.UTF_8);
            for (long end = System.currentTimeMillis() + 10000; !clients().contains(id) && System.currentTimeMillis() < end; ) {
                Thread.sleep(1);
            }
            copy(c, b);
        } catch (IOException | RuntimeException | InterruptedException e) {
            // the client or the broker has closed the link
        }
    }

    /** Copies until either side closes, then closes both. */
    private static void copy(Socket from, Socket to) {
        try (Socket f = from; Socket t = to) {
            InputStream in = f.getInputStream();
            OutputStream out = t.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public static Broker start() throws IOException {
        return new Broker();
    }

    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Ids of the clients connected now. */
    public List<String> clients() {
        List<String> ids = new ArrayList<>();
        for (ClientDescriptor client : server.listConnectedClients()) ids.add(client.getClientID());
        return ids;
    }

    public void stop() {
        try {
            relay.close();
        } catch (IOException e) {
            // already closed
        }
        server.stopServer();
    }
}
