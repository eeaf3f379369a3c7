package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * What a player card shows for one side: the player's name, the clock text, whether the side is
 * to move, whether its time is low and whether it plays the dark pieces. Equal parts are equal.
 */
final class ClockSide {
    private final String name;
    private final String clock;
    private final boolean active;
    private final boolean lowTime;
    private final boolean darkPiece;

    ClockSide(String name, String clock, boolean active, boolean lowTime, boolean darkPiece) {
        this.name = Objects.requireNonNull(name, "name");
        this.clock = Objects.requireNonNull(clock, "clock");
        this.active = active;
        this.lowTime = lowTime;
        this.darkPiece = darkPiece;
    }

    String getName() {
        return name;
    }

    String getClock() {
        return clock;
    }

    boolean isActive() {
        return active;
    }

    boolean isLowTime() {
        return lowTime;
    }

    boolean isDarkPiece() {
        return darkPiece;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClockSide side
                && active == side.active
                && lowTime == side.lowTime
                && darkPiece == side.darkPiece
                && name.equals(side.name)
                && clock.equals(side.clock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, clock, active, lowTime, darkPiece);
    }
}
