/*
 * Shows a list of files in a RecyclerView. The list is either the contents of one folder (address)
 * or a category or search result (singleModel, type, key, inner). From it the user can sort,
 * search, create folders, and move, copy, delete, share or zip a multi-selection. onResume is the
 * reload path: it rebuilds the address bar, loads files on IConstant.EXECUTOR_SERVICE, hands them
 * to the adapter through handler and then sorts them newest first. The back key, search and unzip
 * completion first change the shared fields address, type, key, inner and singleModel, then call
 * onResume so the next load reflects them. Move, copy, delete and zip do their file work on the
 * executor and change adapter.files and adapter.selectFiles only inside handler posts, showing
 * waitDialog at the start and dismissing it at the end.
 */
package com.pelvirix.fileexplorer;

import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.fileexplorer.adapter.ViewFileAdapter;
import com.pelvirix.fileexplorer.dialog.CheckFloderDialog;
import com.pelvirix.fileexplorer.dialog.DeleteDialog;
import com.pelvirix.fileexplorer.dialog.NewFloderDialog;
import com.pelvirix.fileexplorer.dialog.SortDialog;
import com.pelvirix.fileexplorer.dialog.UnzipCompleteDialog;
import com.pelvirix.fileexplorer.dialog.WaitDialog;
import com.pelvirix.fileexplorer.doc.DocFileContentProvider;
import com.pelvirix.fileexplorer.utils.AppUtil;
import com.pelvirix.fileexplorer.utils.FileUtil;
import com.pelvirix.fileexplorer.utils.SharedPreferencesUtil;
import com.pelvirix.fileexplorer.view.AddressBtnView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the listener of every dialog it builds except WaitDialog, so each of those dialogs
 * reports back through one of the callbacks below; onEditorAction handles the search box's send
 * action.
 */
public class ViewFileActivity extends BaseActivity implements SortDialog.SortListener,
        NewFloderDialog.NewFloderListener, TextView.OnEditorActionListener, DeleteDialog.DeleteListener, CheckFloderDialog.CheckFloderListener, UnzipCompleteDialog.UnzipCompleteListener {
    RecyclerView itemList;
    ViewFileAdapter adapter;
    LinearLayout addresses;
    /**
     * Folder being listed and the parent for new folders; null in category mode, where
     * showsFolderOf accepts any folder and initAddresses shows a title instead of a path.
     */
    public String address;
    /**
     * Category index 0 to 6, matching the titles in initAddresses, and passed to
     * FileUtil.loadFilesByFillterType; 6 is set by the search button and 5 by unzip completion and
     * the zip check.
     */
    public int type;
    /**
     * Search text; when non-empty, onResume loads through FileUtil.loadFilesByFillterType with
     * this key instead of listing address, and the text is put back into the search box.
     */
    public String key;
    /**
     * Passed unchanged to FileUtil.loadFilesByFillterType; every new search and every back
     * navigation resets it to false.
     */
    public boolean inner;
    /**
     * True while multi-select mode is on; statusInit and the back key read it to choose which
     * toolbar is visible.
     */
    public boolean multiStatus;
    public LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    SortDialog sortDialog;
    EditText searchKey;
    /**
     * Category mode: the address bar shows one title, new folder is disabled and ignored, and back
     * finishes the activity instead of going up a folder.
     */
    public boolean singleModel;
    View searchMenu;
    NewFloderDialog newFloderDialog;
    WaitDialog waitDialog;
    DeleteDialog deleteDialog;
    /**
     * Move and copy use two instances of the same dialog class with this activity as listener, so
     * checkFloder tells them apart by comparing the dialog reference.
     */
    CheckFloderDialog checkFloderDialogMove;
    CheckFloderDialog checkFloderDialogCopy;
    /**
     * Shown after a multi-select zip when the archive lands outside the listed folder; its
     * callback is unzipComplete.
     */
    UnzipCompleteDialog zipCompleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_file);
        // Each launch parameter is optional; a missing key leaves the field at its Java default:
        // type 0, singleModel false, address null, key null, inner false.
        if (bundle.containsKey("bundle_params")) {
            type = bundle.getInt("bundle_params");
        }
        if (bundle.containsKey("bundle_params1")) {
            singleModel = bundle.getBoolean("bundle_params1");
        }
        if (bundle.containsKey("bundle_params2")) {
            address = bundle.getString("bundle_params2");
        }
        if (bundle.containsKey("bundle_params3")) {
            key = bundle.getString("bundle_params3");
        }
        if (bundle.containsKey("bundle_params4")) {
            inner = bundle.getBoolean("bundle_params4");
        }

        findViewById(R.id.mulit_select).setOnClickListener(this);
        findViewById(R.id.explorer).setOnClickListener(this);
        findViewById(R.id.new_floder).setOnClickListener(this);
        findViewById(R.id.sort).setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.mulit_select).setOnClickListener(this);
        findViewById(R.id.mulit_select_cancle).setOnClickListener(this);
        findViewById(R.id.select_all).setOnClickListener(this);
        findViewById(R.id.select_none).setOnClickListener(this);
        findViewById(R.id.mulit_menu_move).setOnClickListener(this);
        findViewById(R.id.mulit_menu_copy).setOnClickListener(this);
        findViewById(R.id.mulit_menu_delete).setOnClickListener(this);
        findViewById(R.id.mulit_menu_share).setOnClickListener(this);
        findViewById(R.id.mulit_menu_zip).setOnClickListener(this);
        searchKey = (EditText) findViewById(R.id.search_key);
        searchKey.setOnEditorActionListener(this);

        addresses = (LinearLayout) findViewById(R.id.addresses);
        searchMenu = findViewById(R.id.search_menu);

        // Both layout managers are created once, and the view button swaps between them, so each
        // keeps its own scroll state.
        linearLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager = new GridLayoutManager(this, 3);
        itemList = (RecyclerView) findViewById(R.id.itemList);
        // Starts with an empty list; the first onResume fills it.
        adapter = new ViewFileAdapter(this, new ArrayList<File>());
        itemList.setAdapter(adapter);
        // This local shadows the type field and holds the saved layout instead. -1 (never saved)
        // falls back to the list layout; any other value picks the 3-column grid.
        int type = SharedPreferencesUtil.getInteger(this,
                "view_show_type");
        if (type == -1) {
            type = ViewFileAdapter.DEFAULT_TYPE;
        }
        if (type == ViewFileAdapter.DEFAULT_TYPE) {
            itemList.setLayoutManager(linearLayoutManager);
        } else {
            itemList.setLayoutManager(gridLayoutManager);
        }

        // Dialogs are built once here and reused; the move and copy dialogs get the address known
        // at this point.
        sortDialog = new SortDialog(this, this);
        newFloderDialog = new NewFloderDialog(this, this);
        waitDialog = new WaitDialog(context);
        deleteDialog = new DeleteDialog(this, this);
        checkFloderDialogMove = new CheckFloderDialog(this, address, getString(R.string.move_file_to), this);
        checkFloderDialogCopy = new CheckFloderDialog(this, address, getString(R.string.copy_file_to), this);
        zipCompleteDialog = new UnzipCompleteDialog(this, this, true);
    }

    /**
     * Rebuilds the address bar from scratch on every onResume, always starting with a button for
     * the external storage root.
     */
    void initAddresses() {
        addresses.removeAllViews();
        addresses.addView(new AddressBtnView(this, Environment
                .getExternalStorageDirectory().getAbsolutePath(),
                getString(R.string.sd_card_storen), false));
        if (singleModel) {
            // A type outside 0 to 6 matches no case and leaves the title null.
            String title = null;
            switch (type) {
                case 0:
                    title = getString(R.string.image);
                    break;
                case 1:
                    title = getString(R.string.audio);
                    break;
                case 2:
                    title = getString(R.string.vedio);
                    break;
                case 3:
                    title = getString(R.string.doc);
                    break;
                case 4:
                    title = getString(R.string.apk);
                    break;
                case 5:
                    title = getString(R.string.zip);
                    break;
                case 6:
                    title = getString(R.string.search_type);
                    break;
            }
            addresses
                    .addView(new AddressBtnView(this, null, title, true));
        } else {
            // Walks from address up to the storage root and adds each level at the front, so the
            // bar reads root first. For example, with root /storage/emulated/0 and address
            // /storage/emulated/0/DCIM/Camera, the buttons read root, DCIM, Camera. Address must
            // be the root or lie below it, or the walk passes the root and getParentFile
            // eventually returns null.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File f = new File(address);
            LinkedList<AddressBtnView> views = new LinkedList<>();
            while (!f.getAbsolutePath().equals(root)) {
                views.addFirst(new AddressBtnView(this, f.getAbsolutePath(), f.getName(), false));
                f = f.getParentFile();
            }
            for (AddressBtnView view : views) {
                addresses.addView(view);
            }
        }
    }

    /**
     * Switches the toolbar between its two states from multiStatus. Entering multi mode always
     * shows select_all rather than select_none, whatever was selected before.
     */
    void statusInit() {
        if (multiStatus) {
            findViewById(R.id.mulit_select_cancle).setVisibility(View.VISIBLE);
            findViewById(R.id.mulit_select).setVisibility(View.GONE);
            findViewById(R.id.select_all).setVisibility(View.VISIBLE);
            findViewById(R.id.select_none).setVisibility(View.GONE);
            findViewById(R.id.single_menu).setVisibility(View.GONE);
            findViewById(R.id.mulit_menu).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mulit_select_cancle).setVisibility(View.GONE);
            findViewById(R.id.mulit_select).setVisibility(View.VISIBLE);
            findViewById(R.id.select_all).setVisibility(View.GONE);
            findViewById(R.id.select_none).setVisibility(View.GONE);
            findViewById(R.id.single_menu).setVisibility(View.VISIBLE);
            findViewById(R.id.mulit_menu).setVisibility(View.GONE);
        }
    }

    /**
     * Also serves as the refresh action and the reload after search, folder creation, zip, unzip
     * and back navigation, so it must stay safe to call repeatedly.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtil.hideKeyboard(this);
        initAddresses();
        if (key != null && key.length() > 0) {
            searchKey.setText(key);
        } else {
            searchKey.getText().clear();
        }
        if (searchMenu.getVisibility() == View.VISIBLE) {
            searchMenu.setVisibility(View.GONE);
        }
        // Folder creation needs a real address, so it is turned off in category mode; onClick and
        // newFloder also check singleModel.
        if (singleModel) {
            findViewById(R.id.new_floder).setEnabled(false);
        } else {
            findViewById(R.id.new_floder).setEnabled(true);
        }
        // The wait dialog and the new list go through handler because this block runs on
        // IConstant.EXECUTOR_SERVICE. sort dismisses the dialog once the list is refreshed.
        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (waitDialog != null) {
                            if (!waitDialog.isShowing()) {
                                waitDialog.show();
                            }
                        }
                    }
                });
                // ff stays null in category mode, and the filtered loaders receive that null.
                File ff = null;
                if (address != null && address.length() > 0) {
                    ff = new File(address);
                }
                final List<File> files;
                // Chooses the source in this order: a search key wins, then a plain folder listing
                // of address, then the category load by type. A plain listing applies no filter.
                if (key != null && key.length() > 0) {
                    files = FileUtil.loadFilesByFillterType(context, type, key,
                            ff, inner);
                } else if (address != null && address.length() > 0) {
                    // listFiles() returns null for unreadable directories
                    File[] listed = new File(address).listFiles();
                    files = listed != null ? Arrays.asList(listed) : null;
                } else {
                    files = FileUtil.loadFilesByFillterType(context, type, key,
                            ff, inner);
                }
                // A null result leaves the previous list and selection as they were. The lists are
                // replaced on the main thread, which the RecyclerView reads them from.
                if (files != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reload always drops the current selection, since the selected File
                            // objects may no longer be in the list.
                            adapter.selectFiles.clear();
                            adapter.files.clear();
                            adapter.files.addAll(files);
                            adapter.notifyDataSetChanged();
                            // This is the default order after every reload: by modified date
                            // with sort false, so newest first. For example, a file modified at
                            // 10:05 comes before one modified at 09:30.
                            sort(sortDialog, SortDialog.SortType.SORT_MODIFY_DATE, false);
                        }
                    });
                }
            }
        });
    }

    /**
     * BaseActivity's onClick runs first, then the cases below handle this screen's buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.explorer:
                finish();
                break;
            case R.id.search_btn:
                // The search keeps the current address and passes it as the folder to search, with
                // type 6 and inner reset before the reload.
                inner = false;
                type = 6;
                key = searchKey.getText().toString();
                onResume();
                break;
            case R.id.mulit_select:
                // Only flips the mode and redraws; the selection itself starts from whatever
                // adapter.selectFiles holds.
                multiStatus = true;
                adapter.notifyDataSetChanged();
                statusInit();
                break;
            case R.id.mulit_select_cancle:
                adapter.selectFiles.clear();
                multiStatus = false;
                adapter.notifyDataSetChanged();
                statusInit();
                break;
            case R.id.select_all:
                // Select all copies every listed file into the selection and swaps the button to
                // select none; select none empties it and swaps back.
                adapter.selectFiles.clear();
                adapter.selectFiles.addAll(adapter.files);
                adapter.notifyDataSetChanged();
                v.setVisibility(View.GONE);
                findViewById(R.id.select_none).setVisibility(View.VISIBLE);
                break;
            case R.id.select_none:
                adapter.selectFiles.clear();
                adapter.notifyDataSetChanged();
                v.setVisibility(View.GONE);
                findViewById(R.id.select_all).setVisibility(View.VISIBLE);
                break;
            case R.id.new_floder:
                if (!singleModel && newFloderDialog != null
                        && !newFloderDialog.isShowing()) {
                    newFloderDialog.show();
                }
                break;
            case R.id.sort:
                if (sortDialog != null && !sortDialog.isShowing()) {
                    sortDialog.show();
                }
                break;
            case R.id.view:
                // Toggles between list and 3-column grid and saves the choice under
                // view_show_type, which onCreate reads on the next launch.
                if (adapter.showType == ViewFileAdapter.DEFAULT_TYPE) {
                    adapter.showType = ViewFileAdapter.GRID_TYPE;
                    SharedPreferencesUtil.save(this,
                            "view_show_type", ViewFileAdapter.GRID_TYPE);
                    itemList.setLayoutManager(gridLayoutManager);
                } else {
                    adapter.showType = ViewFileAdapter.DEFAULT_TYPE;
                    SharedPreferencesUtil.save(this,
                            "view_show_type", ViewFileAdapter.DEFAULT_TYPE);
                    itemList.setLayoutManager(linearLayoutManager);
                }
                break;
            case R.id.refresh:
                onResume();
                break;
            case R.id.search:
                View view = findViewById(R.id.search_menu);
                // The keyboard is shown only when the search menu opens; closing it leaves the
                // keyboard as it is.
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    AppUtil.displayKeyboard(this, searchKey);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.mulit_menu_move:
                // Move and copy need a non-empty selection and refuse it when
                // AppUtil.checkContainFloder reports a folder in it; delete further down accepts
                // folders.
                if (adapter.selectFiles.isEmpty()) {
                    AppUtil.showMsg(this, R.string.deal_file_before_select);
                } else if (AppUtil.checkContainFloder(adapter.selectFiles)) {
                    AppUtil.showMsg(this, R.string.floder_not_support);
                } else {
                    if (checkFloderDialogMove != null && !checkFloderDialogMove.isShowing()) {
                        checkFloderDialogMove.show();
                    }
                }
                break;
            case R.id.mulit_menu_copy:
                if (adapter.selectFiles.isEmpty()) {
                    AppUtil.showMsg(this, R.string.deal_file_before_select);
                } else if (AppUtil.checkContainFloder(adapter.selectFiles)) {
                    AppUtil.showMsg(this, R.string.floder_not_support);
                } else {
                    if (checkFloderDialogCopy != null && !checkFloderDialogCopy.isShowing()) {
                        checkFloderDialogCopy.show();
                    }
                }
                break;
            case R.id.mulit_menu_delete:
                if (adapter.selectFiles.isEmpty()) {
                    AppUtil.showMsg(this, R.string.deal_file_before_select);
                } else {
                    if (deleteDialog != null && !deleteDialog.isShowing()) {
                        // The dialog receives the selection before it is shown, and its
                        // confirmation comes back through delete.
                        deleteDialog.setFile(adapter.selectFiles);
                        deleteDialog.show();
                    }
                }
                break;
            case R.id.mulit_menu_share:
                // Sharing needs exactly one selected entry, and it must not be a directory.
                if (adapter.selectFiles.isEmpty()) {
                    AppUtil.showMsg(this, R.string.deal_file_before_select);
                } else if (adapter.selectFiles.size() > 1) {
                    AppUtil.showMsg(this, R.string.mulit_file_floders_not_support_share);
                } else if (adapter.selectFiles.get(0).isDirectory()) {
                    AppUtil.showMsg(this, R.string.file_floder_not_support_share);
                } else {
                    AppUtil.shareFile(this, adapter.selectFiles.get(0));
                }
                break;
            case R.id.mulit_menu_zip:
                if (adapter.selectFiles.isEmpty()) {
                    AppUtil.showMsg(this, R.string.deal_file_before_select);
                } else if (AppUtil.checkContainFloder(adapter.selectFiles)) {
                    AppUtil.showMsg(this, R.string.file_floder_not_support);
                } else {
                    // The archive is built off the main thread from the current selection, and
                    // FileUtil.compressionFile returns its path or null.
                    IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitDialog != null) {
                                        if (!waitDialog.isShowing()) {
                                            waitDialog.show();
                                        }
                                    }
                                }
                            });
                            final String zipFile = FileUtil.compressionFile(adapter.selectFiles);
                            BaseActivity.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result, a failed archive, skips the insert and the
                                    // dialog, as the row's zip does.
                                    if (zipFile != null) {
                                        // Records the new archive in DocFileContentProvider with
                                        // _type 5, the same number this screen uses for the zip
                                        // category.
                                        ContentValues values = new ContentValues();
                                        values.put("_data", zipFile);
                                        values.put("_type", 5);
                                        context.getContentResolver().insert(Uri.parse(DocFileContentProvider.DOCS_URI), values);
                                        if (zipCompleteDialog != null && !zipCompleteDialog.isShowing()) {
                                            File parent = new File(zipFile).getParentFile();
                                            // The completion dialog is skipped when the archive's
                                            // folder is already the listed address or the zip
                                            // category is showing, since the list will show it
                                            // after the reload anyway.
                                            if (!parent.getAbsolutePath().equals(address) && type != 5) {
                                                zipCompleteDialog.setFile(parent);
                                                zipCompleteDialog.show();
                                            }
                                        }
                                    }
                                    // The finish message appears whether or not an archive was
                                    // made.
                                    AppUtil.showMsg(context, context.getString(R.string.finish));
                                    if (waitDialog != null && waitDialog.isShowing()) {
                                        waitDialog.dismiss();
                                    }
                                    // statusInit keeps the current multiStatus, and onResume then
                                    // reloads the list and clears the selection.
                                    statusInit();
                                    onResume();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Called by the sort dialog and by every reload; only calls that pass sortDialog reorder
     * anything.
     */
    @Override
    public void sort(final Dialog dialog, int sortType, final boolean sort) {
        // The executor sorts a copy, which replaces the adapter's list on the main thread.
        final List<File> sorted = new ArrayList<File>(adapter.files);
        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (waitDialog != null) {
                            if (!waitDialog.isShowing()) {
                                waitDialog.show();
                            }
                        }
                    }
                });
                // The work and the final post both sit inside this check, so a call with another
                // dialog changes nothing.
                if (dialog == sortDialog) {
                    try {
                        // sortType orders by name, by AppUtil.folderSize or by lastModified. sort
                        // true is ascending and false descending; any other sortType leaves the
                        // order unchanged.
                        switch (sortType) {
                            // String.compareTo orders by UTF-16 code, so it is case-sensitive:
                            // ascending puts "Zebra" before "apple", because 'Z' is 90 and 'a' is
                            // 97.
                            case SortDialog.SortType.SORT_NAME:
                                Collections.sort(sorted, new Comparator<File>() {
                                    @Override
                                    public int compare(File lhs, File rhs) {
                                        return sort ? lhs.getName().compareTo(rhs.getName()) : rhs
                                                .getName().compareTo(lhs.getName());
                                    }
                                });
                                break;
                            case SortDialog.SortType.SORT_SIZE:
                                // AppUtil.folderSize is called again on every comparison, so the
                                // size sort costs sizing work per comparison rather than once per
                                // file.
                                Collections.sort(sorted, new Comparator<File>() {
                                    @Override
                                    public int compare(File lhs, File rhs) {
                                        return sort ? Long.valueOf(
                                                AppUtil.folderSize(lhs)).compareTo(
                                                Long.valueOf(AppUtil.folderSize(rhs))) : Long
                                                .valueOf(AppUtil.folderSize(rhs))
                                                .compareTo(Long.valueOf(AppUtil.folderSize(lhs)));
                                    }
                                });
                                break;
                            case SortDialog.SortType.SORT_MODIFY_DATE:
                                Collections.sort(sorted, new Comparator<File>() {
                                    @Override
                                    public int compare(File lhs, File rhs) {
                                        return sort ? Long.valueOf(lhs.lastModified())
                                                .compareTo(
                                                        Long.valueOf(rhs.lastModified()))
                                                : Long.valueOf(rhs.lastModified())
                                                        .compareTo(
                                                                Long.valueOf(lhs
                                                                        .lastModified()));
                                    }
                                });
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BaseActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.files.clear();
                            adapter.files.addAll(sorted);
                            adapter.notifyDataSetChanged();
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a folder under address, adding a counter until the name is free. For example, if
     * "Docs" and "Docs(1)" exist, it creates "Docs(2)". The mkdirs result is not checked; the
     * reload shows what exists.
     */
    @Override
    public void newFloder(Dialog dialog, String title) {
        if (!singleModel) {
            File f = new File(address, title);
            int idx = 0;
            while (f.exists()) {
                idx ++;
                f = new File(address, title + "(" + idx +")");
            }
            f.mkdirs();
            onResume();
        }
    }

    /**
     * Only the keyboard's send action starts a search. Unlike the search button, it keeps the
     * current type instead of setting 6. Returning true consumes the action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        switch (actionId){
            case EditorInfo.IME_ACTION_SEND:
                inner = false;
                key = searchKey.getText().toString();
                onResume();
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * Acts only on the delete dialog's confirmation; a null array does nothing.
     */
    @Override
    public void delete(Dialog dialog, final File... fs) {
        if (dialog == deleteDialog) {
            IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
                @Override
                public void run() {
                    if (fs != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (waitDialog != null) {
                                    if (!waitDialog.isShowing()) {
                                        waitDialog.show();
                                    }
                                }
                            }
                        });
                        // Each entry is removed from disk first and then from the database record
                        // kept by AppUtil.
                        for (File file : fs) {
                            AppUtil.deleteFile(file);
                            AppUtil.deleteDataInDb(context, file);
                        }
                        BaseActivity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Removal from the adapter relies on File equality, which compares
                                // paths. The lists change here, on the main thread.
                                adapter.files.removeAll(Arrays.asList(fs));
                                adapter.selectFiles.clear();
                                AppUtil.showMsg(context, context.getString(R.string.finish));
                                if (waitDialog != null && waitDialog.isShowing()) {
                                    waitDialog.dismiss();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Copies each selected file into path under its own name. A successful copy is recorded in the
     * database, and in move mode its source is then deleted and dropped from the list. A failed
     * copy leaves the source in place.
     */
    @Override
    public void checkFloder(final Dialog dialog, final String path, final File file) {
        // With an empty selection nothing runs and no wait dialog appears.
        if (!adapter.selectFiles.isEmpty()) {
            IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (waitDialog != null) {
                                if (!waitDialog.isShowing()) {
                                    waitDialog.show();
                                }
                            }
                        }
                    });
                    final List<File> added = new ArrayList<File>();
                    final List<File> removed = new ArrayList<File>();
                    for (File f : adapter.selectFiles) {
                        File target = new File(path, f.getName());
                        boolean bl = FileUtil.nioTransferCopy(f, target);
                        if (bl) {
                            AppUtil.insertDataDb(context, target);
                            // A copied file joins the visible list only if it lands in the listed
                            // folder. For example, with address /a, moving /a/x.txt to /b removes
                            // x.txt from the list and adds nothing.
                            if (showsFolderOf(target)) {
                                added.add(target);
                            }
                        }
                        if (bl && dialog == checkFloderDialogMove) {
                            AppUtil.deleteDataInDb(context, f);
                            AppUtil.deleteFile(f);
                            removed.add(f);
                        }
                    }
                    BaseActivity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The lists change here, on the main thread.
                            adapter.files.addAll(added);
                            adapter.files.removeAll(removed);
                            adapter.selectFiles.clear();
                            AppUtil.showMsg(context, context.getString(R.string.finish));
                            adapter.notifyDataSetChanged();
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Whether the list shows the folder that holds the file: a category or search with no address
     * takes in every folder, otherwise only the address is shown.
     */
    public boolean showsFolderOf(File file) {
        // Compares path strings exactly, so the file's parent path must equal address character
        // for character; for example, address /a matches /a/x.txt but not /a/sub/x.txt.
        return address == null || address.equals(file.getParent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the first event of a held back key is handled here; other keys, and repeats, go to
        // the superclass.
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (event.getRepeatCount() == 0)) {
            // Back steps out in layers: multi-select mode first, then category mode finishes, then
            // folder mode climbs one level per press and finishes at the root.
            if (multiStatus) {
                multiStatus = false;
                statusInit();
                adapter.notifyDataSetChanged();
            } else if (singleModel) {
                finish();
            } else {
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                // With no address, back goes to the storage root and clears the search and
                // category state so the next reload is a plain listing.
                if (address == null) {
                    address = root;
                    singleModel = false;
                    key = null;
                    inner = false;
                    onResume();
                } else if(!address.endsWith(root)){
                    address = new File(address).getParentFile().getAbsolutePath();
                    singleModel = false;
                    key = null;
                    inner = false;
                    onResume();
                } else {
                    finish();
                }
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void unzipComplete(Dialog dialog, File file) {
        if (file != null) {
            key = null;
            inner = false;
            singleModel = true;
            address = null;
            type = 5;
            onResume();
        }
    }
}
