package BoardGames.UserInterface;

import ui.dialogs.requests.SidePanelRequest;
import ui.dialogs.results.IndexResult;

/**
 * Shows the side panel dialog and, when it answers with a chosen index, posts the task
 * for that index.
 */
final class StartupDialogTask implements Runnable
{
    final BoardGameApplication eContext;

    StartupDialogTask(BoardGameApplication eContext)
    {
        super();
        this.eContext = eContext;
    }

    public void run()
    {
        SidePanelRequest eSidePanel = new SidePanelRequest();
        // Any result other than an IndexResult, including null, posts nothing.
        Object eResult = this.eContext.dialogHost.show(eSidePanel);
        if(eResult instanceof IndexResult)
        {
            int iChosenIndex = ((IndexResult)eResult).getIndex();
            IndexedTask eNewGameTask = new IndexedTask(this.eContext, iChosenIndex);
            // The task is posted to the queue, not run inline here.
            this.eContext.getScheduler().post(eNewGameTask);
        }
    }
}
