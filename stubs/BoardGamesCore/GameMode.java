// Stand-in for the game core's GameMode: the name some callers give to PlayMode
package BoardGamesCore;

/** The play modes under the name GameMode; each constant is the PlayMode of that name. */
public interface GameMode {
    PlayMode PLAY = PlayMode.PLAY;
    PlayMode ANALYSIS = PlayMode.ANALYSIS;
    PlayMode PUZZLE = PlayMode.PUZZLE;
    PlayMode ORGANIZE = PlayMode.ORGANIZE;
    PlayMode ONLINE = PlayMode.ONLINE;
}
