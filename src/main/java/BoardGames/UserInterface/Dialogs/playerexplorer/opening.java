package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.net.URI;
import java.util.Locale;
import java.util.Objects;

/**
 * One block of a player's notes in the dossier: its kind (1 text, 2 line break, 3 link), its text
 * and, for a link, the address it opens (empty otherwise). The window lists the same blocks as
 * profile fields, under the names column, label and value.
 */
public record opening(int kind, String text, String href) {

    public opening {
        text = Objects.requireNonNullElse(text, "");
        href = Objects.requireNonNullElse(href, "");
    }

    /** The block's kind, as the window's profile fields name it. */
    public int column() {
        return kind;
    }

    /** The block's text, as the window's profile fields name it. */
    public String label() {
        return text;
    }

    /** The block's address, as the window's profile fields name it. */
    public String value() {
        return href;
    }

    /**
     * Whether an anchor's address may become a link block: an absolute http or https address
     * with a host. Anything else (script, data, file, relative addresses) stays plain text.
     */
    public static boolean isSafeLink(String url) {
        if (url == null || url.isBlank()) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            if (scheme == null) {
                return false;
            }
            String lower = scheme.toLowerCase(Locale.ROOT);
            return (lower.equals("http") || lower.equals("https")) && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (java.net.URISyntaxException error) {
            return false;
        }
    }
}
