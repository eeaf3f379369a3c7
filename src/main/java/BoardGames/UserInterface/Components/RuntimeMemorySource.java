package BoardGames.UserInterface.Components;

/**
 * The {@link MemorySampler} that reads the live {@link Runtime} counters and converts them into a
 * {@link MemorySnapshot}.
 */
record RuntimeMemorySource() implements MemorySampler
{
    @Override
    public SystemReading getMemorySnapshot()
    {
        final Runtime runtime = Runtime.getRuntime();
        return SystemInformationSampler.createReading(runtime.totalMemory(), runtime.freeMemory(),
                runtime.maxMemory());
    }
}
