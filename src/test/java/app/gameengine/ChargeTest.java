package app.gameengine;

import static org.junit.Assert.assertEquals;

import app.script.ScriptLoader;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import billing.Billing;

import com.app.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Purchases: the script's doCharge goes through the host to the ad plug-in and the billing
 * stand-in, which answers unpaid; the script's charge callback hears the answer on the render
 * thread. Only this test's own call makes the stand-in answer paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class ChargeTest {

    @After
    public void unpaidAgain() {
        Billing.setPaid(false);
        GameManager.getInstance().dispose();
    }

    @Test
    public void chargeIsAnsweredUnpaidUnlessTheTestPays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlThread gl = new GlThread(activity, 800, 480);
        gl.frames(60);
        GameEngine engine = GameManager.getInstance();
        ScriptLoader script = engine.getScriptLoader();
        script.callScript("eval", "var charges = []; function onCharge(paid, product, info) {"
                + " charges.push(paid + ':' + product + ':' + info); }");
        engine.setJsChargeCallback("onCharge");

        engine.doCharge("iap", "gold", "gold_100", 99, "shop");
        gl.frames(1);
        Billing.setPaid(true);
        engine.doCharge("iap", "gold", "gold_100", 99, "shop");
        gl.frames(1);

        Object charges = script.callScript("eval", "charges.join(',')");
        assertEquals("false:gold_100:shop,true:gold_100:shop", charges);
    }
}
