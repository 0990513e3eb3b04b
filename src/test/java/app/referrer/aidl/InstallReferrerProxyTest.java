/*
 * Tests the install-referrer client against an in-process Binder that stands in for the remote
 * service. The client writes a request bundle into a parcel and sends it through the proxy. The
 * fake service reads that bundle and answers with a referrer string built from the package name. A
 * second test has the service write an exception into the reply, and the test expects that
 * exception to reach the caller.
 */
package app.referrer.aidl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerProxyTest {

    /**
     * This must match the interface token the request parcel carries, or enforceInterface in the
     * service rejects the call.
     */
    private static final String DESCRIPTOR =
            "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** Stands where the Play Store's referrer service would answer the bound connection. */
    private static class ReferrerService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            Bundle details = data.readBundle(getClass().getClassLoader());
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=" + details.getString("package_name"));
            answer.putLong("install_begin_timestamp_seconds", 42L);
            reply.writeNoException();
            // The flag 1 tells the client a bundle follows; the client's readInt check turns a 0
            // into a null result.
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            // Only transaction code 1 counts as handled; any other code returns false even though
            // the reply was already written.
            return code == 1;
        }
    }

    /** The client as the referrer library subclasses it: one call that reads the details. */
    private static class ReferrerClient extends InstallReferrerProxy {
        ReferrerClient(Binder remote) {
            super(remote);
        }

        Bundle getInstallReferrer(Bundle request) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeBundle(request);
            Parcel reply = transact(data);
            try {
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                // The reply is recycled even when reading the bundle throws.
                reply.recycle();
            }
        }
    }

    @Test
    public void readsReferrerDetailsThroughTheBinder() throws Exception {
        ReferrerClient client = new ReferrerClient(new ReferrerService());
        Bundle request = new Bundle();
        request.putString("package_name", "com.app");

        Bundle details = client.getInstallReferrer(request);

        assertEquals("utm_source=com.app", details.getString("install_referrer"));
        assertEquals(42L, details.getLong("install_begin_timestamp_seconds"));
    }

    @Test(expected = IllegalStateException.class)
    public void serviceErrorReachesTheCaller() throws Exception {
        ReferrerClient client = new ReferrerClient(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new IllegalStateException("referrer service unavailable"));
                return true;
            }
        });
        // The IllegalStateException written by the service must come out of this call for the test
        // to pass.
        client.getInstallReferrer(new Bundle());
    }
}
