package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.NavigationIntent;

import java.util.concurrent.CompletionStage;

/**
 * Loads side-tab pages.
 */
public interface TabLoader {
  /**
   * Returns the completed page for the given actions.
   */
  CompletionStage<TabPage> loadPage(NavigationIntent actions);

  /**
   * Returns the completed page for a generation.
   */
  CompletionStage<TabPage> loadPageByGeneration(long generation);

  /** Returns the completed page for a generation using an explicit page request. */
  CompletionStage<TabPage> loadPageByGenerationWith(long generation, PageRequest request);

  /**
   * Returns the completed page for the given layout.
   */
  CompletionStage<TabPage> loadPageWith(BoardLayout visualizer);

  /** Reports one failure. */
  void fail(Throwable error);

  /** Resets this loader. */
  void reset();
}
