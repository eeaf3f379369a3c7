package BoardGames.UserInterface;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Searches one slice of the running processes for a screen reader, by the name of each process's
 * program.
 */
final class ProcessSearch implements Callable<Boolean>
{
    private final List<ProcessHandle> vProcesses;

    ProcessSearch(List<ProcessHandle> vProcesses)
    {
        this.vProcesses = vProcesses;
    }

    /**
     * Whether any process of the slice runs a screen reader. A process whose program cannot be
     * read is passed over.
     */
    boolean search()
    {
        for(ProcessHandle eProcess : vProcesses)
        {
            String szCommand = eProcess.info().command().orElse(null);
            if(szCommand != null && PlatformStartup.isScreenReaderName(szCommand))
                return true;
        }
        return false;
    }

    @Override
    public Boolean call()
    {
        return search();
    }
}
