package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;

/**
 * A filter query split into terms, with the columns its qualifiers were resolved against.
 */
record ParsedQuery(List<Column> columns, List<QueryTerm> terms) {

  ParsedQuery {
    columns = List.copyOf(columns);
    terms = List.copyOf(terms);
  }
}
