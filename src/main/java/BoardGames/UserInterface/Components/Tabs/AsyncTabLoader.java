package BoardGames.UserInterface.Components.Tabs;

import java.util.concurrent.CompletionStage;

/**
 * Asynchronous loading operations of a tab.
 */
public interface AsyncTabLoader {

    /**
     * Starts a load.
     *
     * @param request the request
     * @return the result
     */
    CompletionStage<LoadResult> load(ActionMenu request);

    /**
     * Starts a load.
     *
     * @param request the request
     * @return the result
     */
    CompletionStage<LoadResult> load(long request);

    /**
     * Starts a load.
     *
     * @param request the request
     * @return the result
     */
    CompletionStage<LoadResult> load(EntryRequest request);

    /**
     * Starts a load.
     *
     * @param request the request
     * @return the result
     */
    CompletionStage<LoadResult> load(SearchQuery request);

    /**
     * Starts a load.
     *
     * @param request the request
     * @return the result
     */
    CompletionStage<LoadResult> load(LoadRequest request);

    /**
     * Starts a load.
     *
     * @param layout the layout data
     * @return the result
     */
    CompletionStage<LoadResult> load(LayoutData layout);

    /**
     * Whether a load is in progress.
     *
     * @return true while busy
     */
    boolean isBusy();

    /**
     * Whether the load failed.
     *
     * @return true when failed
     */
    boolean hasFailed();

    /** Cancels the load. */
    void cancel();
}
