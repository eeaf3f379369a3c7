package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BiConsumer;

/** Hands a completed leaderboard request, or its failure, back to the page. */
final class ResultHandler implements BiConsumer<LeaderboardResult, Throwable> {
    private final LeaderboardPage page;

    ResultHandler(LeaderboardPage page) {
        this.page = page;
    }

    @Override
    public void accept(LeaderboardResult result, Throwable error) {
        page.onLoaded(result, error);
    }
}
