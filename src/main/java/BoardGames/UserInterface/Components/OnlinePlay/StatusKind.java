package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * What an online card or row marks: a game's state (waiting, active, finished, decoded from the
 * server's status codes), an invitation, a badge or a deletion, or the shape of the piece that
 * stands for the game's kind.
 */
public enum StatusKind {
    NONE,
    DEFAULT,
    CODE_ONE,
    CODE_TWO,
    CODE_THREE,
    CODE_FOUR,
    WAITING,
    ACTIVE,
    FINISHED,
    INVITATION,
    BADGE,
    DELETION,
    TRAPEZOID,
    FLAG,
    ROUND,
    CROWN,
    SPIKE,
    HOUSE
}
