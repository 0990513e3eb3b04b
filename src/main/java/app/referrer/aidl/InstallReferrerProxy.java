/*
 * Wraps an IBinder as a client for a remote install-referrer service: newRequestParcel starts a
 * request with the interface token, callers append arguments, and transact sends it as transaction
 * 1 and returns the reply.
 */
package app.referrer.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    /**
     * Recycles data in every case; the returned reply belongs to the caller, who must recycle it.
     */
    protected final Parcel transact(Parcel data)
            throws RemoteException {

        Parcel reply = Parcel.obtain();

        try {
            remote.transact(1, data, reply, 0);
            reply.readException();
        }
        catch (RuntimeException throwable) {
            reply.recycle();
            throw throwable;
        }
        finally {
            data.recycle();
        }

        return reply;
    }

    protected final Parcel newRequestParcel() {

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);

        return data;
    }

    protected InstallReferrerProxy(IBinder remote) {

        this.remote = remote;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
