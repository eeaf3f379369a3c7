package BoardGames.UserInterface.Components.OnlinePlay;

import network.protocol.requests.TournamentCreateRequest;

import java.util.function.Consumer;

/** Sends the online tournament the creation dialog was completed with. */
final class TournamentService implements Consumer<TournamentCreateRequest> {
    private final OnlineConnection connection;

    TournamentService(OnlineConnection connection) {
        this.connection = connection;
    }

    @Override
    public void accept(TournamentCreateRequest request) {
        // A cancelled dialog completes with no request.
        if (request != null) {
            connection.sendRequest(request, CreateTournamentDialog.helpTopic);
        }
    }
}
