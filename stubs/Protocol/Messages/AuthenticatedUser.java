// Stand-in for the protocol's AuthenticatedUser: the signed-in user
package Protocol.Messages;

public record AuthenticatedUser(int id, String name) {
}
