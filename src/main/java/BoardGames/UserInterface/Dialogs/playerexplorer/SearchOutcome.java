package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The outcome of a {@link SearchResult}: its status, the revisions, sort key and selection the
 * search was made against, the searched text, the id of the first match (0 for none) and a
 * message for a failed search.
 */
public record SearchOutcome(
        int status,
        long searchRevision,
        long catalogueRevision,
        String literal,
        int sortKey,
        long selectedId,
        long matchedId,
        String message) {

    public SearchOutcome {
        Objects.requireNonNull(literal, "literal");
        message = Objects.requireNonNullElse(message, "");
    }
}
