// Stand-in for the common library's RequestRefusal: the server's refusal of a request, with its reason
package CommonLibrary.Requests.Errors;

import CommonLibrary.Serialization.SerializedMessage;

public record RequestRefusal(String reason) implements SerializedMessage {
}
