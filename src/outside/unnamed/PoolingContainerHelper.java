/*
 * Ensures each View carries exactly one PoolingContainerListenerHolder, stored under a dedicated
 * view tag and created the first time it is asked for.
 */
package unnamed;

import android.view.View;

import com.talnevan.airbridge.R;

public abstract class PoolingContainerHelper {
    public static final PoolingContainerRegistry poolingRegistry = new PoolingContainerRegistry();

    public static final PoolingContainerListenerHolder getPoolingContainerListenerHolder(View view) {
        // Repeated calls for the same view return the stored holder, so listeners added through it
        // accumulate on one object.
        PoolingContainerListenerHolder poolingContainerListenerHolder = (PoolingContainerListenerHolder) view.getTag(R.id.pooling_container_listener_holder_tag);
        if (poolingContainerListenerHolder != null) {
            return poolingContainerListenerHolder;
        }
        PoolingContainerListenerHolder poolingContainerListenerHolder2 = new PoolingContainerListenerHolder();
        view.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder2);
        return poolingContainerListenerHolder2;
    }
}
