// STAND-IN: CameraX's preview view (a device here). Not the real library: a dark frame where the
// camera picture would show, with the surface provider that the preview use case takes.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider = object : Preview.SurfaceProvider {}

    init {
        setBackgroundColor(0xFF1B1F24.toInt())
    }
}
