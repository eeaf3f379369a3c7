// Stand-in for the game session's record view: the game shown and the line it is shown along
package BoardGamesCore.Application.Session;

import BoardGamesCore.GameRecord.records.GameEntry;

public final class RecordView {
    private final GameEntry record;
    private final String variantName;

    public RecordView(GameEntry record, String variantName) {
        this.record = record;
        this.variantName = variantName;
    }

    /** The game shown; null when none is open. */
    public GameEntry getRecord() {
        return record;
    }

    /** The line shown: "main" or a variation's name. */
    public String getVariantName() {
        return variantName;
    }
}
