// Stand-in for the lobby client's TableRequest: asks to join a table
package lobby.client.requests;

public record TableRequest(long tableId) implements lobby.client.requests.LobbyRequest {
}
