/*
 * A shared link sink whose callbacks do nothing. It can be used wherever a sink is required but no
 * reaction is wanted.
 */
package BoardGames.UserInterface.Components.Tabs;

/**
 * A {@link LinkSink} that ignores every event.
 */
final class NoOpListener implements LinkSink {

  /**
   * Private, so INSTANCE is the only sink of this type.
   */
  private NoOpListener () {
  }

  static final NoOpListener INSTANCE = new NoOpListener();

  @Override
  public void onGenerationAdvanced (long generation) {
  }

  @Override
  public void onLinkActivated (long generation,
                               String link) {
  }

}
