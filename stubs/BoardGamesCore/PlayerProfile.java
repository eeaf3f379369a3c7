// Stand-in for the game core's PlayerProfile: what the player index knows of a player
package BoardGamesCore;

import java.util.Map;

public class PlayerProfile {
    public final String displayName;
    /** The player's title (GM, IM...), or null; a caller may put the title's name in its place on its copy. */
    public String title;
    /** The two-letter code of the player's country, or null. */
    public final String countryCode;
    /** The year or date of birth, or null. */
    public final String born;
    public final int rating;
    /** Texts about the player by language name, e.g. "English". */
    public final Map<String, String> localizedTexts;
    /** Where the player's portrait lies in the portrait archive; offset 0 for none. */
    public final long portraitOffset;
    public final int portraitLength;

    public PlayerProfile(String displayName, String title, String countryCode, String born, int rating,
            Map<String, String> localizedTexts, long portraitOffset, int portraitLength) {
        this.displayName = displayName;
        this.title = title;
        this.countryCode = countryCode;
        this.born = born;
        this.rating = rating;
        this.localizedTexts = localizedTexts == null ? Map.of() : Map.copyOf(localizedTexts);
        this.portraitOffset = portraitOffset;
        this.portraitLength = portraitLength;
    }

    /** A copy of this profile, for a caller that changes its fields. */
    public PlayerProfile copy() {
        return new PlayerProfile(displayName, title, countryCode, born, rating, localizedTexts, portraitOffset,
                portraitLength);
    }

    /** The name as shown: "Surname, Given names" becomes "Given names Surname". */
    public static String displayNameOf(String storedName) {
        return PlayerIdentity.displayNameFor(storedName);
    }
}
