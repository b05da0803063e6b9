package unnamed;

/**
 * Holds the UI dispatcher as the default, set once when the class loads.
 */
public abstract class DefaultSettings {
    public static final UiDispatcher defaultDispatcher;

    static {
        // reading the registry makes sure it is initialized first
        BackgroundDispatcher backgroundDispatcher = DispatcherRegistry.defaultDispatcher;
        defaultDispatcher = UiDispatcherHolder.INSTANCE;
    }
}
