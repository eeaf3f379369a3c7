// Stand-in for the tournament protocol's StartRequest: starts a tournament
package protocol.online.requests;

public record StartRequest(long tournamentId) implements protocol.online.requests.TableRequest {
}
