/*
 * Reads the default channel buffer size from a system property once, at class load.
 */
package unnamed;

public final class ChannelConfig {
    public static final ChannelConfig INSTANCE = new ChannelConfig();
    public static final int DEFAULT_BUFFER = (int) SystemProps.longProperty("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
}
