/*
 * Turns the platform's service bind callbacks for one connection id into messages posted to the
 * client's Handler, so the follow-up work runs on that handler's thread. A live binder is wrapped
 * as a ServiceBrokerProxy and stored in the client, and then a connect message is posted. A
 * disconnect clears the stored proxy and posts its own message. Both writes to the stored proxy
 * happen while synchronized on the same client field, so they never interleave.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ClientServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.a client;
    public final int connectionId;

    public ClientServiceConnection(com.google.android.gms.common.internal.a dispatcher, int connectionId) {
        this.client = dispatcher;
        this.connectionId = connectionId;
    }

    /**
     * This is a callback from Android that a service was connected to
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder is reported without storing a proxy. The value read from client.m under
        // its lock selects message code 5 when it is 3, and also sets t; otherwise code 4 is used.
        if (service == null) {
            int i;
            com.google.android.gms.common.internal.a client = this.client;
            synchronized (client.f) {
                // The value is copied out under the lock, so the comparison and the posting below
                // run without holding it.
                i = client.m;
            }
            int messageIndex;
            if (i == 3) {
                messageIndex = 5;
                com.google.android.gms.common.internal.a client2 = this.client;
                client2.t = true;
            } else {
                messageIndex = 4;
            }
            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(messageIndex, client.v.get(), 16));
            return;
        }

        com.google.android.gms.common.internal.a client = this.client;

        synchronized (client.g) {
            // queryLocalInterface returns an object only for a binder in this process. Anything
            // that is not already a ServiceBrokerProxy, including null for a remote binder, is
            // wrapped in a new proxy, so the cast below always succeeds.
            IInterface serviceInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (serviceInterface == null || !(serviceInterface instanceof ServiceBrokerProxy)) {
                serviceInterface = new ServiceBrokerProxy(service);
            }

            this.client.h = (ServiceBrokerProxy) serviceInterface;
        }
        com.google.android.gms.common.internal.a client2 = this.client;
        int connectionId = this.connectionId;
        // The message carries connectionId and a new ClientCallback, and it is posted only after
        // the lock has been released.
        ClientCallback clientCallback = new ClientCallback(client2, 0);
        Handler handler = client2.e;
        handler.sendMessage(handler.obtainMessage(7, connectionId, -1, clientCallback));
    }

    /**
     * This is a callback from Android that a service was disconnected from
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        com.google.android.gms.common.internal.a client = this.client;
        synchronized (client.g) {
            // The stored proxy is cleared under the same lock used by the connect path.
            this.client.h = null;
        }
        int connectionId = this.connectionId;
        Handler handler = client.e;
        handler.sendMessage(handler.obtainMessage(6, connectionId, 1));
    }
}
