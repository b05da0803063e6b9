/*
 * Runs one of two actions on the held CameraX Recorder, picked by kind: 0 tries to service a
 * pending recording, and any other value calls Recorder.m.
 */
package unnamed;

import androidx.camera.video.Recorder;

public final class RecorderRunnable implements Runnable {
    public final int kind;
    public final Recorder recorder;

    public RecorderRunnable(Recorder recorder, int i) {
        this.kind = i;
        this.recorder = recorder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Recorder recorder = this.recorder;
        switch (i) {
            case 0:
                recorder.tryServicePendingRecording();
                return;
            default:
                Recorder.m(recorder);
                return;
        }
    }
}
