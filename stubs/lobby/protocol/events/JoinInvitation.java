// Stand-in for the lobby protocol's join invitation: the server's news that a player invites the user to a game
package lobby.protocol.events;

import CommonLibrary.Serialization.Message;

import java.util.UUID;

/** The kind of game (real time 0, postal 1, analysis 2, tournament 3), the game's id and who invites. */
public record JoinInvitation(int gameType, long gameId, UUID inviterId) implements Message {
}
