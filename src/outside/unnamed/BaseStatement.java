/*
 * Base for statements tied to a connection and SQL text. A closed flag guards every operation, and
 * the default reset and clearBindings do nothing but that check.
 */
package unnamed;

public abstract class BaseStatement implements DbStatement {
    public final DbConnection connection;

    public final String sql;

    public boolean closed;

    public BaseStatement(DbConnection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /**
     * Fails with error code 21 once closed is set. Subclasses call this first so a closed
     * statement never reaches the connection.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            SqlUtils.throwSqliteError(21, "statement is closed");
            throw null;
        }
    }

    @Override
    public void reset() {
        this.checkNotClosed();
    }

    @Override
    public void clearBindings() {
        this.checkNotClosed();
    }
}
