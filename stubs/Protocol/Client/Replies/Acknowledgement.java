// Stand-in for the protocol's Acknowledgement: the server took the request
package Protocol.Client.Replies;

import CommonLibrary.Serialization.Message;

public record Acknowledgement(long id) implements Message, CommonLibrary.Serialization.SerializedMessage {
}
