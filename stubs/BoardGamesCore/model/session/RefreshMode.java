// Stand-in for the game core's RefreshMode: whether views of the model are refreshed at once or by a worker
package BoardGamesCore.model.session;

public enum RefreshMode {
    SYNCHRONOUS,
    ASYNCHRONOUS;

    public boolean isAsynchronous() {
        return this == ASYNCHRONOUS;
    }
}
