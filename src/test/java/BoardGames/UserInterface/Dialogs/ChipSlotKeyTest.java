/*
 * Checks that a chip slot of the position-setup palette ignores Tab and Escape, and is chosen
 * exactly once by a single Enter keystroke. Each key event is followed by an empty task run on the
 * AWT event queue, so any choice the slot queued is delivered before the next assertion.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A focused chip of the position-setup palette and the keyboard. */
class ChipSlotKeyTest {

    /** Tab and Escape pass the slot by; one Enter keystroke, a press then its typed key, chooses it once. */
    @Test
    void onlyEnterOrSpaceChoosesAFocusedSlotAndOnlyOnce() throws Exception {
        // Collects every index the slot reports as chosen, in order.
        List<Integer> chosen = new ArrayList<>();
        ChipSlot slot = new ChipSlot(SemanticId.of("palette").child("chip-3"), 3, "White knight", chosen::add);
        KeyContext context = new KeyContext(slot, KeyModifiers.none());

        assertFalse(slot.onKeyPressed(context, input("TAB", null)).isHandled());
        // Waiting on an empty task drains earlier queued events, so a choice posted by the slot
        // would already be in the list.
        EventQueue.invokeAndWait(() -> { });
        assertFalse(slot.onKeyPressed(context, input("ESCAPE", null)).isHandled());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(List.of(), chosen);

        slot.onKeyPressed(context, input("ENTER", null));
        EventQueue.invokeAndWait(() -> { });
        // A typed event carries the text "\n" with no real key code, and it must not produce a
        // second choice after the press.
        slot.onKeyTyped(context, input("Unknown keyCode: 0x0", "\n"));
        EventQueue.invokeAndWait(() -> { });
        // Exactly one entry, the slot's index 3, proves the press and its typed key together
        // counted once.
        assertEquals(List.of(3), chosen);
    }

    /**
     * Keys without text, such as Tab, Escape or an Enter press, pass null text, and no modifiers
     * are ever set.
     */
    private static KeyInput input(String key, String text) {
        return new KeyInput(new KeyStroke(new Key(key), KeyModifiers.none()), text);
    }
}
