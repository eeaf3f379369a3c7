package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NativeLauncher;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowRequest;

import java.util.concurrent.CompletionStage;

/// Launches window requests through the Toolkit's native launcher.
record DefaultLauncher()
implements
	CodeQueue 	/// Accepts Toolkit window requests.
	{
	/**
	 * Makes a fresh native launcher for every request and returns its stage as is.
	 */
	@Override
	public CompletionStage<LaunchResult> open(final WindowRequest request)
		{return NativeLauncher.of(request).launch();}
	
	}
