// Stand-in for the online client's FeedEvent: a move played by a followed player
package OnlineClient.Feed.Events;

import CommonLibrary.Serialization.Message;

public record FeedEvent(int playerId, String text, int move, int moveX, int moveY) implements Message {
}
