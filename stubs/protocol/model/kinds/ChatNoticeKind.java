// Stand-in for the lobby event protocol's ChatNoticeKind: marks an envelope as a chat notice
package protocol.model.kinds;

import CommonLibrary.Serialization.Message;

public record ChatNoticeKind() implements Message {
}
