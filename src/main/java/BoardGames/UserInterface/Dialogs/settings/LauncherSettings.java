package BoardGames.UserInterface.Dialogs.settings;

import java.util.Objects;

/**
 * The launcher options the Settings dialog manages: the heap limit and hardware acceleration.
 */
public record LauncherSettings(HeapLimit heapLimit, HardwareAccelerationMode hardwareAcceleration)
{
	/** The runtime's default heap, and hardware acceleration as the toolkit detects it. */
	public static final LauncherSettings DEFAULT = new LauncherSettings(HeapLimit.DEFAULT, HardwareAccelerationMode.DETECT);

	public LauncherSettings
	{
		Objects.requireNonNull(heapLimit, "heapLimit");
		Objects.requireNonNull(hardwareAcceleration, "hardwareAcceleration");
	}

	public HeapLimit getHeapLimit()
	{ return this.heapLimit; }

	public HardwareAccelerationMode getHardwareAcceleration()
	{ return this.hardwareAcceleration; }

	/** The heap limit, under the name the Settings dialog uses. */
	public HeapLimit memory()
	{ return this.heapLimit; }

	/** The hardware acceleration, under the name the Settings dialog uses. */
	public HardwareAccelerationMode acceleration()
	{ return this.hardwareAcceleration; }
}
