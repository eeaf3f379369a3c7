/*
 * Maps a decoded inbound message to the route it belongs to, and supplies the typed field readers
 * that the route handlers use. classify tests the message's runtime class against a fixed chain of
 * message types and returns the route of the first match, or null for any other object. Each
 * accessor casts its argument to one concrete message type without checking it, so it must be
 * called only with a message whose class matches. A message of another type throws
 * ClassCastException. Some accessors bundle several wire fields into the section's page values,
 * and pageRecordsOf also replaces missing arrays with empty ones.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

import protocol.model.GameInfo;
import protocol.model.GameRecord2;

/**
 * Classifies an inbound online message to an {@link OnlineRoute} and exposes the field
 * accessors the section's handlers read.
 */
public final class OnlineMessageMapper implements RouteClassifier {

    /**
     * Classifies a decoded inbound message to the route it carries, or null for a message
     * the section does not own.
     */
    @Override
    public OnlineRoute classify(Object message) {
        // The tests run in order and the first match returns. If a message belonged to more than
        // one listed type, the earliest test would decide its route.
        if (message instanceof protocol.model.messages.Envelope) {
            return OnlineRoute.OPERATION_DENIED;
        }
        if (message instanceof protocol.model.messages.TableListMessage) {
            return OnlineRoute.LOBBY_SNAPSHOT;
        }
        if (message instanceof protocol.model.messages.SeatUpdateMessage) {
            return OnlineRoute.JOIN_TABLE_REJECTED;
        }
        if (message instanceof protocol.model.messages.TableIdMessage) {
            return OnlineRoute.CREATE_TABLE;
        }
        if (message instanceof protocol.model.messages.RowsMessage) {
            return OnlineRoute.FOLLOWING_FEED_SNAPSHOT;
        }
        if (message instanceof protocol.model.messages.TableMessage) {
            return OnlineRoute.FOLLOWING_FEED_TABLE_UPSERTED;
        }
        if (message instanceof protocol.model.messages.IdMessage) {
            return OnlineRoute.FOLLOWING_FEED_TABLE_REMOVED;
        }
        if (message instanceof protocol.model.messages.GameInfoMessage) {
            return OnlineRoute.SEEK_POSTED;
        }
        if (message instanceof protocol.model.messages.GameIdMessage) {
            return OnlineRoute.SEEK_CANCELLED;
        }
        if (message instanceof protocol.model.messages.MatchSettingsMessage) {
            return OnlineRoute.SEEK_ACCEPTED;
        }
        if (message instanceof protocol.model.messages.LeaveTableMessage) {
            return OnlineRoute.TABLE_UPSERTED;
        }
        if (message instanceof protocol.model.messages.CloseTableMessage) {
            return OnlineRoute.TABLE_REMOVED;
        }
        if (message instanceof protocol.model.messages.PageOfGamesMessage) {
            return OnlineRoute.LIST_TOURNAMENTS;
        }
        if (message instanceof protocol.model.messages.SeatListMessage) {
            return OnlineRoute.LIST_ONLINE_TOURNAMENTS;
        }
        if (message instanceof protocol.model.messages.PageOfRowsMessage) {
            return OnlineRoute.LIST_EVENTS;
        }
        if (message instanceof protocol.model.messages.ChatMessage) {
            return OnlineRoute.CREATE_TOURNAMENT;
        }
        if (message instanceof protocol.model.messages.NoticeMessage) {
            return OnlineRoute.CREATE_ONLINE_TOURNAMENT;
        }
        if (message instanceof protocol.model.messages.PageRecordsMessage) {
            return OnlineRoute.DOWNLOAD_TOURNAMENT;
        }
        if (message instanceof protocol.model.messages.PageEndsMessage) {
            return OnlineRoute.LIST_TOURNAMENT_GAMES;
        }
        // Any other message owns no route here.
        return null;
    }

    /**
     * Casts to Envelope and calls toString on its text, so a message whose text is null throws
     * NullPointerException here.
     */
    public static String textOf(Object message) {
        return ((protocol.model.messages.Envelope) message).getText().toString();
    }

    /** Reports whether a chat message is a warning kind. */
    static boolean isWarningKind(Object message) {
        // A warning is recognised only by the presence of the ChatWarningKind marker on the
        // envelope.
        protocol.model.messages.Envelope env = (protocol.model.messages.Envelope) message;
        // The warning kind makes the message a warning.
        return env.has(protocol.model.kinds.ChatWarningKind.class);
    }

    /** Reports whether a chat message is a notice kind. */
    static boolean isNoticeKind(Object message) {
        protocol.model.messages.Envelope env = (protocol.model.messages.Envelope) message;
        // Any one of the notice, log or info kinds is enough for the message to count as a notice.
        return env.has(protocol.model.kinds.ChatNoticeKind.class)
                || env.has(protocol.model.kinds.ChatLogKind.class)
                || env.has(protocol.model.kinds.ChatInfoKind.class);
    }

    /**
     * Each plain accessor reads one field of its message type and returns it without converting
     * it.
     */
    public static List<GameInfo> gameListOf(Object message) {
        // The same TableListMessage also yields its table list through tableListOf; the lobby
        // snapshot route reads that table list.
        return ((protocol.model.messages.TableListMessage) message).getGames();
    }

    public static List<GameRecord2> rowsOf(Object message) {
        return ((protocol.model.messages.RowsMessage) message).getRows();
    }

    public static GameRecord2 tableOf(Object message) {
        return ((protocol.model.messages.TableMessage) message).getTable();
    }

    public static long longIdOf(Object message) {
        return ((protocol.model.messages.IdMessage) message).getId();
    }

    public static GameInfo gameInfoOf(Object message) {
        return ((protocol.model.messages.GameInfoMessage) message).getGameInfo();
    }

    public static long gameIdOf(Object message) {
        return ((protocol.model.messages.GameIdMessage) message).getGameId();
    }

    public static long tableIdOf(Object message) {
        return ((protocol.model.messages.TableIdMessage) message).getTableId();
    }

    public static MatchSettings settingsOf(Object message) {
        protocol.model.messages.MatchSettingsMessage wire = (protocol.model.messages.MatchSettingsMessage) message;
        // The settings are built in constructor order from seek id, table id, acceptor id, owner
        // id and the ready flag.
        return new MatchSettings(wire.getSeekId(), wire.getTableId(), wire.getAcceptorId(),
                wire.getOwnerId(), wire.isReady());
    }

    static List<GameRecord2> tableListOf(Object message) {
        return ((protocol.model.messages.TableListMessage) message).getTables();
    }

    static GameRecord2 leaveTableOf(Object message) {
        return ((protocol.model.messages.LeaveTableMessage) message).getTable();
    }

    static long closeTableIdOf(Object message) {
        return ((protocol.model.messages.CloseTableMessage) message).getTableId();
    }

    static PageOfGames pageOfGamesOf(Object message) {
        protocol.model.messages.PageOfGamesMessage wire = (protocol.model.messages.PageOfGamesMessage) message;
        // Wraps the raw protocol game list; OnlineEventRouter converts it into SeatRecordView
        // values later.
        return new PageOfGames(wire.getId(), wire.getGames(), wire.getPageSequence(), wire.hasMore());
    }

    static List<protocol.model.SeatRecord> seatListOf(Object message) {
        return ((protocol.model.messages.SeatListMessage) message).getSeats();
    }

    static PageOfRows pageOfRowsOf(Object message) {
        protocol.model.messages.PageOfRowsMessage wire = (protocol.model.messages.PageOfRowsMessage) message;
        // The seats are passed last, matching the PageOfRows constructor order.
        return new PageOfRows(wire.getGames(), wire.getPageSequence(), wire.hasMore(), wire.getSeats());
    }

    /** Reads a records page, treating missing arrays as empty. */
    static PageRecords pageRecordsOf(Object message) {
        protocol.model.messages.PageRecordsMessage wire = (protocol.model.messages.PageRecordsMessage) message;
        long[] wireIds = wire.getIds();
        byte[][] wireBlobs = wire.getRecords();
        long pageSequence = wire.getPageSequence();
        boolean hasMore = wire.hasMore();
        // For example, a message with null ids and three records yields a zero-length id array
        // beside three records. Lengths are not compared here.
        long[] ids = wireIds == null ? new long[0] : wireIds;
        byte[][] blobs = wireBlobs == null ? new byte[0][] : wireBlobs;
        return new PageRecords(ids, blobs, pageSequence, hasMore);
    }

    static PageEnds pageEndsOf(Object message) {
        protocol.model.messages.PageEndsMessage wire = (protocol.model.messages.PageEndsMessage) message;
        // Bundles the raw entries with the page sequence and continuation flag; the entries are
        // converted into GameEntry values by the router.
        return new PageEnds(wire.getEntries(), wire.getPageSequence(), wire.hasMore());
    }
}
