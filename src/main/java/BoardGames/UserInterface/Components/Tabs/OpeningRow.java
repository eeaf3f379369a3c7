package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.Optional;

/**
 * One opening-book line shown on the Game Theory position panel: its subbook ID, record ID and
 * moves, and the book's description of the line where it has one.
 *
 * @param subbookId   subbook ID, empty when unknown
 * @param recordId    record ID, empty when unknown
 * @param moves       the line's moves
 * @param description the book's description of the line
 */
record OpeningRow(String subbookId, String recordId, String moves, Optional<String> description) {

    OpeningRow {
        Objects.requireNonNull(subbookId, "subbookId");
        Objects.requireNonNull(recordId, "recordId");
        Objects.requireNonNull(moves, "moves");
        Objects.requireNonNull(description, "description");
    }

}
