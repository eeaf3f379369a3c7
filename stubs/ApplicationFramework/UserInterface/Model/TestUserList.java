// Stand-in for the application framework's TestUserList: the test accounts, with a status each and the one to preselect
package ApplicationFramework.UserInterface.Model;

import java.util.List;

public record TestUserList(List<TestUser> users, List<String> statuses, int initialIndex) {
    public TestUserList {
        users = List.copyOf(users);
        statuses = List.copyOf(statuses);
        if (statuses.size() != users.size()) {
            throw new IllegalArgumentException("one status a user");
        }
    }

    public boolean isEmpty() {
        return users.isEmpty();
    }
}
