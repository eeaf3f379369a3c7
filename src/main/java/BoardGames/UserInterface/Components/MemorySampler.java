package BoardGames.UserInterface.Components;

/**
 * Samples the heap on demand - a {@link MemorySnapshot} is the reading it returns.
 */
public interface MemorySampler
{

    /**
     * Captures the heap usage as seen right now.
     *
     * @return the heap reading
     */
    SystemReading getMemorySnapshot();
}
