/*
 * Opens a new connection through the factory on each get, choosing the mode from kind.
 */
package unnamed;

public final class DatabaseOpener implements DownloadSource {
    public final int kind;
    public final DatabaseFactory factory;
    public final String path;

    public DatabaseOpener(DatabaseFactory factory, String path, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.path = path;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Kind 0 opens the database as read-only
                SqlConnection connection = this.factory.open(this.path);
                SqlUtil.execute(connection, "PRAGMA query_only = 1");
                return connection;
            }
            default:
                return this.factory.open(this.path);
        }
    }
}
