package BoardGames.UserInterface.Components;

import java.util.List;

/** A player's games grouped by the player's first move, most played first. */
public record PlayerMoveGroups(List<MoveGroup> groups) {

    public PlayerMoveGroups {
        groups = List.copyOf(groups);
    }
}
