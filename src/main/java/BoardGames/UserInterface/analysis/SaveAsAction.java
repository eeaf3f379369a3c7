package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.Consumer;

/**
 * Finishes the save after the save location was chosen, once the loader has checked whether the
 * document is still the one the question was asked for.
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
        owner.saveGame(record, loader, true, Boolean.TRUE.equals(current));
    }

}
