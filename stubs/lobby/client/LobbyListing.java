// Stand-in for the lobby client's LobbyListing: one game or player of the lobby
package lobby.client;

public record LobbyListing(long id, String name) {
}
