/*
 * Forwards each non-null request the offline tournament creation dialog completes with over the
 * online connection it was given.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import protocol.tournament.requests.CreateTournamentRequest;

import java.util.function.Consumer;

/** Sends the offline tournament the creation dialog was completed with. */
final class TournamentCreationHandler implements Consumer<CreateTournamentRequest> {
    private final OnlineConnection connection;

    TournamentCreationHandler(OnlineConnection connection) {
        this.connection = connection;
    }

    @Override
    public void accept(CreateTournamentRequest request) {
        // A null request sends nothing, and the request is sent under the offline creation
        // dialog's task key.
        if (request != null) {
            connection.sendRequest(request, CreateOfflineTournamentDialog.TASK_KEY);
        }
    }
}
