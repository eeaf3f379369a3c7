// Stand-in for the game core's RegistrationOptions: what the player may do about a tournament
package BoardGamesCore.Online.Tournaments;

public final class RegistrationOptions {
    /** One thing the player may or may not do. */
    public record Option(boolean available) {
        public boolean isAvailable() {
            return available;
        }
    }

    private final boolean finished;
    private final Option register;
    private final Option withdraw;
    private final Option start;

    public RegistrationOptions(boolean finished, boolean register, boolean withdraw, boolean start) {
        this.finished = finished;
        this.register = new Option(register);
        this.withdraw = new Option(withdraw);
        this.start = new Option(start);
    }

    /** Whether the tournament is over: completed or cancelled. */
    public boolean isFinished() {
        return finished;
    }

    public Option register() {
        return register;
    }

    public Option withdraw() {
        return withdraw;
    }

    public Option start() {
        return start;
    }
}
