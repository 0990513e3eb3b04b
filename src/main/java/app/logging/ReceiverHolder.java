/*
 * Wraps a broadcast receiver that logs each received intent's action at debug level and refreshes
 * the held component's session.
 */
package app.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverHolder {

    private static final TaggedLogger log = TaggedLogger.create(ReceiverHolder.class.getSimpleName());

    static class ActionReceiver extends BroadcastReceiver {

        private final ComponentHolder component;

        ActionReceiver(ComponentHolder component) {

            this.component = component;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            log.logDebugFormatted("onReceive() action=%s ", intent.getAction());

            // The refresh happens only when the connectivity check passes; otherwise the broadcast
            // is just logged.
            if (ConnectivityChecker.isConnected(context))
                component.getSession().refresh();
        }
    }
}
