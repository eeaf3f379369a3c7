// Stand-in for the table chat's PublicKeysResponse: the public keys of table members
package inbox.protocol.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PublicKeysResponse(List<inbox.protocol.RecipientKey> keys) implements Message {
}
