// Stand-in for the protocol's UserBookPositionsRequest: the user's book positions newer than a revision and name
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;

public record UserBookPositionsRequest(short gameType, long revision, String name) implements Message {
}
