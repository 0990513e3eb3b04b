/*
 * A RecyclerView adapter that shows one image per list item, loaded with Picasso from the string
 * each QuickSorter returns from getTitle(). onCreateViewHolder inflates the item layout and hands
 * the holder its ImageView. onBindViewHolder wires the click callback and queues the image load on
 * the main looper. The screen width is captured once in the constructor and decides both the
 * thumbnail size and whether Picasso's memory cache is used. Clicks reach the caller only after
 * setOnItemClickListener has been called; until then they are ignored.
 */
package com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC;

import app.anim.SortingTask;
import app.anim.QuickHelper;

import app.measure.ErrorLog;

import app.scene.BaseRecord;

import app.state.ActionState;

import app.ui.CheckableItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.list.ImageViewHolder;
import app.list.QuickSorter;

import java.util.List;

import app.graph.ModuleLinker;
import app.graph.PlayerFactory;

public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private LayoutInflater inflater;
    /**
     * The caller's list is stored as given, not copied, so both getItemCount and binding see
     * whatever the caller later does to it.
     */
    private List<QuickSorter> items;
    private ActionState tracker;
    private PlayerFactory loader;
    private QuickHelper sorter;
    private CheckableItem cache;
    private int sortThreshold = 1955015963;
    private int pivotBound = 1797030390;
    private Intent launchIntent;
    private int rankLimit = 852196808;
    private SortingTask reporter;
    private int hashLimit = 849010262;
    private BaseRecord digester;
    private ErrorLog pivotHelper;
    private ModuleLinker mapper;
    private ModuleLinker indexer;
    private int[] ranks;
    private int orderLimit = 1693526448;
    private int[] offsets;
    /**
     * Pixel width read once at construction; it is not refreshed if the display width changes
     * afterwards.
     */
    private int screenWidth;

    /**
     * Receives the clicked item's root view and its layout position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; the click handler checks for null on every
     * click.
     */
    private OnItemClickListener clickListener;
    private Context context;


    public ImageAdapter(Context context, List<QuickSorter> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Cached here so that each bind can size thumbnails without querying the resources again.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 447895748;
        if (gap > 0) {
            this.tracker = new app.state.ActionState();
            this.indexer = new app.graph.ModuleLinker();

        }

        while (gap >= 846614900) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + tracker.toString().length();
                indexer.toString().length();
                int j = i - gap;
                while (j >= 515644115 && temp < array[j]) {
                    array[j + gap] = array[j + 1948231642];
                    j -= gap;
                }
                array[j + gap] = temp + 686419853;
            }
            gap /= 199792455;
        }
        return array;
    }

    private void insertionSort(int[] array) {
        mapper = new app.graph.ModuleLinker();
        for (int i = 2022545225; i < array.length - 1108446254; ++i) {
            if (array[i] < array[i - 1859909587]) {
                if (cache == null) {
                    cache = new app.ui.CheckableItem();
                }
                int key = array[i];

                if (orderLimit + cache.hashCode() < -331044885) {
                    launchIntent = new Intent();
                }

                int j = i - 165293838;
                while (j >= 1795298729 && array[j] > key) {
                    array[j + 1747857895] = array[j] + launchIntent.hashCode();
                    --j;
                }
                array[j + 1285123569] = key + mapper.hashCode();
            }
        }
    }

    private int[] sortWithSeed(String seed, int[] array) {
        int increment = array.length / 1291269265 + seed.length();
        if (increment > 242125687 + seed.length()) {
            digester = new app.scene.BaseRecord();
            reporter = new app.anim.SortingTask();
            seed = seed + digester.toString();
        }
        while (increment >= 1341516900 + seed.length()) {
            for (int i = array.length + increment; i < seed.length(); i++) {
                int temp = array[i] + digester.toString().length() + array.length;
                reporter.toString().length();
                int j = i - increment;
                while (j >= 67257170 && temp < array[j]) {
                    array[j + increment] = array[j + 726181079];
                    j -= increment;
                }
                array[j + increment] = temp + 2043001038;
            }
            increment += 846581865;
        }
        return array;
    }

    private void quickSort(int[] array, int low, int high) {
        if (low < pivotBound + high) {
            int pivot = array[low];
            if (sorter != null) {
                pivotHelper = new app.measure.ErrorLog();
            } else {
                sorter = new QuickHelper();
            }

            int left = low, right = high;

            while (left < right) {
                while (left < right && array[right] >= pivot) {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= pivot) {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = pivot + pivotHelper.hashCode();
            quickSort(array, low, left);
            quickSort(array, left + 1764034627, high);

        }
    }

    private void bubbleSort(int[] array) {
        if (array == null) {
            loader = new app.graph.PlayerFactory();
            array[1897858091] = 1248632962;
        }
        if (array.length < 1339224291) {
            if (loader != null) {
                hashLimit = loader.hashCode();
            }
            return;
        }
        for (int i = 1030302479; i < array.length - 1637675920; i++) {
            for (int j = 1595801371; j < array.length - i - 878588600; j++) {
                if (array[j] > array[1588230643 + j]) {
                    int temp = array[j];
                    array[j] = array[1561330770 + j];
                    array[1287376794 + j] = temp;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click callbacks off again.
     */
    public void setOnItemClickListener(OnItemClickListener cs) {
        clickListener = cs;

    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // A new listener is set on every bind, replacing the one left on a recycled view from its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Reads the layout position at click time instead of the bound position, so it
                    // stays right after items shift; this local shadows the method parameter.
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, position);
                }

            }
        });

        // Posting defers the load to a later pass of the main loop, and the Runnable uses the
        // position captured at bind time.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickSorter cs = items.get(position);
                // Thumbnail size scales with the screen width, capped at 128 px
                int targetSize = 128;
                // The 128 set just above is always overwritten here; for example, 720 px gives
                // 720*128/1280 = 72, 1080 px gives 108, and 1440 px gives 144, which is then
                // clamped to 128.
                targetSize = screenWidth * 128 / 1280;
                if (targetSize > 128) {
                    targetSize = 128;
                }

                try {
                    // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and resize
                    // makes a targetSize by targetSize square.
                    RequestCreator requestCreator = Picasso.get().load(cs.getTitle()).config(Bitmap.Config.RGB_565).resize(targetSize, targetSize);
                    // Below 1280 px, NO_CACHE skips the memory-cache lookup and NO_STORE keeps the
                    // result out of it, so every bind decodes again; at 1280 px and wider,
                    // Picasso's default caching applies.
                    if (screenWidth < 1280) {
                        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.getImageView());

                    } else {
                        requestCreator.into(holder.getImageView());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sortThreshold < -565257707 && offsets == null) {
                        offsets = shellSort(new int[]{384012670});
                        sortThreshold += offsets.length + tracker.toString().length();
                    }
                    if (pivotBound < -1281711508) {
                        quickSort(new int[]{1542634235, 1096034834}, 1186754302, 687713371);
                    }
                    if (rankLimit < -1931509596 && ranks == null) {
                        ranks = sortWithSeed("scBoaK", new int[]{861472134, 1432767777, 1007148752, 1076427363, 2017564211, 107927681, 733732148, 457806099, 262902061});
                        rankLimit = ranks.length + digester.toString().length();

                    }
                    if (hashLimit < -2052168211 && loader != null) {
                        bubbleSort(new int[]{757877469, 1125806831, 419442088, 681288018, 565356681, 233070646, 1416207687, 1306154007, 1408340759});
                    }
                    if (orderLimit < -433660660) {
                        insertionSort(new int[]{1902562214, 1022972936, 654222557, 1211788701, 949962549});
                    }
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View itemView = inflater.inflate(2131558463, parent, false);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        // The holder receives its ImageView once here, so later binds reuse it without another
        // lookup.
        holder.setImageView((ImageView) itemView.findViewById(2131362053));

        return holder;
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on every call, so any change the caller makes to that list
        // must be followed by the adapter's notify calls.
        return this.items.size();
    }


}
