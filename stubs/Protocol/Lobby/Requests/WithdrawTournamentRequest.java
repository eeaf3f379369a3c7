// Stand-in for the protocol's WithdrawTournamentRequest: withdraws the user from a tournament
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record WithdrawTournamentRequest(long tableId) implements ServerMessage {
}
