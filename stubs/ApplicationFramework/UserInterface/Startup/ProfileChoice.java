// Stand-in for the application framework's ProfileChoice: the developer profiles offered at start, and the one preselected
package ApplicationFramework.UserInterface.Startup;

import ApplicationFramework.UserInterface.Model.TestUser;
import ApplicationFramework.UserInterface.Model.TestUserList;
import Protocol.ProfileFile;

import java.nio.file.Path;
import java.util.List;

/** @param entries one line a profile, in the order the profiles were read */
public record ProfileChoice(List<Object> entries, int activeUserId) implements TestUserList {
    public ProfileChoice {
        entries = List.copyOf(entries);
    }

    /** The profiles, offered as the users to sign in as, each under its line. */
    @Override
    public List<TestUser> users() {
        return entries.stream().map(entry -> new TestUser(String.valueOf(entry), "", activeUserId, 0)).toList();
    }

    /** No profile has a status before it is checked. */
    @Override
    public List<String> statuses() {
        return entries.stream().map(entry -> "").toList();
    }

    /** The first profile is preselected (the picker always shows one chosen); none when there is none. */
    @Override
    public int initialIndex() {
        return entries.isEmpty() ? -1 : 0;
    }

    /** The line a profile is offered with: its users. */
    public static String entryFor(ProfileFile profile) {
        return profile.userNames().isEmpty() ? "(no users)" : String.join(", ", profile.userNames());
    }

    @SuppressWarnings("unchecked")
    public static ProfileChoice of(List<?> entries, int activeUserId) {
        return new ProfileChoice((List<Object>) entries, activeUserId);
    }

    /** The folder the developer profiles are kept in, under the program's folder. */
    public static Path profileDirectory(Path root) {
        return root.resolve("profiles");
    }
}
