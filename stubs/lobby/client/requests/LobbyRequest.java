// Stand-in for the lobby client's LobbyRequest: a request that the lobby confirms before it is sent
package lobby.client.requests;

import CommonLibrary.Serialization.SerializableMessage;

public interface LobbyRequest extends SerializableMessage {
}
