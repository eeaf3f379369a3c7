// Stand-in for the protocol's PollVote: the user's answer to a poll
package Protocol.Messages.Outbound;

import CommonLibrary.Serialization.Message;

public record PollVote(int pollId, byte choice) implements Message {
}
