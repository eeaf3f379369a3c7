// Stand-in for the desktop toolkit's Notification: a line of news shown on a window's notification bar, under an id
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;

public record Notification(String id, String text) {
    public Notification {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(text, "text");
    }
}
