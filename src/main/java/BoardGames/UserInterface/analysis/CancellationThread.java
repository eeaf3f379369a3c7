package BoardGames.UserInterface.analysis;

/** Interrupts the active engine search once outside the GUI and worker handoffs. */
final class CancellationThread extends Thread {
   private final AnalysisTask owner;

   CancellationThread(AnalysisTask owner) {
      this.owner = owner;
      this.setName("Detached Game Analysis Cancellation");
   }

   @Override
   public void run() {
      // Stopping runs on its own thread, so cancel() never waits for the engine.
      owner.cancelEngine();
   }
}
