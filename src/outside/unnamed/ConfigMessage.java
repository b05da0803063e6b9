/*
 * Message type with no fields of its own that answers the runtime's method dispatch from one
 * shared default instance. That instance is registered when the class loads.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageLite implements wo3
{
	private static final ConfigMessage defaultInstance = new ConfigMessage();
	private int flags;
	private int count;

	@Override
	public final Object m(int methodToInvoke, GeneratedMessageLite arg1)
	{
		// Shifting by one maps the requests as follows: 1 gives byte 1, 3 gives the message info,
		// 4 a new instance, 5 a Reference to the default, and 6 the default itself. Any other
		// value, including 2, gives null.
		int i = methodToInvoke - 1;
		if (i != 0)
		{
			if (i != 2)
			{
				if (i != 3)
				{
					if (i == 4)
					{
						return new Reference(29, defaultInstance);
					}

					if (i != 5)
					{
						return null;
					}

					return defaultInstance;
				}

				return new ConfigMessage();
			}

			return new RawMessageInfo(defaultInstance, "", new Object[]{"", ""});
		}

		return (byte) 1;
	}

	static
	{
		GeneratedMessageLite.registerDefaultInstance(
				ConfigMessage.class, defaultInstance);
	}
}
