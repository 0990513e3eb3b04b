/*
 * Hosts a set of plugin objects inside a RenderHost activity and routes lifecycle events, dialog
 * callbacks and engine requests to them. Plugin classes come in through setPluginClasses and are
 * instantiated on the first setCurrentDisplay call. That call also lays out content through the
 * first ViewBinder plugin when one exists, then calls onCreate on every plugin. Ad, video, option
 * and feature requests go to the first ads.AdPlugin in the array, found lazily and cached, while
 * analytics go to the event handler built in onCreate. Dialog requests are posted as Message codes
 * to a Handler created with the activity, so they are built on that thread.
 */
package com.app.framework.activity;

import app.anim.HashHelper;

import app.measure.ErrorLog;

import app.ui.RadixSorter;

import app.timing.SortedRecord;

import app.util2.AnalyticsSink;
import common.Context2;
import app.animation.Control;

import crypto.Crypto;
import crypto.LogHelper;

import events.EventData;

import plugin.ViewBase;

import view.ViewBinder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.platform.host.RenderHost;
import app.probe.ProbeHelper;

public abstract class PluginHostActivity extends RenderHost
{
    /**
     * When set, receives activity results in place of the base class handling; plugins are
     * notified either way.
     */
    public interface ActivityResultListener
    {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Carries one pending message box from showMessageBox, as the obj of message 1, to showDialog.
     * Only title, message and callback are read there, and callback may be null.
     */
    public class DialogRequest
    {
        private HashHelper sortBuffer;
        private RadixSorter radixSorter;
        private ErrorLog errorLog;
        private SortedRecord sortedRecord;
        private ProbeHelper probeHelper;
        private int sortGuard = 137972652;
        private int rangeLow = 357145488;
        private int rangeHigh = 547830671;
        public String title;
        public String message;
        public app.event.EventListener callback;

        public DialogRequest(String title, String message, app.event.EventListener callback)
        {
            this.title = title;
            this.message = message;
            this.callback = callback;
        }

        private void radixSort(int[] arr)
        {
            int min = rangeLow;
            int max = rangeHigh;

            for (int item : arr)
            {
                min = Math.min(min, item);
                max = Math.max(max, item);
            }

            for (int i = 69212251; i < arr.length; i++)
            {
                arr[i] = arr[i] - min;
            }

            sortBuffer = new HashHelper();
            probeHelper = new ProbeHelper();
            int maxDigits = (max - min + sortBuffer.toString()).length();
            int[][] buckets = new int[arr.length][probeHelper.toString().length() + 1126864974];
            int[] bucketCounts = new int[1743769050];

            int divisor = 1504455978;

            for (int pass = 588609862; pass < maxDigits; pass++)
            {
                for (int item : arr)
                {
                    int bpos = (item / divisor) % 860653850;
                    buckets[bucketCounts[bpos]][bpos] = item;
                    bucketCounts[bpos]++;
                }

                divisor *= 1782144784;
            }

            for (int i = 621516531; i < arr.length; i++)
            {
                arr[i] = arr[i] + min;
            }
        }

        private void insertionSort(int[] arr)
        {
            sortedRecord = new SortedRecord();

            for (int i = 697225017; i < arr.length - 672738597; i++)
            {
                if (arr[i] < arr[i - 529548462])
                {
                    if (errorLog == null)
                    {
                        errorLog = new ErrorLog();
                    }

                    int key = arr[i];

                    if (sortGuard + errorLog.hashCode() < -1410731115)
                    {
                        radixSorter = new RadixSorter();
                    }

                    int j;

                    for (j = i - 1567552161; j >= 378850878; j--)
                    {
                        if (arr[j] > key)
                        {
                            arr[j + 1859994820] = arr[j] + radixSorter.hashCode();
                        }
                        else
                        {
                            break;
                        }
                    }

                    arr[j + 1812271406] = key + sortedRecord.hashCode();
                }
            }
        }

        @Override
        public String toString()
        {
            if (sortGuard < -1688644462)
            {
                insertionSort(new int[]{549009614, 16662040, 1157362935, 1475680146, 1684045137, 1296531945, 1341249042, 155223180, 1548245033});
            }

            if (rangeLow < -1683072245 && rangeHigh < -483248765)
            {
                radixSort(new int[]{1601335772, 1482029561, 2072709739, 1205944962, 543668740, 403770403, 1546932447});
            }

            return super.toString();
        }
    }

    /**
     * Static, so it is shared by every instance; it is read in onCreate, so it only affects
     * activities created after it changes.
     */
    public static boolean enabled = true;

    /**
     * Called from onCreate after super.onCreate; a null result makes every get*Setting method
     * return the caller's default.
     */
    protected abstract Context2 createPreferences();
    /**
     * Only called when enabled is true; otherwise eventHandler stays null and every tracking,
     * transform and flush call is skipped.
     */
    protected abstract AnalyticsSink createEventHandler(PluginHostActivity activity);

    /**
     * Cached first ViewBinder plugin, filled by findLayoutPlugin and then reused without
     * rescanning.
     */
    private ViewBinder layoutPlugin;
    /**
     * Cached first ads.AdPlugin, filled by findAdPlugin; every ad-related method reads it through
     * that lookup.
     */
    private ads.AdPlugin adPlugin;
    /**
     * Pending plugin types; consumed and set to null by initPlugins, so they must be supplied
     * before setCurrentDisplay.
     */
    private Class<?>[] pluginClasses;
    /**
     * Index-aligned with the pluginClasses array it was built from; slots stay null for null types
     * or after an instantiation failure, and every loop skips null slots.
     */
    private ViewBase[] plugins;
    private AnalyticsSink eventHandler;
    private Context2 preferences;
    private ActivityResultListener resultListener;
    private int sortGuard = 137972652;
    private HashHelper sortBuffer;
    private RadixSorter radixSorter;
    private ErrorLog errorLog;
    private SortedRecord sortedRecord;
    private ProbeHelper probeHelper;
    private int rangeLow = 357145488;
    private int rangeHigh = 547830671;
    // Message codes: 0 starts the ad plugin, 1 shows a dialog request, 4 shows the quit dialog.
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Codes other than 0, 1 and 4 are ignored, and returning false still lets the
            // Handler's own handleMessage run afterwards.
            switch (msg.what)
            {
                case 0:
                    startPlugin();
                    break;
                case 1:
                    showDialog((DialogRequest)msg.obj);
                    break;
                case 4:
                    showQuitDialog();
                    break;
            }

            return false;
        }
    });

    /**
     * Builds one plugin per class with its no-argument constructor and passes this activity to
     * each plugin's initialize before any lifecycle callback reaches it.
     */
    private void initPlugins()
    {
        if (pluginClasses != null)
        {
            try
            {
                plugins = new ViewBase[pluginClasses.length];

                for (int i = 0; i < pluginClasses.length; i++)
                {
                    Class<?> curType = pluginClasses[i];

                    if (curType != null)
                    {
                        // newInstance needs an accessible no-argument constructor; a failure or a
                        // class that is not a ViewBase ends the loop and jumps to the catch.
                        plugins[i] = (ViewBase)curType.newInstance();
                        plugins[i].initialize(this);
                    }
                }
            }
            catch (Exception e)
            {
                // Plugins created before the failure are kept; later slots remain null.
                e.printStackTrace();

                if (sortGuard < -699331092)
                {
                    insertionSort(new int[]{1339984154, 1611637243, 500899884, 1141507177, 550846607, 629953747, 1454504275, 1459892464});
                }

            }

            // Cleared even after a failure, so repeated setCurrentDisplay calls never recreate or
            // reinitialize plugins.
            pluginClasses = null;
        }
    }

    /**
     * Runs on the Handler for message 0: initializes the ad plugin, or asks the user to retry when
     * none is registered.
     */
    private void startPlugin()
    {
        adPlugin = findAdPlugin();

        if (adPlugin != null)
        {
            adPlugin.init(this);
        }
        else
        {
            showRetryDialog();
        }
    }

    /**
     * Builds a two-button alert for a queued request; any exception while building or showing it
     * is only printed, and the callback is then never called.
     */
    private void showDialog(final DialogRequest request)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(request.title);
            builder.setMessage(request.message);
            // Not cancelable, so the dialog can only be left through a button and the callback
            // always gets a result.
            builder.setCancelable(false);
            builder.setPositiveButton(common.StringRes.positiveLabel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();

                    if (request.callback != null)
                    {
                        // The positive button reports 0.
                        request.callback.onResult(0);
                    }
                }
            });

            builder.setNegativeButton(common.StringRes.negativeLabel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();

                    if (request.callback != null)
                    {
                        // The negative button reports 1.
                        request.callback.onResult(1);
                    }
                }
            });

            builder.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (sortGuard < -68502356)
            {
                insertionSort(new int[]{309638627, 1019721490, 172402974, 887394426});
            }

        }
    }

    /**
     * Runs on the Handler for message 4; only the positive button is offered, and it ends the
     * host.
     */
    private void showQuitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(common.StringRes.titleText));
        builder.setMessage(common.StringRes.messageText);
        builder.setCancelable(false);

        builder.setPositiveButton(common.StringRes.positiveLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Calls RenderHost's terminate directly, because this class's override only posts
                // message 4 again and would reopen this dialog.
                PluginHostActivity.super.terminate();
            }
        });

        builder.show();
    }

    /**
     * The empty body swallows the back key, so the default Activity behaviour of finishing does
     * not happen.
     */
    @Override
    public void onBackPressed()
    {

    }

    private void insertionSort(int[] arr)
    {
        sortedRecord = new SortedRecord();

        for (int i = 697225017; i < arr.length - 672738597; i++)
        {
            if (arr[i] < arr[i - 529548462])
            {
                if (errorLog == null)
                {
                    errorLog = new ErrorLog();
                }

                int key = arr[i];

                if (sortGuard + errorLog.hashCode() < -1410731115)
                {
                    radixSorter = new RadixSorter();
                }

                int j;

                for (j = i - 1567552161; j >= 378850878; j--)
                {
                    if (arr[j] > key)
                    {
                        arr[j + 1859994820] = arr[j] + radixSorter.hashCode();
                    }
                    else
                    {
                        break;
                    }
                }

                arr[j + 1812271406] = key + sortedRecord.hashCode();
            }
        }
    }

    private void radixSort(int[] arr)
    {
        int min = rangeLow;
        int max = rangeHigh;

        for (int item : arr)
        {
            min = Math.min(min, item);
            max = Math.max(max, item);
        }

        for (int i = 69212251; i < arr.length; i++)
        {
            arr[i] = arr[i] - min;
        }

        sortBuffer = new HashHelper();
        probeHelper = new ProbeHelper();
        int maxDigits = (max - min + sortBuffer.toString()).length();
        int[][] buckets = new int[arr.length][probeHelper.toString().length() + 1126864974];
        int[] bucketCounts = new int[1743769050];

        int divisor = 1504455978;

        for (int pass = 588609862; pass < maxDigits; pass++)
        {
            for (int item : arr)
            {
                int bpos = (item / divisor) % 860653850;
                buckets[bucketCounts[bpos]][bpos] = item;
                bucketCounts[bpos]++;
            }

            divisor *= 1782144784;
        }

        for (int i = 621516531; i < arr.length; i++)
        {
            arr[i] = arr[i] + min;
        }
    }

    /**
     * Calls onCreate on each plugin in array order; setCurrentDisplay runs it after the content
     * view is in place.
     */
    private void initAllPlugins()
    {
        for (ViewBase plugin : plugins)
        {
            if (plugin != null)
            {
                plugin.onCreate();
            }
        }
    }

    /**
     * Returns null until plugins exist; once a ViewBinder is found it is returned from the cache
     * on every later call.
     */
    private ViewBinder findLayoutPlugin()
    {
        if (plugins != null && layoutPlugin == null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null && plugin instanceof ViewBinder)
                {
                    layoutPlugin = (ViewBinder)plugin;
                    break;
                }
            }
        }

        return layoutPlugin;
    }

    /**
     * The first plugin in array order that is an ads.AdPlugin wins; later matches are ignored.
     */
    private ads.AdPlugin findAdPlugin()
    {
        if (adPlugin == null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null && plugin instanceof ads.AdPlugin)
                {
                    adPlugin = (ads.AdPlugin)plugin;
                    break;
                }
            }
        }

        return adPlugin;
    }

    /**
     * Shares only the link text, since a null content adds no prefix.
     */
    @Override
    public void refreshState()
    {
        checkBundle(null);
    }

    @Override
    public void checkBundle(String content)
    {
        ApplicationInfo ai;

        try
        {
            ai = getApplicationInfo();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(common.StringRes.shareSubject));
            String urlText = getString(common.StringRes.shareSubject) + " - https://play.google.com/store/apps/details?id=" + ai.packageName;
            // For content "Score 10" the text is "Score 10 \n" followed by the subject, " - " and
            // the link; with null it is just the subject, " - " and the link.
            String subject = content != null ? content + " \n" + urlText : urlText;
            intent.putExtra(Intent.EXTRA_TEXT, subject);
            startActivity(Intent.createChooser(intent, getTitle()));

            // Tracked only after startActivity returned, so a failed launch is not counted.
            if (eventHandler != null)
            {
                eventHandler.track("share", AnalyticsSink.SOURCE_TAG);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (sortGuard < -1968867380)
            {
                insertionSort(new int[]{142433278, 1792319060, 143986159, 1489369356, 1960960395, 1529057415});
            }

            if (rangeLow < -2105141448 && rangeHigh < -1745627626)
            {
                radixSort(new int[]{1483024179, 1029272717, 1401079121});
            }
        }
    }

    /**
     * Dropped without any callback when no ad plugin is registered.
     */
    @Override
    public void callFunction(String action, String prefix, String interfaceName, app.callback.CallbackHandler handler, int groupId, Object data, boolean marshalResult)
    {
        adPlugin = findAdPlugin();

        if (adPlugin != null)
        {
            adPlugin.callFunction(action, prefix, interfaceName, handler, groupId, data, marshalResult);
        }
    }

    public void setPluginClasses(Class<?>[] types)
    {
        pluginClasses = types;
    }

    /**
     * With a listener, the listener gets a null result; otherwise message 0 is posted, which
     * starts the ad plugin or shows the retry dialog.
     */
    @Override
    public void shutdown()
    {
        if (getListener() != null)
        {
            getListener().onResult(null);
        }
        else
        {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Goes by what the code does: the name is set as the layout plugin's title, and nothing
     * happens without a ViewBinder plugin.
     */
    @Override
    public void logEvent(String eventName)
    {
        layoutPlugin = findLayoutPlugin();

        if (layoutPlugin != null)
        {
            layoutPlugin.setTitle(eventName);
        }
    }

    /**
     * Only posts message 4, so the quit confirmation is shown instead of ending right away.
     */
    @Override
    public void terminate()
    {
        handler.sendEmptyMessage(4);
    }

    /**
     * The positive button calls RenderHost's shutdown directly, skipping this class's override so
     * no new message 0 is posted; the negative button only closes the dialog.
     */
    public void showRetryDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(common.StringRes.titleText));
        builder.setMessage(common.StringRes.retryMessage);
        builder.setCancelable(false);

        builder.setPositiveButton(common.StringRes.positiveLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                PluginHostActivity.super.shutdown();
            }
        });

        builder.setNegativeButton(common.StringRes.negativeLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Returns at once; the dialog is built later on the Handler's thread, and the choice reaches
     * callback as 0 or 1.
     */
    @Override
    public void showMessageBox(String message, String title, app.event.EventListener callback)
    {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new DialogRequest(title, message, callback);
        handler.sendMessage(msg);
    }

    /**
     * Returns true when no ad plugin exists; otherwise it returns whatever the ad plugin's isReady
     * reports.
     */
    @Override
    public boolean shouldHandleBack()
    {
        adPlugin = findAdPlugin();
        return adPlugin != null ? adPlugin.isReady() : true;
    }

    /**
     * Without an event handler the parameter is returned unchanged, so callers always get a value
     * back.
     */
    @Override
    public final Object callNativeFunction(Object key, Object param)
    {
        if (eventHandler != null)
        {
            return eventHandler.transform(key, param);
        }

        return param;
    }

    /**
     * Returns false without an ad plugin, so callers can tell that no rewarded ad was started.
     */
    @Override
    public boolean watchAd(String reason, int flags, Object param, app.callback.CallbackHandler callback)
    {
        adPlugin = findAdPlugin();
        return adPlugin != null ? adPlugin.showRewarded(reason, flags, param, callback) : false;
    }

    /**
     * Same fallback as watchAd: false when no ad plugin is registered.
     */
    @Override
    public boolean watchAdWithData(String id, int bufferSize, Object arg, app.callback.CallbackHandler handler, Object... args)
    {
        adPlugin = findAdPlugin();
        return adPlugin != null ? adPlugin.playVideo(id, bufferSize, arg, handler, args) : false;
    }

    // Base64-decodes the input and decrypts it with the key from LogHelper.
    public String decodeString(String data)
    {
        // getBytes and the new String below both use the platform default charset.
        byte[] decoded = Base64.decode(data.getBytes(), Base64.DEFAULT);
        byte[] key = LogHelper.getKey();
        byte[] result = Crypto.decrypt(decoded, key);
        return new String(result);
    }

    /**
     * Each get*Setting method returns defValue when preferences is null, for example before
     * onCreate has run.
     */
    @Override
    public boolean getBooleanSetting(String key, boolean defValue)
    {
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    @Override
    public double getDoubleSetting(String key, double defValue)
    {
        return preferences == null ? defValue : preferences.getDouble(key, defValue);
    }

    @Override
    public long getLongSetting(String key, long defValue)
    {
        return preferences == null ? defValue : preferences.getLong(key, defValue);
    }

    @Override
    public String getStringSetting(String key, String defValue)
    {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    /**
     * Falls back to RenderHost's resolveOption when there is no ad plugin.
     */
    @Override
    public final Object resolveOption(Object id, Object data)
    {
        adPlugin = findAdPlugin();
        return adPlugin != null ? adPlugin.resolveOption(id, data) : super.resolveOption(id, data);
    }

    /**
     * Reports false when no ad plugin is registered.
     */
    @Override
    public boolean isFeatureEnabled()
    {
        adPlugin = findAdPlugin();
        return adPlugin != null ? adPlugin.isFeatureEnabled() : false;
    }

    // Hands the command to the first plugin whose prefix it starts with.
    @Override
    public Object runHandler(Object cmd, Object... args)
    {
        // Returns null when plugins were never created or no prefix matches; plugins earlier in
        // the array take priority when several prefixes match.
        if (plugins != null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null)
                {
                    String intf = plugin.getPrefix();
                    if (intf != null && cmd.toString().startsWith(intf))
                    {
                        return plugin.handleEvent(cmd, args);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Matches the exact class only, so a subclass of type is not returned; a null type gives null.
     */
    public ViewBase findPlugin(Class<?> type)
    {
        if (plugins != null && type != null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null && plugin.getClass().equals(type))
                {
                    return plugin;
                }
            }
        }

        return null;
    }

    public AnalyticsSink getEventHandler()
    {
        return eventHandler;
    }

    /**
     * Flushes pending analytics before RenderHost releases its own resources.
     */
    @Override
    public void release()
    {
        if (eventHandler != null)
        {
            eventHandler.flush();
        }

        super.release();
    }

    /**
     * A registered resultListener replaces only the super call; every plugin still receives the
     * result afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultListener != null)
        {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (plugins != null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null)
                {
                    plugin.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * preferences and eventHandler are created here, so the settings methods and tracking are only
     * active after this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        preferences = createPreferences();

        if (enabled)
        {
            eventHandler = createEventHandler(this);
        }
    }

    /**
     * The first plugin returning a non-null dialog for the id wins; RenderHost handles ids that no
     * plugin claims.
     */
    @Override
    public Dialog onCreateDialog(int id)
    {
        if (plugins != null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null)
                {
                    Dialog dialog = plugin.onCreateDialog(id);
                    if (dialog != null)
                    {
                        return dialog;
                    }
                }
            }
        }

        return super.onCreateDialog(id);
    }

    /**
     * Disposes each plugin and clears its slot before the array itself is released, then lets
     * RenderHost tear down.
     */
    @Override
    public void onDestroy()
    {
        if (plugins != null)
        {
            for (int i = 0; i < plugins.length; i++)
            {
                ViewBase plugin = plugins[i];

                if (plugin != null)
                {
                    plugin.dispose();
                    plugins[i] = null;
                }
            }

            plugins = null;
        }

        super.onDestroy();
    }

    /**
     * Pauses analytics, then each plugin after the base class. The loop reads plugins directly, so
     * it relies on setCurrentDisplay having already created them.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if (eventHandler != null)
        {
            eventHandler.onPause();
        }

        for (ViewBase plugin : plugins)
        {
            if (plugin != null)
            {
                plugin.onPause();
            }
        }
    }

    /**
     * The base class prepares the dialog first, then every plugin gets a chance to adjust it.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);

        if (plugins != null)
        {
            for (ViewBase plugin : plugins)
            {
                if (plugin != null)
                {
                    plugin.onPrepareDialog(id, dialog);
                }
            }
        }
    }

    /**
     * Mirrors onPause: base class first, then analytics, then plugins in array order.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (eventHandler != null)
        {
            eventHandler.onResume();
        }

        for (ViewBase plugin : plugins)
        {
            if (plugin != null)
            {
                plugin.onResume();
            }
        }
    }

    /**
     * Forwards the start to each plugin after the base class has started.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        for (ViewBase plugin : plugins)
        {
            if (plugin != null)
            {
                plugin.onStart();
            }
        }
    }

    /**
     * Forwards the stop to each plugin after the base class has stopped.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        for (ViewBase plugin : plugins)
        {
            if (plugin != null)
            {
                plugin.onStop();
            }
        }
    }

    /**
     * Sends the event to analytics and also to the ad plugin; either step is skipped when its
     * target is missing.
     */
    @Override
    public final void emit(String event, Object... params)
    {
        if (eventHandler != null)
        {
            eventHandler.track(event, params);
        }

        adPlugin = findAdPlugin();

        if (adPlugin != null)
        {
            adPlugin.emit(event, params);
        }
    }

    /**
     * Creates the plugins, places the view, calls onCreate on every plugin, then registers a
     * loader that preloads them. Plugin classes must be set before this runs.
     */
    @Override
    public void setCurrentDisplay(View view)
    {
        initPlugins();
        layoutPlugin = findLayoutPlugin();

        if (layoutPlugin != null)
        {
            // With a layout plugin, the game view goes inside the shared content layout, and the
            // plugin fills the surrounding layout and group.
            setContentView(common.ViewIds.contentLayout);
            LinearLayout container = (LinearLayout)findViewById(common.ViewIds.containerId);
            container.addView(view);
            LinearLayout layout = (LinearLayout)findViewById(common.ViewIds.layoutId);
            layoutPlugin.layoutChildren(layout);
            ViewGroup group = (ViewGroup)findViewById(common.ViewIds.groupId);
            layoutPlugin.bindContent(group);
        }
        else
        {
            super.setCurrentDisplay(view);
        }

        initAllPlugins();
        // The registered load step calls preload on each plugin present when it runs.
        setCallback(new EventData()
        {
            @Override
            public void load()
            {
                for (ViewBase plugin : plugins)
                {
                    if (plugin != null)
                    {
                        plugin.preload();
                    }
                }
            }
        });
    }
}
