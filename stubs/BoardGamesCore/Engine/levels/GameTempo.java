// Stand-in for the game core's engine GameTempo: the tournament levels under their levels-package name
package BoardGamesCore.Engine.levels;

/** The tournament tempos; each constant is the one of BoardGamesCore.Engine.Levels.TournamentType. */
public interface GameTempo {
    BoardGamesCore.Engine.Levels.TournamentType CLASSICAL = BoardGamesCore.Engine.Levels.TournamentType.CLASSICAL;
    BoardGamesCore.Engine.Levels.TournamentType RAPID = BoardGamesCore.Engine.Levels.TournamentType.RAPID;
    BoardGamesCore.Engine.Levels.TournamentType BLITZ = BoardGamesCore.Engine.Levels.TournamentType.BLITZ;
}
