// Stand-in for the game core's MatchState: the two clocks of the game at an online table
package BoardGamesCore.Online.Match;

import java.util.Objects;

public final class MatchState {
    private final LightClock lightClock;
    private final DarkClock darkClock;

    public MatchState(LightClock lightClock, DarkClock darkClock) {
        this.lightClock = Objects.requireNonNull(lightClock, "lightClock");
        this.darkClock = Objects.requireNonNull(darkClock, "darkClock");
    }

    public LightClock lightClock() {
        return lightClock;
    }

    public DarkClock darkClock() {
        return darkClock;
    }
}
