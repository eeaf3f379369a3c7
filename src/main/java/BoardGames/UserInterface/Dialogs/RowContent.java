package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The texts of one choice row: a title, a short detail beside it and a footer line below.
 *
 * @param title  the row title
 * @param detail the detail, blank when there is none
 * @param footer the footer line, blank when there is none
 */
record RowContent(String title, String detail, String footer) {

    RowContent {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(detail, "detail");
        Objects.requireNonNull(footer, "footer");
    }

    String getTitle() {
        return title;
    }

    String getDetail() {
        return detail;
    }

    String getFooter() {
        return footer;
    }

    /** The name the row stands for: its title. */
    String name() {
        return title;
    }
}
