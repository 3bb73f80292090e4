/*
 * Holds two parallel arrays of broker system topics for client events, where each wildcard entry
 * is the matching plain prefix with a trailing "#".
 */
package app.api;

public abstract class MqttTopics {
    public static String[] brokerWildcardTopics = new String[]{
            "$SYS/brokers/emq@203.0.113.10/clients/#",
            "$SYS/brokers/emqx@203.0.113.20/clients/#",
            "$SYS/brokers/emqx2@203.0.113.30/clients/#"
    };

    public static String[] brokerTopics = new String[]{
            "$SYS/brokers/emq@203.0.113.10/clients/",
            "$SYS/brokers/emqx@203.0.113.20/clients/",
            "$SYS/brokers/emqx2@203.0.113.30/clients/"
    };
}
