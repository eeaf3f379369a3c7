package BoardGames.UserInterface.Components.Tabs;

/**
 * Receives generation changes and forwarded link activations from the
 * profile tab.
 */
interface LinkSink {

    /** Presentation moved to a new generation; prior link activations are stale. */
    void onGenerationAdvanced(long generation);

    /**
     * A link activation from the presentation generation
     * {@code snapshotGeneration}.
     */
    void onLinkActivated(long snapshotGeneration, String targetId);
}
