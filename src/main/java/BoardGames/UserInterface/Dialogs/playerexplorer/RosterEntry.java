package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * One row of the roster table: the group's signature (its id), its name, and the games, wins,
 * losses and draws of its members.
 */
public record RosterEntry(long signature, String name, int games, int wins, int losses, int draws) {

    public RosterEntry {
        Objects.requireNonNull(name, "name");
    }
}
