/*
 * Reads the collection open in the session now, reached through the analysis task's review
 * command, for CollectionGuard to compare with the one it captured.
 */
package BoardGames.UserInterface.commands;


import BoardGamesCore.GameRecord.GameRecord;

final class OpenedCollectionSource implements CollectionSource {
    final GameAnalysisTask owner;

    OpenedCollectionSource(GameAnalysisTask owner) {
        this.owner = owner;
    }

    @Override
    public GameRecord currentCollection() {
        return owner.owner.application.session.getOpenedCollection();
    }
}
