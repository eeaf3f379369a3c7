/*
 * Keeps the completion callback, table id, current-check supplier and opened callback until a
 * tournament export has been built. It then passes them unchanged, together with the result pair,
 * to OnlinePlayEvents.onTournamentExportDecoded.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Hands a built tournament export, or the failure, back to the events adapter. */
final class OnTournamentExportDecodedHandler implements BiConsumer<TournamentExport, Throwable> {
    private final OnlinePlayEvents events;
    private final GameListCallback completion;
    private final long tableId;
    private final BooleanSupplier current;
    private final Consumer<Boolean> opened;

    OnTournamentExportDecodedHandler(OnlinePlayEvents events, GameListCallback completion, long tableId,
            BooleanSupplier current, Consumer<Boolean> opened) {
        this.events = events;
        this.completion = completion;
        this.tableId = tableId;
        this.current = current;
        this.opened = opened;
    }

    @Override
    public void accept(TournamentExport export, Throwable failure) {
        // Every field is final and set once in the constructor, so each call forwards the same
        // table id and callbacks along with whatever export and failure arrive.
        events.onTournamentExportDecoded(export, failure, completion, tableId, current, opened);
    }
}
