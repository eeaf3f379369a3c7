// Stand-in for the game core's CommandHandler: the user interface that the game core turns to with requests
package BoardGamesCore.session.control;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Interaction.Requests.AddVariantCallback;
import BoardGamesCore.Interaction.Requests.Request;

public interface CommandHandler {
    /** Shows the user what the request asks for. */
    void handleRequest(Request request);

    /** Asks the user for a variant to add; the callback gets the answer. */
    void showDialog(AddVariantCallback callback);

    /** Reports a problem that the core found. */
    void handleRecord(ErrorCode result);

    /** Tells the user how the game ended: the side that lost. */
    void showOutcome(Side result);
}
