// Stand-in for the lobby event protocol's ChatInfoKind: marks an envelope as chat information
package protocol.model.kinds;

import CommonLibrary.Serialization.Message;

public record ChatInfoKind() implements Message {
}
