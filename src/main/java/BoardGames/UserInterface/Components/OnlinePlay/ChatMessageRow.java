package BoardGames.UserInterface.Components.OnlinePlay;

/** A phase request handed to the dispatcher's lane: when it runs, the phase is applied to the id. */
final class ChatMessageRow implements Runnable {
    private final ActionDispatcher dispatcher;
    private final long id;
    private final Phase phase;

    ChatMessageRow(ActionDispatcher dispatcher, long id, Phase phase) {
        this.dispatcher = dispatcher;
        this.id = id;
        this.phase = phase;
    }

    @Override
    public void run() {
        dispatcher.forwardTo(id, phase);
    }
}
