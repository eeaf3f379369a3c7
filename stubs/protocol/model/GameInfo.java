// Stand-in for the lobby event protocol's GameInfo: one open seek of the event lobby
package protocol.model;

public record GameInfo(long seekId, int ownerUserId) {
}
