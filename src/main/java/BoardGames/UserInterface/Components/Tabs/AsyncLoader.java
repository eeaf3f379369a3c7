package BoardGames.UserInterface.Components.Tabs;

import java.util.concurrent.CompletionStage;

/** Loads the result for one request asynchronously. */
interface AsyncLoader {

    /**
     * Returns a stage that completes with the result for this request.
     */
    CompletionStage<AsyncResult> load(AsyncRequest request);
}
