// Stand-in for the table chat's RecipientsResponse: the members of a table's chat
package inbox.protocol.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RecipientsResponse(List<inbox.protocol.model.Recipient> recipients) implements Message {
}
