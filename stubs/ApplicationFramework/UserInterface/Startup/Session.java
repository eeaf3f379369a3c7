// Stand-in for the application framework's Startup.Session: one run of the program, from its start to its end
package ApplicationFramework.UserInterface.Startup;

import java.time.Instant;

/** One run of the program: when it started, and whether it is ending. */
public interface Session {
    /** When the run started; by default when the session was asked. */
    default Instant startedAt() {
        return Instant.now();
    }

    /** Whether the program is on its way out. */
    default boolean isEnding() {
        return false;
    }
}
