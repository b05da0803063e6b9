/*
 * Sends a string array to a remote StringService through the binder stored in remote, which must
 * be set before any call. The call uses transaction code 1 with the one-way flag and no reply
 * parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements StringService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendStrings(String[] data) throws RemoteException {
        Parcel data2 = Parcel.obtain();
        try {
            data2.writeInterfaceToken(StringService.descriptor);
            data2.writeStringArray(data);
            // Flag 1 makes the call one-way, so it returns without waiting and no reply parcel is
            // needed.
            this.remote.transact(1, data2, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data2.recycle();
        }
    }
}
