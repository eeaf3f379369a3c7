// Stand-in for the net protocol's PlayerEntry: one player of a ratings list
package netcode.protocol;

public record PlayerEntry(int userId, String name) {
}
