// Stand-in for the game core's PlayerIdentity: a player's name as stored and as shown
package BoardGamesCore;

import BoardGamesCore.Settings.BoardGameLocalization;

/** Names are stored as "Surname, Given names"; they are shown as "Given names Surname". */
public class PlayerIdentity {
    /** The stored name. */
    public final String key;
    /** The name to show; localize(...) sets it. */
    public String name;

    public PlayerIdentity(String key) {
        this.key = key == null ? "" : key;
        this.name = this.key;
    }

    /** Shows the name as the language writes it: given names first. */
    public void localize(BoardGameLocalization localization) {
        name = displayNameFor(key);
    }

    /** "Surname, Given names" as "Given names Surname"; other names stay as they are. */
    public static String displayNameFor(String stored) {
        if (stored == null) return "";
        int comma = stored.indexOf(',');
        if (comma < 0) return stored.strip();
        String surname = stored.substring(0, comma).strip();
        String given = stored.substring(comma + 1).strip();
        return given.isEmpty() ? surname : given + " " + surname;
    }
}
