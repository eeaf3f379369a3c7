// Stand-in for the protocol's GameStatus: where an event table stands
package Protocol.Lobby;

public enum GameStatus {
    REGISTERING, RUNNING, FINISHED;
}
