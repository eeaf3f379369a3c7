// Stand-in for the platform model's Friend: one friend of the user, as a list shows them
package platform.model.social;

public interface Friend {
    /** The friend's user id. */
    long id();
}
