package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.nodes.RecordSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/// Parses a filter query into its terms and evaluates them against a summary.
/// All matching is over [Locale#ROOT] lowercased strings so 'Bunte Steine' and 'bunte steine' agree,
/// and a field qualifier like {@code id:4} matches a column id or label. A qualifier
/// names a column exactly; a leading {@code word:} that names no column is literal text.
final class FilterParser {
  private FilterParser() {}

  static ParsedQuery parseQuery(List<Column> columns, String query) {
    // The copy is shared by the parsed query and its terms.
    List<Column> copied = List.copyOf(Objects.requireNonNull(columns, "columns"));
    List<QueryTerm> terms = parseTerms(query, copied);
    return new ParsedQuery(copied, terms);
  }

  static boolean matchesTerm(RecordSummary summary, List<Column> columns, QueryTerm term) {
    for (Column column : columns) {
      String name = term.getColumn();
      // A term with no column name is tested against every column.
      if (name.isEmpty() || columnMatches(column, name)) {
        String value = normalize(column.getValue(summary));
        // Term values come from the lowercased query, so both sides are lowercase here.
        if (value.contains(term.getValue())) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean columnMatches(Column column, String name) {
    String id = normalize(column.getId());
    String label = normalize(column.getLabel());
    return id.equals(name) || label.equals(name);
  }

  private static List<QueryTerm> parseTerms(String query, List<Column> columns) {
    // A null or blank query yields no terms.
    String trimmed = normalize(query == null ? "" : query).trim();
    if (trimmed.isEmpty()) {
      return List.of();
    }
    String[] parts = trimmed.split("\\s+");
    ArrayList<QueryTerm> terms = new ArrayList<>(parts.length);
    for (String part : parts) {
      int indexOf = part.indexOf(':');
      // The colon needs text on both sides: "id:4" is qualified, while "id:" and ":4" stay
      // literal.
      if (indexOf > 0 && indexOf < part.length() - 1) {
        // Only the first colon splits, so "a:b:c" has the value "b:c".
        String name = part.substring(0, indexOf);
        if (anyColumnNamed(columns, name)) {
          String value = part.substring(indexOf + 1);
          terms.add(new QueryTerm(name, value));
          continue;
        }
      }
      // An unknown qualifier such as "foo:bar" stays one literal term.
      terms.add(new QueryTerm("", part));
    }
    return List.copyOf(terms);
  }

  private static boolean anyColumnNamed(List<Column> columns, String name) {
    for (Column column : columns) {
      if (columnMatches(column, name)) {
        return true;
      }
    }
    return false;
  }

  static String normalize(String text) {
    // text must not be null.
    return text.toLowerCase(Locale.ROOT);
  }
}
