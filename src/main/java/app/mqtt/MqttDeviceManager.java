package app.mqtt;

public class MqttDeviceManager {
}
