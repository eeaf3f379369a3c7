/*
 * Exercises the shortcut text parser: it puts shortcuts into canonical form, rejects malformed
 * text, turns shortcuts into pressed-key bindings, and builds shortcuts from key event names. The
 * boolean argument turns ctrl into meta.
 */
package BoardGames.UserInterface.shortcuts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class KeyboardShortcutsTest {

    @Test
    void canonicalFormOrdersModifiersAndMapsSignsAndSpellings() {
        // Modifiers are reordered (shift before alt), and "pressed" is added where it is missing.
        assertEquals("shift alt pressed A", KeyboardShortcuts.toCanonicalShortcut("alt shift A", false));
        assertEquals("ctrl pressed PLUS", KeyboardShortcuts.toCanonicalShortcut("control pressed +", false));
        assertEquals("typed +", KeyboardShortcuts.toCanonicalShortcut("typed +", false));
        // The name is mapped to the SEPARATER spelling.
        assertEquals("pressed SEPARATER", KeyboardShortcuts.toCanonicalShortcut("SEPARATOR", false));
        // With true, ctrl becomes meta and button1 is kept.
        assertEquals("meta button1 pressed A", KeyboardShortcuts.toCanonicalShortcut("ctrl button1 pressed A", true));
    }

    @Test
    void malformedShortcutsAreRejected() {
        // The rejected cases are blank text, a modifier after "pressed", an unknown modifier, a
        // typed key of two characters, and an unknown key name.
        assertNull(KeyboardShortcuts.toCanonicalShortcut("  ", false));
        assertNull(KeyboardShortcuts.toCanonicalShortcut("pressed shift A", false));
        assertNull(KeyboardShortcuts.toCanonicalShortcut("hyper A", false));
        assertNull(KeyboardShortcuts.toCanonicalShortcut("typed AB", false));
        assertNull(KeyboardShortcuts.toCanonicalShortcut("pressed NOT_A_KEY", false));
    }

    @Test
    void pressedBindingUsesTheEventNameAndSkipsTypedAndMouseShortcuts() {
        // With false, ctrl sets the second flag; with true it becomes meta and sets the fourth
        // flag.
        assertEquals(new KeyBinding("BACKSPACE", false, true, false, false, false),
                KeyboardShortcuts.pressedBinding("ctrl BACK_SPACE", false));
        assertEquals(new KeyBinding("F5", false, false, false, true, false),
                KeyboardShortcuts.pressedBinding("ctrl pressed F5", true));
        assertNull(KeyboardShortcuts.pressedBinding("typed a", false));
        assertNull(KeyboardShortcuts.pressedBinding("button2 pressed A", false));
        // The sign "+" gets no binding here, although toCanonicalShortcut maps it to PLUS.
        assertNull(KeyboardShortcuts.pressedBinding("pressed +", false));
    }

    @Test
    void bindableKeysCoverTheCensus() {
        assertEquals(KeyboardShortcuts.BINDABLE_KEY_COUNT, KeyboardShortcuts.bindableKeyCount());
        // shortcutFor takes the event name PRINT_SCREEN and gives null for the canonical spelling
        // PRINTSCREEN.
        assertEquals("shift ctrl pressed PRINTSCREEN",
                KeyboardShortcuts.shortcutFor("PRINT_SCREEN", true, true, false, false, false));
        assertNull(KeyboardShortcuts.shortcutFor("PRINTSCREEN", false, false, false, false, false));
    }
}
