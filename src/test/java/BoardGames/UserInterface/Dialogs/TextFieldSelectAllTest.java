package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextInput;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/** A dialog's text field (the inbox's input, say): Ctrl+A selects all its text, which what is typed next replaces. */
class TextFieldSelectAllTest {

    @Test
    void ctrlASelectsAllAndTypingReplacesIt() throws Exception {
        java.awt.EventQueue.invokeAndWait(() -> {
            TextInput field = TextInput.builder("input", "Name", "wrongname").build();
            ControlHostPanel host = new ControlHostPanel(field);
            host.setSize(300, 40);
            host.doLayout();
            host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
            KeyEvent ctrlA = new KeyEvent(host, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_A, 'a');
            host.getKeyListeners()[0].keyPressed(ctrlA);
            for (char c : "bob".toCharArray()) {
                host.getKeyListeners()[0].keyTyped(new KeyEvent(host, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
            assertEquals("bob", field.getText());
        });
    }
}
