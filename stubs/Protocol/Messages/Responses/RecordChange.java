// Stand-in for the protocol's RecordChange: the news that a synced record changed
package Protocol.Messages.Responses;

import CommonLibrary.Serialization.Message;

public record RecordChange(String kind, long revision) implements Message {
}
