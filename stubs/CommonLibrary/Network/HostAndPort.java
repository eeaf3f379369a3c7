// Stand-in for the common library's HostAndPort: a server's host name and port
package CommonLibrary.Network;

public record HostAndPort(String host, int port) {
    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
