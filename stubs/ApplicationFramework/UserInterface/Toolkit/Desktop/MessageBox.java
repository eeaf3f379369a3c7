// Stand-in for the desktop toolkit's MessageBox: a message with buttons, each standing for a value, shown as a Swing option pane
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.swing.JOptionPane;

public final class MessageBox<V> {
    private final String title;
    private final String message;
    private final int messageType;
    private final List<String> labels;
    private final List<V> values;
    private final V dismissValue;
    private final int defaultIndex;

    MessageBox(String title, String message, int messageType, List<String> labels, List<V> values, V dismissValue,
            int defaultIndex) {
        this.title = title;
        this.message = message;
        this.messageType = messageType;
        this.labels = List.copyOf(labels);
        this.values = new ArrayList<>(values);
        this.dismissValue = dismissValue;
        this.defaultIndex = defaultIndex;
    }

    /** @param key the box's key in the semantics tree */
    public static MessageBoxBuilder builder(Object key, String title, String message) {
        return new MessageBoxBuilder(key, title, message);
    }

    /** The Swing message type of an icon. */
    static int typeOf(MessageIcon icon) {
        if (icon == null) {
            return JOptionPane.PLAIN_MESSAGE;
        }
        return switch (icon) {
            case ERROR -> JOptionPane.ERROR_MESSAGE;
            case WARNING -> JOptionPane.WARNING_MESSAGE;
            case INFORMATION -> JOptionPane.INFORMATION_MESSAGE;
        };
    }

    /**
     * Shows the box on the event thread, over the window, and hands the chosen button's value to
     * {@code answer} (the dismiss value when the box is closed without a button).
     *
     * @return {@code true}: the box is on its way to the screen
     */
    boolean show(DesktopWindow owner, Consumer<? super V> answer) {
        Objects.requireNonNull(answer, "answer");
        Component parent = owner == null ? null : owner.window();
        Runnable ask = () -> {
            Object[] options = labels.isEmpty() ? null : labels.toArray();
            Object initial = options == null || defaultIndex < 0 || defaultIndex >= options.length ? null
                    : options[defaultIndex];
            int chosen = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType,
                    null, options, initial);
            answer.accept(chosen >= 0 && chosen < values.size() ? values.get(chosen) : dismissValue);
        };
        EventQueue.invokeLater(ask);
        return true;
    }

    /** Shows the box over the owner of {@code settings}. */
    public boolean show(BootstrapSettings settings, Consumer<? super V> answer) {
        return openWindow(settings, answer);
    }

    /** Opens the box over the owner of {@code settings}. */
    public boolean openWindow(BootstrapSettings settings, Consumer<? super V> answer) {
        return show(settings == null ? null : settings.ownerWindow(), answer);
    }

    /** Shows the box over the window and returns at once; the answer comes later. */
    @SuppressWarnings("unchecked")
    public void showAsync(DesktopWindow window, Consumer<?> answer) {
        // The answer is one of the values the box was built with, of the type the caller gave them.
        show(window, (Consumer<? super V>) answer);
    }
}
