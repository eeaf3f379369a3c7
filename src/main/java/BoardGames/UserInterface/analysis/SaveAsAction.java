package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.Consumer;

/**
 * Writes the games after the save location was chosen, once the loader has checked whether the
 * document is still the one the question was asked for, and then finishes the save.
 */
final class SaveAsAction implements Consumer<Boolean> {

    final SaveConfirmationTask owner;
    private final GameRecord record;
    private final GameLoader loader;

    SaveAsAction(SaveConfirmationTask owner, GameRecord record, GameLoader loader) {
        this.owner = owner;
        this.record = record;
        this.loader = loader;
    }

    @Override
    public void accept(Boolean current) {
        if (!Boolean.TRUE.equals(current))
            owner.saveGame(record, loader, true, false);
        else if (!GameSaver.save(owner.application, record, false, written -> owner.saveGame(record, loader, written, true)))
            owner.saveGame(record, loader, false, true);
    }

}
