// Stand-in for the protocol's PollVote: the user's answer to a poll, as it is sent
package Protocol.Messages.Outbound;

import CommonLibrary.Serialization.Message;

public interface PollVote extends Message {
}
