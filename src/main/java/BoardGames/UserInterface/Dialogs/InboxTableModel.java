/*
 * Builds an immutable table from an InboxState snapshot and serves it through both the virtual
 * table and virtual column interfaces. The static factories pick a row layout. fromView always
 * builds conversation rows, while fromViewWithChecks chooses by the state's mode among friends,
 * invites, participants, share history, attachments or an empty header-only table. Each row is
 * addressed by a key that folds the model's revision together with the row's position, so keys
 * belong to the model that issued them. rowIndex answers -1 for a key it cannot decode, while
 * rowAt throws. Column keys are plain 1-based positions, and the lookup helpers return 0 for a
 * match they cannot find.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.Localization;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSize;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualColumnModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class InboxTableModel
    implements VirtualTableModel, VirtualColumnModel {
  /**
   * Row kind codes stored in each TableRow. findRowKey matches its selector against these, and
   * kindAttachment also changes how row labels are produced.
   */
  static final int kindConversation = 1;
  static final int kindSummary = 2;
  static final int kindAttachment = 3;
  static final int kindFriend = 4;
  static final int kindReceivedInvite = 5;
  static final int kindSentInvite = 6;
  static final int kindParticipant = 7;
  /**
   * A single column size shared by every column.
   */
  private static final ColumnSize COLUMN_SIZE = new ColumnSize(72,
                                                                               420);
  /**
   * Spacing between revisions in the key space: a row key is the revision times this stride plus
   * the 1-based row position.
   */
  private static final long KEY_STRIDE = 4096L;
  /**
   * Positive revision supplied by the caller, reported by getRevision and folded into every row
   * key.
   */
  private final long revision;
  private final List<String> columnNames;
  private final List<TableRow> rows;
  /**
   * True only for friend tables built through fromViewWithChecks, whose first column shows a check
   * mark.
   */
  private final boolean checkable;

  private InboxTableModel(long modelRevision,
                          List<String> names,
                          List<TableRow> tableRows,
                          boolean modelCheckable) {
    // A positive revision keeps every row key at 4097 or above (1 × 4096 + 1). That is why 0 can
    // serve as the not-found result of the lookup methods.
    if (modelRevision <= 0L) {
      throw new IllegalArgumentException("an Inbox table revision must be positive");
    }

    this.revision = modelRevision;
    // List.copyOf gives unmodifiable lists that reject null elements, so later changes to the
    // caller's lists do not reach this table.
    this.columnNames = List.copyOf(names);
    this.rows = List.copyOf(tableRows);
    this.checkable = modelCheckable;
  }

  /**
   * Builds conversation rows whatever mode the state reports.
   */
  static InboxTableModel fromView(long modelRevision,
                                  InboxState view) {
    return conversationRows(modelRevision,
                                 Objects.requireNonNull(view,
                                                        "view"));
  }

  static InboxTableModel fromViewWithChecks(long modelRevision,
                                            InboxState view,
                                            Localization text,
                                            Set<Long> checkedKeys) {
    InboxState source = Objects.requireNonNull(view,
                                                      "view");
    Localization labels = Objects.requireNonNull(text,
                                                    "localization");
    // Friend keys are compared in the unsigned widened form used by friendRows, so checked keys
    // must be given in that form.
    Set<Long> checked = Set.copyOf(Objects.requireNonNull(checkedKeys,
                                                                   "checkedKeys"));

    // The mode picks the layout. 3 gives friends with a check column, 4 gives friends then
    // received then sent invites, and 5 gives participants then friends. 6 gives participants
    // alone and 1 gives attachments. Any other value yields a table with only a header titled by
    // the state.
    int selector = source.mode();

    if (selector == 3) {
      return friendRows(modelRevision,
                             source,
                             labels,
                             checked,
                             true);
    }

    if (selector == 4) {
      return inviteRows(modelRevision,
                             source,
                             labels);
    }

    if (selector == 5) {
      return participantRows(modelRevision,
                                  source,
                                  labels);
    }

    if (selector == 6) {
      return shareHistoryRows(modelRevision,
                                   source,
                                   labels);
    }

    if (selector == 1) {
      return attachmentRows(modelRevision,
                                 source,
                                 labels);
    }

    return singleRow(modelRevision,
                          source.title());
  }

  /**
   * The position of the attachment row with the given key among the attachment rows, or -1 when
   * the key names no attachment row of this table.
   */
  long attachmentIndexOf(long rowKey) {
    // Keys that do not decode to a row of this table come back as -1 from rowIndex, so they also
    // give -1 here rather than throwing.
    long index = rowIndex(rowKey);
    if (index < 0L || this.rows.get((int) index).kind() != kindAttachment) {
      return -1L;
    }
    long position = 0L;
    // Counts the attachment rows that come before the target. attachmentRows produces nothing but
    // attachment rows, so in those tables the position equals the row position; for example, the
    // key of position 2 gives 2.
    for (int before = 0; before < index; before++) {
      if (this.rows.get(before).kind() == kindAttachment) {
        position++;
      }
    }
    return position;
  }

  TableRow rowAt(long rowKey) {
    // A key that does not decode to an existing row throws IllegalArgumentException here, unlike
    // rowIndex, so callers must pass keys issued by this model.
    int index = keyToRowIndex(rowKey,
                              this.rows.size(),
                                   "row");

    return this.rows.get(index);
  }

  boolean isCheckable() {
    return this.checkable;
  }

  long asLong() {
    // Encodes the checkable flag as 1 when set and 0 otherwise.
    return (this.checkable
                ? 1L
                : 0L);
  }

  boolean isRowChecked(long rowKey) {
    TableRow row = rowAt(rowKey);

    return row.isChecked();
  }

  String rowLabel(long rowKey) {
    TableRow row = rowAt(rowKey);
    List<String> cells = row.cells();

    // Attachment rows are labelled by their name cell. Every other row uses its last cell: the
    // friend name in both checkable and plain friend rows, or the detail of a conversation row.
    if ((row.kind() == kindAttachment) && (cells.size() > 1)) {
      return cells.get(1);
    }

    return cells.get(cells.size() - 1);
  }

  long findRowKey(int selector,
                  long id) {
    // A linear scan returns the key of the first row whose kind and id both match. The kind check
    // is needed because one table can mix friend, invite and participant rows, and nothing keeps
    // their ids apart.
    for (int index = 0; index < (this.rows.size()); index++) {
      TableRow row = this.rows.get(index);

      if ((row.kind() == selector) && (row.id() == id)) {
        return rowKey(index);
      }
    }

    // 0 means not found; no issued key can be 0 because the revision is positive.
    return 0L;
  }

  long findConversationKey(int managerKind,
                           long id) {
    for (int index = 0; index < (this.rows.size()); index++) {
      TableRow row = this.rows.get(index);

      // Conversation rows are also told apart by summary kind, so the same id under a different
      // summary kind does not match.
      if (((row.kind() == kindConversation) && ((row.summaryKind()) == managerKind)) && (row.id() == id)) {
        return rowKey(index);
      }
    }

    return 0L;
  }

  @Override
  public long getRevision() {
    return this.revision;
  }

  @Override
  public long getRowCount() {
    return this.rows.size();
  }

  /**
   * These public methods forward unchanged to getRowCount, rowKey and rowIndex.
   */
  public long rowCount() {
    return getRowCount();
  }

  public long toRowKey(long index) {
    return rowKey(index);
  }

  public long toRowIndex(long rowKey) {
    return rowIndex(rowKey);
  }

  public void writeRowLabel(long rowIndex,
                            TextBuffer destination) {
    // The row position is turned into a key and back through rowAt. rowKey rejects an out-of-range
    // position with IndexOutOfBoundsException first.
    TableRow row = rowAt(rowKey(rowIndex));
    destination.clear();
    List<String> cells = row.cells();

    // Attachment rows show only their name, cell 1 of the four cells attachmentRows builds.
    if (row.kind() == kindAttachment) {
      destination.append(cells.get(1));

      return;
    }

    // Other rows join all cells with a middle dot and append the unread count when it is above
    // zero. Cells A, B and C with 2 unread give "A · B · C · 2".
    destination.append(String.join(" \u00b7 ",
                                                       cells));

    if ((row.unreadCount()) > 0) {
      destination.append(" \u00b7 ");
      destination.append(Integer.toString(row.unreadCount()));
    }
  }

  // Row keys embed the revision so that keys from an older table are rejected.
  @Override
  public long rowKey(long index) {
    // The position is validated first. multiplyExact and addExact then throw ArithmeticException
    // rather than wrap around for a huge revision. At revision 3, position 0 gives 3 × 4096 + 1 =
    // 12289.
    int checkedIndex = checkIndex(index,
                                  this.rows.size(),
                                       "row");

    return Math.addExact(Math.multiplyExact(this.revision,
                                            KEY_STRIDE),
                                             checkedIndex
                      +
                      1L);
  }

  @Override
  public long rowIndex(long rowKey) {
    // Reverses rowKey: at revision 3, key 12289 leaves encoded 1, which is position 0. Any key
    // that does not decode to 1 through the row count gives -1 instead of throwing.
    long encoded = rowKey
        -
        Math.multiplyExact(this.revision,
                           KEY_STRIDE);

    if ((encoded < 1L) || (encoded > (this.rows.size()))) {
      return -1L;
    }

    return encoded
                   - (1L);
  }

  @Override
  public long getColumnCount() {
    return this.columnNames.size();
  }

  @Override
  public long columnKey(long columnIndex) {
    // Column keys are the position plus 1, with no revision, so one column key names the same
    // column in any model with enough columns.
    return checkIndex(columnIndex,
                      this.columnNames.size(),
                           "column")
                             + (1L);
  }

  @Override
  public long columnIndex(long columnKey) {
    // Keys outside 1 through the column count give -1; key 1 maps to column 0.
    if ((columnKey < 1L) || (columnKey > (this.columnNames.size()))) {
      return -1L;
    }

    return columnKey
                      - (1L);
  }

  public int columnWidth(long columnIndex) {
    // The position is only validated; every column gets the same preferred width from COLUMN_SIZE.
    checkIndex(columnIndex,
               this.columnNames.size(),
                    "column");

    return COLUMN_SIZE.preferred();
  }

  @Override
  public void writeColumnHeader(long columnIndex,
                                TextBuffer destination) {
    int index = checkIndex(columnIndex,
                           this.columnNames.size(),
                                "column");
    TextBuffer writer = Objects.requireNonNull(destination,
                                           "destination");
    // The buffer is cleared first, so it ends up holding only this header; several layouts use
    // empty header names.
    writer.clear();
    writer.append(this.columnNames.get(index));
  }

  @Override
  public void writeCell(long rowKey,
                 long columnIndex,
                 TextBuffer destination) {
    int rowIndex = checkIndex(rowKey,
                              this.rows.size(),
                                   "row");
    long column = checkIndex(columnIndex,
                             this.columnNames.size(),
                                  "column");
    TextBuffer writer = Objects.requireNonNull(destination,
                                           "destination");
    // Clearing first leaves the buffer holding just this cell's text.
    writer.clear();
    writer.append(this.rows.get(rowIndex).cells().get((int) column));
  }

  /**
   * Each InboxRow becomes a three-cell conversation row of title, subtitle and detail under three
   * blank headers. Rows whose summary kind is 1 are marked not selectable. The unread count and
   * destination are carried with the row for writeRowLabel and callers.
   */
  private static InboxTableModel conversationRows(long modelRevision,
                                                  InboxState view) {
    List<String> names = List.of("",
                                             "",
                                             "");
    ArrayList<TableRow> tableRows = new ArrayList<>();

    for (InboxRow row : view.rows()) {
      List<String> cells = List.of(row.title(),
                                                            row.subtitle(),
                                                            row.detail());

      int summaryKind = row.summaryKind();

      boolean selectableRow = summaryKind != 1;
      long rowId = row.id();
      int unreadCount = row.unreadCount();
      String destinationKind = row.destination();

      tableRows.add(new TableRow(kindConversation,
                                     rowId,
                                     summaryKind,
                                     cells,
                                     selectableRow,
                                     false,
                                                unreadCount,
                                     destinationKind));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * Builds four cells per attachment: the localized attachments label, the name, the detail and
   * the message number as text, under four blank headers.
   */
  private static InboxTableModel attachmentRows(long modelRevision,
                                                InboxState view,
                                                Localization text) {
    List<String> names = List.of("",
                                             "",
                                             "",
                                             "");
    ArrayList<TableRow> tableRows = new ArrayList<>();
    String attachmentKind = text.INBOX_ATTACHMENTS.text();

    for (AttachmentSummary summary : view.attachments()) {
      String messageNumber = Integer.toString(summary.messageNumber());

      List<String> cells = List.of(attachmentKind,
                                                            summary.name(),
                                                            summary.detail(),
                                                            messageNumber);

      long attachmentId = summary.id();

      tableRows.add(new TableRow(kindAttachment,
                                     attachmentId,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * With checkable set, a leading column headed by the select-friend label holds a check mark for
   * friends whose widened id is in checkedKeys, and an empty string otherwise. Each row also
   * records whether it is checked, for isRowChecked.
   */
  private static InboxTableModel friendRows(long modelRevision,
                                            InboxState view,
                                            Localization text,
                                            Set<Long> checkedKeys,
                                            boolean checkable) {
    String selectedLabel = text.INBOX_SELECT_FRIEND_WITH_COLON.text();

    String objectName = text.INBOX_FRIENDS_TAB.text();

    List<String> names = (checkable
                                    ? List.of(selectedLabel,
                                                                          objectName)
                                    : List.of(objectName));

    ArrayList<TableRow> tableRows = new ArrayList<>();

    for (FriendCandidate candidate : view.friends()) {
      // Negative int ids widen without sign extension, so -1 becomes 4294967295. This form is both
      // the row id and the value looked up in checkedKeys.
      long friendKey = Integer.toUnsignedLong(candidate.id());

      boolean checked = checkedKeys.contains(friendKey);

      String destinationOpen = checked
                                   ? "\u2713"
                                   : "";

      String destinationClose = candidate.name();

      List<String> cells = (checkable
                                      ? List.of(destinationOpen,
                                                                            destinationClose)
                                      : List.of(destinationClose));

      tableRows.add(new TableRow(kindFriend,
                                     friendKey,
                                     0,
                                     cells,
                                     true,
                                     checked));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         checkable);
  }

  /**
   * Rows come in a fixed order: every friend, then received invites, then sent invites, each led
   * by its tab's localized label. Invite ids are used as they are, while friend ids are widened as
   * unsigned.
   */
  private static InboxTableModel inviteRows(long modelRevision,
                                            InboxState view,
                                            Localization text) {
    List<String> names = List.of("",
                                             "");
    ArrayList<TableRow> tableRows = new ArrayList<>();

    String start = text.INBOX_FRIENDS_TAB.text();

    for (FriendCandidate candidate : view.friends()) {
      List<String> cells = List.of(start,
                                                            candidate.name());

      long candidateKey = Integer.toUnsignedLong(candidate.id());

      tableRows.add(new TableRow(kindFriend,
                                     candidateKey,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    String incomingFromObjectName = text.INBOX_RECEIVED_INVITES_TAB.text();

    for (InviteEntry candidate : view.receivedInvites()) {
      List<String> cells = List.of(incomingFromObjectName,
                                                            candidate.name());

      long destinationOpen = candidate.id();

      tableRows.add(new TableRow(kindReceivedInvite,
                                     destinationOpen,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    String destinationClose = text.INBOX_SENT_INVITES_TAB.text();

    for (InviteEntry candidate : view.sentInvites()) {
      List<String> cells = List.of(destinationClose,
                                                            candidate.name());

      long objectName = candidate.id();

      tableRows.add(new TableRow(kindSentInvite,
                                     objectName,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * Participants come first, led by the participants label, or by the unknown label when the
   * participant is not known. Every friend follows under the friends label.
   */
  private static InboxTableModel participantRows(long modelRevision,
                                                 InboxState view,
                                                 Localization text) {
    List<String> names = List.of("",
                                             "");
    ArrayList<TableRow> tableRows = new ArrayList<>();
    String inField = text.INBOX_PARTICIPANTS_ELLIPSIS.text();

    for (ParticipantRow candidate : view.participantRows()) {
      String outField = candidate.isKnown()
                            ? inField
                            : text.UNKNOWN.text();

      List<String> cells = List.of(outField,
                                                            candidate.name());

      long participantKey = Integer.toUnsignedLong(candidate.id());

      tableRows.add(new TableRow(kindParticipant,
                                     participantKey,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    String selected = text.INBOX_FRIENDS_TAB.text();

    for (FriendCandidate candidate : view.friends()) {
      List<String> cells = List.of(selected,
                                                            candidate.name());

      long selectedKey = Integer.toUnsignedLong(candidate.id());

      tableRows.add(new TableRow(kindFriend,
                                     selectedKey,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * One column headed by the select-participant label, with one row per participant holding only
   * the name.
   */
  private static InboxTableModel shareHistoryRows(long modelRevision,
                                                  InboxState view,
                                                  Localization text) {
    List<String> names = List.of(text.INBOX_SHARE_HISTORY_SELECT_PARTICIPANT_WITH_COLON.text());

    ArrayList<TableRow> tableRows = new ArrayList<>();

    for (ParticipantRow candidate : view.participantRows()) {
      List<String> cells = List.of(candidate.name());

      long selected = Integer.toUnsignedLong(candidate.id());

      tableRows.add(new TableRow(kindParticipant,
                                     selected,
                                     0,
                                     cells,
                                     true,
                                     false));
    }

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * A table with one header and no rows. A blank or empty title is replaced by a single space
   * before it becomes the header.
   */
  private static InboxTableModel singleRow(long modelRevision,
                                           String columnName) {
    List<String> names = List.of(columnName.isBlank()
                                                 ? " "
                                                 : columnName);

    List<TableRow> tableRows = List.of();

    return new InboxTableModel(modelRevision,
                                    names,
                                    tableRows,
                                         false);
  }

  /**
   * Validates a position against the size and names the row or column in the
   * IndexOutOfBoundsException. Because positions below an int size pass the check, toIntExact
   * cannot fail afterwards.
   */
  private static int checkIndex(long index,
                                int size,
                                String destination) {
    if ((index < 0L) || (index >= size)) {
      throw new IndexOutOfBoundsException(destination
          +
          " index: "
          +
          index);
    }

    return Math.toIntExact(index);
  }

  /**
   * Decodes a key the same way rowIndex does, but a key outside 1 through size is reported as
   * stale with IllegalArgumentException instead of returning -1.
   */
  private int keyToRowIndex(long rowKey,
                            int size,
                            String destination) {
    long encoded = rowKey
        -
        Math.multiplyExact(this.revision,
                           KEY_STRIDE);

    if ((encoded < 1L) || (encoded > size)) {
      throw new IllegalArgumentException(destination
          +
          " key is stale");
    }

    return Math.toIntExact(encoded
                                   - (1L));
  }
}
