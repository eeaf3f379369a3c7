// Stand-in for the application framework's ProfileChoice: the developer profiles offered at start, and the one preselected
package ApplicationFramework.UserInterface.Startup;

import Protocol.ProfileFile;

import java.nio.file.Path;
import java.util.List;

/** @param entries one line a profile, in the order the profiles were read */
public record ProfileChoice(List<Object> entries, int activeUserId) {
    public ProfileChoice {
        entries = List.copyOf(entries);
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
