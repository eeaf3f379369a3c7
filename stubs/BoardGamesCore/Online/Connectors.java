// Stand-in for the game core's Connectors: where the online play server is reached
package BoardGamesCore.Online;

import CommonLibrary.Protocol.Connector;

/**
 * The online server's host and port are settings: the system properties boardgames.online.host
 * and boardgames.online.port. Without them the client looks for the stand-in server on this
 * machine.
 */
public final class Connectors {
    public static final String HOST_PROPERTY = "boardgames.online.host";
    public static final String PORT_PROPERTY = "boardgames.online.port";
    static final int DEFAULT_PORT = 47_100;

    private Connectors() {
    }

    public static Connector get() {
        String host = System.getProperty(HOST_PROPERTY, "localhost").trim();
        int port;
        try {
            port = Integer.parseInt(System.getProperty(PORT_PROPERTY, Integer.toString(DEFAULT_PORT)).trim());
        } catch (NumberFormatException e) {
            port = DEFAULT_PORT;
        }
        return new Connector(host.isEmpty() ? "localhost" : host, port);
    }
}
