// Stand-in for the lobby event protocol's ChatMessage: a tournament that was created
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record ChatMessage(long tournamentId) implements Message {
}
