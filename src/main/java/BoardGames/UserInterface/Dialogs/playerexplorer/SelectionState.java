package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * The parts of a player's selection read so far: the tally, the games, the groups and the
 * pairings, the player's dossier built with the tally (its summary, opening lines, game lists and
 * opening groups; null when none was built), and the flags of the parts loaded (1 tally, 2 games,
 * 4 pairings, 8 roster groups).
 */
public record SelectionState(
        PlayerTally tally,
        List<CodeHolder> games,
        List<GroupDetail> groups,
        List<GroupSpec> specs,
        DossierSnapshot dossier,
        int loadedFlags) {

    private static final SelectionState EMPTY = new SelectionState(PlayerTally.empty(), List.of(), List.of(), List.of(), 0);

    /** The parts read without a dossier. */
    public SelectionState(PlayerTally tally, List<CodeHolder> games, List<GroupDetail> groups, List<GroupSpec> specs,
            int loadedFlags) {
        this(tally, games, groups, specs, null, loadedFlags);
    }

    public SelectionState {
        tally = Objects.requireNonNullElse(tally, PlayerTally.empty());
        games = List.copyOf(games);
        groups = List.copyOf(groups);
        specs = List.copyOf(specs);
    }

    /** Nothing loaded. */
    public static SelectionState empty() {
        return EMPTY;
    }

    /** Whether every part of {@code flags} is loaded. */
    public boolean has(int flags) {
        return (loadedFlags & flags) == flags;
    }

    /**
     * This selection with the parts {@code other} loaded taken from it; the parts only this one
     * loaded are kept.
     */
    public SelectionState merge(SelectionState other) {
        if (other == null) {
            return this;
        }
        int theirs = other.loadedFlags;
        PlayerTally mergedTally = (theirs & 1) != 0 ? other.tally : tally;
        DossierSnapshot mergedDossier = (theirs & 1) != 0 ? other.dossier : dossier;
        List<CodeHolder> mergedGames = (theirs & 2) != 0 ? other.games : games;
        List<GroupDetail> mergedGroups = (theirs & 8) != 0 ? other.groups : groups;
        List<GroupSpec> mergedSpecs = (theirs & 4) != 0 ? other.specs : specs;
        return new SelectionState(mergedTally, mergedGames, mergedGroups, mergedSpecs, mergedDossier,
                loadedFlags | theirs);
    }
}
