package quavatra.qh.com.quavatra.jobs;

import org.junit.After;
import org.junit.Before;

import app.api2.ApiClient;
import ble.command.BleCommands;
import lightsim.Lights;
import lightsim.MqttLight;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;
import standin.Broker;
import standin.CloudServer;

/** The hosts of the control-screen job tests: the cloud stand-in and the broker, started before each test and stopped after it. */
abstract class JobHosts {
    CloudServer cloud;
    Broker broker;
    MqttLight online;

    @Before
    public void startHosts() throws Exception {
        Jobs.trackScreens();
        cloud = new CloudServer();
        ApiClient.baseUrl = cloud.start(0);
        ApiClient.instance = null;
        broker = Broker.start();
        MultipleMQTT.prot = broker.port;
    }

    @After
    public void stopHosts() throws Exception {
        Jobs.closeScreens();
        if (online != null) online.disconnect();
        BleCommands.getInstance().setListener(null);
        com.clj.fastble.BleManager.getInstance().destroy();
        Lights.clear();
        broker.stop();
        cloud.stop();
    }
}
