// Stand-in for the common library's Preferences: the user's preferences, kept by java.util.prefs
package CommonLibrary.settings;

public final class Preferences {
    private static final Preferences CURRENT = new Preferences(java.util.prefs.Preferences.userRoot().node("boardgames"));
    private final java.util.prefs.Preferences node;

    private Preferences(java.util.prefs.Preferences node) {
        this.node = node;
    }

    /** The preferences of the user who runs the program. */
    public static Preferences current() {
        return CURRENT;
    }

    public String get(String key, String fallback) {
        return node.get(key, fallback);
    }

    public void put(String key, String value) {
        node.put(key, value);
    }
}
