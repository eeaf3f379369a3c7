// Stand-in for the assistance service's request for a position's book sources (the request behind AssistanceSession.getSources)
package Assistance.Content.Messages;

import CommonLibrary.Serialization.Message;

public record SourcesRequest(String position, int kind) implements Message {
}
