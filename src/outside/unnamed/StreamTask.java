/*
 * Runnable that carries an operation code and a BufferedAudioStream; on run it passes that stream
 * to one of four static methods of BufferedAudioStream chosen by the code.
 */
package unnamed;

import androidx.camera.video.internal.audio.BufferedAudioStream;

public final class StreamTask implements Runnable {
    public final int operation;
    public final BufferedAudioStream stream;

    public StreamTask(BufferedAudioStream stream, int operation) {
        this.operation = operation;
        this.stream = stream;
    }

    @Override
    public final void run() {
        int i = this.operation;
        BufferedAudioStream bufferedAudioStream = this.stream;
        // Codes 0, 1 and 2 select a, b and f. Any other value, including a negative one, falls
        // through to c.
        switch (i) {
            case 0:
                BufferedAudioStream.a(bufferedAudioStream);
                return;
            case 1:
                BufferedAudioStream.b(bufferedAudioStream);
                return;
            case 2:
                BufferedAudioStream.f(bufferedAudioStream);
                return;
            default:
                BufferedAudioStream.c(bufferedAudioStream);
                return;
        }
    }
}
