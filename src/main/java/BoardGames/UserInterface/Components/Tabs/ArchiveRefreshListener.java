/*
 * Keeps a tab navigator up to date. subscribe registers this one object with the application's
 * mode setting, with the game session's observers under three listener types, and with online
 * play, and it skips any of these sources that is null. After that, every callback except
 * onTurnStarted calls the owner's refresh and ignores the event's arguments.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.Events.TurnEvent;
import BoardGamesCore.Game.GameSetupListener;
import BoardGamesCore.Game.GameStateListener;
import BoardGamesCore.Game.SeatListener;
import BoardGamesCore.Game.Session.GameObservers;
import BoardGamesCore.Game.Session.GameSession;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

/**
 * Listens to the mode setting, the game session and online play, and refreshes the owning
 * historical archive tab on their events.
 */
final class ArchiveRefreshListener implements EngineListener,
                                              GameStateListener,
                                              GameSetupListener,
                                              SeatListener,
                                              PropertyListener {

  /**
   * The navigator that is refreshed. It is not null-checked here, so a null owner fails only when
   * the first refreshing event arrives.
   */
  private final TabNavigator owner;

  ArchiveRefreshListener (TabNavigator owner) {

    this.owner = owner;

  }

  /**
   * Reads each source once, when it is called. A source that is null at that moment is skipped and
   * is not subscribed later. Each cast registers the object under one of its listener types.
   */
  final void subscribe (BoardGameApplication application) {

    BoardGameSettings settings = application.settings;
    if (settings != null) {

      settings.MODE.addListener(this);

    }
    GameSession game = application.session;
    if (game != null) {

      GameObservers obs = game.getObservers();
      obs.addListener((GameStateListener) this);
      obs.addListener((GameSetupListener) this);
      obs.addListener((EngineListener) this);

    }
    OnlinePlayManager onlineGames = application.getOnlinePlay();
    if (onlineGames != null) {

      onlineGames.addListener(this);

    }

  }

  /**
   * Mirrors subscribe: it removes the object from the same sources, under the same three types. It
   * reads the sources again, so it reaches only those present at the time of the call.
   */
  private void unsubscribe (BoardGameApplication application) {

    BoardGameSettings settings = application.settings;
    if (settings != null) {

      settings.MODE.removeListener(this);

    }
    GameSession game = application.session;
    if (game != null) {

      GameObservers obs = game.getObservers();
      obs.removeListener((GameStateListener) this);
      obs.removeListener((GameSetupListener) this);
      obs.removeListener((EngineListener) this);

    }
    OnlinePlayManager onlineGames = application.getOnlinePlay();
    if (onlineGames != null) {

      onlineGames.removeListener(this);

    }

  }

  // --- Refresh hooks ---

  @Override
  public void propertyChanged (Property name) {

    // The changed property is not inspected, so any property this object hears about refreshes the
    // owner.
    this.owner.refresh();

  }

  @Override
  public void onGameChanged () {

    this.owner.refresh();

  }

  @Override
  public void onGameStarted () {

    this.owner.refresh();

  }

  @Override
  public void onGameEnded () {

    this.owner.refresh();

  }

  @Override
  public void onSeatChanged (String forResource,
                         int ownerRate,
                         int humanCount) {

    // The seat details are ignored, and any seat change triggers a full refresh.
    this.owner.refresh();

  }

  @Override
  public void onSeatCleared (String forResource) {

    this.owner.refresh();

  }

  @Override
  public void onTurnStarted (TurnEvent turnEvent) {

    // intentionally empty

  }

  @Override
  public void onTurnEnded (TurnEvent turnEvent) {

    // Unlike onTurnStarted, the end of a turn triggers a refresh.
    this.owner.refresh();

  }

  @Override
  public void onSessionReset () {

    this.owner.refresh();

  }

}
