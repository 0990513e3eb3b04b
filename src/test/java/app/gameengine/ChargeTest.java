package app.gameengine;

import static org.junit.Assert.assertEquals;

import app.script.ScriptLoader;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import billing.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        GameHost.exit();
    }

    @Test
    public void chargeIsAnsweredUnpaidUnlessTheTestPays() throws Exception {
        GameHost host = GameHost.start();
        GameEngine engine = host.engine;
        ScriptLoader script = engine.getScriptLoader();
        script.callScript("eval", "var charges = []; function onCharge(paid, product, info) {"
                + " charges.push(paid + ':' + product + ':' + info); }");
        engine.setJsChargeCallback("onCharge");

        engine.doCharge("iap", "gold", "gold_100", 99, "shop");
        // The answer reaches the script on the render thread, so a frame must pass before the next
        // charge.
        host.gl.frames(1);
        // Set between the two charges, so the first is answered false and the second true, in that
        // order.
        Billing.setPaid(true);
        engine.doCharge("iap", "gold", "gold_100", 99, "shop");
        host.gl.frames(1);

        Object charges = script.callScript("eval", "charges.join(',')");
        // The callback gets the product id and the last argument ("shop"), not the type, the item
        // or the price.
        assertEquals("false:gold_100:shop,true:gold_100:shop", charges);
    }
}
