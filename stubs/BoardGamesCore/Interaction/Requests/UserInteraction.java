// Stand-in for the game core's UserInteraction: the user interface's side of the core's requests
package BoardGamesCore.Interaction.Requests;

import BoardGamesCore.session.control.CommandHandler;

public interface UserInteraction extends CommandHandler {
}
