package BoardGames.UserInterface.Components.Tabs;

/** What an asynchronous tab loader's load completes with. */
interface AsyncResult {
}
