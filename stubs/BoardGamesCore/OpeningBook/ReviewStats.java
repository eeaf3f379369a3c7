// Stand-in for the game core's ReviewStats: how a repertoire position fares in training
package BoardGamesCore.OpeningBook;

/** Times answered right and wrong, the current run of right answers, and the day it is next due. */
public record ReviewStats(int correct, int wrong, int streak, long dueDay) implements Review {
    /**
     * The wait the repertoire gave the position at its last answer: after a run of {@code streak}
     * right answers 2^(streak - 1) days (at most 1024), after a wrong one a day, none before any answer.
     */
    @Override
    public int interval() {
        if (streak > 0) {
            return 1 << Math.min(streak - 1, 10);
        }
        return correct + wrong == 0 ? 0 : 1;
    }
}
