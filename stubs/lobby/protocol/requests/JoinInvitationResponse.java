// Stand-in for the lobby protocol's answer to a join invitation: the user joins the game the inviter asked to
package lobby.protocol.requests;

import CommonLibrary.Serialization.SerializableMessage;

import java.util.UUID;

public record JoinInvitationResponse(long gameId, UUID inviterId) implements SerializableMessage {
}
