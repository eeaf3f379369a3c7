/*
 * Converts keyboard shortcut text such as "ctrl shift A" into a canonical stored form ("shift ctrl
 * pressed A") and into key bindings, and builds that form from key event names. Input is split on
 * whitespace and parsed by parseShortcut and parseTokens into modifier flags, an event word and a
 * key token. formatShortcut then writes these back in a fixed modifier order. KEY_NAMES maps event
 * key names to stored tokens and TOKEN_NAMES is its inverse. Class initialization checks both
 * tables for duplicates and for the expected key count, and fails if either check fails.
 */
package BoardGames.UserInterface.shortcuts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// Parses, canonicalizes and formats keyboard shortcut strings over a fixed set of bindable keys.
public final class KeyboardShortcuts {

    /// Number of bindable key names.
    public static final int BINDABLE_KEY_COUNT = 118;
    /**
     * Keys are event key names and values are the stored tokens written in shortcut strings. For
     * example, BACKSPACE maps to BACK_SPACE and NUMPAD_3 maps to NUMPAD3.
     */
    private static final Map<String, String> KEY_NAMES = buildKeyNames();
    /**
     * Must be declared after KEY_NAMES, because buildTokenNames reads KEY_NAMES during static
     * initialization and would see null in the other order.
     */
    private static final Map<String, String> TOKEN_NAMES = buildTokenNames();

    private KeyboardShortcuts() {
    }

    /// Canonicalizes a stored shortcut using the host platform's modifier preference.
    public static String normalizeShortcut(String stored) {
        // preferMeta comes from Platform.isMac(). When that returns true, "ctrl pressed S" is
        // stored as "meta pressed S".
        return toCanonicalShortcut(stored, CommonLibrary.Functions.Platform.isMac());
    }

    /// Canonicalizes a stored shortcut; with `preferMeta`, `ctrl` is replaced by `meta`.
    public static String toCanonicalShortcut(String stored, boolean preferMeta) {
        ParsedShortcut parsed = parseShortcut(stored);
        if (parsed == null) {
            return null;
        }
        ModifierFlags flags = parsed.modifiers;
        // The rewrite keeps button1 to button3. For example "ctrl button1 pressed A" becomes
        // "meta button1 pressed A".
        if (preferMeta && flags.ctrl) {
            flags = new ModifierFlags(flags.shift, false, true, flags.alt, flags.altGraph,
                    flags.button1, flags.button2, flags.button3);
        }
        // The output is canonical: modifiers appear in shift, ctrl, meta, alt, altGraph, button
        // order and the event word is always present. So "alt control A" becomes "ctrl alt pressed
        // A".
        return formatShortcut(parsed.eventName, parsed.keyName, flags);
    }

    /// Returns the key binding of a pressed shortcut without mouse buttons, or null.
    public static KeyBinding pressedBinding(String stored, boolean preferMeta) {
        ParsedShortcut parsed = parseShortcut(stored);
        // Typed and released shortcuts give null, including "typed a", which otherwise parses.
        if (parsed == null || !"pressed".equals(parsed.eventName)) {
            return null;
        }
        ModifierFlags flags = parsed.modifiers;
        if (flags.button1 || flags.button2 || flags.button3) {
            return null;
        }
        if (preferMeta && flags.ctrl) {
            // The buttons are already known to be false here, so passing false keeps them
            // unchanged.
            flags = new ModifierFlags(flags.shift, false, true, flags.alt, flags.altGraph, false,
                    false, false);
        }
        // Maps the stored token back to its event key name, so BACK_SPACE yields BACKSPACE. PLUS
        // parses as a known key but has no entry, so "ctrl +" gives null here.
        String keyCode = TOKEN_NAMES.get(parsed.keyName);
        return keyCode == null
                ? null
                : new KeyBinding(keyCode, flags.shift, flags.ctrl, flags.alt, flags.meta,
                        flags.altGraph);
    }

    /**
     * Tokens are separated by any run of whitespace and matching is case-sensitive, so "Ctrl A" is
     * rejected.
     */
    private static ParsedShortcut parseShortcut(String stored) {
        if (stored == null) {
            return null;
        }
        String trimmed = stored.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        String[] tokens = trimmed.split("\\s+");

        // Trying the plain parse first keeps "typed +" as a typed character, because a
        // one-character typed key passes without the rewrite.
        ParsedShortcut ordinary = parseTokens(tokens, false);
        if (ordinary != null) {
            return ordinary;
        }

        // A trailing "+" or "-" token is retried as the PLUS or MINUS key name.
        int last = tokens.length - 1;
        String suffix = tokens[last];
        if (!"+".equals(suffix) && !"-".equals(suffix)) {
            return null;
        }
        tokens = tokens.clone();
        // For example, "ctrl +" fails the first pass and becomes "ctrl pressed PLUS" here. "ctrl
        // -" becomes MINUS, which is also an ordinary stored token.
        tokens[last] = "+".equals(suffix) ? "PLUS" : "MINUS";
        return parseTokens(tokens, true);
    }

    /**
     * The last token is always the key. Earlier tokens are modifiers followed by at most one event
     * word, and without one the event defaults to pressed, so "ctrl A" parses as ctrl, pressed, A.
     * Repeated modifiers are accepted and merge, while a second event word rejects the input.
     */
    private static ParsedShortcut parseTokens(String[] tokens, boolean allowSignName) {
        if (tokens.length == 0) {
            return null;
        }

        int last = tokens.length - 1;
        String keyToken = tokens[last];
        String event = "pressed";
        boolean hasEvent = false;
        ModifierFlags flags = new ModifierFlags(false, false, false, false, false, false, false,
                false);
        for (int i = 0; i < last; i++) {
            String token = tokens[i];
            if ("pressed".equals(token) || "typed".equals(token) || "released".equals(token)) {
                if (hasEvent) {
                    return null;
                }
                event = token;
                hasEvent = true;
                continue;
            }
            // Modifiers must precede the event token.
            if (hasEvent) {
                return null;
            }
            ModifierFlags updated = applyModifier(flags, token);
            if (updated == null) {
                return null;
            }
            flags = updated;
        }

        // A typed event accepts any single character without consulting the key tables.
        if ("typed".equals(event)) {
            if (keyToken.length() != 1) {
                return null;
            }
        } else {
            // On the first pass a bare + or - key is refused, so that parseShortcut can retry it
            // as PLUS or MINUS.
            if (!allowSignName && ("+".equals(keyToken) || "-".equals(keyToken))) {
                return null;
            }
            if (!isKnownKey(keyToken)) {
                return null;
            }
        }
        // Both spellings are accepted on input, but the parsed result always carries the SEPARATER
        // token.
        String normalizedKey = "SEPARATOR".equals(keyToken) ? "SEPARATER" : keyToken;
        return new ParsedShortcut(event, normalizedKey, flags);
    }

    /**
     * Returns a new flags value rather than changing the one passed in. "control" is an alias that
     * sets the same ctrl flag. An unknown word returns null, which makes parseTokens reject the
     * whole shortcut.
     */
    private static ModifierFlags applyModifier(ModifierFlags flags, String token) {
        boolean shift = flags.shift;
        boolean ctrl = flags.ctrl;
        boolean meta = flags.meta;
        boolean alt = flags.alt;
        boolean altGraph = flags.altGraph;
        boolean button1 = flags.button1;
        boolean button2 = flags.button2;
        boolean button3 = flags.button3;
        if ("shift".equals(token)) {
            shift = true;
        } else if ("ctrl".equals(token) || "control".equals(token)) {
            ctrl = true;
        } else if ("meta".equals(token)) {
            meta = true;
        } else if ("alt".equals(token)) {
            alt = true;
        } else if ("altGraph".equals(token)) {
            altGraph = true;
        } else if ("button1".equals(token)) {
            button1 = true;
        } else if ("button2".equals(token)) {
            button2 = true;
        } else if ("button3".equals(token)) {
            button3 = true;
        } else {
            return null;
        }
        return new ModifierFlags(shift, ctrl, meta, alt, altGraph, button1, button2, button3);
    }

    /// Returns a canonical pressed shortcut name for a currently bindable KeyEvent name.
    public static String shortcutFor(String keyName, boolean shift, boolean ctrl, boolean alt,
            boolean meta, boolean altGraph) {
        // Looks up by event key name, not by stored token. So "BACKSPACE" with ctrl gives "ctrl
        // pressed BACK_SPACE", while "BACK_SPACE" gives null.
        String stored = KEY_NAMES.get(keyName);
        if (stored == null) {
            return null;
        }
        return formatShortcut("pressed", stored,
                new ModifierFlags(shift, ctrl, meta, alt, altGraph, false, false, false));
    }

    /// Answers whether a key name is a bindable key.
    public static boolean isBindableKey(String keyName) {
        // Tests event key names, so "PRINT_SCREEN" is bindable but "PRINTSCREEN" is not.
        return KEY_NAMES.containsKey(keyName);
    }

    /// Returns the number of bindable keys.
    public static int bindableKeyCount() {
        // Always 118 once the class has initialized, because buildKeyNames refuses any other
        // count.
        return KEY_NAMES.size();
    }

    private static boolean isKnownKey(String keyName) {
        // Checks stored tokens, and containsValue scans all values on each call. PLUS, MINUS and
        // the SEPARATOR spelling are accepted in addition to the table.
        return KEY_NAMES.containsValue(keyName) || "SEPARATOR".equals(keyName)
                || "PLUS".equals(keyName) || "MINUS".equals(keyName);
    }

    /**
     * Mouse buttons follow the keyboard modifiers, and the event word comes just before the key,
     * which is always the last part.
     */
    private static String formatShortcut(String event, String keyName, ModifierFlags flags) {
        List<String> parts = new ArrayList<>();
        if (flags.shift) {
            parts.add("shift");
        }
        if (flags.ctrl) {
            parts.add("ctrl");
        }
        if (flags.meta) {
            parts.add("meta");
        }
        if (flags.alt) {
            parts.add("alt");
        }
        if (flags.altGraph) {
            parts.add("altGraph");
        }
        if (flags.button1) {
            parts.add("button1");
        }
        if (flags.button2) {
            parts.add("button2");
        }
        if (flags.button3) {
            parts.add("button3");
        }
        parts.add(event);
        parts.add(keyName);
        return String.join(" ", parts);
    }

    /**
     * The groups add up to 118: 26 letters, 10 digits, 24 function keys, 25 navigation and lock
     * names, 2 renamed keys, 11 punctuation keys, 10 numpad digits, 9 numpad operators and arrows,
     * and SEPARATOR. Changing any group without updating BINDABLE_KEY_COUNT makes class
     * initialization throw.
     */
    private static Map<String, String> buildKeyNames() {
        HashMap<String, String> keys = new HashMap<>();
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < letters.length(); i++) {
            String letter = letters.substring(i, i + 1);
            putKey(keys, letter, letter);
        }
        for (int i = 0; i <= 9; i++) {
            String digit = Integer.toString(i);
            putKey(keys, digit, digit);
        }
        for (int i = 1; i <= 24; i++) {
            String function = "F" + i;
            putKey(keys, function, function);
        }
        putAllKeys(keys, List.of("UP", "DOWN", "LEFT", "RIGHT", "PAGE_UP", "PAGE_DOWN", "HOME",
                "END", "BEGIN", "INSERT", "DELETE", "TAB", "ENTER", "SPACE", "ESCAPE", "CLEAR",
                "PAUSE", "HELP", "CANCEL", "CONTEXT_MENU", "CAPS_LOCK", "NUM_LOCK",
                "SCROLL_LOCK", "WINDOWS", "COMPOSE"));
        putKey(keys, "BACKSPACE", "BACK_SPACE");
        putKey(keys, "PRINT_SCREEN", "PRINTSCREEN");
        putAllKeys(keys, List.of("COMMA", "MINUS", "PERIOD", "SLASH", "SEMICOLON", "EQUALS",
                "OPEN_BRACKET", "BACK_SLASH", "CLOSE_BRACKET", "QUOTE", "BACK_QUOTE"));
        for (int i = 0; i <= 9; i++) {
            // Event names carry an underscore while stored tokens do not, so NUMPAD_7 maps to
            // NUMPAD7.
            putKey(keys, "NUMPAD_" + i, "NUMPAD" + i);
        }
        putAllKeys(keys, List.of("MULTIPLY", "ADD", "SUBTRACT", "DECIMAL", "DIVIDE", "KP_UP",
                "KP_DOWN", "KP_LEFT", "KP_RIGHT"));
        // SEPARATOR is stored under the SEPARATER spelling.
        putKey(keys, "SEPARATOR", "SEPARATER");
        int count = keys.size();
        if (count != BINDABLE_KEY_COUNT) {
            throw new IllegalStateException(
                    "Keyboard Shortcuts bindable key census changed: " + count);
        }
        return Map.copyOf(keys);
    }

    /**
     * Inverting the map requires every stored token to be distinct. A repeated token throws, so
     * pressedBinding can always map a token back to exactly one event key name.
     */
    private static Map<String, String> buildTokenNames() {
        HashMap<String, String> tokens = new HashMap<>();
        for (Map.Entry<String, String> entry : KEY_NAMES.entrySet()) {
            String previous = tokens.put(entry.getValue(), entry.getKey());
            if (previous != null) {
                throw new IllegalStateException(
                        "duplicate Keyboard Shortcuts key token " + entry.getValue());
            }
        }
        return Map.copyOf(tokens);
    }

    private static void putAllKeys(Map<String, String> keys, List<String> names) {
        for (String name : names) {
            putKey(keys, name, name);
        }
    }

    /**
     * put returns the earlier value for a repeated event name, which turns an accidental duplicate
     * into an initialization failure instead of a silent overwrite.
     */
    private static void putKey(Map<String, String> keys, String eventName, String storedName) {
        String previous = keys.put(eventName, storedName);
        if (previous != null) {
            throw new IllegalStateException(
                    "duplicate Keyboard Shortcuts key identifier " + eventName);
        }
    }
}
