package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * A group read for a player's selection: its name, its member games and the wins, losses and
 * draws among them.
 */
public record GroupDetail(String name, List<CodeHolder> members, int wins, int losses, int draws) {

    public GroupDetail {
        Objects.requireNonNull(name, "name");
        members = List.copyOf(members);
    }
}
