// Stand-in for the common library's ClockMode: how a game clock adds time
package CommonLibrary;

public enum ClockMode {
    /** No time is added after a move. */
    NONE,
    /** A fixed increment is added after every move. */
    INCREMENT
}
