/*
 * Continuation object for TransferService.awaitRetry: it carries public fields between
 * invocations, and resuming through r stores the outcome, sets the sign bit of flags, then
 * re-enters awaitRetry with null and zero arguments and this instance.
 */
package unnamed;

import com.talnevan.airbridge.TransferService;

public final class TransferRetryContinuation extends ContinuationBase {

    public Object result;
    public int flags;
    public RetryState retryState;
    public String filePath;
    public String contentType;
    public int maxRetries;
    public long totalBytes;
    public String uploadId;
    public int retryCount;
    public final TransferService transferService;
    public long bytesSent;
    public long durationMs;
    public long startedAt;

    public TransferRetryContinuation(TransferService transferService, o30 continuation) {
        this.transferService = transferService;
        super(continuation);
    }

    @Override
    public final Object r(Object outcome) {
        this.result = outcome;
        // Integer.MIN_VALUE sets only the top bit, leaving the other flag bits unchanged.
        this.flags |= Integer.MIN_VALUE;
        return this.transferService.awaitRetry(null, null, 0, this);
    }
}
