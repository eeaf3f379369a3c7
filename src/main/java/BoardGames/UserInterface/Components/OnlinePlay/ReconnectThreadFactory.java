package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.concurrent.ThreadFactory;

final class ReconnectThreadFactory implements ThreadFactory {

   /**
    * Creates the daemon cadence thread.
    *
    * @param runnable work the thread runs
    */
   @Override
   public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "OnlinePlayReconnectCadence");
      // A daemon thread does not keep the JVM alive once all other threads finish.
      thread.setDaemon(true);
      return thread;
   }
}
