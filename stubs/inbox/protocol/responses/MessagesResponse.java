// Stand-in for the table chat's MessagesResponse: a table's chat messages
package inbox.protocol.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record MessagesResponse(List<inbox.protocol.model.MessageEnvelope> messages) implements Message {
}
