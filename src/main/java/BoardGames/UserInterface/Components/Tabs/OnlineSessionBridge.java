/*
 * Adapts the application's online play manager to SeekSession. Setting or clearing a connection
 * stores the matching GameController, or null, in the manager. It then passes the same value to
 * AssistanceSignIn and refreshes the tabs, in that order. refreshLookup sends the seat selection
 * and the seat clear for the current seat, then requests the user state.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.SeekSession;
import BoardGames.UserInterface.OnlinePlay.AssistanceSignIn;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import client.session.GameController;

final class OnlineSessionBridge implements SeekSession {

    private final BoardGameApplication application;

    OnlineSessionBridge(BoardGameApplication app) {
        this.application = app;
    }

    @Override
    public void setConnection(Connection account) {
        GameController session = toController(account);
        application.getOnlinePlay().setSession(session);
        AssistanceSignIn.join(application, session);
        application.refreshTabs();
    }

    @Override
    public void clearConnection() {
        application.getOnlinePlay().setSession((GameController) null);
        AssistanceSignIn.join(application, null);
        application.refreshTabs();
    }

    @Override
    public void refreshLookup() {
        OnlinePlayManager manager = application.getOnlinePlay();
        byte seat = application.currentSeat();
        manager.sendSeatSelection(seat);
        manager.sendSeatClear(seat);
        manager.requestUserState();
        Long tableId = manager.getFocusedTableId();
        // The table lookup is sent only while a table has focus.
        if (tableId != null) {
            manager.sendLookupState(tableId);
        }
    }

    @Override
    public long getSessionId() {
        return application.getOnlinePlay().getSessionId();
    }

    private static GameController toController(Connection account) {
        if (account == null) return null;
        // Any non-null Connection must be a SessionHandle, or the cast throws ClassCastException;
        // null gives a null controller, the same as clearConnection.
        return ((SessionHandle) account).session;
    }

}
