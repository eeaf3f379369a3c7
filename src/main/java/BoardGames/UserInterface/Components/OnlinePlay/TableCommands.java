/*
 * Lobby actions that each return a CompletionStage. join and accept are default aliases that
 * forward unchanged to joinTable and acceptSeek, so implementers supply only the six abstract
 * commands.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.concurrent.CompletionStage;

/** Lobby commands. */
public interface TableCommands
{
    CompletionStage<Void> acceptSeek(long seekID);

    CompletionStage<Void> cancelSeek(long seekID);

    CompletionStage<Void> joinTable(long tableID);

    CompletionStage<Void> createTable();

    CompletionStage<Void> listTournaments();

    CompletionStage<Void> listEvents();

    /** The same as {@link #joinTable(long)}. */
    default CompletionStage<Void> join(long tableID)
    {
        return joinTable(tableID);
    }

    /** The same as {@link #acceptSeek(long)}. */
    default CompletionStage<Void> accept(long seekID)
    {
        return acceptSeek(seekID);
    }
}
