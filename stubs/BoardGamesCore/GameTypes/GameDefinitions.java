// Stand-in for the game core's GameDefinitions: the game types known to the background services, by id
package BoardGamesCore.GameTypes;

import BoardGamesCore.LabelStyle;

public class GameDefinitions {
    /** The name and opening category of the game type with this id, or null. */
    public GameTypeOpeningClasses find(int id) {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : GameType.all()) {
            if (type.id() == id) {
                String category = type.getOpeningClass(LabelStyle.NAMED) != null ? LabelStyle.NAMED.name() : "";
                return new GameTypeOpeningClasses(type.getLabel(), category);
            }
        }
        return null;
    }
}
