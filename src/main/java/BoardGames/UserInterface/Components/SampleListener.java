package BoardGames.UserInterface.Components;

/// Receives the readings and failures of a [SystemInformationSampler]. Calls
/// come from the sampler's scheduler thread, or from the calling thread for
/// [SystemInformationSampler#publishSample()] and a failed start.
public interface SampleListener {
    /// Handles one reading.
    ///
    /// @param reading the reading
    void onSample(SystemReading reading);

    /// Handles a sampling failure.
    ///
    /// @param summary a short description of the failure
    /// @param cause the failure
    void onFailure(String summary, Throwable cause);
}
