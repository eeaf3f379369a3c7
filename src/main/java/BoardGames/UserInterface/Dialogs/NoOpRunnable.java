package BoardGames.UserInterface.Dialogs;

/**
 * Action that does nothing, used when a dialog operation has no supplied action.
 */
record NoOpRunnable() implements Runnable {
		/**
		 * Shared by showMessage, so showDialog always gets a non-null action to wrap.
		 */
		@Override
		public void run() {
			// no-op
		}
	}
