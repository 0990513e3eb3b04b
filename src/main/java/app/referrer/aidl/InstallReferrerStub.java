package app.referrer.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Declares no members of its own beyond IInterface's asBinder, which answers the Binder itself.
 */
public class InstallReferrerStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
