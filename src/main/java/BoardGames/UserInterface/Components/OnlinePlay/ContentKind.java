package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The tone in which a piece of online-play content is drawn; each maps to a brush of the theme.
 */
public enum ContentKind {
    DEFAULT,
    NORMAL,
    NEUTRAL,
    PRIMARY,
    SECONDARY,
    SURFACE,
    MUTED,
    ACCENT,
    HIGHLIGHT,
    HINTED,
    POSITIVE,
    NOTICE,
    ATTENTION,
    ALERT,
    FLAGGED,
    ACTIVE,
    PLAYING,
    WAITING,
    ADJOURNED,
    FINISHED,
    CODE_ONE,
    CODE_TWO
}
