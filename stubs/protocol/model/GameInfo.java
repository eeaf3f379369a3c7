// Stand-in for the lobby event protocol's GameInfo: one open seek of the event lobby
package protocol.model;

public record GameInfo(long seekId, int ownerUserId, online.protocol.TimeControl pace, boolean rated) {
    /** A casual seek whose pace the message does not tell (null). */
    public GameInfo(long seekId, int ownerUserId) {
        this(seekId, ownerUserId, null, false);
    }
}
