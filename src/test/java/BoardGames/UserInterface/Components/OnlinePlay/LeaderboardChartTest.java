package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Components.RatingChartData;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The Ratings section's chart plots the history's ratings, each with its change from the game before. */
class LeaderboardChartTest {

    @Test
    void aHistoryOfThreeGamesPlotsItsRatingsAndChanges() {
        // The model's history, newest first, as the ratings model keeps it: positions and ratings.
        List<RatingChange> history = List.of(new RatingChange(3, 1497), new RatingChange(2, 1512),
                new RatingChange(1, 1500));
        RatingsModel model = (RatingsModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RatingsModel.class},
                (proxy, method, args) -> method.getName().equals("ratingHistory") ? history : null);
        List<HistoryEntry> entries = LeaderboardModelBuilder.historyEntries(model);
        LeaderboardState state = new LeaderboardState(1L, 0, true, "", entries, List.of(), 0, false, "");

        RatingChartData chart = LeaderboardPage.toChartSeries(state);

        assertEquals(3, chart.size());
        assertEquals(List.of(1500, 1512, 1497), List.of(chart.valueAt(0), chart.valueAt(1), chart.valueAt(2)));
        assertEquals(List.of(0, 12, -15), List.of(chart.deltaAt(0), chart.deltaAt(1), chart.deltaAt(2)));
        assertEquals(1, chart.indexOfMax());
    }
}
