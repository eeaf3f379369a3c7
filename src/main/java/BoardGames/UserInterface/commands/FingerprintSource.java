package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.PlayMode;

/** Values a position fingerprint is captured from and compared against. */
interface FingerprintSource {
    /**
     * The fingerprint reads these values once when captured. It reads them again on each matches
     * call.
     */
    Object state();
    GameRecord collection();
    RecordSummary game();
    PlayMode mode();
    String variantId();
    int index();
    long version();
    boolean active();
    Position<?, ?, ?> position();
}
