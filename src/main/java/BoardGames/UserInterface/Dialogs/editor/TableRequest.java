package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;

/**
 * A request of the organizer table to its service: the revision of the page it was made on, its
 * kind (1 select, 3 filter, 5 sort, 6 set a field, 7 delete, 8 and 9 insert above and below,
 * 10 duplicate, 11 reverse, 12 copy, 13 paste, 14 and 15 move up and down, 16 merge, 17 and 18
 * clear the analysis of the selected and of all games, 22 swap, 23 renumber, 25 a cell
 * activated, 26 reset the columns, 27 show or hide a column, 28 search, 29 load rows), the row
 * (0 for the selection), the column or field index (or flags), the ids of the selected loaded
 * rows and a text.
 */
record TableRequest(long revision, int kind, long row, int column, List<Long> selectedRows,
    String text) {

  TableRequest {
    selectedRows = List.copyOf(selectedRows);
    text = text == null ? "" : text;
  }
}
