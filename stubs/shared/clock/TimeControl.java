// Stand-in for the shared clock's TimeControl: a game's time for each player and the time added after each move
package shared.clock;

import CommonLibrary.ClockMode;

import java.time.Duration;

public record TimeControl(Duration base, Duration increment) {
    /** A clock that adds time after each move runs in increment mode. */
    public ClockMode mode() {
        return increment.isPositive() ? ClockMode.INCREMENT : ClockMode.NONE;
    }
}
