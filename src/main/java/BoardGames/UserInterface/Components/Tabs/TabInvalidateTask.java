/*
 * A Runnable that calls invalidate on the held TabController each time it runs, so the call can be
 * queued.
 */
package BoardGames.UserInterface.Components.Tabs;

final class TabInvalidateTask
implements Runnable
{

    final TabController controller;

    TabInvalidateTask(TabController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.invalidate();
    }
}
