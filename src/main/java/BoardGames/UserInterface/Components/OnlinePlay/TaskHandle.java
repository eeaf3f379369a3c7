package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Cancels one scheduled action.
 */
public interface TaskHandle {

   /**
    * Affects only the action whose schedule call returned this handle.
    */
   void cancel();
}
