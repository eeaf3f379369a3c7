// Stand-in for the tournament protocol's WithdrawRequest: withdraws the user from a tournament
package protocol.online.requests;

public record WithdrawRequest(long tournamentId) implements protocol.online.requests.TableRequest {
}
