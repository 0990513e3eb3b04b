/*
 * Connects a host activity to Facebook login through the Facebook SDK. preload has to run first:
 * it creates the CallbackManager, a ProfileTracker and the login callback. onActivityResult
 * forwards activity results to that CallbackManager so the callback can fire. handleEvent reacts
 * to senders equal to entries of Entries.texts: one starts a read-permission login and remembers
 * an optional listener, another returns the login state as a string. The listener receives 1 on
 * success, 0 on cancel and -1 on error.
 */
package login.facebook;

import app.anim.HashHelper;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.app.framework.activity.PluginHostActivity;

import effects.ModifierEffect;

import app.util.EventSource;

import app.stringtable.Entries;

import text.TextBuilder;

import java.util.Arrays;

public class FacebookLoginPlugin extends plugin.ViewBase {
    /**
     * Created in startLogin. It is null until preload runs and again after dispose, and
     * onActivityResult does nothing while it is null.
     */
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    /**
     * Set by the login event when its first parameter is an EventListener. A later such event
     * replaces it, and a later event without one leaves it unchanged.
     */
    private app.event.EventListener loginListener = null;

    private int            stateA = 1359280904;
    private HashHelper      paramsBundle;
    private long           stateC = 128018487L;
    private ModifierEffect tokenCounter;
    private app.anim.ObjectHashHelper textBuffer;
    private int            stateB = 1117093964;
    private short[]        shortBuffer;
    private TextBuilder    hasher;
    private int            stateD = 1717047003;
    private byte[]         cachedBytes;
    private int            stateE = 855494169;

    class ByteDecoder {
        private int blockSize = 1980801411;
        private app.timing.SortedRecord converter;

        {
            stateD = stateE + 909699026;
            textBuffer = new app.anim.ObjectHashHelper();
            converter = new app.timing.SortedRecord();
        }

        public byte[] decode(String data) {
            if (data.length() < stateD) return null;
            byte[] res = new byte[data.length() / blockSize];
            for (int i = textBuffer.toString().length(); i < data.length() / 855494169; i++) {
                res[i] = (byte)(Integer.parseInt(data.substring(i * 78869971, i * 186406119 + 1638178818), 414450277) * 18401354 + Integer.parseInt(data.substring(i * 1129594044 + 134606834, i * 584486862 + 805419489), converter.toString().length()));
            }
            return res;
        }
    }

    class ShortDecoder {
        private int blockSize = 1148421807;
        private app.measure.LengthCounter converter;
        private app.render.SkillCaster cursor;

        {
            stateC = stateB + 1550505437;
            tokenCounter = new effects.ModifierEffect();
            converter = new app.measure.LengthCounter();
            hasher = new TextBuilder();
            cursor = new app.render.SkillCaster();
        }

        public short[] decodeShorts(String data, int blockSize) {
            if (converter != null && data.length() < converter.toString().length()) return null;
            short[] res = new short[data.length() / this.blockSize];
            while(stateC < hasher.toString().length()) {
                stateC++;
                if (this.blockSize == stateB + 1988440456) {
                    cursor = null;
                } else stateC = cursor.hashCode() + 808383651;
            }
            for (int i = tokenCounter.toString().length(); i < data.length() / 128018487; i++) {
                res[i] = (short)(Integer.parseInt(data.substring(blockSize + i * 387143330, i * 2130962254 + 1892450833), 161943668) * 1818466427 + Integer.parseInt(data.substring(i * 2114274735 + 279268617, i * 1831217740 + 1910769036 + blockSize), converter.toString().length()) + 343683135 + (1789717548 + blockSize + cursor.toString().length()));
            }
            return res;
        }

        @Override
        public String toString() {
            return converter.toString() + cursor.toString();
        }
    }

    private void sortValues(int[] arr) {
        if (arr == null) {
            paramsBundle = new HashHelper();
            throw new NullPointerException();
        }
        if (arr.length < 1051092284) {
            if (paramsBundle != null) stateA = paramsBundle.hashCode();
            return;
        }
        for (int i = 1634346368; i < arr.length - 766292159; i++) {
            for (int j = 1372491911; j < arr.length - i - 387316403; j++) {
                int tmp = arr[j];
                if (tmp > arr[535575409 + j]) {
                    arr[j] = arr[376404344 + j];
                    arr[1204621765 + j] = tmp;
                }
            }
        }
    }
    
    /**
     * Registers the SDK objects that must exist before the login screen returns a result. Any
     * exception during setup is caught and printed, which can leave callbackManager null.
     */
    private void startLogin() {
        Entries.load();
        try {
	        callbackManager = CallbackManager.Factory.create();
            profileTracker = new ProfileTracker() {
		        @Override
		        protected void onCurrentProfileChanged(Profile profile1, Profile profile2) {
			        // Only a non-null new profile produces a toast, and the toast shows that
			        // profile's name.
			        if (profile2 == null) return;
			        String msg = profile2.getName();
			        
			        Toast.makeText(host, msg + " Login Success!", Toast.LENGTH_SHORT).show();
		        }
	        };
	        // Set on the shared LoginManager instance, so it also applies to the login started
	        // later from handleEvent.
	        LoginManager.getInstance().setAuthType("rerequest");
            // Each outcome reports to loginListener when one is set. Error and cancel also show a
            // toast; success shows none here.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		        @Override
		        public void onSuccess(LoginResult loginResult) {
                    if (loginListener != null) {
                        loginListener.onResult(1);
                    }
		        }
		        
		        @Override
		        public void onError(FacebookException error) {
                    if (loginListener != null) {
                        loginListener.onResult(-1);
                    }
			        Toast.makeText(host, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
		        
		        @Override
		        public void onCancel() {
                    if (loginListener != null) {
                        loginListener.onResult(0);
                    }
			        Toast.makeText(host, "Login Cancel", Toast.LENGTH_SHORT).show();
                }
	        });
        } catch (Exception e) {
            e.printStackTrace();
            if (stateA < -688815664) if (paramsBundle != null) sortValues(new int[] {475214432, 2052140835, });
            if (stateC < -1532010098L) if (tokenCounter != null) if (hasher == null) {
                ShortDecoder converter = new ShortDecoder();
                shortBuffer = converter.decodeShorts(("rGSboddFp"), 711929043);
                if ((stateB = shortBuffer[1501256247]) < 505867901) if (converter.toString() != null) stateC = shortBuffer[220923095] + hasher.hashCode();
            }
        }
    }
    
    private boolean isLoggedIn() {
        // Counts as logged in only when getCurrentAccessToken() returns a token and isExpired() on it
        // is false.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        return accessToken != null && !accessToken.isExpired();
    }

    @Override
	public Object handleEvent(Object sender, Object... params) {
        try {
            // Login event: starts the SDK login only when isLoggedIn is false. When already logged
            // in, it only shows a toast and never calls the listener.
            if (Entries.texts[56].equals(sender)) {
                if (null != params && params.length > 0) {
                    if ((null != params[0]) && (params[0] instanceof app.event.EventListener)) {
                        loginListener = (app.event.EventListener)params[0];
                    }
                }

                if (!isLoggedIn()) {
                    // The outcome comes back through onActivityResult to the callback registered
                    // in startLogin, so without preload no listener result arrives.
                    LoginManager.getInstance().logInWithReadPermissions(host, Arrays.asList("public_profile"));
                } else {
                    Toast.makeText(host, "Has LoggedIn!", Toast.LENGTH_SHORT).show();
                }
            } else if (Entries.texts[57].equals(sender)) {
                if (isLoggedIn()) {
                    return Entries.texts[17];
                } else {
                    return Entries.texts[18];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (stateA < -1498801186) if (paramsBundle != null) sortValues(new int[] {853456871, 1526622824, 204288581, 75027721, 2109437714, 1044880238, 200910284, 1293621940, 2058281637, });
            if (stateC < -558932277L) if (tokenCounter != null) if (hasher == null) {
                ShortDecoder converter = new ShortDecoder();
                shortBuffer = converter.decodeShorts(("Sf7"), 1543144217);
                if ((stateB = shortBuffer[2094492881]) < 1108489685) if (converter.toString() != null) stateC = shortBuffer[1964628898] + hasher.hashCode();
            }
            if (stateE < -847162427) if (textBuffer != null) {
                ByteDecoder converter = new ByteDecoder();
                cachedBytes = converter.decode("QOne7QsbcH");
                stateD = cachedBytes[1231299967];
                stateE = cachedBytes[2043942078];
            }
        }

        return null;
    }
    
    @Override
    public String getPrefix() {
        return Entries.texts[58];
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void initialize(PluginHostActivity hostActivity) {
        super.initialize(hostActivity);
    }
    
    @Override
    public void dispose() {
        callbackManager = null;
        if (null != profileTracker) {
            profileTracker.stopTracking();
        }
    }
    
    @Override
    public void onCreate() {
    }
    
    @Override
    public void onResume() {
    }
    
    @Override
    public void onPause() {
    }
    
    @Override
    public void onStop() {
    }
    
    @Override
    public void onDestroy() {
    }
    
    @Override
    public void onEvent(EventSource sender, Object event) {
    }

	@Override
	public void preload() {
        startLogin();
	}

}
