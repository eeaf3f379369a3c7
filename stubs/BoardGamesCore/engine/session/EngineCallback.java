// Stand-in for the game core's EngineCallback: told how an engine task ended
package BoardGamesCore.engine.session;

public interface EngineCallback {
    void onSuccess();

    void onFailure(Throwable error);
}
