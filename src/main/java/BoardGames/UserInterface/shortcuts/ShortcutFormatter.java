package BoardGames.UserInterface.shortcuts;

import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns shortcuts into text: a canonical chord into the text shown for it (for example
 * {@code "shift ctrl pressed A"} into {@code "Ctrl+Shift+A"}), and a captured key stroke into a
 * canonical chord.
 */
public final class ShortcutFormatter {
    private ShortcutFormatter() {
    }

    /**
     * The text shown for a chord, modifiers first in a fixed order; null for a chord that is
     * null, blank or cannot be read, which marks the shortcut as unbound.
     */
    public static String toDisplay(String chord) {
        if (chord == null || chord.isBlank())
            return null;
        String canonical;
        try {
            canonical = KeyboardShortcuts.toCanonicalShortcut(chord, false);
        } catch (RuntimeException unreadable) {
            return null;
        }
        if (canonical == null)
            return null;
        String[] tokens = canonical.trim().split("\\s+");
        List<String> modifiers = List.of(tokens).subList(0, tokens.length - 1);
        List<String> parts = new ArrayList<>();
        addIf(parts, modifiers, "ctrl", "Ctrl");
        addIf(parts, modifiers, "alt", "Alt");
        addIf(parts, modifiers, "altGraph", "AltGr");
        addIf(parts, modifiers, "shift", "Shift");
        addIf(parts, modifiers, "meta", "Meta");
        parts.add(keyText(tokens[tokens.length - 1]));
        return String.join("+", parts);
    }

    /**
     * The canonical chord of a captured key stroke; null when the key cannot be bound, so the
     * stroke makes no shortcut.
     */
    public static String formatKeyStroke(KeyStroke stroke) {
        if (stroke == null)
            return null;
        KeyModifiers modifiers = stroke.modifiers();
        return KeyboardShortcuts.shortcutFor(stroke.key().name(), modifiers.shift(), modifiers.control(),
                modifiers.alt(), modifiers.meta(), modifiers.altGraph());
    }

    private static void addIf(List<String> parts, List<String> modifiers, String token, String text) {
        if (modifiers.contains(token))
            parts.add(text);
    }

    /** A key token as text: {@code BACK_SPACE} shows as {@code Back Space}, {@code A} as {@code A}. */
    private static String keyText(String token) {
        if (token.length() == 1)
            return token;
        StringBuilder text = new StringBuilder();
        for (String word : token.split("_")) {
            if (word.isEmpty())
                continue;
            if (text.length() > 0)
                text.append(' ');
            text.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return text.toString();
    }
}
