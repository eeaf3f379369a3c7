package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.LegendProfile;

import java.util.function.Consumer;

/**
 * Loads the selected row's profile on the picker's serial executor and hands it, with the row, to
 * the dialog's details handler.
 */
final class DetailsFetchTask implements Runnable {

    private final LegendArchive archive;
    private final int row;
    private final Consumer<DetailsLoaded> sink;

    DetailsFetchTask(LegendArchive archive, int row, Consumer<DetailsLoaded> sink) {
        this.archive = archive;
        this.row = row;
        this.sink = sink;
    }

    @Override
    public void run() {
        LegendProfile profile;
        // A profile that cannot be read is handed on as null; the picker then reads it again when
        // it is chosen.
        try { profile = archive.loadProfile(row); }
        catch (RuntimeException unreadable) { profile = null; }
        sink.accept(new DetailsLoaded(row, profile));
    }
}
