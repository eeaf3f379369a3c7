/*
 * Fixed set of online tab states, each an IntEnum instance carrying an integer code. The
 * constructor is private, so the constants declared here are the only instances of this class. The
 * codes are distinct but not contiguous: 2, 3 and 5 are not assigned here.
 */
package BoardGames.UserInterface.Components.Tabs;

import CommonLibrary.IntEnum;

public final class OnlineTabState extends IntEnum<OnlineTabState> {

    /**
     * CLEAR has the lowest code, 0, and the codes of the constants that follow increase up to 18.
     */
    public static final OnlineTabState CLEAR = new OnlineTabState(0);
    public static final OnlineTabState BUSY = new OnlineTabState(1);
    public static final OnlineTabState OPERATION_FAILURE = new OnlineTabState(4);
    public static final OnlineTabState UNAVAILABLE = new OnlineTabState(6);
    public static final OnlineTabState CONTENT_SYNC = new OnlineTabState(7);
    public static final OnlineTabState GAME_UNREADABLE = new OnlineTabState(8);
    public static final OnlineTabState GAMES_CHANGED = new OnlineTabState(9);
    public static final OnlineTabState POSITION_CHANGED = new OnlineTabState(10);
    public static final OnlineTabState MOVE_REFUSED = new OnlineTabState(11);
    public static final OnlineTabState LIST_CHANGED = new OnlineTabState(12);
    public static final OnlineTabState WINDOW_NOT_OPENED = new OnlineTabState(13);
    public static final OnlineTabState NO_MOVES = new OnlineTabState(14);
    public static final OnlineTabState NOT_NAMED = new OnlineTabState(15);
    public static final OnlineTabState ACTION_FAILED = new OnlineTabState(16);
    public static final OnlineTabState REFRESH_FAILED = new OnlineTabState(17);
    public static final OnlineTabState PAGES_UNREADABLE = new OnlineTabState(18);

    private OnlineTabState(int code) {
        super(code);
    }

}
