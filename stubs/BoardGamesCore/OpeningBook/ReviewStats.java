// Stand-in for the game core's ReviewStats: how a repertoire position fares in training
package BoardGamesCore.OpeningBook;

/** Times answered right and wrong, the current run of right answers, and the day it is next due. */
public record ReviewStats(int correct, int wrong, int streak, long dueDay) {
}
