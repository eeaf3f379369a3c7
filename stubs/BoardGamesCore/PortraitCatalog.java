// Stand-in for the game core's PortraitCatalog: the credits of the player portraits, by player
package BoardGamesCore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The credits file holds one line a portrait: "stored name<TAB>author<TAB>uploader<TAB>licence".
 * A missing file gives an empty catalogue.
 */
public class PortraitCatalog {
    private final Map<String, PortraitCredit> credits = new HashMap<>();

    public PortraitCatalog(Path creditsFile) throws IOException {
        if (creditsFile == null || !Files.isRegularFile(creditsFile)) return;
        for (String line : Files.readAllLines(creditsFile, StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t", -1);
            if (parts.length < 4 || parts[0].isBlank()) continue;
            credits.put(parts[0].strip(), new PortraitCredit(parts[1].strip(), parts[2].strip(), parts[3].strip()));
        }
    }

    /** The credit of the player's portrait, or null when the catalogue has none. */
    public PortraitCredit findCredit(PlayerIdentity identity) {
        return identity == null ? null : credits.get(identity.key);
    }
}
