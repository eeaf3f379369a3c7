// Stand-in for the tournament protocol's CreateTournamentRequest: a new tournament at a site, for a player slot
package protocol.tournament.requests;

import CommonLibrary.Serialization.Message;

public record CreateTournamentRequest(byte playerSlot, String name, String site) implements Message,
        OnlinePlay.Protocol.Requests.TableRequest {
}
