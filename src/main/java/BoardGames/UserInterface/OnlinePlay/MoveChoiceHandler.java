package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.List;
import java.util.function.Consumer;

/*
 * A {@code Consumer} that takes as single parameter the
 * result of the dialog that asks for the choice between multiple moves.
 */
class MoveChoiceHandler implements Consumer
{
   final BoardGamePanel panel;
   private final List<Move> moves;
   private final Position position;
   private final boolean animate;
   
   MoveChoiceHandler(
      BoardGamePanel panel,
      List moves, Position position,
      boolean animate)
   {
      this.panel = panel;
      this.moves = moves;
      this.position = position;
      this.animate = animate;
   }
   
   /**
    * This method is called once the dialog has a result.
    * It will continue with playing the chosen move or aborting the process if
    * it's <b>{@code null}</b>.
    * <p>
    * The move is ignored when the panel's position changed since the dialog was
    * opened or the move is not one of the offered moves.
    *
    * @param move The selected move or <b>{@code null}</b> to cancel the move.
    */
   public void onChoice(Move move)
   {
      // Cleared first, so a cancelled or ignored choice still allows the next dialog.
      panel.choicePending = false;
      if(move == null) return;
      
      // Compared by identity: any position change since the dialog opened drops the choice.
      if(panel.getPosition() != position) return;
      // Only one of the offered moves can be applied.
      if(moves.contains(move))
         panel.applyMove(move, animate);
   }
   
   @Override
   public void accept(Object t) { onChoice((Move)t); }
}
