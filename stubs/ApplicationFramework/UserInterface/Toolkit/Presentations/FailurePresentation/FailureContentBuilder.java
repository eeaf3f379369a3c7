// Stand-in for the toolkit's FailureContentBuilder: collects the buttons, details and note of a failure window
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

import java.util.ArrayList;
import java.util.List;

public final class FailureContentBuilder {
    private final String title;
    private final String message;
    private final List<String> buttons = new ArrayList<>();
    private int defaultOption;
    private int escapeOption;
    private String detail = "";
    private String note = "";

    FailureContentBuilder(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public FailureContentBuilder addButton(String label) {
        buttons.add(label);
        return this;
    }

    public FailureContentBuilder defaultOption(int index) {
        this.defaultOption = index;
        return this;
    }

    public FailureContentBuilder escapeOption(int index) {
        this.escapeOption = index;
        return this;
    }

    public FailureContentBuilder detail(String detail) {
        this.detail = detail == null ? "" : detail;
        return this;
    }

    public FailureContentBuilder note(String note) {
        this.note = note == null ? "" : note;
        return this;
    }

    public FailureContent build() {
        return new FailureContent(title, message, buttons, defaultOption, escapeOption, detail, note);
    }
}
