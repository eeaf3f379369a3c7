// Stand-in for the game core's FilterField: a search of a record by white player, black player and event
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.Locale;
import java.util.Set;

public class FilterField {
    private Set<String> white = Set.of();
    private Set<String> black = Set.of();
    private Set<String> event = Set.of();
    private SearchCriteria criteria;

    /**
     * The query for the search dialog's criteria: its name sets stay empty and each game must meet
     * the criteria (names, annotation, result, dates, position) as well as the search text.
     */
    public static FilterField of(SearchCriteria criteria) {
        FilterField query = new FilterField();
        query.criteria = criteria;
        return query;
    }

    public Set<String> getWhite() {
        return white;
    }

    public void setWhite(Set<String> white) {
        this.white = Set.copyOf(white);
    }

    public Set<String> getBlack() {
        return black;
    }

    public void setBlack(Set<String> black) {
        this.black = Set.copyOf(black);
    }

    public Set<String> getEvent() {
        return event;
    }

    public void setEvent(Set<String> event) {
        this.event = Set.copyOf(event);
    }

    /** Whether a game fits: each non-empty set must hold the game's value, and the text must occur in a tag. */
    public boolean matches(RecordSummary game, String text) {
        if (!fits(white, game.tag("White")) || !fits(black, game.tag("Black")) || !fits(event, game.tag("Event"))
                || (criteria != null && !criteria.matches(game))) {
            return false;
        }
        if (text == null || text.isBlank()) {
            return true;
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        for (String value : game.tags().values()) {
            if (value.toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fits(Set<String> allowed, String value) {
        return allowed.isEmpty() || allowed.contains(value.toLowerCase(Locale.ROOT)) || allowed.contains(value);
    }
}
