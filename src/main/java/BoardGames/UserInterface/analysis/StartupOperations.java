/*
 * Readiness check, deferred hook and preparation step for startup.
 */
package BoardGames.UserInterface.analysis;

interface StartupOperations {

    boolean isReady();

    void whenReady(Runnable action);

    void prepare();

}
