// Stand-in for the common library's Connector: where a server is, and how a client reaches it
package CommonLibrary.Protocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

/** The host and port come from the program's settings; the stand-in servers listen on loopback. */
public record Connector(String host, int port) {
    /** Opens a connection, waiting at most the timeout for the server to accept it. */
    public Socket connect(Duration timeout) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), Math.toIntExact(timeout.toMillis()));
            socket.setTcpNoDelay(true);
            return socket;
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }
}
