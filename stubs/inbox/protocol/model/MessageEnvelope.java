// Stand-in for the table chat's MessageEnvelope: one chat message at a table
package inbox.protocol.model;

import java.time.OffsetDateTime;

public record MessageEnvelope(long id, int senderId, OffsetDateTime sentAt) {
}
