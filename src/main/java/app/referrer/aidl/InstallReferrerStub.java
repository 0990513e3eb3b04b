package app.referrer.aidl;

import android.os.Binder;
import android.os.IInterface;

/**
 * Declares no members of its own and adds nothing to Binder.
 */
public class InstallReferrerStub extends Binder implements IInterface {
}
