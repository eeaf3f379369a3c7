package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.PlayMode;

/**
 * Representa o estado exposto por esta camada da implementação do jogo para
 * montar os quadros de uma {@link BoardView}.
 */
public interface GameViewModel {

    String getName();

    PlayMode getMode();

    boolean isActive();

    boolean isAllowed();

    boolean isLocked();

    LevelType getPlayerState();

    /**
     * The time control feeds the mode captions, and the clock feeds the level captions in
     * BoardViewFactory.
     */
    ModeCaptionSource getTimeControl();

    LevelCaptionSource getClock();

    String getWhiteName();

    String getBlackName();

    String getResult();

    void setMode(PlayMode mode);

    void setPlayerState(LevelType level);

    void setListener(ChangeListener listener);

    void reset();
}
