// Stand-in for the application framework's ProfileReader: reads the users a developer profile names
package ApplicationFramework.UserInterface.Startup;

import Protocol.ProfileFile;

import java.util.List;
import java.util.Objects;

public final class ProfileReader {
    private final ProfileAccess access;

    public ProfileReader(ProfileAccess access) {
        this.access = Objects.requireNonNull(access, "access");
    }

    /** The first user is the coordinator, the second (or the first again) the simulator. */
    public ProfileReading read(ProfileFile profile) {
        List<String> users = profile.userNames();
        if (users.isEmpty()) {
            return new ProfileReading(false, "", "");
        }
        String coordinator = users.getFirst();
        String simulator = users.size() > 1 ? users.get(1) : coordinator;
        return new ProfileReading(true, coordinator, simulator);
    }
}
