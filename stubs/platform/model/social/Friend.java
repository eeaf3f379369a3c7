// Stand-in for the platform model's Friend: one friend of the user
package platform.model.social;

public record Friend(int userId, String name) {
}
