/*
 * Runs one of a fixed set of database actions on a single string id. The integer code given at
 * construction picks the action, and the action is applied to the object passed to i. Codes that
 * query or change tables cast that object to lb2, prepare SQL on it, bind the id and step through
 * the rows, always closing the statement in a finally block. The other codes cast it to ug2 and
 * hand it, with the id, to sg2 helpers. Results are lists, booleans, nullable values, row objects
 * or the shared t23.a value for actions that have nothing to return. Any throwable raised inside
 * is rethrown unchanged without being declared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.functions.Function3;

/**
 * Both fields are final, so one instance can be applied many times, and each call runs the same
 * action again with the same id.
 */
public final class WorkDatabaseOperation
implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in i. Values 0 to 27 have their own cases, and any other value runs the
     * tag query in the default branch.
     */
    public final int operation;
    /**
     * Bound as the first SQL parameter (for code 12, also the second) or passed to the sg2
     * helpers. Its meaning depends on the code: a preference key for 10, a LIKE pattern for 11 and
     * 12, a name for 20 and 27.
     */
    public final String workSpecId;

    /**
     * The id comes first and the code second, the reverse of the field order, so callers must not
     * swap them.
     */
    public WorkDatabaseOperation(String string, int n) {
        this.operation = n;
        this.workSpecId = string;
    }

    @Override
    public final Object i(Object object) {
        try {
            int n = this.operation;
            // Shared result for the cases that produce no value.
            t23 unit = t23.a;
            String string = this.workSpecId;
            // Although default is written first, Java still matches codes by value, so the default
            // branch runs only for codes outside 0 to 27.
            switch (n) {
                default: {
                    lb2 connection = (lb2) object;
                    // Collects every distinct tag attached to the id, giving an empty list when
                    // there are none.
                    sb2 statement = connection.D("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
                    try {
                        // Parameters are numbered from 1, while result columns below are read from
                        // 0.
                        statement.q(1, string);
                        ArrayList<String> tags = new ArrayList<String>();
                        // Each call advances to the next row and returns false once the rows run
                        // out, which ends the loop.
                        while (statement.z()) {
                            tags.add(statement.g(0));
                        }
                        return tags;
                    }
                    finally {
                        // Closing in finally runs both after the return value is computed and when
                        // reading throws, so no path leaves the statement open.
                        statement.close();
                    }
                }
                // Cases 0 to 4, 8, 9, 13 and 15 run no SQL here. They work on a ug2 receiver
                // through sg2 and return the unit value.
                case 0: {
                    sg2.d((ug2) object, string);
                    return unit;
                }
                case 1: {
                    // Codes 1 and 15 run identical steps: store a new xd1 under rg2.k on the
                    // receiver, then call sg2.d with the id.
                    ug2 receiver = (ug2) object;
                    f61[] properties = sg2.a;
                    tg2 key = rg2.k;
                    f61 property = sg2.a[3];
                    xd1 value = new xd1();
                    receiver.b(key, value);
                    sg2.d(receiver, string);
                    return unit;
                }
                case 2: {
                    ug2 receiver = (ug2) object;
                    // Unlike code 1, code 2 calls sg2.d first and only then sets rg2.u to 0.0F, so
                    // the two writes happen in the opposite order.
                    sg2.d(receiver, string);
                    tg2 key = rg2.u;
                    f61 property = sg2.a[11];
                    Float value = 0.0F;
                    receiver.b(key, value);
                    return unit;
                }
                case 3: {
                    ug2 receiver = (ug2) object;
                    // Codes 3, 4 and 13 all reduce to this same sg2.b call.
                    sg2.b(receiver, string);
                    return unit;
                }
                case 4: {
                    ug2 receiver = (ug2) object;
                    sg2.b(receiver, string);
                    return unit;
                }
                case 5: {
                    lb2 connection = (lb2) object;
                    // COUNT(*)>0 yields 1 when at least one dependency row names the id as
                    // prerequisite, and 0 otherwise.
                    sb2 statement = connection.D("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        statement.q(1, string);
                        boolean result = false;
                        if (statement.z()) {
                            // The long is narrowed to int before the test. If no row came back,
                            // the result stays false.
                            result = (int) statement.getLong(0) != 0;
                        }
                        return result;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 6: {
                    lb2 connection = (lb2) object;
                    // Lists the dependents of the id, one entry per dependency row. The query has
                    // no ORDER BY, so the order is not guaranteed.
                    sb2 statement = connection.D("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        statement.q(1, string);
                        ArrayList<String> list = new ArrayList<String>();
                        while (statement.z()) {
                            list.add(statement.g(0));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 7: {
                    lb2 connection = (lb2) object;
                    // True when no dependency row of the id points at a prerequisite whose
                    // workspec state is anything other than 2, which includes having no dependency
                    // rows at all. Prerequisites missing from workspec are not counted. Example:
                    // prerequisites in states 2 and 1 give a count of 1, so the result is false.
                    sb2 statement = connection.D("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        statement.q(1, string);
                        boolean result = false;
                        if (statement.z()) {
                            result = (int) statement.getLong(0) != 0;
                        }
                        return result;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 8: {
                    ug2 receiver = (ug2) object;
                    // Codes 8 and 9 are identical: sg2.b with the id, then sg2.e with 5.
                    sg2.b(receiver, string);
                    sg2.e(receiver, 5);
                    return unit;
                }
                case 9: {
                    ug2 receiver = (ug2) object;
                    sg2.b(receiver, string);
                    sg2.e(receiver, 5);
                    return unit;
                }
                case 10: {
                    lb2 connection = (lb2) object;
                    // Reads a Preference row by key. The result is null both when no row matches
                    // and when long_value is NULL, so callers cannot tell those two cases apart.
                    sb2 statement = connection.D("SELECT long_value FROM Preference where `key`=?");
                    try {
                        statement.q(1, string);
                        Long value = null;
                        if (statement.z() && !statement.isNull(0)) {
                            value = Long.valueOf(statement.getLong(0));
                        }
                        return value;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 11: {
                    lb2 connection = (lb2) object;
                    // The string is bound as the whole LIKE pattern, so any wildcards must already
                    // be in it. For example, %abc% matches bodies that contain abc in any case,
                    // while abc alone matches only bodies equal to it ignoring case. Rows come
                    // newest first by received_at_epoch_ms.
                    sb2 statement = connection.D("\n        SELECT * FROM received_clips\n        WHERE body LIKE ? COLLATE NOCASE\n        ORDER BY received_at_epoch_ms DESC\n        ");
                    try {
                        statement.q(1, string);
                        // Column positions are looked up by name once, before the loop, so each
                        // row is read correctly whatever order SELECT * returns the columns in.
                        int idIndex = b24.a(statement, "id");
                        int bodyIndex = b24.a(statement, "body");
                        int mimeIndex = b24.a(statement, "mime");
                        int kindIndex = b24.a(statement, "kind");
                        int receivedAtIndex = b24.a(statement, "received_at_epoch_ms");
                        int senderHostnameIndex = b24.a(statement, "sender_hostname");
                        int directionIndex = b24.a(statement, "direction");
                        int peerPubkeyIndex = b24.a(statement, "peer_pubkey");
                        ArrayList<ReceivedClipEntity> clips = new ArrayList<ReceivedClipEntity>();
                        while (statement.z()) {
                            // Only peer_pubkey is checked with isNull and passed as null; the
                            // other columns are read without a null check.
                            clips.add(new ReceivedClipEntity(statement.getLong(idIndex), statement.g(bodyIndex), statement.g(mimeIndex), statement.g(kindIndex), statement.getLong(receivedAtIndex), statement.g(senderHostnameIndex), statement.g(directionIndex), statement.isNull(peerPubkeyIndex) ? null : statement.g(peerPubkeyIndex)));
                        }
                        return clips;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 12: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("\n        SELECT * FROM received_files\n        WHERE display_name LIKE ? COLLATE NOCASE\n           OR sender_hostname LIKE ? COLLATE NOCASE\n        ORDER BY received_at_epoch_ms DESC\n        ");
                    try {
                        // The same pattern fills both placeholders, so a row matches when either
                        // display_name or sender_hostname matches it. The second placeholder must
                        // be bound as well.
                        statement.q(1, string);
                        statement.q(2, string);
                        int idIndex = b24.a(statement, "id");
                        int displayNameIndex = b24.a(statement, "display_name");
                        int mimeIndex = b24.a(statement, "mime");
                        int sizeBytesIndex = b24.a(statement, "size_bytes");
                        int contentUriIndex = b24.a(statement, "content_uri");
                        int receivedAtIndex = b24.a(statement, "received_at_epoch_ms");
                        int senderHostnameIndex = b24.a(statement, "sender_hostname");
                        int directionIndex = b24.a(statement, "direction");
                        int peerPubkeyIndex = b24.a(statement, "peer_pubkey");
                        ArrayList<ReceivedFile> files = new ArrayList<ReceivedFile>();
                        while (statement.z()) {
                            // Here content_uri and peer_pubkey are the columns that may be passed
                            // as null.
                            files.add(new ReceivedFile(statement.getLong(idIndex), statement.g(displayNameIndex), statement.g(mimeIndex), statement.getLong(sizeBytesIndex), statement.isNull(contentUriIndex) ? null : statement.g(contentUriIndex), statement.getLong(receivedAtIndex), statement.g(senderHostnameIndex), statement.g(directionIndex), statement.isNull(peerPubkeyIndex) ? null : statement.g(peerPubkeyIndex)));
                        }
                        return files;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 13: {
                    sg2.b((ug2) object, string);
                    return unit;
                }
                case 14: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("DELETE FROM SystemIdInfo where work_spec_id=?");
                    try {
                        statement.q(1, string);
                        // A single step executes the DELETE. The unit value is returned whether or
                        // not any row was removed.
                        statement.z();
                    }
                    finally {
                        statement.close();
                    }
                    return unit;
                }
                case 15: {
                    ug2 receiver = (ug2) object;
                    f61[] properties = sg2.a;
                    tg2 key = rg2.k;
                    f61 property = sg2.a[3];
                    xd1 value = new xd1();
                    receiver.b(key, value);
                    sg2.d(receiver, string);
                    return unit;
                }
                case 16: {
                    lb2 connection = (lb2) object;
                    // Lists every name attached to the id, giving an empty list when there are
                    // none.
                    sb2 statement = connection.D("SELECT name FROM workname WHERE work_spec_id=?");
                    try {
                        statement.q(1, string);
                        ArrayList<String> list = new ArrayList<String>();
                        while (statement.z()) {
                            list.add(statement.g(0));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 17: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("DELETE from WorkProgress where work_spec_id=?");
                    try {
                        statement.q(1, string);
                        // Same single-step delete as code 14, applied to WorkProgress rows.
                        statement.z();
                    }
                    finally {
                        statement.close();
                    }
                    return unit;
                }
                case 18: {
                    lb2 connection = (lb2) object;
                    // Builds at most one ib3 from the first matching row, or returns null when the
                    // id is unknown.
                    sb2 statement = connection.D("SELECT * FROM workspec WHERE id=?");
                    try {
                        statement.q(1, string);
                        ib3 workSpec;
                        // All column positions are resolved before stepping, even when no row
                        // comes back.
                        int idIndex = b24.a(statement, "id");
                        int stateIndex = b24.a(statement, "state");
                        int workerClassNameIndex = b24.a(statement, "worker_class_name");
                        int inputMergerClassNameIndex = b24.a(statement, "input_merger_class_name");
                        int inputIndex = b24.a(statement, "input");
                        int outputIndex = b24.a(statement, "output");
                        int initialDelayIndex = b24.a(statement, "initial_delay");
                        int intervalDurationIndex = b24.a(statement, "interval_duration");
                        int flexDurationIndex = b24.a(statement, "flex_duration");
                        int runAttemptCountIndex = b24.a(statement, "run_attempt_count");
                        int backoffPolicyIndex = b24.a(statement, "backoff_policy");
                        int backoffDelayDurationIndex = b24.a(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = b24.a(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = b24.a(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = b24.a(statement, "schedule_requested_at");
                        int runInForegroundIndex = b24.a(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = b24.a(statement, "out_of_quota_policy");
                        int periodCountIndex = b24.a(statement, "period_count");
                        int generationIndex = b24.a(statement, "generation");
                        int nextScheduleTimeOverrideIndex = b24.a(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = b24.a(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = b24.a(statement, "stop_reason");
                        int traceTagIndex = b24.a(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = b24.a(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = b24.a(statement, "required_network_type");
                        int requiredNetworkRequestIndex = b24.a(statement, "required_network_request");
                        int requiresChargingIndex = b24.a(statement, "requires_charging");
                        int requiresDeviceIdleIndex = b24.a(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = b24.a(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = b24.a(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = b24.a(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = b24.a(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = b24.a(statement, "content_uri_triggers");
                        if (statement.z()) {
                            String id = statement.g(idIndex);
                            // Integer-coded columns are narrowed to int and turned into typed
                            // values by wd4 converters. Boolean columns are stored as integers,
                            // where any nonzero value means true.
                            ta3 state = wd4.f((int) statement.getLong(stateIndex));
                            String workerClassName = statement.g(workerClassNameIndex);
                            String inputMergerClassName = statement.g(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            v60 emptyData = v60.b;
                            v60 input = hd4.a(inputBlob);
                            v60 output = hd4.a(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            gm backoffPolicy = wd4.c((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                            fu1 outOfQuotaPolicy = wd4.e((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.g(traceTagIndex);
                            // backoff_on_system_interruptions has three states: NULL stays null, 0
                            // becomes false, and any other value becomes true.
                            Integer backoffOnSystemInterruptionsValue = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                            Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                            vo1 requiredNetworkType = wd4.d((int) statement.getLong(requiredNetworkTypeIndex));
                            to1 requiredNetworkRequest = wd4.h(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                            boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                            boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                            boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = wd4.a(statement.getBlob(contentUriTriggersIndex));
                            // The constraint columns are first grouped into one j20, which then
                            // sits between flex duration and run attempt count in the ib3
                            // arguments. Argument order must match both constructors exactly.
                            j20 constraints = new j20(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            workSpec = new ib3(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                        } else {
                            workSpec = null;
                        }
                        return workSpec;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 19: {
                    lb2 connection = (lb2) object;
                    // Returns the converted state, or null when no row matches or the column is
                    // NULL. wd4.f is called only with a present value.
                    sb2 statement = connection.D("SELECT state FROM workspec WHERE id=?");
                    try {
                        statement.q(1, string);
                        if (statement.z()) {
                            Integer stateValue = statement.isNull(0) ? null : (int) statement.getLong(0);
                            if (stateValue != null) {
                                return wd4.f(stateValue);
                            }
                        }
                        return null;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 20: {
                    lb2 connection = (lb2) object;
                    // Returns the ids of work specs carrying the given name whose state is not 2,
                    // 3 or 5.
                    sb2 statement = connection.D("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                    try {
                        statement.q(1, string);
                        ArrayList<String> list = new ArrayList<String>();
                        while (statement.z()) {
                            list.add(statement.g(0));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 21: {
                    lb2 connection = (lb2) object;
                    // SQL evaluates every SET expression against the row's values from before the
                    // update, so the CASE sees the old state. A row in state 1 gets stop_reason 1,
                    // any other row gets -256, and both end in state 5.
                    sb2 statement = connection.D("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                    try {
                        statement.q(1, string);
                        statement.z();
                        // z14.a is read right after the step and before the statement closes, and
                        // its int becomes the result. Codes 22 and 25 follow the same pattern.
                        int changes = z14.a(connection);
                        return changes;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 22: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
                    try {
                        statement.q(1, string);
                        statement.z();
                        int changes = z14.a(connection);
                        return changes;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 23: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                    try {
                        statement.q(1, string);
                        // Unlike codes 22 and 25, this increment returns the unit value rather
                        // than the z14.a result.
                        statement.z();
                    }
                    finally {
                        statement.close();
                    }
                    return unit;
                }
                case 24: {
                    lb2 connection = (lb2) object;
                    // Gathers the output blob of every prerequisite and converts each with hd4.a.
                    // A prerequisite with no workspec row contributes nothing, and the order is
                    // unspecified.
                    sb2 statement = connection.D("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                    try {
                        statement.q(1, string);
                        ArrayList<v60> list = new ArrayList<v60>();
                        while (statement.z()) {
                            byte[] blob = statement.getBlob(0);
                            v60 emptyData = v60.b;
                            list.add(hd4.a(blob));
                        }
                        return list;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 25: {
                    lb2 connection = (lb2) object;
                    sb2 statement = connection.D("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
                    try {
                        statement.q(1, string);
                        statement.z();
                        int changes = z14.a(connection);
                        return changes;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 26: {
                    lb2 connection = (lb2) object;
                    // Removes the workspec row for the id and returns the unit value whether or
                    // not a row existed.
                    sb2 statement = connection.D("DELETE FROM workspec WHERE id=?");
                    try {
                        statement.q(1, string);
                        statement.z();
                    }
                    finally {
                        statement.close();
                    }
                    return unit;
                }
                // Code 27 has no statements of its own, so it leaves the switch and runs the query
                // below. Every other case, default included, returns first, so only 27 reaches
                // that query.
                case 27: 
            }
            lb2 connection = (lb2) object;
            // Pairs each work spec carrying the name with its state, filling a fresh gb3 for every
            // row.
            sb2 statement = connection.D("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
            try {
                statement.q(1, string);
                ArrayList<gb3> list = new ArrayList<gb3>();
                while (statement.z()) {
                    String id = statement.g(0);
                    ta3 state = wd4.f((int) statement.getLong(1));
                    gb3 idAndState = new gb3();
                    idAndState.a = id;
                    idAndState.b = state;
                    list.add(idAndState);
                }
                return list;
            }
            finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // Catches everything, including a wrong-type ClassCastException and failures from the
            // SQL calls, and passes it on unchanged. The throw keyword is needed only because Java
            // requires the method to end in a return or throw; sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
