// Stand-in for the game core's DialogManager (BoardGamesCore.dialogs)
package BoardGamesCore.dialogs;

public class DialogManager {
}
