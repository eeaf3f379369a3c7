/*
 * Serves the online ratings leaderboard from the application's online play manager, one page of 25
 * players at a time. Each request runs on a single background thread, which asks the session for a
 * category's page, the user's own ratings and rating history, and the name of each player on the
 * page. The results then replace the shown state on the AWT event thread, and the listeners run
 * there. A session that opens after having been closed reloads the page last asked for.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Settings.BoardGameLocalization;

import auth.credentials.UserCredential;

import netcode.protocol.PlayerEntry;
import netcode.protocol.PlayerListEntry;
import netcode.protocol.SeatEntry;
import netcode.protocol.TimeControlCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The production {@link RatingsModel}, reading the application's online play
 * manager.
 */
public final class BoardGameRatingsModel implements RatingsModel
{
    /** The fixed number of rows per page. */
    private static final int VALUE_PAGE_SIZE = 25;

    private final dwFormatterHolder placeholderGuard = null;

    /** The categories offered, in the order of the selector. */
    private static final TimeControlCategory[] CATEGORIES = TimeControlCategory.values();

    private final BoardGameApplication application;
    private final BoardGameLocalization localization;
    private final LeaderboardMessages messages;
    /**
     * The copy-on-write list lets the event-thread loop in load iterate over a snapshot, so a
     * listener that adds or removes listeners while running does not disturb that loop.
     */
    private final List<Runnable> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * One daemon thread runs loads in the order asked, so it does not keep the JVM alive. Each
     * load posts its result before the next load starts, so results reach the event thread in the
     * same order.
     */
    private final java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Ratings"); //$NON-NLS-1$
        thread.setDaemon(true);
        return thread;
    });

    /** What was loaded last; read and replaced on the event thread. */
    private int category = OnlineProtocol.Model.TimeControlCategory.DEFAULT.code();
    /**
     * The zero-based row that starts the loaded page; rateRow subtracts it to turn a rank into an
     * index.
     */
    private int firstRow;
    /**
     * True when the server returned more rows than fit on a page.
     */
    private boolean morePages;
    private List<PlayerListEntry> rows = List.of();
    private List<PlayerEntry> players = List.of();
    /**
     * Stays null until the first load finishes, so ratingCategories and ratingHistory return null
     * before then.
     */
    private List<RatingCategory> ratings;
    private List<RatingChange> history;
    /** Whether the online play manager had a session when its tables last changed. */
    private final java.util.concurrent.atomic.AtomicBoolean connected = new java.util.concurrent.atomic.AtomicBoolean();

    /** The model of the application's online play; a session that opens loads the page shown again. */
    public BoardGameRatingsModel(BoardGameApplication application)
    {
        this.application = Objects.requireNonNull(application, "application");
        this.localization = application.getLocalization();
        this.messages = new Texts(localization);
        // The listener is registered only if online play exists when the model is built; without
        // it, sessions never trigger a reload.
        if (application.onlinePlay != null)
            application.onlinePlay.addTableListener(new CommonLibrary.Properties.PropertyListener()
            {
                @Override
                public void propertyChanged(CommonLibrary.Properties.Property property)
                {
                    sessionChanged();
                }
            });
    }

    @Override
    public int initialCategory()
    {
        return category;
    }

    @Override
    public List<LeaderboardEntryData> entryData()
    {
        List<LeaderboardEntryData> entries = new ArrayList<>();
        // Each entry's id is the category's ordinal, the same id getTimeControls offers.
        for (TimeControlCategory offered : CATEGORIES)
            entries.add(new LeaderboardEntryData(offered.ordinal(), localization.formatTimeControlCategory(offered)));
        return entries;
    }

    @Override
    public List<RatingCategory> ratingCategories()
    {
        return ratings;
    }

    @Override
    public List<RatingChange> ratingHistory()
    {
        return history;
    }

    @Override
    public List<LeaderboardRowData> pageRows()
    {
        // The country is 0 and the status comes from statusOf when the application has no online
        // play manager.
        List<LeaderboardRowData> page = new ArrayList<>(rows.size());
        for (PlayerListEntry row : rows)
            page.add(new LeaderboardRowData(row.userId(), manager() == null ? 0 : manager().getCountry(row.userId()),
                    row.rating(), statusOf(row.userId())));
        return page;
    }

    @Override
    public int firstRow()
    {
        return firstRow;
    }

    @Override
    public boolean ascending()
    {
        return morePages;
    }

    @Override
    public LeaderboardMessages messages()
    {
        return messages;
    }

    /** The name the server gave with the page, else the one the online play manager knows. */
    @Override
    public String playerName(int playerId)
    {
        // A name the server sent with the last page wins; a missing or empty one falls back to the
        // manager, and to an empty string without a manager.
        for (PlayerEntry player : players)
            if (player.userId() == playerId && player.name() != null && !player.name().isEmpty())
                return player.name();
        return manager() == null ? "" : manager().getPlayerName(playerId);
    }

    /** A friend is a favourite. */
    @Override
    public boolean isFavourite(int playerId)
    {
        return manager() != null && manager().getSelectedIds(true).contains(playerId);
    }

    @Override
    public List<RatingRecord> getTimeControls()
    {
        List<RatingRecord> offered = new ArrayList<>();
        for (TimeControlCategory value : CATEGORIES)
            offered.add(new RatingRecord(value.ordinal()));
        return offered;
    }

    /** Shows the category from its first page, loading it again. */
    @Override
    public void setCategory(int category)
    {
        // Selecting a category always returns to its first row.
        load(category, 0);
    }

    @Override
    public int getPageSize()
    {
        return VALUE_PAGE_SIZE;
    }

    @Override
    public int getFirstRow()
    {
        return firstRow;
    }

    @Override
    public boolean hasMorePages()
    {
        return morePages;
    }

    @Override
    public void setPage(int category, int firstRow)
    {
        // A negative row is clamped to 0, so paging before the start reloads the first page.
        load(category, Math.max(0, firstRow));
    }

    /** Opens the details of the player at the one-based rank of the loaded page. */
    @Override
    public boolean rateRow(int rank, int category)
    {
        // A rank counts from 1 across the whole board. For example, with firstRow 25 and rank 27
        // the index is 27 - 1 - 25 = 1, the second loaded row. Ranks outside the loaded page, or a
        // missing session, give false without opening a dialog.
        int index = rank - 1 - firstRow;
        if (index < 0 || index >= rows.size() || manager() == null || !manager().hasSession())
            return false;
        PlayerListEntry row = rows.get(index);
        OnlineProtocol.Model.PlayerSummary query = new OnlineProtocol.Model.PlayerSummary(row.userId(),
                (byte) category, row.rating(), manager().getCountry(row.userId()), manager().getTitle(row.userId()));
        PlayerDetailDialog.show(application, query, Protocol.Data.TimeControlCategory.fromCode(category),
                isFavourite(row.userId()));
        return true;
    }

    @Override
    public void addListener(Runnable listener)
    {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    @Override
    public void removeListener(Runnable listener)
    {
        listeners.remove(listener);
    }

    /** The manager's session or tables changed: a session just opened loads the page again. */
    private void sessionChanged()
    {
        // getAndSet makes only the first change seen after a session opens reload the page. Later
        // table changes during the same session leave it alone. A closed session clears the flag,
        // so the next opening reloads again.
        boolean open = manager().hasSession();
        if (open && !connected.getAndSet(true))
            load(category, firstRow);
        else if (!open)
            connected.set(false);
    }

    private OnlinePlayManager manager()
    {
        return application.onlinePlay;
    }

    /** 1 for a player seated at a running table, 0 otherwise. */
    private int statusOf(int userId)
    {
        OnlinePlayManager manager = manager();
        if (manager == null)
            return 0;
        // A player counts as active when they sit in either seat of any active table.
        for (long tableId : manager.getActiveTableIds())
            if (manager.getSeatIdA(tableId) == userId || manager.getSeatIdB(tableId) == userId)
                return 1;
        return 0;
    }

    /**
     * Asks the server for the page of the category that starts at the row, with the user's own
     * ratings and history, and the names of the page's players; the answer replaces what is shown
     * on the event thread, and the listeners are told. Without a session nothing is asked.
     */
    private void load(int category, int firstRow)
    {
        OnlinePlayManager manager = manager();
        // Without a manager or a client session, nothing is requested, and the shown state and
        // listeners stay as they were.
        if (manager == null || !(manager.getSession() instanceof OnlineClient.Sessions.ClientSession session))
            return;
        // Without a game type, the request uses game type 0.
        byte gameType = (byte) (application.gameType == null ? 0 : application.gameType.id());
        worker.execute(() -> {
            // One row more than a page is asked for. If the server returns 26 rows, only the first
            // 25 are shown, and the extra row sets morePages.
            Object reply = session.request(new network.model.request.RatingsRequest(gameType, (byte) category,
                    VALUE_PAGE_SIZE + 1, firstRow, LeaderboardModelBuilder.MAX_HISTORY, 0));
            // Any other reply, such as null, drops the load without changing what is shown.
            if (!(reply instanceof network.model.response.RatingsResponse answer))
                return;
            List<PlayerListEntry> page = new ArrayList<>();
            List<PlayerEntry> names = new ArrayList<>();
            List<network.model.LeaderboardEntry> entries = answer.getLeaderboard() == null ? List.of()
                    : answer.getLeaderboard();
            // subList keeps at most a page's rows. Each name lookup is a separate blocking request
            // on this worker thread.
            for (network.model.LeaderboardEntry entry : entries.subList(0, Math.min(VALUE_PAGE_SIZE, entries.size())))
            {
                page.add(new PlayerListEntry(entry.getUserId(), toDisplay(entry.getRating())));
                // A failed or non-name reply leaves that player out of names, and playerName then
                // falls back to the manager.
                if (request(session, new PlayerEntry(entry.getUserId(), "")) instanceof PlayerEntry named)
                    names.add(named);
            }
            List<network.model.HistoryEntry> points = answer.getHistory() == null ? List.of() : answer.getHistory();
            // Points are added from the last one back. With three points the changes are (3, point
            // 2), (2, point 1), (1, point 0).
            List<RatingChange> changes = new ArrayList<>();
            // Newest first: the chart's position of each point and its rating.
            for (int i = points.size() - 1; i >= 0; i--)
                changes.add(new RatingChange(i + 1, toDisplay(points.get(i).getRating())));
            // Every one of the user's category ratings carries the full history length as its
            // count.
            List<RatingCategory> own = new ArrayList<>();
            if (answer.getRatings() != null)
                for (network.model.Rating rating : answer.getRatings())
                    own.add(new RatingCategory(rating.categoryId(), toDisplay(rating.rating()), points.size()));
            // All fields are replaced together on the event thread, so readers there never see a
            // mix of two loads.
            java.awt.EventQueue.invokeLater(() -> {
                this.category = category;
                this.firstRow = firstRow;
                // Tested on the full reply, before the cut to a page.
                this.morePages = entries.size() > VALUE_PAGE_SIZE;
                this.rows = List.copyOf(page);
                this.players = List.copyOf(names);
                this.ratings = List.copyOf(own);
                this.history = List.copyOf(changes);
                for (Runnable listener : listeners)
                    listener.run();
            });
        });
    }

    private static Object request(OnlineClient.Sessions.ClientSession session, CommonLibrary.Serialization.Message message)
    {
        try
        {
            // Runtime failures become null, so one failed name lookup does not stop the rest of
            // the page.
            return session.request(message);
        }
        catch (RuntimeException failed)
        {
            return null;
        }
    }

    /** Ratings come in hundredths; halves round up. */
    private static int toDisplay(int hundredths)
    {
        // Dividing by 100.0 keeps the fraction, and Math.round takes halves toward positive
        // infinity. For example, 150050 becomes 1500.5 and then 1501, while -150 becomes -1.5 and
        // then -1.
        return (int) Math.round(hundredths / 100.0);
    }

    /** The leaderboard's texts, from the language file. */
    private static final class Texts implements LeaderboardMessages
    {
        private final BoardGameLocalization localization;

        Texts(BoardGameLocalization localization)
        {
            this.localization = localization;
        }

        @Override
        public String noRatingText()
        {
            return localization.ONLINE_PLAY_EVENTS_UNRATED.text();
        }

        @Override
        public String ratingText(int rating)
        {
            return Integer.toString(rating);
        }

        /** The player's country, by its code; none for 0. */
        @Override
        public String nameText(int nationality)
        {
            // The code is shown as a number after the localized country label, not as a country
            // name.
            return nationality == 0 ? "" : localization.PROFILE_COUNTRY.text() + " " + nationality;
        }

        @Override
        public String statusText(int tableStatus)
        {
            return tableStatus == 1 ? localization.ONLINE_PLAY_STATUS_ACTIVE.text() : "";
        }

        @Override
        public String pageRange(int first, int last, boolean reachedLastLoadedPage)
        {
            // The range text stays empty once the last loaded page is reached. Otherwise {0} and
            // {1} in the localized pattern are replaced with the first and last row numbers.
            if (reachedLastLoadedPage)
                return "";
            return localization.ONLINE_PLAY_RATINGS_LEADERBOARD_RANGE.text().replace("{0}", Integer.toString(first))
                    .replace("{1}", Integer.toString(last));
        }
    }
}
