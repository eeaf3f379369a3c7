package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.OpeningBook.SrsStateStore;

/** Writes one position's spaced-repetition state from the server into the local store. */
record contextMenu(SrsStateStore store, String positionKey, long repetitionCount, long nextReviewYmdt,
    int learningStep, int maxLearningStep, double difficulty) implements Runnable
{
    @Override
    public void run()
    {
        store.putState(positionKey, repetitionCount, nextReviewYmdt, learningStep, maxLearningStep, difficulty);
    }
}
