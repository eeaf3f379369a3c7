// Stand-in for the protocol's GameInfo: one game stored with a game record
package Protocol.Messages;

public record GameInfo(long id, String name) {
}
