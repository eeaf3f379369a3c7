// Stand-in for the online protocol's GameInfo: one open seek of the lobby
package online.protocol;

import CommonLibrary.Serialization.Message;

public record GameInfo(
        long seekId,
        int ownerUserId,
        online.protocol.TableType tableType,
        int timeControlId,
        boolean rated,
        int minRating,
        int maxRating) implements Message {
    /** The lobby's short name for the seek id. */
    public long a() {
        return seekId;
    }
}
