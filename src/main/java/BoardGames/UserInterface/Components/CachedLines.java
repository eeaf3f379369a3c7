package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.Analysis.EngineLine;
import BoardGamesCore.GameRecord.Records.RecordSummary;
import java.util.Map;

/**
 * The engine lines one page showed, kept with the game and the variation they were built for, so
 * that a later request can be checked against the board it was made on.
 */
record CachedLines(RecordSummary game, String variation, Map<Long, EngineLine> lines) {
}
