// Stand-in for the online play, rating, tournament, sync and assistance servers: the part of the loopback server that answers their requests
package network.server;

import Assistance.Content.Messages.SourcesRequest;
import Assistance.Content.Messages.SubmissionMessage;
import Assistance.Content.Messages.VoteMessage;
import Assistance.Content.SourceEntry;
import CommonLibrary.Requests.Errors.RequestRefusal;
import OnlineProtocol.Messages.Events.AnalysisBatchEvent;
import OnlineProtocol.Messages.Events.AnalysisBranchReply;
import OnlineProtocol.Messages.Events.AnalysisEntry;
import OnlineProtocol.Messages.Events.AnalysisMoveEvent;
import OnlineProtocol.Messages.Events.AnalysisStateEvent;
import OnlineProtocol.Messages.Events.AnalysisVariantEntry;
import OnlineProtocol.Messages.Requests.ConvertToAnalysisMessage;
import OnlineProtocol.Messages.Requests.CreateAnalysisBranchMessage;
import OnlineProtocol.Messages.Requests.ListAnalysisBranchesMessage;
import OnlineProtocol.Messages.Requests.LookupAnalysisBranchesMessage;
import OnlineProtocol.Messages.Requests.ResetAnalysisMessage;
import OnlineProtocol.Messages.Requests.SendMoveMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisBaseMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisCursorMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisPositionMessage;
import OnlineProtocol.Messages.Requests.SwitchAnalysisBranchMessage;
import Protocol.Client.Replies.Acknowledgement;
import Protocol.Data.GameSummary;
import Protocol.Data.Profiles.PlayerProfile;
import Protocol.Data.RatingEntry;
import Protocol.Lobby.Requests.ChatInfoKind;
import Protocol.Lobby.Requests.ChatLogKind;
import Protocol.Lobby.Requests.ChatNoticeKind;
import Protocol.Lobby.Requests.ChatWarningKind;
import Protocol.Lobby.Requests.CreateTournamentGameRequest;
import Protocol.Lobby.Requests.OnlineTournamentList;
import Protocol.Lobby.Requests.RegisterTournamentRequest;
import Protocol.Lobby.Requests.RemoveTournamentGameRequest;
import Protocol.Lobby.Requests.StartTournamentRequest;
import Protocol.Lobby.Requests.WithdrawTournamentRequest;
import Protocol.Messages.PlayerGame;
import Protocol.Messages.PlayerRating;
import Protocol.Messages.RatingHistoryEntry;
import Protocol.Messages.Requests.PlayerGamesRequest;
import Protocol.Messages.Requests.PlayerRatingsRequest;
import Protocol.Messages.Requests.RatingHistoryRequest;
import Protocol.Messages.Responses.PlayerGamesResponse;
import Protocol.Messages.Responses.PlayerRatingsResponse;
import Protocol.Messages.Responses.RatingHistoryResponse;
import Protocol.Sync.AutosaveEntry;
import Protocol.Sync.RepertoireLine;
import Protocol.Sync.RepertoireSrsState;
import Protocol.Sync.UserBookPosition;
import Protocol.Sync.Requests.AutosaveLibraryRequest;
import Protocol.Sync.Requests.PushRepertoireLineRequest;
import Protocol.Sync.Requests.PushRepertoireSrsStateRequest;
import Protocol.Sync.Requests.PushUserBookPositionRequest;
import Protocol.Sync.Requests.RepertoireLinesRequest;
import Protocol.Sync.Requests.RepertoireSrsStatesRequest;
import Protocol.Sync.Requests.UserBookPositionsRequest;
import Protocol.Sync.Responses.AutosaveLibraryResponse;
import Protocol.Sync.Responses.RepertoireLinesResponse;
import Protocol.Sync.Responses.RepertoireSrsStatesResponse;
import Protocol.Sync.Responses.UserBookPositionsResponse;
import game.model.replies.PollAnswer;
import lobby.client.requests.TableRequest;
import lobby.protocol.requests.CancelSeekRequest;
import lobby.protocol.requests.JoinTableRequest;
import network.model.HistoryEntry;
import network.model.LeaderboardEntry;
import network.model.Rating;
import network.model.TournamentGame;
import network.model.TournamentScore;
import network.model.request.LeaderboardPageRequest;
import network.model.request.PlayerDetailRequest;
import network.model.request.PlayerGameRecordsRequest;
import network.model.request.RatingsRequest;
import network.model.request.SearchTablesRequest;
import network.model.request.TournamentGamesRequest;
import network.model.request.TournamentScoresRequest;
import network.model.response.LeaderboardPage;
import network.model.response.PlayerDetail;
import network.model.response.PlayerGameRecordsResponse;
import network.model.response.RatingsResponse;
import network.model.response.SearchTablesResponse;
import network.model.response.TournamentGamesResponse;
import network.model.response.TournamentScoresResponse;
import network.protocol.requests.TournamentCreateRequest;
import network.server.StandInServer.Account;
import online.model.requests.CreateTableRequest;
import protocol.model.GameRecord2;
import protocol.model.messages.ChatMessage;
import protocol.model.messages.GameIdMessage;
import protocol.model.messages.LeaveTableMessage;
import protocol.model.messages.NoticeMessage;
import protocol.model.messages.SeatListMessage;
import protocol.model.messages.SeatUpdateMessage;
import protocol.model.messages.TableIdMessage;
import protocol.model.messages.TableMessage;
import protocol.online.SeatRecord;
import protocol.online.TimeControl;
import protocol.online.TournamentFormat;
import protocol.online.TournamentStatus;
import protocol.online.requests.RegisterRequest;
import protocol.online.requests.StartRequest;
import protocol.online.requests.WithdrawRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tables and seats, table analysis, tournaments, ratings (in hundredths; every account starts at
 * 1500.00), the user's synced records, poll votes and book sources, in memory.
 */
final class PlayService {
    private static final int START_RATING = 150_000;
    /** The program's English texts, which name what the server describes. */
    private static final BoardGamesCore.Settings.BoardGameLocalization TEXTS = new BoardGamesCore.Settings.BoardGameLocalization();

    private static final class Table {
        final long id;
        final String name;
        final int creator;
        final Set<Integer> seated = new LinkedHashSet<>();
        final long created = System.currentTimeMillis();
        boolean rated;
        /** The clock's minutes for the table's pace, 0 for an analysis table. */
        int minutes;
        /** The table's pace as the lobby names it, null for none. */
        online.protocol.TimeControl pace;
        /** The table's kind as its creator chose it. */
        online.model.TableType type = online.model.TableType.REAL_TIME;
        /** The game type of the table's game (its kind id), as its creator plays. */
        byte game = BoardGamesCore.GameTypes.GameType.CHESS.getKindId();
        final List<List<Short>> branches = new ArrayList<>();
        final List<String> branchNames = new ArrayList<>();
        int branch;
        int mainCursor;
        int variantCursor;
        boolean closed;
        /** The player who offered a draw, 0 for none. */
        int drawOfferBy;
        /** How the game ended: its winner (0 for none) and whether it was aborted. */
        int winner;
        boolean aborted;
        /** The player who asked to start the game again after it ended, 0 for none. */
        int startBy;
        /** The ended game's players, white first, once one of them left the table; null while the seated play. */
        List<Integer> players;
        /** White's and black's milliseconds left as of turnStarted (-1 without a clock), the increment in seconds. */
        final long[] times = {-1L, -1L};
        int increment;
        /** When the side to move's clock last started, 0 while no clock runs. */
        long turnStarted;

        Table(long id, String name, int creator) {
            this.id = id;
            this.name = name;
            this.creator = creator;
            branches.add(new ArrayList<>());
            branchNames.add("main");
        }
    }

    private static final class Tournament {
        final long id;
        final String name;
        final int creator;
        final TournamentFormat format;
        final boolean rated;
        final int maximumPlayers;
        final long start;
        final TimeControl clock;
        final int minimumRating;
        final int maximumRating;
        final Set<Integer> players = new LinkedHashSet<>();
        TournamentStatus status = TournamentStatus.REGISTRATION_OPEN;
        /** Each pairing's result once started, in the pairings' order: 0 not played, 1 white won, 2 black won, 3 drawn. */
        final List<Integer> results = new ArrayList<>();
        /** Each pairing's moves once played, in the pairings' order. */
        final List<List<Short>> moves = new ArrayList<>();
        /** The pairing played at the tournament's table. */
        int game;
        int winner;
        /** The game type of the tournament's games (its kind id), as its creator plays. */
        byte gameType = BoardGamesCore.GameTypes.GameType.CHESS.getKindId();

        Tournament(long id, String name, int creator, TournamentFormat format, boolean rated, int maximumPlayers,
                long start, TimeControl clock, int minimumRating, int maximumRating) {
            this.id = id;
            this.name = name;
            this.creator = creator;
            this.format = format;
            this.rated = rated;
            this.maximumPlayers = maximumPlayers;
            this.start = start;
            this.clock = clock;
            this.minimumRating = minimumRating;
            this.maximumRating = maximumRating;
        }

        SeatRecord summary() {
            return new SeatRecord(id, name, format, status, players.size(), maximumPlayers, start, rated, creator, winner,
                    clock, minimumRating, maximumRating, List.copyOf(players));
        }
    }

    private static final class Synced {
        /** The autosave library of each game type (by kind id): each game's program keeps its own. */
        final Map<Byte, List<AutosaveEntry>> autosaves = new HashMap<>();
        final List<UserBookPosition> positions = new ArrayList<>();
        final List<RepertoireLine> lines = new ArrayList<>();
        final List<RepertoireSrsState> states = new ArrayList<>();
        long revision;
    }

    private final StandInServer server;
    private final AtomicLong ids = new AtomicLong();
    private final Map<Long, Table> tables = new LinkedHashMap<>();
    private final Map<Long, Tournament> tournaments = new LinkedHashMap<>();
    /** The tournaments created as offline ones (the events list shows them apart). */
    private final Set<Long> offlineTournaments = new LinkedHashSet<>();
    private final Map<Integer, Integer> ratings = new HashMap<>();
    private final Map<Integer, List<RatingEntry>> history = new HashMap<>();
    private final Map<Integer, Synced> synced = new HashMap<>();
    private final Map<Integer, Map<Integer, Byte>> pollVotes = new HashMap<>();
    private final Map<String, List<SourceEntry>> sources = new HashMap<>();
    private final List<SubmissionMessage> submissions = new ArrayList<>();
    /** Looks at a running clock when its time runs out. */
    private final java.util.concurrent.ScheduledExecutorService flags = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(
            runnable -> Thread.ofPlatform().daemon().name("stand-in clocks").unstarted(runnable));

    PlayService(StandInServer server) {
        this.server = server;
    }

    /** The users seated at a table; none for an unknown table. */
    synchronized List<Integer> seatedAt(long tableId) {
        Table table = tables.get(tableId);
        return table == null ? List.of() : List.copyOf(table.seated);
    }

    /**
     * A player's rating history of the games played (not the start entry) and the games of the tables they sit at of
     * the game type, each at its table's pace, newest first.
     */
    private PlayerProfile profileOf(int userId, byte game) {
        List<GameSummary> games = tablesOf(userId, game).reversed().stream().map(t -> new GameSummary(t.id, player(t, 0),
                player(t, 1), t.pace == null ? OnlineProtocol.Model.TimeControlCategory.of(t.minutes).code() : t.pace.ordinal(),
                t.rated, 0L)).toList();
        List<RatingEntry> played = historyOf(userId);
        return new PlayerProfile(played.subList(1, played.size()).reversed(), games);
    }

    /** A table as the lobby search finds it. */
    private online.lobby.GameRecord2 searchRecord(Table t) {
        online.lobby.GameStatus status = t.closed ? online.lobby.GameStatus.FINISHED
                : t.seated.size() >= 2 ? online.lobby.GameStatus.ACTIVE : online.lobby.GameStatus.WAITING;
        // The search names the paces shortest first, as the table's pace does (medium when it has none).
        online.lobby.TimeControlCategory pace = online.lobby.TimeControlCategory.values()[t.pace == null ? 2 : t.pace.ordinal()];
        return new online.lobby.GameRecord2(t.id, pace, t.name,
                online.lobby.TableType.values()[t.type.ordinal()], t.rated, false, 0, status, server.nameOf(player(t, 0)),
                server.nameOf(player(t, 1)), t.creator, player(t, 1));
    }

    /** The tables of the game type, oldest first: a program of one game sees no other game's. */
    private java.util.stream.Stream<Table> tablesOf(byte game) {
        return tables.values().stream().filter(t -> t.game == game);
    }

    /** The tables of the game type that the user sits at, oldest first. */
    private List<Table> tablesOf(int userId, byte game) {
        return tablesOf(game).filter(t -> t.seated.contains(userId)).toList();
    }

    /** The user in the seat, 0 for an empty seat; an ended game keeps the seats it was played in. */
    private static int player(Table table, int seat) {
        List<Integer> seated = new ArrayList<>(table.players != null ? table.players : table.seated);
        return seat < seated.size() ? seated.get(seat) : 0;
    }

    private static int opponent(Table table, int userId) {
        for (int id : table.seated) if (id != userId) return id;
        return 0;
    }

    /**
     * The answer to one of this service's requests from a program of the game type (a kind id), or null when the
     * request is another service's.
     */
    synchronized Object answer(Account user, byte game, Object request) {
        int me = user.id();
        return switch (request) {
            case CreateTableRequest r -> {
                Table table = new Table(ids.incrementAndGet(), "", me);
                table.rated = r.rated();
                table.type = r.tableType();
                table.game = r.tableKind();
                table.minutes = switch (r.timeControl()) {
                    case NONE -> 0;
                    case CORRESPONDENCE -> 3 * 24 * 60;
                    default -> clockMinutes((byte) r.timeControl().ordinal());
                };
                table.pace = r.timeControl() == online.model.TimeControlCategory.NONE ? null
                        : online.protocol.TimeControl.valueOf(r.timeControl().name());
                table.seated.add(me);
                tables.put(table.id, table);
                server.pushToAll(table.game, new TableMessage(row(table)));
                // A table waiting for its opponent is the creator's seek.
                server.pushToAll(table.game, new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(table.id, me, table.pace, table.rated)));
                yield new TableIdMessage(table.id);
            }
            case TableRequest r -> {
                Table table = tables.get(r.tableId());
                yield table == null ? new SeatUpdateMessage(r.tableId()) : new TableMessage(row(table));
            }
            case OnlinePlay.Protocol.Requests.InviteFriendRequest r -> {
                // The friend hears of the invitation to the table's real-time game, from the inviter.
                if (!tables.containsKey(r.tableId())) yield new RequestRefusal("no such table");
                server.pushTo(Set.of((int) r.friendId()), tables.get(r.tableId()).game, new lobby.protocol.events.JoinInvitation(0, r.tableId(),
                        new java.util.UUID(0L, me)));
                yield new Acknowledgement(r.tableId());
            }
            case lobby.protocol.requests.JoinInvitationResponse r ->
                // Taking up an invitation takes a seat at the invited game's table.
                answer(user, game, new JoinTableRequest(r.gameId(), true, r.inviterId()));
            case JoinTableRequest r -> {
                Table table = tables.get(r.tableId());
                if (table == null || (table.seated.size() >= 2 && !table.seated.contains(me))) {
                    yield new SeatUpdateMessage(r.tableId());
                }
                // Joining takes a seat, ready or not (the creator joins its new table not ready);
                // a seat is left with the table's clear-seat request.
                boolean accepted = table.seated.add(me) && table.seated.size() == 2;
                server.pushTo(table.seated, table.game, new LeaveTableMessage(row(table)));
                // The players seated at the table see it as their online play keeps it.
                server.pushTo(table.seated, table.game, tableRecord(table));
                if (accepted) {
                    // Taking the second seat of a waiting table accepts its creator's seek: every
                    // lobby drops the seek and shows the table running; both sides are told.
                    server.pushToAll(table.game, new TableMessage(row(table)));
                    server.pushToAll(table.game, new protocol.model.messages.MatchSettingsMessage(table.id, table.id, me,
                            table.creator, true));
                }
                yield new LeaveTableMessage(row(table));
            }
            case CancelSeekRequest r -> {
                Table table = tables.get(r.tableId());
                if (table == null || table.creator != me) yield new RequestRefusal("no seek of yours at this table");
                tables.remove(r.tableId());
                server.pushToAll(table.game, new protocol.model.messages.IdMessage(r.tableId()));
                server.pushToAll(table.game, new GameIdMessage(r.tableId()));
                yield new GameIdMessage(r.tableId());
            }
            // The events list (the offline tournaments and the online ones), a page of the offline
            // tournaments, a tournament's games and their records: each in one page, of the game type the request names.
            case ChatNoticeKind r -> new protocol.model.messages.PageOfRowsMessage(offlineEvents(r.gameType()), 0L, false,
                    onlineEvents(me, r.gameType()));
            case ChatWarningKind r -> new protocol.model.messages.PageOfGamesMessage(r.since(), offlineEvents(r.gameType()), 0L, false);
            case ChatInfoKind r -> new protocol.model.messages.PageEndsMessage(tournamentGames(r.tableId()), 0L, false);
            case ChatLogKind r -> tournamentRecords(r.tableId());
            case OnlineTournamentList r -> new SeatListMessage(onlineEvents(me, r.gameType()));
            case TournamentCreateRequest r -> {
                Tournament t = new Tournament(ids.incrementAndGet(), r.name(), me, TournamentFormat.values()[r.format()],
                        r.rated(), r.maximumPlayers(), r.startTimeMs(), new TimeControl(clockMinutes(r.category()), 0, 0),
                        r.minimumRating(), r.maximumRating());
                t.gameType = game;
                tournaments.put(t.id, t);
                pushChange(t, me);
                yield new NoticeMessage(t.id);
            }
            case protocol.tournament.requests.CreateTournamentRequest r -> {
                Tournament t = new Tournament(ids.incrementAndGet(), r.name() + " (" + r.site() + ")", me,
                        TournamentFormat.ROUND_ROBIN, false, 64, System.currentTimeMillis(), new TimeControl(0, 0, 0), 0, 0);
                t.gameType = game;
                tournaments.put(t.id, t);
                offlineTournaments.add(t.id);
                yield new ChatMessage(t.id);
            }
            case RegisterTournamentRequest r -> register(me, r.tableId(), true);
            case RegisterRequest r -> register(me, r.tournamentId(), true);
            case WithdrawTournamentRequest r -> register(me, r.tableId(), false);
            case WithdrawRequest r -> register(me, r.tournamentId(), false);
            case StartTournamentRequest r -> start(me, r.gameId());
            case StartRequest r -> start(me, r.tournamentId());
            case CreateTournamentGameRequest r -> {
                Tournament t = tournaments.get(r.gameId());
                yield t == null ? new RequestRefusal("no such tournament") : new Acknowledgement(ids.incrementAndGet());
            }
            case RemoveTournamentGameRequest r -> {
                Tournament t = tournaments.get(r.gameId());
                yield t == null ? new RequestRefusal("no such tournament") : new Acknowledgement(r.seatId());
            }
            case TournamentGamesRequest r -> new TournamentGamesResponse(pairings(r.tournamentId()));
            case TournamentScoresRequest r -> new TournamentScoresResponse(scores(r.tournamentId()));
            case RatingsRequest r -> new RatingsResponse(leaderboard(r.leaderboardOffset(), r.leaderboardLimit()),
                    historyEntries(me), r.categoryId(), List.of(new Rating(r.categoryId(), ratingOf(me))));
            case LeaderboardPageRequest r -> new LeaderboardPage(leaderboard(r.offset(), r.limit()));
            case netcode.protocol.PlayerEntry r -> new netcode.protocol.PlayerEntry(r.userId(), server.nameOf(r.userId()));
            case Protocol.Data.Profiles.PlayerProfileRequest r -> profileOf(r.userId(), game);
            case lobby.search.requests.SearchGamesRequest r -> {
                // A filter of -1 takes any.
                List<online.lobby.GameRecord2> found = tablesOf(game).map(this::searchRecord)
                        .filter(g -> r.timeControl() < 0 || g.timeControlCategory().code() == r.timeControl())
                        .filter(g -> r.tableType() < 0 || g.tableType().code() == r.tableType())
                        .filter(g -> r.status() < 0 || g.status().code() == r.status())
                        .filter(g -> r.rated() < 0 || g.rated() == (r.rated() == 1)).toList();
                yield new lobby.search.results.SearchPage(r.requestId(), r.offset(), new online.lobby.search.SearchResult(
                        found.stream().skip(Math.max(0, r.offset())).limit(Math.max(0, r.limit())).toList(), found.size()));
            }
            case PlayerDetailRequest r -> new PlayerDetail(r.userId(), List.of(new Rating(r.categoryId(), ratingOf(r.userId()))),
                    historyEntries(r.userId()).stream().skip(r.offset()).limit(r.limit()).toList());
            case PlayerGameRecordsRequest r -> new PlayerGameRecordsResponse(tablesOf(r.userId(), game).stream().limit(Math.max(0, r.limit()))
                    .map(t -> new network.model.PlayerGameRecord(t.id, gameRecord(t))).toList());
            case SearchTablesRequest r -> new SearchTablesResponse(tablesOf(game).skip(Math.max(0, r.offset()))
                    .limit(Math.max(0, r.limit())).map(t -> new network.model.GameSummary(t.id, player(t, 0), player(t, 1), 0))
                    .toList(), (int) tablesOf(game).count());
            case PlayerGamesRequest r -> new PlayerGamesResponse(tablesOf(r.userId(), game).stream().limit(Math.max(0, r.limit()))
                    .map(t -> new PlayerGame(t.id, opponent(t, r.userId()), 0)).toList());
            case PlayerRatingsRequest r -> new PlayerRatingsResponse(List.of(new PlayerRating((byte) 0, ratingOf(r.userId()))));
            case RatingHistoryRequest r -> new RatingHistoryResponse(historyOf(r.userId()).stream().skip(r.offset())
                    .map(e -> new RatingHistoryEntry(e.recordedAt(), e.rating())).toList());
            case AutosaveLibraryRequest r -> new AutosaveLibraryResponse(autosavesOf(me, game).stream()
                    .filter(e -> e.revision() > r.revision() || (e.revision() == r.revision() && e.index() > r.index())).toList(), true);
            case UserBookPositionsRequest r -> new UserBookPositionsResponse(syncedOf(me).positions.stream()
                    .filter(e -> e.gameType() == r.gameType() && e.revision() > r.revision()).toList());
            case RepertoireLinesRequest r -> new RepertoireLinesResponse(syncedOf(me).lines.stream()
                    .filter(e -> e.gameType() == r.gameType() && e.revision() > r.revision()).toList());
            case RepertoireSrsStatesRequest r -> new RepertoireSrsStatesResponse(syncedOf(me).states.stream()
                    .filter(e -> e.gameType() == r.gameType() && e.revision() > r.revision()).toList());
            case Protocol.Sync.Requests.PushAutosaveRequest r -> {
                // One revision for the whole library pushed (the program's game type's); each game replaces the one at
                // its place, and a place past the library's games (a game taken out of it) goes.
                long revision = ++syncedOf(me).revision;
                List<AutosaveEntry> autosaves = autosavesOf(me, game);
                autosaves.removeIf(old -> old.index() > r.entries().size());
                for (AutosaveEntry e : r.entries()) {
                    autosaves.removeIf(old -> old.index() == e.index());
                    autosaves.add(new AutosaveEntry(revision, e.index(), e.payload()));
                }
                yield new Acknowledgement(revision);
            }
            case PushUserBookPositionRequest r -> {
                Synced s = syncedOf(me);
                for (UserBookPosition e : r.entries()) {
                    s.positions.removeIf(old -> old.gameType() == e.gameType() && old.grouping().equals(e.grouping()));
                    s.positions.add(new UserBookPosition(e.gameType(), e.grouping(), e.moveList(), e.manuallyLocked(), ++s.revision));
                }
                yield new Acknowledgement(s.revision);
            }
            case PushRepertoireLineRequest r -> {
                Synced s = syncedOf(me);
                for (RepertoireLine e : r.entries()) {
                    s.lines.removeIf(old -> old.gameType() == e.gameType() && old.positionKey().equals(e.positionKey()));
                    s.lines.add(new RepertoireLine(e.gameType(), e.positionKey(), e.candidateLines(), e.curated(), ++s.revision));
                }
                yield new Acknowledgement(s.revision);
            }
            case PushRepertoireSrsStateRequest r -> {
                Synced s = syncedOf(me);
                for (RepertoireSrsState e : r.entries()) {
                    s.states.removeIf(old -> old.gameType() == e.gameType() && old.positionKey().equals(e.positionKey()));
                    s.states.add(new RepertoireSrsState(e.gameType(), e.positionKey(), e.repetitionCount(), e.nextReviewYmdt(),
                            e.learningStep(), e.maxLearningStep(), e.difficulty(), ++s.revision));
                }
                yield new Acknowledgement(s.revision);
            }
            case ConvertToAnalysisMessage r -> analysis(r.tableId(), t -> state(t));
            case ResetAnalysisMessage r -> analysis(r.tableId(), t -> {
                t.branches.subList(1, t.branches.size()).clear();
                t.branchNames.subList(1, t.branchNames.size()).clear();
                t.branches.getFirst().clear();
                t.branch = 0;
                t.mainCursor = 0;
                t.variantCursor = 0;
                return state(t);
            });
            case CreateAnalysisBranchMessage r -> analysis(r.tableId(), t -> {
                t.branches.add(new ArrayList<>());
                t.branchNames.add(r.variantName());
                return new AnalysisBranchReply(t.id, t.branches.size(), variants(t), r.requestId());
            });
            case ListAnalysisBranchesMessage r -> analysis(r.tableId(),
                    t -> new AnalysisBranchReply(t.id, t.branches.size(), variants(t), r.requestId()));
            case LookupAnalysisBranchesMessage r -> {
                List<AnalysisEntry> entries = new ArrayList<>();
                for (long id : r.tableIds()) {
                    Table t = tables.get(id);
                    if (t != null) entries.add(new AnalysisEntry(t.id, t.branches.size(), variants(t)));
                }
                yield new AnalysisBatchEvent(entries);
            }
            case SendMoveMessage r -> analysis(r.tableId(), t -> {
                int colour = new ArrayList<>(t.seated).indexOf(me);
                // In the game itself (the main line, both seats taken) only the player to move may move.
                if (t.branch == 0 && !t.closed && t.seated.size() >= 2 && colour != mover(t))
                    return new RequestRefusal("not your move");
                if (t.branch == 0) {
                    clocks(t, true);
                    // A draw offered lapses with the next move of the game.
                    t.drawOfferBy = 0;
                }
                t.branches.get(t.branch).add(r.move());
                t.variantCursor = t.branches.get(t.branch).size();
                AnalysisMoveEvent moved = new AnalysisMoveEvent(t.id, t.branches.size(),
                        new AnalysisVariantEntry(t.branch, t.branchNames.get(t.branch)), colour, r.requestId(), r.move());
                // A move that leaves the other side without a move (mate or stalemate) ends the game.
                boolean ended = t.branch == 0 && !t.closed && t.seated.size() >= 2 && endsGame(t);
                server.pushTo(t.seated, t.game, moved);
                if (t.branch == 0) server.pushTo(t.seated, t.game, tableRecord(t));
                if (ended) {
                    server.pushToAll(t.game, new TableMessage(row(t)));
                    tournamentGameEnded(t);
                }
                return moved;
            });
            case SetAnalysisBaseMessage r -> analysis(r.tableId(), t -> {
                t.mainCursor = Math.max(0, r.baseTerritory());
                return state(t);
            });
            case SetAnalysisCursorMessage r -> analysis(r.tableId(), t -> {
                t.variantCursor = Math.clamp(r.position(), 0, t.branches.get(t.branch).size());
                return state(t);
            });
            case SetAnalysisPositionMessage r -> analysis(r.tableId(), t -> {
                t.mainCursor = Math.max(0, r.moveNumber());
                return state(t);
            });
            case SwitchAnalysisBranchMessage r -> analysis(r.tableId(), t -> {
                if (r.analysisBranchId() < 0 || r.analysisBranchId() >= t.branches.size()) return new RequestRefusal("no such branch");
                t.branch = r.analysisBranchId();
                t.variantCursor = t.branches.get(t.branch).size();
                return state(t);
            });
            case PollAnswer r -> vote(me, r.pollNumber(), r.choice());
            case SourcesRequest r -> List.copyOf(sources.getOrDefault(r.position(), List.of()));
            // A submission without text is refused; an annotation becomes a source of its position,
            // numbered from 1 over all the sources (a vote names its source by that number alone).
            case SubmissionMessage r when r.content() == null || r.content().isBlank() -> new RequestRefusal("empty submission");
            case SubmissionMessage r -> {
                submissions.add(r);
                List<SourceEntry> list = sources.computeIfAbsent(r.location(), key -> new ArrayList<>());
                if (r.kind() == 2) list.add(new SourceEntry(submissions.size(), server.nameOf(me), 0, r.content()));
                yield new Acknowledgement(submissions.size());
            }
            case VoteMessage r -> {
                for (List<SourceEntry> list : sources.values()) {
                    for (int i = 0; i < list.size(); i++) {
                        SourceEntry e = list.get(i);
                        if (e.index() == r.index()) {
                            list.set(i, new SourceEntry(e.index(), e.name(), e.count() + (r.uptick() ? 1 : -1), e.variant()));
                        }
                    }
                }
                yield new Acknowledgement(r.index());
            }
            // The client's own table requests (TableAction: action, table, value), read by their components.
            case Record r when r.getClass().getSimpleName().equals("TableAction") -> tableAction(me, game, r);
            default -> null;
        };
    }

    /**
     * A table request of the client's own: select-seat and clear-seat seat and unseat the user,
     * abort-game closes the table's game, and each answer (lookup-state, list-tables, set-public
     * and user-state too) is the table's record; the seated players are sent it as well.
     */
    private Object tableAction(int me, byte game, Record request) {
        String action;
        long tableId;
        long value;
        try {
            java.lang.reflect.RecordComponent[] parts = request.getClass().getRecordComponents();
            java.lang.reflect.Method first = parts[0].getAccessor();
            java.lang.reflect.Method second = parts[1].getAccessor();
            java.lang.reflect.Method third = parts[2].getAccessor();
            first.setAccessible(true);
            second.setAccessible(true);
            third.setAccessible(true);
            action = (String) first.invoke(request);
            tableId = (Long) second.invoke(request);
            value = ((Number) third.invoke(request)).longValue();
        } catch (ReflectiveOperationException e) {
            return new RequestRefusal("unreadable table request");
        }
        if (action.equals("user-state")) {
            // The user's state is every table of the program's game type that the user sits at: each one's record goes to
            // the user's programs of that game, the newest first, whose record answers.
            List<Table> mine = tablesOf(me, game);
            for (Table t : mine.reversed()) server.pushTo(Set.of(me), game, tableRecord(t));
            tableId = mine.stream().mapToLong(t -> t.id).max().orElse(0L);
        }
        // A table of another game is none of this program's, as the lobby and the user's state hold none.
        Table table = tables.get(tableId);
        if (table == null || table.game != game) return new RequestRefusal("no such table");
        switch (action) {
            // Seat 0 is no seat: selecting or clearing it leaves the seats as they are.
            case "select-seat" -> {
                if (value == 0) break;
                if (table.seated.size() >= 2 && !table.seated.contains(me)) return new RequestRefusal("the table is full");
                table.seated.add(me);
            }
            case "clear-seat" -> {
                if (value != 0) leave(table, me);
            }
            case "abort-game" -> {
                table.closed = true;
                table.aborted = true;
                table.winner = 0;
            }
            case "table-phase" -> {
                boolean running = !table.closed;
                String refused = tablePhase(table, me, (int) value);
                if (refused != null) return new RequestRefusal(refused);
                if (running && table.closed && table.rated && !table.aborted) rate(table);
            }
            default -> { }
        }
        OnlineProtocol.Client.Tables.TableRecord record = tableRecord(table);
        sendRatings(table);
        server.pushTo(table.seated, table.game, record);
        if (!action.equals("lookup-state") && !action.equals("list-tables") && !action.equals("user-state")) {
            // Every lobby of the table's game shows the table as it stands now.
            server.pushToAll(table.game, new TableMessage(row(table)));
        }
        tournamentGameEnded(table);
        return record;
    }

    /**
     * One of the seated table's actions, by its phase: 0 looks the table up, 1 resigns and 2 aborts
     * (the game ends), 3 takes a seat and 4 leaves it, 5 and 6 ask to start again after the game
     * ended (the game starts again once both players asked), 7 offers a draw and 8 accepts the
     * other player's offer (the game ends). Returns why the action is refused, or null.
     */
    private static String tablePhase(Table table, int me, int phase) {
        boolean seated = table.seated.contains(me);
        boolean playing = !table.closed && table.seated.size() >= 2;
        switch (phase) {
            case 0 -> { }
            case 1, 2 -> {
                if (!seated || !playing) return "no game of yours is being played at this table";
                table.closed = true;
                table.drawOfferBy = 0;
                table.winner = phase == 1 ? opponent(table, me) : 0;
                table.aborted = phase == 2;
            }
            case 3 -> {
                if (table.seated.size() >= 2 && !seated) return "the table is full";
                table.seated.add(me);
            }
            case 4 -> {
                leave(table, me);
                table.drawOfferBy = 0;
            }
            case 5, 6 -> {
                if (!seated || !table.closed) return "the game has not ended";
                if (table.startBy != 0 && table.startBy != me) {
                    table.closed = false;
                    table.startBy = 0;
                    table.winner = 0;
                    table.aborted = false;
                    table.players = null;
                    table.branches.getFirst().clear();
                } else {
                    table.startBy = me;
                }
            }
            case 7 -> {
                if (!seated || !playing) return "no game of yours is being played at this table";
                table.drawOfferBy = me;
            }
            case 8 -> {
                if (!seated || table.drawOfferBy == 0 || table.drawOfferBy == me) return "no draw was offered to you";
                table.closed = true;
                table.drawOfferBy = 0;
                table.winner = 0;
                table.aborted = false;
            }
            default -> {
                return "unknown table action " + phase;
            }
        }
        return null;
    }

    /**
     * The table as the client's online play keeps it: open with a free seat, running with two, or
     * closed; an aborted game's state is 3 (forfeit), and an ended game tells its winner and who asked to start again.
     * It carries the game's moves (the table's main line), so that a table coming back in focus shows them.
     */
    private OnlineProtocol.Client.Tables.TableRecord tableRecord(Table table) {
        clocks(table, false);
        int white = player(table, 0);
        int black = player(table, 1);
        OnlineProtocol.Model.GameStatus status = table.closed ? OnlineProtocol.Model.GameStatus.CLOSED
                : table.seated.size() >= 2 ? OnlineProtocol.Model.GameStatus.RUNNING : OnlineProtocol.Model.GameStatus.OPEN;
        return new OnlineProtocol.Client.Tables.TableRecord(table.id, table.name, OnlineProtocol.Model.TableType.PUBLIC,
                status, table.aborted ? 3 : 0, table.seated.size(), table.minutes, white, black, white == 0 ? "" : server.nameOf(white),
                black == 0 ? "" : server.nameOf(black), table.times[0], table.times[1], table.increment, table.branches.getFirst().size(),
                table.drawOfferBy, table.winner, table.startBy, packed(table.branches.getFirst()));
    }

    /**
     * Brings a timed table's clocks to now: the side to move is charged the time since its clock
     * started (plus the increment when it has just moved), a game that runs without clocks starts
     * both at the pace's time, and an ended or stopped game's clocks stop. While a clock runs, its
     * flag fall is looked for when its time runs out.
     */
    private void clocks(Table t, boolean moved) {
        if (t.minutes <= 0) return;
        long now = System.currentTimeMillis();
        boolean running = !t.closed && t.seated.size() >= 2;
        int mover = mover(t);
        if (t.turnStarted != 0) {
            t.times[mover] = Math.max(0L, t.times[mover] - (now - t.turnStarted)) + (moved ? t.increment * 1000L : 0L);
            t.turnStarted = running ? now : 0L;
        } else if (running) {
            t.times[0] = t.times[1] = t.minutes * 60_000L;
            t.turnStarted = now;
        }
        if (t.turnStarted != 0) flags.schedule(() -> flagFall(t), t.times[moved ? 1 - mover : mover] + 1,
                java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The game type of the kind id; chess for an id of none. */
    static BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> gameType(int kind) {
        return BoardGamesCore.GameTypes.GameType.all().stream().filter(g -> g.getKindId() == kind).findFirst()
                .orElse(BoardGamesCore.GameTypes.GameType.CHESS);
    }

    /** The seat to move in the table's main line, 0 white and 1 black: its game's first side after an even number of moves. */
    private static int mover(Table t) {
        boolean whiteFirst = gameType(t.game).definition().startingSide().isWhite();
        return (t.branches.getFirst().size() + (whiteFirst ? 0 : 1)) % 2;
    }

    /**
     * Whether the table's main line leaves the side to move without a move under its game's rules;
     * if so the game ends, won by the side those rules name (in chess: checkmate wins, stalemate draws).
     */
    private boolean endsGame(Table t) {
        BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> type = gameType(t.game);
        BoardGamesCore.GameRecord.Position.Position<?, ?, ?> position = type.getInitialPosition();
        try {
            for (short packed : t.branches.getFirst()) {
                position.applyMove(BoardGamesCore.GameRecord.PackedMoveCodec.decode(Short.toUnsignedInt(packed), type, null, position));
            }
        } catch (Exception illegal) {
            return false;
        }
        if (position.hasLegalMoves()) return false;
        end(t, switch (position.winner()) {
            case WHITE -> player(t, 0);
            case BLACK -> player(t, 1);
            default -> 0;
        });
        return true;
    }

    /** The game at the table ends, won by the player (0: drawn); a rated game is rated, and the seated players learn their ratings. */
    private void end(Table t, int winner) {
        t.closed = true;
        t.drawOfferBy = 0;
        t.aborted = false;
        t.winner = winner;
        if (t.rated) rate(t);
        sendRatings(t);
    }

    /** The seated players learn each other's ratings before the record that shows their seats. */
    private void sendRatings(Table table) {
        for (int player : table.seated) {
            server.pushTo(table.seated, table.game, new OnlineProtocol.Model.PlayerSummary(player, (byte) 0, ratingOf(player), 0, 0));
        }
    }

    /** The user leaves the seat; an ended game keeps the players it was played by. */
    private static void leave(Table table, int me) {
        if (table.closed && table.players == null) table.players = List.copyOf(table.seated);
        table.seated.remove(me);
    }

    /** The side to move whose time ran out loses the game, as a resignation does. */
    private synchronized void flagFall(Table t) {
        if (tables.get(t.id) != t) return;
        clocks(t, false);
        int mover = mover(t);
        if (t.turnStarted == 0 || t.times[mover] > 0) return;
        end(t, player(t, 1 - mover));
        server.pushTo(t.seated, t.game, tableRecord(t));
        server.pushToAll(t.game, new TableMessage(row(t)));
        tournamentGameEnded(t);
    }

    /**
     * The online tournaments of the game type, one row each as the events list reads it: rated, the user's seat (0
     * for none), the clock in seconds, one round, the number of players.
     */
    private List<protocol.model.SeatRecord> onlineEvents(int me, byte game) {
        List<protocol.model.SeatRecord> rows = new ArrayList<>();
        for (Tournament t : tournaments.values()) {
            if (offlineTournaments.contains(t.id) || t.gameType != game) continue;
            rows.add(new protocol.model.SeatRecord(t.id, t.name, (byte) (t.rated ? 1 : 0),
                    (byte) (t.players.contains(me) ? 1 : 0), (short) (t.clock.baseTime() * 60), 1,
                    t.players.size()));
        }
        return rows;
    }

    /**
     * The tournaments of the game type whose games can be downloaded, the offline ones and the online ones once started:
     * id, name, format, the clock in seconds, the most players, how many joined, rated (where the events list reads them).
     */
    private List<protocol.model.GameRecord> offlineEvents(byte game) {
        List<protocol.model.GameRecord> rows = new ArrayList<>();
        for (Tournament t : tournaments.values()) {
            if (t.gameType != game || (!offlineTournaments.contains(t.id) && t.status == TournamentStatus.REGISTRATION_OPEN)) continue;
            rows.add(new protocol.model.GameRecord(t.id, t.name, formatText(t.format), t.clock.baseTime() * 60, t.maximumPlayers,
                    t.players.size(), t.rated));
        }
        return rows;
    }

    /** The format's name as the program's texts give it, as the tournament's details show it. */
    private static String formatText(TournamentFormat format) {
        return switch (format) {
            case ROUND_ROBIN -> TEXTS.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_ROUND_ROBIN.get();
            case SWISS -> TEXTS.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_SWISS.get();
            case KNOCKOUT -> TEXTS.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_KNOCKOUT.get();
        };
    }

    /** A started tournament's games, one entry a pairing; the game id is the entry's id. */
    private List<protocol.model.GameEntryRecord> tournamentGames(long id) {
        List<protocol.model.GameEntryRecord> entries = new ArrayList<>();
        for (TournamentGame game : pairings(id)) {
            long entry = entries.size() + 1;
            entries.add(new protocol.model.GameEntryRecord(entry, server.nameOf(game.whiteId()) + " - "
                    + server.nameOf(game.blackId()), Long.toString(entry), 0));
        }
        return entries;
    }

    /** A started tournament's game records, in the program's binary game form, of its game type: each as played. */
    private Object tournamentRecords(long id) {
        Tournament t = tournaments.get(id);
        if (t == null) return new RequestRefusal("no such tournament");
        List<TournamentGame> games = pairings(id);
        long[] ids = new long[games.size()];
        byte[][] records = new byte[games.size()][];
        for (int i = 0; i < games.size(); i++) {
            TournamentGame g = games.get(i);
            java.util.Map<String, String> tags = new LinkedHashMap<>();
            tags.put("Event", t.name);
            tags.put("Round", Integer.toString(g.round()));
            tags.put("White", server.nameOf(g.whiteId()));
            tags.put("Black", server.nameOf(g.blackId()));
            ids[i] = i + 1;
            // A result as the pairings keep it (0 not played, 1 white won, 2 black won, 3 drawn) is the colour of that number.
            records[i] = gameRecord(t.gameType, tags, t.moves.get(i), BoardGamesCore.GameRecord.Colour.values()[g.result()]);
        }
        return new protocol.model.messages.PageRecordsMessage(ids, records, 0L, false);
    }

    /** A table's game in the program's binary game form, of the table's game type: its players and main line. */
    private byte[] gameRecord(Table table) {
        return gameRecord(table.game, java.util.Map.of("White", server.nameOf(player(table, 0)), "Black", server.nameOf(player(table, 1))),
                table.branches.getFirst(), BoardGamesCore.GameRecord.Colour.NONE);
    }

    /** A game in the program's binary game form, of the game type (its kind id): its tags, main line and result. */
    private byte[] gameRecord(byte kind, java.util.Map<String, String> tags, List<Short> moves, BoardGamesCore.GameRecord.Colour result) {
        BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> type = gameType(kind);
        var game = new BoardGamesCore.GameRecord.RecordTypes.RecordSummary(type);
        tags.forEach(game::setTag);
        game.setResult(result);
        var position = game.getStartNode().getPosition();
        try {
            for (short packed : moves) {
                var move = BoardGamesCore.GameRecord.PackedMoveCodec.decode(Short.toUnsignedInt(packed), type, null, position);
                ((BoardGamesCore.GameRecord.Position.Position) position).applyMove(move);
                game.appendMove("main", move);
            }
        } catch (Exception illegal) {
            // The moves read so far are kept.
        }
        io.netty.buffer.ByteBuf buffer = io.netty.buffer.Unpooled.buffer();
        game.writeTo(buffer);
        byte[] record = new byte[buffer.readableBytes()];
        buffer.readBytes(record);
        return record;
    }

    /** Minutes a player for each pace, in the order of the tournament form's paces. */
    private static int clockMinutes(byte category) {
        return switch (category) {
            case 0 -> 1;
            case 1 -> 5;
            case 2 -> 15;
            default -> 60;
        };
    }

    /**
     * What the lobby of a program of the game type shows a user who signs in: every table of the game, and the seeks of
     * its tables still waiting (not of a game that ended).
     */
    synchronized List<Object> lobby(byte game) {
        List<Object> news = new ArrayList<>();
        List<Table> shown = tablesOf(game).toList();
        news.add(new protocol.model.messages.RowsMessage(shown.stream().map(this::row).toList()));
        for (Table table : shown) {
            if (!table.closed && table.seated.size() < 2) {
                news.add(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(table.id, table.creator, table.pace, table.rated)));
            }
        }
        return news;
    }

    private GameRecord2 row(Table table) {
        Protocol.Lobby.GameStatus status = table.closed ? Protocol.Lobby.GameStatus.FINISHED
                : table.seated.size() >= 2 ? Protocol.Lobby.GameStatus.RUNNING : Protocol.Lobby.GameStatus.REGISTERING;
        return new GameRecord2(table.id, table.name, status, Protocol.Lobby.TableType.GAME,
                player(table, 0), player(table, 1), table.rated, table.pace);
    }

    private Object register(int me, long id, boolean join) {
        Tournament t = tournaments.get(id);
        if (t == null) return new RequestRefusal("no such tournament");
        // A player already in is answered with the tournament as it is, so its card opens its window.
        if (join && t.players.contains(me)) return t.summary();
        if (t.status != TournamentStatus.REGISTRATION_OPEN) return new RequestRefusal("registration is closed");
        if (join && t.players.size() >= t.maximumPlayers) return new RequestRefusal("the tournament is full");
        if (join) t.players.add(me);
        else t.players.remove(me);
        pushChange(t, me);
        return t.summary();
    }

    private Object start(int me, long id) {
        Tournament t = tournaments.get(id);
        if (t == null) return new RequestRefusal("no such tournament");
        if (t.creator != me) return new RequestRefusal("only the creator starts a tournament");
        if (t.players.size() < 2) return new RequestRefusal("a tournament needs two players");
        t.status = TournamentStatus.IN_PROGRESS;
        for (int i = 0; i < pairings(id).size(); i++) {
            t.results.add(0);
            t.moves.add(List.of());
        }
        // The tournament's table (under the tournament's id) seats the players of its games in turn, the first now.
        Table table = new Table(t.id, t.name, t.creator);
        table.game = t.gameType;
        table.rated = t.rated;
        table.minutes = t.clock.baseTime();
        table.increment = t.clock.increment();
        table.pace = online.protocol.TimeControl.valueOf(OnlineProtocol.Model.TimeControlCategory.of(table.minutes).name());
        tables.put(table.id, table);
        seatGame(t, table);
        pushChange(t, me);
        return t.summary();
    }

    /** Seats the players of the tournament's game at its table for a new game; everyone sees the table. */
    private void seatGame(Tournament t, Table table) {
        TournamentGame game = pairings(t.id).get(t.game);
        table.seated.clear();
        table.seated.add(game.whiteId());
        table.seated.add(game.blackId());
        table.closed = false;
        table.winner = 0;
        table.aborted = false;
        table.drawOfferBy = 0;
        table.startBy = 0;
        table.players = null;
        table.branches.getFirst().clear();
        server.pushTo(table.seated, table.game, tableRecord(table));
        server.pushToAll(table.game, new TableMessage(row(table)));
    }

    /**
     * A game at a tournament's table ended (an aborted one is no result): its result is kept, the
     * table goes on to the next game not played, or the tournament is completed with the best
     * score its winner (none when shared); its players and creator are sent the tournament.
     */
    private void tournamentGameEnded(Table table) {
        Tournament t = tournaments.get(table.id);
        if (t == null || !table.closed || table.aborted || t.results.get(t.game) != 0) return;
        t.results.set(t.game, table.winner == 0 ? 3 : table.winner == player(table, 0) ? 1 : 2);
        t.moves.set(t.game, List.copyOf(table.branches.getFirst()));
        // A round played lets the next be paired.
        for (int i = t.results.size(); i < pairings(t.id).size(); i++) {
            t.results.add(0);
            t.moves.add(List.of());
        }
        t.game = t.results.indexOf(0);
        if (t.game >= 0) {
            seatGame(t, table);
        } else {
            t.game = 0;
            t.status = TournamentStatus.COMPLETED;
            List<TournamentScore> scores = scores(t.id);
            t.winner = scores.size() > 1 && scores.get(0).points() == scores.get(1).points() ? 0 : scores.get(0).userId();
        }
        pushChange(t, 0);
    }

    /**
     * Sends the changed tournament to its creator and players, but the user who changed it (who is
     * answered with it), and every signed-in user the online tournaments as the events list reads them: each to
     * the programs of the tournament's game type.
     */
    private void pushChange(Tournament t, int me) {
        Set<Integer> concerned = new LinkedHashSet<>(t.players);
        concerned.add(t.creator);
        concerned.remove(me);
        server.pushTo(concerned, t.gameType, t.summary());
        for (int user : server.onlineUserIds()) server.pushTo(Set.of(user), t.gameType, new SeatListMessage(onlineEvents(user, t.gameType)));
    }

    /** The players' scores from the results so far, best first: games, wins, draws, losses and points in hundredths. */
    private List<TournamentScore> scores(long id) {
        Tournament t = tournaments.get(id);
        if (t == null) return List.of();
        List<TournamentGame> games = pairings(id);
        List<TournamentScore> scores = new ArrayList<>();
        for (int player : t.players) {
            int wins = 0, draws = 0, losses = 0;
            for (TournamentGame game : games) {
                if (game.result() == 0 || (game.whiteId() != player && game.blackId() != player)) continue;
                if (game.result() == 3) draws++;
                else if ((game.result() == 1) == (game.whiteId() == player)) wins++;
                else losses++;
            }
            scores.add(new TournamentScore(player, wins * 100 + draws * 50, wins + draws + losses, wins, draws, losses));
        }
        scores.sort((a, b) -> Integer.compare(b.points(), a.points()));
        return scores;
    }

    /**
     * The pairings as the tournament's format makes them: round robin meets every other player once,
     * round by round; Swiss pairs the players by score, each with the next one not met yet, for as
     * many rounds as halving the field takes; a knockout pairs the players still in, and a game's
     * winner goes on (white after a draw). A Swiss or knockout round is paired once the round before
     * is played; an odd player out sits the round out.
     */
    private List<TournamentGame> pairings(long id) {
        Tournament t = tournaments.get(id);
        if (t == null || t.status == TournamentStatus.REGISTRATION_OPEN) return List.of();
        List<Integer> players = new ArrayList<>(t.players);
        List<TournamentGame> games = new ArrayList<>();
        if (t.format == TournamentFormat.ROUND_ROBIN) {
            for (int i = 0; i < players.size(); i++) {
                for (int j = i + 1; j < players.size(); j++) {
                    games.add(new TournamentGame(games.size() / Math.max(1, players.size() / 2) + 1, players.get(i), players.get(j),
                            games.size() < t.results.size() ? t.results.get(games.size()) : 0));
                }
            }
            return games;
        }
        int rounds = 32 - Integer.numberOfLeadingZeros(Math.max(1, players.size() - 1));
        Map<Integer, Integer> points = new HashMap<>();
        Set<Set<Integer>> met = new java.util.HashSet<>();
        List<Integer> field = players;
        for (int round = 1; round <= rounds && field.size() > 1; round++) {
            List<Integer> order = new ArrayList<>(field);
            if (t.format == TournamentFormat.SWISS) order.sort((a, b) -> points.getOrDefault(b, 0) - points.getOrDefault(a, 0));
            List<Integer> next = new ArrayList<>();
            boolean played = true;
            while (order.size() > 1) {
                int white = order.removeFirst();
                int at = 0;
                while (at < order.size() - 1 && met.contains(Set.of(white, order.get(at)))) at++;
                int black = order.remove(at);
                int result = games.size() < t.results.size() ? t.results.get(games.size()) : 0;
                games.add(new TournamentGame(round, white, black, result));
                met.add(Set.of(white, black));
                played &= result != 0;
                points.merge(white, result == 1 ? 2 : result == 3 ? 1 : 0, Integer::sum);
                points.merge(black, result == 2 ? 2 : result == 3 ? 1 : 0, Integer::sum);
                next.add(result == 2 ? black : white);
            }
            next.addAll(order);
            if (!played) break;
            if (t.format == TournamentFormat.KNOCKOUT) field = next;
        }
        return games;
    }

    private int ratingOf(int userId) {
        return ratings.getOrDefault(userId, START_RATING);
    }

    /** A rated game ended: the winner gains 8 points and the loser loses them (none for a draw); each history grows by one. */
    private void rate(Table table) {
        for (int player : table.seated) {
            int before = ratingOf(player);
            int after = before + (table.winner == 0 ? 0 : table.winner == player ? 800 : -800);
            ratings.put(player, after);
            historyOf(player).add(new RatingEntry(after, 35_000, before, System.currentTimeMillis()));
        }
    }

    private List<RatingEntry> historyOf(int userId) {
        return history.computeIfAbsent(userId, id -> new ArrayList<>(List.of(
                new RatingEntry(START_RATING, 35_000, START_RATING, System.currentTimeMillis()))));
    }

    private List<HistoryEntry> historyEntries(int userId) {
        int peak = 0;
        List<HistoryEntry> entries = new ArrayList<>();
        for (RatingEntry e : historyOf(userId)) {
            peak = Math.max(peak, e.rating());
            entries.add(new HistoryEntry(e.recordedAt(), e.rating(), peak));
        }
        return entries;
    }

    /** Every account, best first. */
    private List<LeaderboardEntry> leaderboard(int offset, int limit) {
        return server.accountIds().stream().map(id -> new LeaderboardEntry(id, ratingOf(id), ratingOf(id), 0))
                .sorted((a, b) -> Integer.compare(b.rating(), a.rating()))
                .skip(Math.max(0, offset)).limit(Math.max(0, limit)).toList();
    }

    private Synced syncedOf(int userId) {
        return synced.computeIfAbsent(userId, id -> new Synced());
    }

    /** The user's synced autosave library of the game type. */
    private List<AutosaveEntry> autosavesOf(int userId, byte game) {
        return syncedOf(userId).autosaves.computeIfAbsent(game, kind -> new ArrayList<>());
    }

    private Object vote(int me, int pollId, byte choice) {
        pollVotes.computeIfAbsent(pollId, id -> new HashMap<>()).put(me, choice);
        return new Acknowledgement(pollId);
    }

    private Object analysis(long tableId, java.util.function.Function<Table, Object> change) {
        Table table = tables.get(tableId);
        return table == null ? new RequestRefusal("no such table") : change.apply(table);
    }

    private List<AnalysisVariantEntry> variants(Table t) {
        List<AnalysisVariantEntry> list = new ArrayList<>();
        for (int i = 1; i < t.branchNames.size(); i++) list.add(new AnalysisVariantEntry(i, t.branchNames.get(i)));
        return list;
    }

    private AnalysisStateEvent state(Table t) {
        AnalysisStateEvent event = new AnalysisStateEvent(t.id, packed(t.branches.get(t.branch)), t.mainCursor, t.variantCursor, t.branch);
        server.pushTo(t.seated, t.game, event);
        return event;
    }

    private static short[] packed(List<Short> moves) {
        short[] packed = new short[moves.size()];
        for (int i = 0; i < packed.length; i++) packed[i] = moves.get(i);
        return packed;
    }
}
