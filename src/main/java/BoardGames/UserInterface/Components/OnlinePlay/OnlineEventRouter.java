/*
 * Turns each classified inbound message into calls on an OnlineEventSink. accept compares the
 * route by identity and sends the message to one branch. Each branch unpacks the message with
 * OnlineMessageMapper's static accessors, converts protocol records into the section's own value
 * types, and forwards the result to the sink. The shared TableRowBuilder holds the table rows. A
 * snapshot rebuilds them through rowsFor, an upsert goes through rowFor, and a removal calls
 * removeRow before the sink hears of it. Routes are expected to come from the mapper's classify,
 * because each accessor casts to the message type that classify tied to that route.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/**
 * Routes the Online Events section's inbound messages to its {@link OnlineEventSink},
 * building table rows through the shared {@link TableRowBuilder}.
 */
public final class OnlineEventRouter implements RouteSink {
    /**
     * Receives every converted event; only the constructor sets it, and it is never null.
     */
    private final OnlineEventSink inbound;
    /**
     * Decides which lobby records become rows; the snapshot, upsert and removal branches all use
     * it.
     */
    private final TableRowBuilder tableRowBuilder;

    public OnlineEventRouter(OnlineEventSink inbound, TableRowBuilder tableRowBuilder) {
        this.inbound = Objects.requireNonNull(inbound, "inbound");
        this.tableRowBuilder = Objects.requireNonNull(tableRowBuilder, "tableRowBuilder");
    }

    @Override
    public void accept(OnlineRoute route, Object message) {
        // Both arguments are checked up front, so no branch below has to handle a null route or
        // message.
        OnlineRoute safeRoute = Objects.requireNonNull(route, "route");
        Object safeMessage = Objects.requireNonNull(message, "message");
        // The mapper classifies chat envelopes to this route; handleChat decides between warning,
        // notice and chat.
        if (safeRoute == OnlineRoute.OPERATION_DENIED) {
            this.handleChat(safeMessage);
            return;
        }
        if (safeRoute == OnlineRoute.LOBBY_SNAPSHOT) {
            // The snapshot's table list may be null, and toTableRows turns that into an empty list
            // before the sink sees it.
            java.util.List<protocol.model.GameRecord2> tableRecords = OnlineMessageMapper.tableListOf(safeMessage);
            java.util.List<OnlineEventRow> rows = this.toTableRows(tableRecords);
            this.inbound.onRows(rows);
            return;
        }
        if (safeRoute == OnlineRoute.TABLE_UPSERTED) {
            protocol.model.GameRecord2 record = OnlineMessageMapper.leaveTableOf(safeMessage);
            OnlineEventRow row = this.tableRowBuilder.rowFor(record);
            // A null row means the builder will not show this record, so the table is reported as
            // removed instead. An upsert can therefore hide a table that an earlier snapshot
            // showed.
            if (row == null) {
                long tableId = record.getTableId();
                this.inbound.onRowRemoved(tableId);
            } else {
                this.inbound.onRow(row);
            }
            return;
        }
        if (safeRoute == OnlineRoute.TABLE_REMOVED) {
            long tableId = OnlineMessageMapper.closeTableIdOf(safeMessage);
            // The builder forgets the row before the sink is told, so a later snapshot or upsert
            // does not start from the stale entry; the interface's default removeRow does nothing.
            this.tableRowBuilder.removeRow(tableId);
            this.inbound.onRowRemoved(tableId);
            return;
        }
        if (safeRoute == OnlineRoute.LIST_TOURNAMENTS) {
            this.handlePageOfGames(safeMessage);
            return;
        }
        if (safeRoute == OnlineRoute.LIST_ONLINE_TOURNAMENTS) {
            this.handleSeatList(safeMessage);
            return;
        }
        if (safeRoute == OnlineRoute.LIST_EVENTS) {
            this.handlePageOfRows(safeMessage);
            return;
        }
        if (safeRoute == OnlineRoute.CREATE_TOURNAMENT) {
            this.inbound.onLeave();
            return;
        }
        if (safeRoute == OnlineRoute.CREATE_ONLINE_TOURNAMENT) {
            this.inbound.onClose();
            return;
        }
        if (safeRoute == OnlineRoute.DOWNLOAD_TOURNAMENT) {
            this.handlePageRecords(safeMessage);
            return;
        }
        if (safeRoute == OnlineRoute.LIST_TOURNAMENT_GAMES) {
            this.handlePageEnds(safeMessage);
            return;
        }
        // Every route not tested above ends here, so callers must pass only the routes this class
        // lists.
        throw new IllegalArgumentException("the Online Events section does not own this route: " + safeRoute);
    }

    private java.util.List<OnlineEventRow> toTableRows(java.util.List<protocol.model.GameRecord2> records) {
        // The default rowsFor iterates its argument, so a null list would throw; an empty list
        // gives onRows an empty row list instead.
        if (records == null) {
            return java.util.List.of();
        }
        return this.tableRowBuilder.rowsFor(records);
    }

    private void handleChat(Object message) {
        String text = OnlineMessageMapper.textOf(message);
        // The checks run in order: warning first, then notice, then plain chat. A message that
        // carries both a warning kind and a notice kind goes only to onWarning.
        boolean isWarning = OnlineMessageMapper.isWarningKind(message);
        if (isWarning) {
            this.inbound.onWarning(text);
            return;
        }
        boolean isNotice = OnlineMessageMapper.isNoticeKind(message);
        if (isNotice) {
            this.inbound.onNotice(text);
            return;
        }
        this.inbound.onChat(text);
    }

    private void handlePageOfGames(Object message) {
        PageOfGames game = OnlineMessageMapper.pageOfGamesOf(message);
        long rowId = game.getId();
        // The id, page sequence and continuation flag pass through unchecked; only the record list
        // is converted.
        java.util.List<BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView> records = OnlineEventRouter.toGameRecords(game.getGames());
        long serial = game.getPageSequence();
        boolean more = game.hasMore();
        this.inbound.onPageOfGames(rowId, records, serial, more);
    }

    private void handleSeatList(Object message) {
        // A null seat list becomes an empty list, so onSeatList never receives null.
        java.util.List<PlayerRecord> typeInfos = OnlineEventRouter.toSeatRecords(OnlineMessageMapper.seatListOf(message));
        this.inbound.onSeatList(typeInfos);
    }

    private void handlePageOfRows(Object message) {
        PageOfRows rows = OnlineMessageMapper.pageOfRowsOf(message);
        java.util.List<BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView> records = OnlineEventRouter.toGameRecords(rows.getGames());
        long serial = rows.getPageSequence();
        boolean more = rows.hasMore();
        // One message carries both games and seats; each list is converted on its own, and a null
        // list becomes empty.
        java.util.List<PlayerRecord> typeInfos = OnlineEventRouter.toSeatRecords(rows.getSeats());
        this.inbound.onPageOfRows(records, serial, more, typeInfos);
    }

    private void handlePageRecords(Object message) {
        PageRecords pack = OnlineMessageMapper.pageRecordsOf(message);
        // pageRecordsOf has already replaced null arrays with empty ones. The two arrays may still
        // differ in length, and this method does not compare them.
        long[] rowIds = pack.getIds();
        byte[][] bytes = pack.getRecords();
        long serial = pack.getPageSequence();
        boolean more = pack.hasMore();
        this.inbound.onPageRecords(rowIds, bytes, serial, more);
    }

    private void handlePageEnds(Object message) {
        PageEnds ends = OnlineMessageMapper.pageEndsOf(message);
        // Entries are converted to GameEntry values; the sequence and continuation flag go to
        // onPageEnds as they are.
        java.util.List<GameEntry> games = OnlineEventRouter.toGameEntries(ends.getEntries());
        long serial = ends.getPageSequence();
        boolean more = ends.hasMore();
        this.inbound.onPageEnds(games, serial, more);
    }

    private static java.util.List<BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView> toGameRecords(java.util.List<protocol.model.GameRecord> records) {
        if (records == null) {
            return java.util.List.of();
        }
        int size = records.size();
        // Sized to the input so adding every record never grows the list.
        java.util.ArrayList<BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView> mapped = new java.util.ArrayList<>(size);
        for (protocol.model.GameRecord record : records) {
            long rowId = record.getId();
            String name = record.getName();
            String address = record.getAddress();
            int minPlayers = record.getMinPlayers();
            int maxPlayers = record.getMaxPlayers();
            int count = record.getCount();
            boolean running = record.isRunning();
            // Copies the seven record fields one to one, in the order the SeatRecordView
            // constructor takes them.
            BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView view = new BoardGames.UserInterface.Components.OnlinePlay.SeatRecordView(rowId, name, address, minPlayers, maxPlayers, count, running);
            mapped.add(view);
        }
        // List.copyOf returns an unmodifiable list, so the sink cannot change the list it
        // receives.
        return java.util.List.copyOf(mapped);
    }

    private static java.util.List<PlayerRecord> toSeatRecords(java.util.List<protocol.model.SeatRecord> seats) {
        if (seats == null) {
            return java.util.List.of();
        }
        int size = seats.size();
        java.util.ArrayList<PlayerRecord> mapped = new java.util.ArrayList<>(size);
        for (protocol.model.SeatRecord seat : seats) {
            long characterId = seat.getCharacterId();
            String characterName = seat.getCharacterName();
            // The wire's type, status and validity values are stored as int codes through
            // WireValues.toInt; points and rating are already ints.
            int typeCode = WireValues.toInt(seat.getType());
            int status = WireValues.toInt(seat.getStatus());
            int validity = WireValues.toInt(seat.getValidity());
            int points = seat.getPoints();
            int rating = seat.getRating();
            PlayerRecord info = new PlayerRecord(characterId, characterName, typeCode, status, validity, points, rating);
            mapped.add(info);
        }
        return java.util.List.copyOf(mapped);
    }

    private static java.util.List<GameEntry> toGameEntries(java.util.List<protocol.model.GameEntryRecord> records) {
        if (records == null) {
            return java.util.List.of();
        }
        int size = records.size();
        java.util.ArrayList<GameEntry> entries = new java.util.ArrayList<>(size);
        for (protocol.model.GameEntryRecord record : records) {
            long rowId = record.getId();
            String text = record.getText();
            String id = record.getGameId();
            int status = record.getStatus();
            // Each entry keeps its row id, text, game id and status code unchanged.
            GameEntry entry = new GameEntry(rowId, text, id, status);
            entries.add(entry);
        }
        return java.util.List.copyOf(entries);
    }
}
