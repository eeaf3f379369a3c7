// Stand-in for the online protocol's GameStatus: where a table's game stands
package OnlineProtocol.Model;

public enum GameStatus {
    OPEN, RUNNING, CLOSED;
}
