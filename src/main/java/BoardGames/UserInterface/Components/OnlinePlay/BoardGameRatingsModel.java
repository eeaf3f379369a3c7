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

    /**
     * This field is final and initialized to null, so it stays null for every instance.
     */
    private final dwFormatterHolder placeholderGuard = null;
}
