package BoardGames.UserInterface;

/** The last task of a closing dispatcher: when the executor reaches it, every earlier action has run. */
final class DrainMarker implements Runnable {

    private final CompletionLatch latch;

    DrainMarker(CompletionLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.markDone();
    }
}
