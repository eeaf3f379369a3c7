// Stand-in for the game core's RecordSummary (nodes package): a game with its colour and extra header tags
package BoardGamesCore.GameRecord.nodes;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.ExtraEntry;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameRecord.annotations.Extras;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordSummary<A, B, C> extends RecordNode<Object> {
    /** The header tags every game has; the others are extras. */
    private static final Set<String> STANDARD_TAGS = Set.of("Event", "Site", "Date", "Round", "White", "Black",
            "Result");

    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public void setColour(Colour colour) {
        this.colour = colour == null ? Colour.NONE : colour;
        changed();
    }

    public Colour getColour() {
        return colour;
    }

    public List<ExtraEntry> getExtraEntries() {
        List<ExtraEntry> extras = new ArrayList<>();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            if (!STANDARD_TAGS.contains(tag.getKey())) {
                extras.add(new ExtraEntry(tag.getKey(), tag.getValue()));
            }
        }
        return extras;
    }

    public boolean hasExtras() {
        return !getExtraEntries().isEmpty();
    }

    public Extras getExtras() {
        return new Extras(getExtraEntries());
    }
}
