/*
 * Keeps the seat count, table id, current-check supplier and opened callback from the start of a
 * decode until it ends. It then passes them unchanged, together with the result pair, to
 * OnlinePlayEvents.onTournamentDecoded.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Hands a decoded tournament record, or the failure, back to the events adapter. */
final class OnTournamentDecodedHandler implements BiConsumer<GameRecord, Throwable> {
    private final OnlinePlayEvents events;
    private final int seatCount;
    private final long tableId;
    private final BooleanSupplier current;
    private final Consumer<Boolean> opened;

    OnTournamentDecodedHandler(OnlinePlayEvents events, int seatCount, long tableId, BooleanSupplier current,
            Consumer<Boolean> opened) {
        this.events = events;
        this.seatCount = seatCount;
        this.tableId = tableId;
        this.current = current;
        this.opened = opened;
    }

    @Override
    public void accept(GameRecord record, Throwable failure) {
        // The record and the failure are forwarded exactly as received, and the BiConsumer shape
        // lets this handler serve directly as a CompletionStage.whenComplete callback.
        events.onTournamentDecoded(record, failure, seatCount, tableId, current, opened);
    }
}
