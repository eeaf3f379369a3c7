// Stand-in for the lobby event protocol's ChatLogKind: marks an envelope as a chat log line
package protocol.model.kinds;

import CommonLibrary.Serialization.Message;

public record ChatLogKind() implements Message {
}
