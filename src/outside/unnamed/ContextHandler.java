// ContextHandler's kinds 0 (the default network's Wi-Fi state, kept while a screen shows) and 1
// (notification access, read on resume), which no screen in the build constructs; out of the build.
public final class ContextHandler {
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Input input = (Input) obj;
                input.getClass();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                DefaultNetworkCallback callback = new DefaultNetworkCallback(context, mutableState);
                try {
                    // A registration failure is swallowed. The monitor is still returned with the
                    // same callback.
                    connectivityManager.registerDefaultNetworkCallback(callback);
                } catch (Throwable th) {
                    // Registration failures are ignored.
                }
                return new NetworkMonitor(input, connectivityManager, callback);
            case 1:
                ((LifecycleInput) obj).getClass();
                // Refreshes the enabled flag each time this runs and returns a disposable that
                // does nothing.
                mutableState.setValue(NotificationAccess.isEnabled(context));
                return new NoOpDisposable();
        }
    }
}
