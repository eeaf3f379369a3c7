// Stand-in for the game core's GameOptions (BoardGamesCore): the game's player index: what is known of players, by name
package BoardGamesCore;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** Players are found by name, in stored ("Surname, Given names") or shown form, whatever the case. */
public class GameOptions {
    private final Map<String, PlayerProfile> players = new ConcurrentHashMap<>();

    /** Adds (or replaces) the profile of a player, under the name it shows. */
    public void add(PlayerProfile profile) {
        Objects.requireNonNull(profile, "profile");
        players.put(normalized(profile.displayName), profile);
    }

    /**
     * The profile of the player with that name, or null. The caller gets its own copy, whose
     * localizedTexts it reads in {@code language} (a language name such as "English").
     */
    public PlayerProfile findPlayer(String name, String language) {
        if (name == null) {
            return null;
        }
        PlayerProfile found = players.get(normalized(name));
        if (found == null) {
            found = players.get(normalized(PlayerProfile.displayNameOf(name)));
        }
        if (found == null) {
            return null;
        }
        return found.copy();
    }

    private static String normalized(String name) {
        return name == null ? "" : name.strip().toLowerCase(Locale.ROOT);
    }
}
