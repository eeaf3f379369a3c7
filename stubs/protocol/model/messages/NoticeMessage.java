// Stand-in for the lobby event protocol's NoticeMessage: an online tournament that was created
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record NoticeMessage(long tournamentId) implements Message {
}
