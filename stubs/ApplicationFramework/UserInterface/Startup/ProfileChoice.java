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

    /** The profiles, offered as the users to sign in as, each under its line and with its application's id. */
    @Override
    public List<TestUser> users() {
        return entries.stream().map(entry -> new TestUser(String.valueOf(entry), "", activeUserId,
                entry instanceof Entry profile ? profile.applicationId() : 0)).toList();
    }

    /** A profile's line (its users) and the id of the application it is for. */
    public record Entry(String line, int applicationId) {
        @Override
        public String toString() {
            return line;
        }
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

    /** The entry a profile is offered with: its users' line and its application's id. */
    public static Entry entryFor(ProfileFile profile) {
        return new Entry(profile.userNames().isEmpty() ? "(no users)" : String.join(", ", profile.userNames()),
                profile.applicationId());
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
