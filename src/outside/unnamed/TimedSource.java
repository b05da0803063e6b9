/*
 * Mutable holder pairing a SourceItem with a long timestamp.
 */
package unnamed;

public final class TimedSource extends Dimens {
    public SourceItem source;
    public long timestamp;
}
