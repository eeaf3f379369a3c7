package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import OnlinePlay.Protocol.Requests.TableRequest;

/** The online forms' connection: the online play manager's session to the play server. */
final class OnlinePlayConnection implements OnlineConnection {

    private final OnlinePlayManager manager;

    OnlinePlayConnection(OnlinePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isConnected() {
        return manager.hasSession();
    }

    @Override
    public void sendRequest(TableRequest request, String threadName) {
        manager.sendWithTag(request, threadName);
    }
}
