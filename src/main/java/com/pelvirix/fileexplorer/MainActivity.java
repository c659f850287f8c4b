/*
 * Drives the start screen: onCreate wires the click listeners, registers a receiver for the
 * document scan's change broadcast and starts the scan service, and each resume or broadcast
 * reloads the figures. loadCounts gathers per-category counts and sizes plus the storage totals on
 * the shared single-thread executor, then posts them to the main thread, where showCounts fills
 * the count texts and the capacity bar. A click builds an intent for ViewFileActivity whose extras
 * depend on which view was tapped. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.pelvirix.fileexplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirix.fileexplorer.doc.DocFileIConstant;
import com.pelvirix.fileexplorer.doc.DocFileScanService;
import com.pelvirix.fileexplorer.utils.FileUtil;
import com.pelvirix.fileexplorer.view.CapacityDistributedView;

/**
 * The start screen: category counts, storage use, a search of the whole storage and the way into
 * browsing it.
 */
public class MainActivity extends BaseActivity {
    /**
     * Category views, their count views, count formats and colours, indexed by type 0 to 5.
     */
    static final int[] CATEGORIES = {R.id.image, R.id.audio, R.id.vedio, R.id.doc, R.id.apk, R.id.zip};
    /**
     * COUNTS, FORMATS and COLORS must keep the length and order of CATEGORIES, because showCounts
     * reads all four with the same type index and a shorter array would throw there.
     */
    static final int[] COUNTS = {R.id.image_count, R.id.audio_count, R.id.vedio_count, R.id.doc_count,
            R.id.apk_count, R.id.zip_count};
    static final int[] FORMATS = {R.string.image_fromat, R.string.audio_fromat, R.string.vedio_fromat,
            R.string.doc_fromat, R.string.apk_fromat, R.string.zip_fromat};
    static final int[] COLORS = {R.color.image_type, R.color.audio_type, R.color.vedio_type, R.color.doc_type,
            R.color.apk_type, R.color.zip_type};

    EditText searchKey;
    CapacityDistributedView capacityView;

    /**
     * A broadcast from the document scan reloads the counts, so figures shown before the scan
     * finished are replaced once it has.
     */
    BroadcastReceiver docChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCounts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        searchKey = (EditText) findViewById(R.id.search_key);
        capacityView = (CapacityDistributedView) findViewById(R.id.sd_capacity_detail);
        findViewById(R.id.explorer).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        for (int id : CATEGORIES) {
            findViewById(id).setOnClickListener(this);
        }
        // The receiver is in place before the service is started, so a change broadcast sent by
        // that scan has somewhere to go.
        registerReceiver(docChangeReceiver, new IntentFilter(DocFileIConstant.DOC_DATA_CHANGE_ACTION));
        startService(new Intent(this, DocFileScanService.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; a receiver left registered would keep
        // the destroyed activity alive.
        unregisterReceiver(docChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added or removed while another screen was in
        // front.
        loadCounts();
    }

    /**
     * Counts and sizes each category on the executor, then shows them with the storage figures.
     */
    void loadCounts() {
        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                final int[] counts = new int[CATEGORIES.length];
                final long[] sizes = new long[CATEGORIES.length];
                for (int type = 0; type < CATEGORIES.length; type++) {
                    counts[type] = FileUtil.loadFilesCountByFillterType(context, type);
                    sizes[type] = FileUtil.countFileCapacityByType(context, type);
                }
                final long total = FileUtil.getSDTotalSize();
                // Used space is total minus available; for example 32 GB total with 20 GB
                // available gives 12 GB used.
                final long used = total - FileUtil.getSDAvailableSize();
                // Views may only be changed on the main thread, so the results cross back through
                // the main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCounts(counts, sizes, total, used);
                    }
                });
            }
        });
    }

    void showCounts(int[] counts, long[] sizes, long total, long used) {
        // One slot per category plus a last slot for the space no category claims.
        CapacityDistributedView.Capacity[] capacities = new CapacityDistributedView.Capacity[CATEGORIES.length + 1];
        long other = used;
        for (int type = 0; type < CATEGORIES.length; type++) {
            ((TextView) findViewById(COUNTS[type])).setText(getString(FORMATS[type], counts[type]));
            capacities[type] = new CapacityDistributedView.Capacity(getResources().getColor(COLORS[type]), sizes[type]);
            // With 12 GB used and categories summing to 9 GB, other ends at 3 GB; if the
            // categories sum past used, the max below clamps it to 0.
            other -= sizes[type];
        }
        // Used space that no category accounts for; what is left of the bar reads as free.
        capacities[CATEGORIES.length] = new CapacityDistributedView.Capacity(
                getResources().getColor(R.color.other_type), Math.max(other, 0));
        ((TextView) findViewById(R.id.sd_detail)).setText(getString(R.string.sd_title_fromat,
                Formatter.formatFileSize(this, used), Formatter.formatFileSize(this, total)));
        capacityView.drawCapacity(capacities);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Intent intent = new Intent(this, ViewFileActivity.class);
        switch (v.getId()) {
            case R.id.explorer:
                // Type 6 is one past the last category index, 5, and comes with the storage root
                // as the path.
                intent.putExtra("bundle_params", 6);
                intent.putExtra("bundle_params2", root);
                break;
            case R.id.search_btn:
                // The typed key is passed as it stands, so an empty search box still starts the
                // screen.
                intent.putExtra("bundle_params", 6);
                intent.putExtra("bundle_params1", true);
                intent.putExtra("bundle_params2", root);
                intent.putExtra("bundle_params3", searchKey.getText().toString());
                intent.putExtra("bundle_params4", true);
                break;
            default:
                // Only the explorer, search and category views get this listener, so reaching here
                // means one entry of CATEGORIES matches, and its index becomes the type; no path
                // is passed.
                for (int type = 0; type < CATEGORIES.length; type++) {
                    if (CATEGORIES[type] == v.getId()) {
                        intent.putExtra("bundle_params", type);
                        intent.putExtra("bundle_params1", true);
                    }
                }
        }
        startActivity(intent);
    }
}
