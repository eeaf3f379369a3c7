package BoardGames.UserInterface.repertoire;

import java.util.function.LongSupplier;

/// The production clock: the JVM's monotonic timer.
final class NanoClock
implements
	LongSupplier 	/// Supplies the JVM's monotonic nanosecond reading.
	{
	/// Creates the clock.
	NanoClock()
		{super();}
	
	/**
	 * Readings only make sense as differences; the absolute value has no fixed origin.
	 */
	@Override
	public long getAsLong()
		{return System.nanoTime();}
	
	}
