/*
 * Writes a string or boolean value, returning a writer for chained calls.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter {
    JsonValueWriter writeString(String value) throws IOException;

    JsonValueWriter writeBoolean(boolean value) throws IOException;
}
