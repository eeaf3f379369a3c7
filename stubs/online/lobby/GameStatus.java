// Stand-in for the online lobby's GameStatus: where a searched table stands
package online.lobby;

public enum GameStatus {
    WAITING, ACTIVE, FINISHED;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }
}
