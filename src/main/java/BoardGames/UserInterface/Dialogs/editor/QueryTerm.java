package BoardGames.UserInterface.Dialogs.editor;

import java.util.Objects;

/**
 * One term of a filter query: the text to look for, and the column it is limited to ({@code ""}
 * for every column).
 */
final class QueryTerm {
  private final String column;
  private final String value;

  QueryTerm(String column, String value) {
    this.column = Objects.requireNonNull(column, "column");
    this.value = Objects.requireNonNull(value, "value");
  }

  String getColumn() {
    return column;
  }

  String getValue() {
    return value;
  }
}
