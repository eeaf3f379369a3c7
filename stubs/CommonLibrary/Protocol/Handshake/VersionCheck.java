// Stand-in for the common library's VersionCheck: a client's build and version, and the server's verdict on them
package CommonLibrary.Protocol.Handshake;

import CommonLibrary.Serialization.Message;

/**
 * The client sends its build and version with unsupported false; the server answers with the
 * same build and version and whether it no longer serves them.
 */
public record VersionCheck(int build, String version, boolean unsupported) implements Message {
    public boolean isUnsupported() {
        return unsupported;
    }
}
