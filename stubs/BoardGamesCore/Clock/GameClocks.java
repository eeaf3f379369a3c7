// Stand-in for the game core's GameClocks: the two players' clocks of a timed game
package BoardGamesCore.Clock;

import java.time.Duration;

public class GameClocks {
    /** One player's clock: the time left. */
    public static final class SideClock {
        public Duration remaining;

        public SideClock(Duration remaining) {
            this.remaining = remaining;
        }
    }

    public final SideClock first;
    public final SideClock second;

    public GameClocks(Duration eachSide) {
        first = new SideClock(eachSide);
        second = new SideClock(eachSide);
    }

    /** Takes time used off a side's clock (first side when first is true). */
    public void spend(boolean firstSide, Duration used) {
        SideClock clock = firstSide ? first : second;
        clock.remaining = clock.remaining.minus(used);
        if (clock.remaining.isNegative()) {
            clock.remaining = Duration.ZERO;
        }
    }
}
