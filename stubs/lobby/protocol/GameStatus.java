// Stand-in for the lobby protocol's GameStatus: where a table's game stands
package lobby.protocol;

public enum GameStatus {
    LOADING, PLAYING, FINISHED;
}
