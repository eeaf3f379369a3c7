package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * A group of a player's next moves in the dossier: the player's id, the group's id (0 when it has
 * none), its label and detail text, its game, win and draw counts, and the opening lines of its
 * hits.
 */
public record OpeningGroup(
        long playerId,
        long groupId,
        String label,
        String detail,
        int gameCount,
        int winCount,
        int drawCount,
        List<OpeningLine> lines) {

    public OpeningGroup {
        label = Objects.requireNonNullElse(label, "");
        detail = Objects.requireNonNullElse(detail, "");
        lines = List.copyOf(lines);
    }
}
