package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.file.Path;
import java.util.Objects;

/**
 * A profile load request: the revision its result must carry to be applied, and the absolute
 * paths of the profile collection and of its sort index.
 */
public record ProfileSnapshot(long revision, Path profileCollection, Path sortIndex) implements SnapshotLoad {

    public ProfileSnapshot {
        Objects.requireNonNull(profileCollection, "profileCollection");
        Objects.requireNonNull(sortIndex, "sortIndex");
    }
}
