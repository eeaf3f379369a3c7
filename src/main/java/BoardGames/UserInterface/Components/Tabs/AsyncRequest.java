package BoardGames.UserInterface.Components.Tabs;

/** A request an asynchronous tab loader is asked to load. */
interface AsyncRequest {
}
