// Stand-in for the tournament protocol's RegisterRequest: registers the user for a tournament
package protocol.online.requests;

public record RegisterRequest(long tournamentId) implements protocol.online.requests.TableRequest {
}
