// AirBridgeWorkerTask's job that waits for its screen, out of the build: 1 (a share loader that no
// screen starts). Job 5, the update download, is in src/main/java.
public final class AirBridgeWorkerTask {

    /**
     * Makes a new copy of the job for one run, passing on the session and content reference held
     * in first and second and the continuation; the receiver it is given is stored for
     * invokeSuspend.
     */
    public final TaskContinuation create(TaskContinuation continuation, Object receiver) {
        switch (classId) {
            case 1:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((ShareSession) first, (ContentRef) second, continuation, 1);
                    // invokeSuspend casts this field to the TaskScope it launches into, so it has
                    // to be set before the task runs.
                    task.receiver = receiver;
                    return task;
                }
        }
    }

    public final Object invokeSuspend(Object o) {
            switch (classId) {
                case 1:
                    {
                        ResultChecks.throwOnFailure(o);
                        TaskScope scope = (TaskScope) this.receiver;
                        ShareSession session;
                        ContentRef contentRef;
                        // Starts two share loaders on the same session and content, cases 1 and 2
                        // of ShareLoadLambda, in the given scope with the same start mode; the
                        // first launch's result is dropped and the second's is returned.
                        ShareLoadLambda shareLoadLambda = new ShareLoadLambda(session = (ShareSession) first, contentRef = (ContentRef) second, null, 1);
                        LaunchMode start = LaunchMode.UNDISPATCHED;
                        TaskLauncher.launch(scope, null, start, shareLoadLambda, 1);
                        return TaskLauncher.launch(scope, null, start, new ShareLoadLambda(session, contentRef, null, 2), 1);
                    }
            }
    }
}
