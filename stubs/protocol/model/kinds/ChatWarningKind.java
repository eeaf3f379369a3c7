// Stand-in for the lobby event protocol's ChatWarningKind: marks an envelope as a chat warning
package protocol.model.kinds;

import CommonLibrary.Serialization.Message;

public record ChatWarningKind() implements Message {
}
