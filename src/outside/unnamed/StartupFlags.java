package unnamed;

public interface StartupFlags
{
	public static boolean initialized = initialize();

	static boolean initialize()
	{
		// reading the instance makes sure StartupInitializer is initialized
		StartupInitializer instance = StartupInitializer.instance;
		return true;
	}
}
