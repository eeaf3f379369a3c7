// Stand-in for the game model's PollAnswer: the user's answer to a poll
package game.model.replies;

public record PollAnswer(int pollNumber, byte choice) implements Protocol.Messages.Outbound.PollVote {
}
