// Stand-in for the application framework's NoticeWindow: a notice for the user, with its title and text, that a window shows
package ApplicationFramework.UserInterface.windows;

import java.util.Objects;

public class NoticeWindow {
    private final String title;
    private final String text;

    public NoticeWindow(String title, String text) {
        this.title = Objects.requireNonNull(title, "title");
        this.text = Objects.requireNonNull(text, "text");
    }

    public String title() {
        return title;
    }

    public String text() {
        return text;
    }

    @Override
    public String toString() {
        return title + ": " + text;
    }
}
