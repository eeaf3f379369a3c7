// Stand-in for the application framework's Assistance: where the assistance service is: host and port from system properties
package ApplicationFramework;

import CommonLibrary.Network.HostAndPort;

public final class Assistance {
    /** System properties naming the service; the host is this machine unless set. */
    public static final String HOST_PROPERTY = "boardgames.assistance.host";
    public static final String PORT_PROPERTY = "boardgames.assistance.port";

    private Assistance() {
    }

    public static HostAndPort getHost() {
        String host = System.getProperty(HOST_PROPERTY, "localhost");
        int port = Integer.getInteger(PORT_PROPERTY, 47631);
        return new HostAndPort(host, port);
    }
}
