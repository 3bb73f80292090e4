package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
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
 */
public final class Broker {

    private final Server server = new Server();

    public final int port;

    private Broker() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        properties.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(properties));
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
        server.stopServer();
    }
}
