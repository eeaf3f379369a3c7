package BoardGames.UserInterface.Components;

/**
 * The status band of the status bar. Its kind says which part is shown: the status text (with
 * whether work is busy), the system information (memory text, used and total bytes, tooltip), or
 * the progress (done and total, its description and whether its target is enabled).
 */
record ProgressBandModel(StatusKind kind, String statusText, boolean busy, String systemInfoText,
        long memoryUsed, long memoryTotal, String systemInfoTooltip, long done, long total,
        String progressDescription, boolean targetEnabled) {
}
