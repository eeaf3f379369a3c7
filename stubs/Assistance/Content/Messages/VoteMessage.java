// Stand-in for the assistance service's VoteMessage: a vote up or down for a source
package Assistance.Content.Messages;

import CommonLibrary.Serialization.Message;

public record VoteMessage(Integer index, boolean uptick) implements Message, CommonLibrary.Serialization.SerializedMessage {
}
