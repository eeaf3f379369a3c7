// Stand-in for the tournament protocol's TableRequest: a request about one tournament
package protocol.online.requests;

import CommonLibrary.Serialization.Message;

public interface TableRequest extends Message, lobby.client.requests.LobbyRequest {
    long tournamentId();
}
