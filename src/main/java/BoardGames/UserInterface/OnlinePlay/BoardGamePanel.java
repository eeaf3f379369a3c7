/*
 * Shows the application's game session on a board and turns clicks into moves. Clicks are tracked
 * in selectedSquare and targetSquare, and a new position that arrives with both set schedules a
 * deferred task built from them. A move with several candidates goes through an ambiguous-move
 * dialog whose MoveChoiceHandler reports back; a single candidate is played at once. In a puzzle a
 * move is checked as an answer instead of being made. The panel's side comes from the play mode,
 * the online session or the perspective, and the listeners registered in the constructor keep it
 * current; detach must remove those listeners again.
 */
package BoardGames.UserInterface.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.PositionReviewer;
import BoardGames.UserInterface.Dialogs.AmbiguousMoveDialog;
import BoardGames.UserInterface.Input.BoardInputHandler;

import BoardGamesCore.Game.Control.GameController;
import BoardGamesCore.Game.HistoryListener;
import BoardGamesCore.Game.MoveListener;
import BoardGamesCore.Game.PositionListener;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveColour;
import BoardGamesCore.GameRecord.Move.SquareMarker;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.MoveResult;
import BoardGamesCore.PlayMode;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.List;

/*
 * Panel that displays the board of the application's game and handles the moves
 * made on it.
 */
public class BoardGamePanel
   extends PositionReviewer
   implements BoardInputHandler, MoveListener, HistoryListener, PositionListener,
      PropertyListener
{
   /**
    * The running application; its settings, appearance, online play and perspective are both read
    * here and listened to.
    */
   BoardGameApplication application;
   /**
    * The application's session taken at construction; every position, history and move query of
    * the panel goes through it.
    */
   GameController game;
   
   /**
    * Count of consecutive incorrect puzzle answers; a correct or complete answer, or a restart
    * after too many wrong ones, sets it back to zero.
    */
   private int wrongAttempts;
   private boolean active;
   /**
    * -1 means no square. selectedSquare is the piece picked up and targetSquare the square chosen
    * for it; targetSquare is only set while selectedSquare is.
    */
   private int selectedSquare = -1, targetSquare = -1;
   /**
    * True from opening the move-choice dialog until its handler reports a result; while true, a
    * second ambiguous move is refused.
    */
   boolean choicePending;
   
   /*
    * creates the board panel for an application.
    */
   public static BoardGamePanel create(BoardGameApplication application)
   {
      GameType gameType = application.getGameType();
      // A null side means the current mode gives the player no side.
      Side side = resolvePosition(application);
      
      return new BoardGamePanel(application, gameType, side);
   }
   
   private BoardGamePanel(
      BoardGameApplication application,
      GameType gameType,
      Side side)
   {
      super(gameType, side);
      
      this.application = application;
      this.game = application.session;
      // The player's side is the side at the bottom: the perspective starts there.
      if(side!=null) application.perspective.setSide(side);
      
      // The casts pick which listener role is registered on the session's event source; detach
      // removes the same two.
      game.getEvents().addListener((PositionListener)this);
      game.getEvents().addListener((MoveListener)this);
      
      // Each property listener below leads to onSettingChanged; detach must remove exactly this
      // set, or the panel keeps getting changes after it is discarded.
      application.settings.PLAYER_IS_FIRST.addListener(this);
      application.settings.MODE.addListener(this);
      application.getOnlinePlay().addListener(this);
      
      application.settings.SQUARE_NOTATION.addListener(
         this);
      application.settings.HIGHLIGHT_LAST_MOVE.addListener(
         this);
      application.settings.BOARD_ANIMATION_SPEED.addListener(
         this);
      application.settings.BOARD_ANIMATION_STEPS.addListener(
         this);
      application.settings.BOARD_HISTORY_CROSSFADE_MS.addListener(
         this);
      application.settings.PIECE_PERCENT_SIZE.addListener(this);
      application.appearance.BOARD.addListener(this);
      application.appearance.SQUARE_NR_BOLD.addListener(this);
      application.appearance.SQUARE_NR_ITALIC.addListener(this);
      application.appearance.SQUARE_NR_FONT.addListener(this);
      application.appearance.SQUARE_NR_SIZE.addListener(this);
      application.appearance.TEXT_COLOR.addListener(this);
      application.appearance.LEGAL_MOVE_COLOR.addListener(this);
      application.appearance.THREATENED_COLOR.addListener(this);
      application.appearance.SELECTION_COLOR.addListener(this);
      application.appearance.LAST_MOVE_COLOR.addListener(this);
      application.appearance.SQUARE_NR_PLACEMENT.addListener(
         this);
      
      application.settings.SHOW_LEGAL_MOVES.addListener(this);
      application.settings.SHOW_THREATENED_PIECES.addListener(
         this);
      application.settings.SHOW_SQUARE_SELECTION.addListener(
         this);
      application.settings.SHOW_HOVER_HIGHLIGHT.addListener(this);
      application.settings.LIFT_PIECE_ON_HOVER.addListener(this);
      application.settings.SHOW_CAPTURE_EFFECT.addListener(
         this);
      
      // Perspective side changes also reach onSettingChanged, which keeps the panel's side in line
      // with the perspective.
      application.perspective.side.addListener(this);
   }
   
   /**
    * Undoes every registration of the constructor, in the same grouping; a listener added there
    * must also be removed here.
    */
   public void detach()
   {
      application.session.getEvents().removeListener((PositionListener)this);
      application.session.getEvents().removeListener((MoveListener)this);
      
      application.settings.PLAYER_IS_FIRST.removeListener(this);
      application.settings.MODE.removeListener(this);
      application.getOnlinePlay().removeListener(this);
      
      application.settings.SQUARE_NOTATION.removeListener(
         this);
      application.settings.HIGHLIGHT_LAST_MOVE.removeListener(
         this);
      application.settings.BOARD_ANIMATION_SPEED.removeListener(
         this);
      application.settings.BOARD_ANIMATION_STEPS.removeListener(
         this);
      application.settings.BOARD_HISTORY_CROSSFADE_MS.removeListener(
         this);
      application.settings.PIECE_PERCENT_SIZE.removeListener(this);
      application.appearance.BOARD.removeListener(this);
      application.appearance.SQUARE_NR_BOLD.removeListener(this);
      application.appearance.SQUARE_NR_ITALIC.removeListener(this);
      application.appearance.SQUARE_NR_FONT.removeListener(this);
      application.appearance.SQUARE_NR_SIZE.removeListener(this);
      application.appearance.TEXT_COLOR.removeListener(this);
      application.appearance.LEGAL_MOVE_COLOR.removeListener(this);
      application.appearance.THREATENED_COLOR.removeListener(this);
      application.appearance.SELECTION_COLOR.removeListener(this);
      application.appearance.LAST_MOVE_COLOR.removeListener(this);
      application.appearance.SQUARE_NR_PLACEMENT.removeListener(
         this);
      
      application.settings.SHOW_LEGAL_MOVES.removeListener(this);
      application.settings.SHOW_THREATENED_PIECES.removeListener(
         this);
      application.settings.SHOW_SQUARE_SELECTION.removeListener(
         this);
      application.settings.SHOW_HOVER_HIGHLIGHT.removeListener(this);
      application.settings.LIFT_PIECE_ON_HOVER.removeListener(this);
      application.settings.SHOW_CAPTURE_EFFECT.removeListener(
         this);
      
      application.perspective.side.removeListener(this);
   }
   



   /**
    * Determines the side of the player for the current mode: the session's own
    * side when playing online, the player's side in play mode, otherwise null.
    *
    * @param application The application that is running.
    * @return The side to start the board panel with, or null.
    */
   private static Side resolvePosition(BoardGameApplication application)
   {
      PlayMode mode = application.settings.MODE.getValue();
      
      if(mode==PlayMode.ONLINE)
      {
         // Online play gives no side until the session is in a game, then the online play's own
         // side.
         if(!application.getOnlinePlay().isInGame()) return null;
         else return application.getOnlinePlay().getOwnSide();
      }
      else if(mode==PlayMode.PLAY)
      {
         // Worked case: if the initial position's side to move is S, the result is S when
         // PLAYER_IS_FIRST is true and S.opposite() when it is false.
         boolean playerIsFirst =
            application.settings.PLAYER_IS_FIRST.getValue();
         Side newComputerSide =
            application.gameType.getInitialPosition().getSideToMove();
         return (playerIsFirst) ? newComputerSide : newComputerSide.opposite();
      }
      // Any other mode yields null, which leaves the panel without a side.
      return null;
   }
      
   @Override protected boolean canMove()
   {
      return false;
   }
   
   @Override protected String getLabel()
   {
      return "";
   }
   
   @Override protected String getDisplayLabel()
   {
      return application.localization.BOARD_DISABLED_PREVIEW.getText();
   }
   
   @Override
   public boolean isActive()
   {
      // The board counts as active only while the application is not busy.
      return !application.isBusy();
   }
   
   @Override
   protected boolean isInteractive()
   {
      return true;
   }
   
   @Override
   public boolean canSelectSquare(int square)
   {
      // Nothing can be selected unless the online session is awaiting a move, whatever the mode.
      if(!application.getOnlinePlay().isAwaitingMove()) return false;
      Side squareSide = getPosition().getSideAt(square);
      // A piece of the other side (both sides known and different) is selectable only in analysis
      // mode; empty squares, own pieces and a panel without a side always pass.
      if(squareSide!=null && side!=null && side!=squareSide)
         return application.settings.MODE.getValue() == PlayMode.ANALYSIS;
      return true;
   }
   
   @Override
   protected boolean canDropOn(int square)
   {
      return false;
   }
   
   @Override
   public Position getPosition()
   {
      return game.getPosition();
   }
   
   @Override
   public int[] getHighlightSquares(Position position)
   {
      if(position==null) return null;
      if(!application.settings.HIGHLIGHT_LAST_MOVE.getValue())
         return null;
      int historyIndex = game.getHistoryIndex();
      // Index 0 is the start of the history, where no move has been made yet.
      if(historyIndex<=0) return null;
      Position current = game.getPosition();
      // The highlight belongs to the session's current position only, matched by identity or by
      // its key.
      if(position!=current && !position.getKey(false).equals(current.getKey(false)))
         return null;
      try
      {
         // The move's squares are computed against the position before it, at historyIndex - 1.
         Position before = game.getPositionAt(historyIndex-1);
         Move move = game.getMoveAt(historyIndex);
         if(before==null||move==null) return null;
         return move.getSquares(before);
      }
      catch (RuntimeException e)
      {
         // A runtime failure while reading history or computing squares drops the highlight
         // instead of propagating.
         return null;
      }
   }
   
   @Override
   protected void loadPosition(Position position)
   {
      // Outside analysis the position is set directly; while analysing, an EngineDetectTask
      // carrying the position is handed to the background tasks.
      if(!game.isAnalyzing()) game.setPosition(position);
      else
      {
         EngineDetectTask cdt = new EngineDetectTask(this, position);
         application.backgroundTasks.execute(cdt);
      }
   }
   
   void applyPosition(Position position, boolean animate)
   {
      if(!animate) return;
      game.setPosition(position);
   }
   
   public void onPositionSet(Position position)
   {
      // The gesture is saved before it is cleared, so the selection is already gone when listeners
      // see the new position.
      int previousSquare = selectedSquare;
      int previousTarget = targetSquare;
      boolean changedGesture = (selectedSquare != -1) || (targetSquare != -1);
      if (changedGesture)
      {
         selectedSquare = -1;
         targetSquare = -1;
      }
      notifyPositionChanged(position);
      if (changedGesture)
         notifyViewChanged();
      // Only a full gesture, with source and target both chosen, schedules the table task; it goes
      // through the scheduler rather than running inside this callback.
      if (previousSquare != -1 && previousTarget != -1)
      {
         table completeMove =
            new table(this, position, previousSquare, previousTarget);
         application.getScheduler().invokeLater(completeMove);
      }
   }
   
   void selectMovesBetween(Position position, int source, int target)
   {
      // Moves are looked up only in online mode, while the session awaits a move and the position
      // is playable.
      if(application.settings.MODE.getValue() != PlayMode.ONLINE)
         return;
      
      if(!application.getOnlinePlay().isAwaitingMove()) return;
      
      if(position == null || !position.isPlayable())
         return;
      
      // Candidates come from the playable form of the position.
      position = position.getPlayable();
      
      List<Move> moves;
      
      try
      {
         moves = position.getMoves(source, target);
      }
      catch (RuntimeException e)
      {
         // A failure in move generation counts as no move, not as an error.
         return;
      }
      
      if(moves.isEmpty() ) return;
      
      // Several moves share this source and target, so the user chooses in a dialog without
      // animation; exactly one move is played at once.
      if(moves.size() > 1)
      {
         chooseAndApplyMove(moves, position, false);
      }
      else
      {
         playMove(moves.getFirst(), false);
      }
   }
   
   @Override
   protected boolean canBranch()
   {
      // Branching follows the AUTOMATIC_SINGLE_MOVE setting.
      return application.settings.AUTOMATIC_SINGLE_MOVE.getValue();
   }
   
   @Override
   protected Move chooseMove(List<Move> moves, Position position)
   {
      return null;
   }
   
   @Override
   protected void chooseAndApplyMove(
      List<Move> moves,
      Position position,
      boolean animate)
   {
      // Only one choice dialog may be open: an ambiguous move while a choice is pending is logged
      // and answered with a message, and the open dialog is left as it is.
      if(choicePending)
      {
         refusePendingMove();
         return;
      }
      Position current = getPosition();
      // The handler keeps the session's current position, not the playable one passed in, and
      // drops the choice if getPosition no longer returns that same object when the dialog
      // answers.
      MoveChoiceHandler handler = new MoveChoiceHandler(this, moves, current, animate);
      AmbiguousMoveDialog dialog = new AmbiguousMoveDialog(
         this.application, moves, position);
      DesktopPane desktop = application.getDesktop();
      // The flag is set before open, so a handler called by open itself clears it rather than
      // leaving it set.
      choicePending = true;
      dialog.open(desktop, handler);
   }
   
   private void refusePendingMove()
   {
      application.getLogger().info(
         "Ambiguous move refused: another move's choice is still being asked for");
      String message = application.localization.MOVE_NOT_MADE_CHOICE_PENDING.getText();
      application.showMessage(message);
   }
   
   @Override
   protected void applyMove(Move move, boolean animate)
   {
      playMove(move, animate);
   }
      
   private void playMove(Move move, boolean animate)
   {
      // In a puzzle the move is judged against the solution and not made here; otherwise it is
      // made and a sound is chosen.
      if(game.isPuzzle())
         checkAnswer(move);
      else
      {
         game.makeMove(move, animate);
         nextPieceType(move);
      }
   }
   
   private void nextPieceType(Move move)
   {
      // Sound priority is a finished game, then an alert square, then a capture, else the plain
      // move sound; the position read is the game's position after makeMove returned.
      if(move==null) return;
      if(!application.settings.ENABLE_GAME_SOUND.getValue()) return;
      // Organize mode plays no move sounds.
      if(application.settings.MODE.getValue()==PlayMode.ORGANIZE) return;
      Position position = getPosition();
      if(position==null) return;
      if(position.isFinished()) application.sounds.playMate();
      else
      if(position.getAlertSquare()!=-1) application.sounds.playCheck();
      else
      if(move.isCapture()) application.sounds.playCapture();
      else application.sounds.playComputerMoved();
   }
   
   @Override
   protected void onSelectionReset()
   {
      if(application.settings.ENABLE_GAME_SOUND.getValue())
         application.sounds.playIllegal();
   }
   
   private void checkAnswer(Move move)
   {
      MoveResult response = game.checkSolution(move);
      // Only CORRECT, INCORRECT and COMPLETE act; any other result changes nothing.
      if(response==MoveResult.CORRECT)
      {
         wrongAttempts = 0;
         game.continueSolution();
      }
      else
      if(response==MoveResult.INCORRECT)
      {
         wrongAttempts += 1;
         // The test is greater-than: with INVALID_SOLUTION_ATTEMPTS at 2, the first and second
         // wrong answers play the incorrect sound and the third restarts the puzzle at 0.
         if(wrongAttempts > (application.settings).INVALID_SOLUTION_ATTEMPTS.getValue())
         {
            game.restart(0);
            wrongAttempts = 0;
            if(application.settings.ENABLE_START_OVER_SOUND.getValue())
               application.sounds.playStartOver();
         }
         else
         {
            if(application.settings.ENABLE_INCORRECT_MOVE_SOUND.getValue())
               application.sounds.playIncorrectMove();
         }
      }
      else
      if(response == MoveResult.COMPLETE)
      {
         wrongAttempts = 0;
         // Completion goes through the scheduler; CorrectMoveTask plays the correct-move sound if
         // enabled and then calls completeSolution.
         Runnable cmt = new CorrectMoveTask(this);
         application.getScheduler().invokeLater(cmt);
      }
   }
   
   public boolean acceptsInput()
   {
      return true;
   }

   @Override
   public boolean isDraggable(int square)
   {
      // Only in online mode, with a known own side, while the session awaits a move, can
      // an own piece with at least one move be dragged.
      if(application.settings.MODE.getValue() != PlayMode.ONLINE)
         return false;

      Side ownSide = application.getOnlinePlay().getOwnSide();
      if(ownSide == null) return false;

      if(!application.getOnlinePlay().isAwaitingMove()) return false;

      Position position = getPosition();
      if(position == null || !position.isPlayable()) return false;
      if(!position.hasPieceAt(square)) return false;

      if(position.getSideAt(square) != ownSide) return false;

      // hasMovesFrom treats a generator failure as no moves, so such a piece cannot be dragged.
      return hasMovesFrom(position, square);
   }

   private boolean hasMovesFrom(Position position, int source)
   {
      try
      {
         return !position.getMoveGenerator().movesFrom(source).isEmpty();
      }
      catch (RuntimeException e)
      {
         return false;
      }
   }

   private boolean hasMovesBetween(Position position, int source, int target)
   {
      try
      {
         return !position.getMoveGenerator().movesBetween(source, target).isEmpty();
      }
      catch (RuntimeException e)
      {
         return false;
      }
   }

   @Override
   public boolean isDropTarget(int square)
   {
      // With nothing selected, a draggable own piece becomes the selection; clicking it again
      // clears it; another draggable piece replaces it; any other square becomes the target only
      // if a move leads there. E.g. with 12 selected and a move 12 to 16, a click on 16 sets
      // targetSquare to 16 while selectedSquare stays 12.
      if(selectedSquare == -1)
      {
         if(!isDraggable(square)) return false;
         selectedSquare = square;
         targetSquare = -1;
         notifyViewChanged();
         return true;
      }

      if(square == selectedSquare)
      {
         clearSelection();
         return true;
      }

      if(isDraggable(square))
      {
         selectedSquare = square;
         targetSquare = -1;
         notifyViewChanged();
         return true;
      }

      Position position = getPosition();
      // A false return leaves the current selection as it was.
      if(position == null || !position.isPlayable()) return false;

      if(!hasMovesBetween(position, selectedSquare, square))
         return false;

      targetSquare = square;
      notifyViewChanged();
      return true;
   }

   @Override
   public void clearSelection()
   {
      // Returning early avoids a view notification when nothing was selected.
      if(selectedSquare == -1 && targetSquare == -1) return;
      selectedSquare = -1;
      targetSquare = -1;
      notifyViewChanged();
   }

   @Override
   public int getSelectedSquare()
   {
      return selectedSquare;
   }

   @Override
   public int getHoverSquare()
   {
      // The hover square given to the view is the chosen target, not the pointer's square.
      return targetSquare;
   }
   
   public void stepHistory(boolean forwards)
   {
      // Both directions describe one step: the position at historyIndex - 1, the move at
      // historyIndex and the position at historyIndex; only the notification sent differs.
      int historyIndex = game.getHistoryIndex();
      Position from = game.getPositionAt(historyIndex - 1);
      Position to = game.getPositionAt(historyIndex);
      Move move = game.getMoveAt(historyIndex);
      if(forwards)
         notifyMoveMade(from, move, to);
      else
         notifyMoveUndone(from, move, to);
   }
   
   @Override
   public Move<?, ?> getLastMove()
   {
      int historyIndex = game.getHistoryIndex();
      // Index 0 or below is the history's start, with no move before it.
      if(historyIndex <= 0) return null;
      return game.getMoveAt(historyIndex);
   }

   /** On the game board every square of a position reached by a move can take a mark. */
   @Override
   public boolean isCellHighlighted(int square)
   {
      // Only a last move needs to exist; the square is checked for -1 and nothing else.
      return square != -1 && getLastMove() != null;
   }

   /**
    * The game board edits no square: the alternate button ({@code white}) marks it for the move
    * shown (green), or takes its mark away; the games file keeps the move's marks. A primary click
    * marks nothing.
    */
   @Override
   public void placePiece(int square, boolean white)
   {
      Move<?, ?> move = getLastMove();
      if(move == null || !white) return;
      List<SquareMarker> markers = move.getSquareMarkers();
      // removeIf returns true when a mark on the square was taken away, and only an unmarked
      // square gets a new green one; clicking square 7 twice adds and then removes its mark.
      if(!markers.removeIf(marker -> marker.getSquare() == square))
         markers.add(new SquareMarker(square, MoveColour.GREEN));
      onMarksChanged();
   }

   /**
    * A mark is a change of the game like any other: the session counts it (the title's *, the save
    * question, the file), and the view shows it.
    */
   @Override
   protected void onMarksChanged()
   {
      application.session.markModified();
      notifyViewChanged();
   }
   
   public void onShown()
   {
   }
   
   public void onMoveEvent(Move move, int movesMade)
   {
   }
   
   public void onSettingChanged(Property setting)
   {
      // A MODE or PLAYER_IS_FIRST change that gives the player a side turns the perspective to it;
      // the perspective's side is applied last on every change, so it is the side that remains.
      // A mode without a player's side (organize, analysis) leaves both sides free to move.
      if((setting==application.settings.MODE
         || setting==application.settings.PLAYER_IS_FIRST)
         && resolvePosition(application)!=null)
         application.perspective.setSide(resolvePosition(application));
      // On changes other than MODE and PLAYER_IS_FIRST the panel takes the perspective's side, so
      // a perspective the user turned stays; resolvePosition here only decides whether there is a
      // side at all.
      setSide(resolvePosition(application)==null ? null : application.perspective.side.getValue());
   }

   @Override
   public void onSessionChanged()
   {
      // The side is resolved afresh from the mode and the online state, without touching the
      // perspective.
      setSide(resolvePosition(application));
   }

   @Override
   public void onPerspectiveChanged()
   {
      // The panel follows the perspective even in modes where resolvePosition gives no side.
      setSide(application.perspective.side.getValue());
   }
}
