// Stand-in for the application framework's TestUserList: the test accounts, with a status each and the one to preselect
package ApplicationFramework.UserInterface.Model;

import java.util.List;

public interface TestUserList {
    List<TestUser> users();

    /** One status a user, in the order of {@link #users()}. */
    List<String> statuses();

    /** The user to preselect, or -1 for none. */
    int initialIndex();

    default boolean isEmpty() {
        return users().isEmpty();
    }
}
