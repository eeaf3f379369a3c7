package BoardGames.UserInterface.OnlinePlay;


/*
 * The Runnable that plays the correct-move sound, if enabled, and completes the
 * solution of the {@code BoardGamePanel}'s game.
 */
class CorrectMoveTask implements Runnable
{
   final BoardGamePanel panel;
   
   CorrectMoveTask(BoardGamePanel panel)
   {
      this.panel = panel;
   }
   
   @Override
   public void run()
   {
      // This runs from the event queue after checkAnswer has returned. The sound plays before the
      // solution is completed.
      if(panel.application.settings.ENABLE_CORRECT_MOVE_SOUND.getValue())
         panel.application.sounds.playCorrectMove();
      panel.game.completeSolution();
   }
}
