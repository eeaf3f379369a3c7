package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * The aspects of a player's dossier that were built: the summary, the opening lines, the game
 * lists and the opening groups, with the aspect mask that was asked for (1 summary, 2 opening
 * lines, 4 game lists, 8 opening groups). Aspects not asked for are empty.
 */
public record DossierSnapshot(
        DossierSummary summary,
        List<OpeningLine> openingLines,
        List<GameListEntry> gameLists,
        List<OpeningGroup> openingGroups,
        int aspects) {

    public DossierSnapshot {
        summary = Objects.requireNonNullElse(summary, DossierSummary.empty());
        openingLines = List.copyOf(openingLines);
        gameLists = List.copyOf(gameLists);
        openingGroups = List.copyOf(openingGroups);
    }

    /** Whether the aspect bit {@code aspect} was asked for. */
    public boolean has(int aspect) {
        return (aspects & aspect) == aspect;
    }
}
