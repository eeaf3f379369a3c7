// Stand-in for the platform model's OperationDenied: the server refused the request
package platform.model.replies;

import CommonLibrary.Serialization.SerializedMessage;

public record OperationDenied(String reason) implements SerializedMessage {
}
