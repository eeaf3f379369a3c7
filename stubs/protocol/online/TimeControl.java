// Stand-in for the tournament protocol's TimeControl: a tournament's clock (base time in minutes, increment in seconds; days a move for correspondence)
package protocol.online;

public record TimeControl(int baseTime, int increment, int daysPerMove) {
    public int getBaseTime() {
        return baseTime;
    }

    public int getIncrement() {
        return increment;
    }

    public int getDaysPerMove() {
        return daysPerMove;
    }
}
