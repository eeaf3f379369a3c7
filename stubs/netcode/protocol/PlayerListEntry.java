// Stand-in for the net protocol's PlayerListEntry: one row of a ratings list
package netcode.protocol;

public record PlayerListEntry(int userId, int rating) {
}
