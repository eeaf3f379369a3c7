/*
 * Writes two profile files into a temporary folder, one for application 1 with user ann and one
 * for application 3 with user bob, and loads them with a ProfileLoader whose operations report
 * application 1. Each user offered must keep the id from its own file, not the running
 * application's id.
 */
package BoardGames.UserInterface;

import Protocol.Messages.AuthenticatedUser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The developer start offers each profile's users with the id of the application the profile is for. */
class ProfileRowsTest {

    @TempDir
    Path profiles;

    @Test
    void eachRowCarriesItsProfilesApplicationId() throws Exception {
        Files.writeString(profiles.resolve("a.profile"), "applicationId=1\nuser=ann\n");
        Files.writeString(profiles.resolve("b.profile"), "applicationId=3\nuser=bob\n");
        ProfileLoader loader = new ProfileLoader(new ProfileOperations() {
            @Override public int applicationId() { return 1; }
            @Override public AuthenticatedUser activeProfile() { return null; }
            @Override public void reportLoadFailure(Path file, Exception exception) { }
        });
        // The test expects the rows in file order: index 0 is ann from a.profile, index 1 is bob
        // from b.profile.
        var users = loader.loadProfiles(profiles).choice().users();
        assertEquals("bob", users.get(1).displayName());
        assertEquals(1, users.get(0).appId());
        // Bob's row has id 3 even though the loader's operations report 1.
        assertEquals(3, users.get(1).appId());
    }
}
