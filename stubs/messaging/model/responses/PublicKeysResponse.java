// Stand-in for the inbox's PublicKeysResponse: the public chat keys asked for
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record PublicKeysResponse(List<messaging.model.PublicKeyEntry> keys) implements SerialResponse {
}
