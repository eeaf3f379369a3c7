// Stand-in for the table chat's FetchPublicKeysForRecipients: the public keys of table members
package inbox.protocol.requests;

import CommonLibrary.Serialization.Message;

public record FetchPublicKeysForRecipients(int[] userIds) implements Message {
}
