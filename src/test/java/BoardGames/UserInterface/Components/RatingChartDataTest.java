/*
 * Tests RatingChartData, which takes ratings and previous ratings in hundredths, rounds them to
 * whole points and derives each delta from the rounded values. It also checks that series of
 * unequal length, or longer than MAX_POINTS, are rejected.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RatingChartDataTest {

    @Test
    void roundsHundredthsAndDerivesDeltasFromRoundedValues() {
        // 1549 rounds to 15 and 1451 to 15, so the delta is 0 although the raw values differ by
        // 98. 250 rounds to 3 and 100 to 1, a delta of 2; -250 rounds to -2 and -100 to -1, a
        // delta of -1.
        final RatingChartData data = RatingChartData.of(new int[] {1549, 250, -250}, new int[] {1451, 100, -100});
        assertEquals(3, data.size());
        assertEquals(15, data.valueAt(0));
        assertEquals(0, data.deltaAt(0));
        assertEquals(3, data.valueAt(1));
        assertEquals(2, data.deltaAt(1));
        assertEquals(-2, data.valueAt(2));
        assertEquals(-1, data.deltaAt(2));
    }

    @Test
    void rejectsSeriesOfUnequalLengthOrPastTheBound() {
        // Lengths 2 and 3 must be refused.
        assertThrows(IllegalArgumentException.class, () -> RatingChartData.of(new int[2], new int[3]));
        final int tooMany = RatingChartData.MAX_POINTS + 1;
        // One point over MAX_POINTS must be refused even when both lengths match.
        assertThrows(IllegalArgumentException.class, () -> RatingChartData.of(new int[tooMany], new int[tooMany]));
    }
}
