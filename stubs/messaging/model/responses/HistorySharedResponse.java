// Stand-in for the inbox's HistorySharedResponse: how many messages were shared with the new member
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record HistorySharedResponse(int shared) implements SerialResponse {
}
