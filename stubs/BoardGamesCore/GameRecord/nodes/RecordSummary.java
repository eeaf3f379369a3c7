// Stand-in for the game core's RecordSummary (nodes package): a game with its colour and extra header tags
package BoardGamesCore.GameRecord.nodes;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.annotations.Extras;
import BoardGamesCore.GameTypes.GameType;


public class RecordSummary<A, B, C> extends RecordNode<Object> {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public void setColour(Colour colour) {
        this.colour = colour == null ? Colour.NONE : colour;
        changed();
    }

    public boolean hasExtras() {
        return !getExtraEntries().isEmpty();
    }

    public Extras getExtras() {
        return new Extras(getExtraEntries());
    }
}
