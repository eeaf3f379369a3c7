/*
 * A Runnable that calls update on the held TabController each time it runs, so the call can be
 * queued.
 */
package BoardGames.UserInterface.Components.Tabs;

final class TabUpdateTask
implements Runnable
{

    final TabController controller;

    TabUpdateTask(TabController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.update();
    }
}
