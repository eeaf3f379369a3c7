package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.file.Path;

/**
 * A catalogue load the workspace asked for ({@link PlayerExplorerWorkspace#openProfiles}): the
 * revision its result must carry to be applied, and the absolute paths of the profile collection
 * and of its sort index.
 */
public interface SnapshotLoad {

    long revision();

    Path profileCollection();

    Path sortIndex();
}
