/*
 * Shows a folder's files in a RecyclerView as list or grid rows, each with a multi-select variant,
 * and carries out the file actions started from those rows. Binding picks an icon from the file
 * name and tags each row view with its File or a helper view, so the single shared onClick can
 * dispatch on the view id. Copy, move, delete, zip and unzip run on IConstant.EXECUTOR_SERVICE and
 * post UI work through the static handler in a fixed order: show the wait dialog, do the disk and
 * database work, then update the files list or reload through context.onResume() on the main
 * thread. The dialogs are built once in the constructor and report back through the listener
 * methods here, which tell them apart by identity. Navigation works by setting the activity's
 * address, type, key, inner and singleModel fields and then calling onResume, and selectFiles
 * keeps multi-select choices across rebinds.
 */
package com.pelvirix.fileexplorer.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvirix.fileexplorer.IConstant;
import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.ViewFileActivity;
import com.pelvirix.fileexplorer.dialog.CheckFloderDialog;
import com.pelvirix.fileexplorer.dialog.DeleteDialog;
import com.pelvirix.fileexplorer.dialog.FileDetailDialog;
import com.pelvirix.fileexplorer.dialog.RenameDialog;
import com.pelvirix.fileexplorer.dialog.UnzipCompleteDialog;
import com.pelvirix.fileexplorer.dialog.WaitDialog;
import com.pelvirix.fileexplorer.doc.DocFileContentProvider;
import com.pelvirix.fileexplorer.doc.DocFileIConstant;
import com.pelvirix.fileexplorer.utils.AppUtil;
import com.pelvirix.fileexplorer.utils.FileUtil;
import com.pelvirix.fileexplorer.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, DeleteDialog.DeleteListener, CheckFloderDialog.CheckFloderListener ,View.OnTouchListener, RenameDialog.RenameListener, UnzipCompleteDialog.UnzipCompleteListener {

    /**
     * Values for showType, persisted under the preference key "view_show_type". getItemViewType
     * turns them into -5 and -4 in multi-select mode.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int GRID_TYPE = 1;

    /**
     * Background tasks post every dialog, toast and list change through this handler, so that work
     * runs on the looper thread the handler was created on and not on the executor thread.
     */
    static Handler handler=new Handler();

    /**
     * Besides being the Context, the activity holds the navigation state (multiStatus, address,
     * type, key, inner, singleModel) that this adapter reads and rewrites before it calls
     * onResume.
     */
    ViewFileActivity context;
    /**
     * Backing rows for the adapter. The delete and checkFloder callbacks edit it only inside
     * handler posts, and they call notifyDataSetChanged afterwards.
     */
    public List<File> files;

    /**
     * Layout choice, DEFAULT_TYPE for the list and GRID_TYPE for the grid, read from preferences
     * in the constructor.
     */
    public int showType;

    /**
     * Files picked in multi-select mode. contains and remove rely on File.equals, which compares
     * paths, so a new File with the same path counts as already selected.
     */
    public List<File> selectFiles=new ArrayList<File>();

    DeleteDialog deleteDialog;

    /**
     * Both pickers open at the same root and call the same checkFloder callback. Only the identity
     * of the calling dialog decides whether the source is deleted after the copy.
     */
    CheckFloderDialog checkFloderDialogMove;
    CheckFloderDialog checkFloderDialogCopy;
    WaitDialog waitDialog;

    /**
     * The "space" panel that was last toggled through a row's more button. onTouch hides it, and
     * the more click hides it when a different row's panel is opened.
     */
    View contextMenu;

    RenameDialog renameDialog;

    FileDetailDialog fileDetailDialog;

    /**
     * Built with false for unzip and true for zip. unzipComplete compares the dialog it receives
     * against these two references to choose where to navigate.
     */
    UnzipCompleteDialog unzipCompleteDialog;
    UnzipCompleteDialog zipCompleteDialog;

    // Multi-select mode reports a shifted view type so holders are recreated
    @Override
    public int getItemViewType(int position) {
        // With DEFAULT_TYPE 0 and GRID_TYPE 1, multi mode reports -5 or -4, so the four holder
        // kinds never share a view type and RecyclerView won't hand a single-mode holder to a
        // multi-mode row.
        return context.multiStatus ? showType-5 : showType;
    }

    public ViewFileAdapter(ViewFileActivity context, List<File> files) {
        this.context = context;
        this.files = files;
        // When the stored value is -1, the list layout is used and written back, so later reads
        // find DEFAULT_TYPE.
        showType= SharedPreferencesUtil.getInteger(context, "view_show_type");
        if(showType==-1){
            showType=DEFAULT_TYPE;
            SharedPreferencesUtil.save(context,"view_show_type",ViewFileAdapter.DEFAULT_TYPE);
        }
        deleteDialog=new DeleteDialog(context,this);
        // Both folder pickers start at the external storage root. The title string is the only
        // difference between them.
        String root= Environment.getExternalStorageDirectory().getAbsolutePath();
        checkFloderDialogMove=new CheckFloderDialog(context,root,context.getString(R.string.move_file_to),this);
        checkFloderDialogCopy=new CheckFloderDialog(context,root,context.getString(R.string.copy_file_to),this);
        waitDialog=new WaitDialog(context);
        renameDialog=new RenameDialog(context,this);
        fileDetailDialog=new FileDetailDialog(context);
        unzipCompleteDialog=new UnzipCompleteDialog(context,this,false);
        zipCompleteDialog=new UnzipCompleteDialog(context,this,true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder=null;
        // The branch is chosen from the showType field and context.multiStatus, not from the type
        // argument. The argument matters only because it keeps the recycled-holder pools apart.
        switch (showType){
            case DEFAULT_TYPE:
                holder= context.multiStatus ? new ViewFileMulitHolder(LayoutInflater.from(context).inflate(R.layout.view_file_item_mulit,parent,false))
                        : new ViewFileHolder(LayoutInflater.from(context).inflate(R.layout.view_file_item, parent, false));
                break;
            case GRID_TYPE:
                holder= context.multiStatus ? new ViewFileGridMulitHolder(LayoutInflater.from(context).inflate(R.layout.view_file_item_grid_mulit,parent,false))
                        : new ViewFileGridHolder(LayoutInflater.from(context).inflate(R.layout.view_file_item_grid, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        if (file != null) {
            // Directories and the extension checks below overwrite this starting value, so it is
            // used only if no branch assigns one.
            int imageResId = R.drawable.unknow_file_view_icon;
            if (file.isDirectory()) {
                // List-style holders, single or multi, use the *_icon drawables and grid-style
                // holders use the *_view_icon drawables. The image test further down depends on
                // that split.
                if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                    imageResId = R.drawable.floder_file_icon;
                }else{
                    imageResId = R.drawable.floder_file_view_icon;
                }
            } else {
                // The name tests run in order (audio, video, image, doc, apk, zip), and the first
                // match sets the icon, so a name that fits two sets takes the earlier one.
                if (AppUtil.isContains(file.getName(), DocFileIConstant.AUDIO_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.audio_file_icon;
                    }else{
                        imageResId = R.drawable.audio_file_view_icon;
                    }
                } else if (AppUtil.isContains(file.getName(), DocFileIConstant.VEDIO_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.vedio_file_icon;
                    }else{
                        imageResId = R.drawable.vedio_file_view_icon;
                    }
                } else if (AppUtil.isContains(file.getName(), DocFileIConstant.IMAGE_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.image_file_icon;
                    }else{
                        imageResId = R.drawable.image_file_view_icon;
                    }
                } else if (AppUtil.isContains(file.getName(), DocFileIConstant.DOC_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.doc_file_icon;
                    }else{
                        imageResId = R.drawable.doc_file_view_icon;
                    }
                } else if (AppUtil.isContains(file.getName(), DocFileIConstant.APK_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.apk_file_icon;
                    }else{
                        imageResId = R.drawable.apk_file_view_icon;
                    }
                } else if (AppUtil.isContains(file.getName(), DocFileIConstant.ZIP_TYPE)) {
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.zip_file_icon;
                    }else{
                        imageResId = R.drawable.zip_file_view_icon;
                    }
                }else{
                    if(holder instanceof ViewFileHolder || holder instanceof ViewFileMulitHolder){
                        imageResId = R.drawable.unknow_file_icon;
                    }else{
                        imageResId = R.drawable.unknow_file_view_icon;
                    }
                }
            }
            // Holders are recycled, so both action panels are collapsed on every bind. Otherwise a
            // row could show the panel that was opened for a different file.
            if (holder instanceof ViewFileHolder) {
                ((ViewFileHolder)holder).moreDeal.setVisibility(View.GONE);
                ((ViewFileHolder)holder).space.setVisibility(View.GONE);
                // The archive button depends on a case-sensitive ".zip" suffix and not on
                // ZIP_TYPE. "a.zip" shows unzip, while "A.ZIP" shows zip even when its icon is the
                // zip one.
                if(file.getName().endsWith(".zip")){
                    ((ViewFileHolder)holder).unzip.setVisibility(View.VISIBLE);
                    ((ViewFileHolder)holder).zip.setVisibility(View.GONE);
                }else{
                    ((ViewFileHolder)holder).unzip.setVisibility(View.GONE);
                    ((ViewFileHolder)holder).zip.setVisibility(View.VISIBLE);
                }
                ((ViewFileHolder)holder).fileName.setText(file.getName());
                ((ViewFileHolder)holder).fileModifySize.setText(AppUtil.modifyDateAndSize(file));
                ((ViewFileHolder)holder).fileMore.setTag(R.id.params,position);
                ((ViewFileHolder)holder).fileMore.setTag(((ViewFileHolder)holder).moreDeal);
                ((ViewFileHolder)holder).fileMore.setActivated(false);
                ((ViewFileHolder)holder).fileMore.setOnClickListener(this);
                ((ViewFileHolder)holder).file.setTag(file);
                ((ViewFileHolder)holder).file.setOnClickListener(this);
                ((ViewFileHolder)holder).move.setTag(file);
                ((ViewFileHolder)holder).move.setOnClickListener(this);
                ((ViewFileHolder)holder).copy.setTag(file);
                ((ViewFileHolder)holder).copy.setOnClickListener(this);
                ((ViewFileHolder)holder).delete.setTag(file);
                ((ViewFileHolder)holder).delete.setOnClickListener(this);
                ((ViewFileHolder)holder).share.setTag(file);
                ((ViewFileHolder)holder).share.setOnClickListener(this);
                ((ViewFileHolder)holder).more.setTag(((ViewFileHolder)holder).space);
                ((ViewFileHolder)holder).more.setOnClickListener(this);
                ((ViewFileHolder)holder).rename.setTag(file);
                ((ViewFileHolder)holder).rename.setOnClickListener(this);
                ((ViewFileHolder)holder).zip.setTag(file);
                ((ViewFileHolder)holder).zip.setOnClickListener(this);
                ((ViewFileHolder)holder).detail.setTag(file);
                ((ViewFileHolder)holder).detail.setOnClickListener(this);
                ((ViewFileHolder)holder).unzip.setTag(file);
                ((ViewFileHolder)holder).unzip.setOnClickListener(this);
                ((ViewFileHolder)holder).itemView.setOnTouchListener(this);
                ((ViewFileHolder)holder).file.setOnTouchListener(this);
                ((ViewFileHolder)holder).move.setOnTouchListener(this);
                ((ViewFileHolder)holder).copy.setOnTouchListener(this);
                ((ViewFileHolder)holder).delete.setOnTouchListener(this);
                ((ViewFileHolder)holder).share.setOnTouchListener(this);
                ((ViewFileHolder)holder).more.setOnTouchListener(this);
                if(imageResId==R.drawable.image_file_icon){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),((ViewFileHolder)holder).fileImage);
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + imageResId, ((ViewFileHolder) holder).fileImage);
                }
            } else if (holder instanceof ViewFileGridHolder) {
                ((ViewFileGridHolder)holder).fileName.setText(file.getName());
                ((ViewFileGridHolder)holder).file.setTag(file);
                ((ViewFileGridHolder)holder).file.setOnClickListener(this);
                // Grid rows compare against the *_view_icon id because the icon choice above gave
                // grid holders that set.
                if(imageResId==R.drawable.image_file_view_icon){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),((ViewFileGridHolder)holder).fileImage);
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + imageResId, ((ViewFileGridHolder) holder).fileImage);
                }
            } else if (holder instanceof ViewFileMulitHolder) {
                ((ViewFileMulitHolder)holder).fileName.setText(file.getName());
                ((ViewFileMulitHolder)holder).fileModifySize.setText(AppUtil.modifyDateAndSize(file));
                ((ViewFileMulitHolder)holder).file.setTag(R.id.params, ((ViewFileMulitHolder)holder).active);
                ((ViewFileMulitHolder)holder).file.setTag(file);
                ((ViewFileMulitHolder)holder).file.setOnClickListener(this);
                if(imageResId==R.drawable.image_file_icon){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),((ViewFileMulitHolder)holder).fileImage);
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + imageResId, ((ViewFileMulitHolder) holder).fileImage);
                }
                ((ViewFileMulitHolder)holder).active.setActivated(selectFiles.contains(file));
            }else if (holder instanceof ViewFileGridMulitHolder) {
                ((ViewFileGridMulitHolder)holder).fileName.setText(file.getName());
                ((ViewFileGridMulitHolder)holder).file.setTag(R.id.params, ((ViewFileGridMulitHolder)holder).active);
                ((ViewFileGridMulitHolder)holder).file.setTag(file);
                ((ViewFileGridMulitHolder)holder).file.setOnClickListener(this);
                if(imageResId==R.drawable.image_file_view_icon){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),((ViewFileGridMulitHolder)holder).fileImage);
                }else{
                    ImageLoader.getInstance().displayImage("drawable://" + imageResId, ((ViewFileGridMulitHolder) holder).fileImage);
                }
                ((ViewFileGridMulitHolder)holder).active.setActivated(selectFiles.contains(file));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return files == null ? 0 : files.size();
    }


    /**
     * Single-select list row: file name, date and size, an expandable moreDeal action bar, and a
     * second space panel holding rename, zip or unzip, and details.
     */
    class ViewFileHolder extends RecyclerView.ViewHolder {
        View file;
        ImageView fileImage;
        TextView fileName;
        TextView fileModifySize;
        ImageView fileMore;
        /**
         * Panel that the fileMore arrow expands. It holds move, copy, delete, share and more.
         */
        View moreDeal;

        View move;
        View copy;
        View delete;
        View share;
        View more;
        /**
         * Panel toggled by more. Only one is open at a time, tracked through contextMenu.
         */
        View space;

        View rename;
        View zip;
        View detail;

        View unzip;

        public ViewFileHolder(View itemView) {
            super(itemView);
            this.file=itemView.findViewById(R.id.file);
            this.fileImage = (ImageView) itemView.findViewById(R.id.file_image);
            this.fileName = (TextView) itemView.findViewById(R.id.file_name);
            this.fileModifySize = (TextView) itemView.findViewById(R.id.file_modify_size);
            this.fileMore=(ImageView) itemView.findViewById(R.id.file_more);
            this.moreDeal=itemView.findViewById(R.id.more_deal);
            this.move=itemView.findViewById(R.id.move);
            this.copy=itemView.findViewById(R.id.copy);
            this.delete=itemView.findViewById(R.id.delete);
            this.share=itemView.findViewById(R.id.share);
            this.more=itemView.findViewById(R.id.more);
            this.space=itemView.findViewById(R.id.space);
            this.rename=itemView.findViewById(R.id.rename);
            this.zip=itemView.findViewById(R.id.zip);
            this.detail=itemView.findViewById(R.id.detail);

            this.unzip=itemView.findViewById(R.id.unzip);
        }
    }

    /**
     * Multi-select list row. active is the check indicator whose activated state mirrors
     * selectFiles.
     */
    class ViewFileMulitHolder extends RecyclerView.ViewHolder {
        View file;
        ImageView fileImage;
        TextView fileName;
        TextView fileModifySize;
        View active;

        public ViewFileMulitHolder(View itemView) {
            super(itemView);
            this.file=itemView.findViewById(R.id.file);
            this.fileImage = (ImageView) itemView.findViewById(R.id.file_image);
            this.fileName = (TextView) itemView.findViewById(R.id.file_name);
            this.fileModifySize = (TextView) itemView.findViewById(R.id.file_modify_size);
            this.active=itemView.findViewById(R.id.active);
        }
    }

    /**
     * Single-select grid cell, with name and image only. Tapping it opens the file or enters the
     * folder.
     */
    class ViewFileGridHolder extends RecyclerView.ViewHolder {
        View file;
        ImageView fileImage;
        TextView fileName;

        public ViewFileGridHolder(View itemView) {
            super(itemView);
            this.file=itemView.findViewById(R.id.file);
            this.fileImage = (ImageView) itemView.findViewById(R.id.file_image);
            this.fileName = (TextView) itemView.findViewById(R.id.file_name);
        }
    }

    /**
     * Multi-select grid cell. It has the same active indicator as the multi list row.
     */
    class ViewFileGridMulitHolder extends RecyclerView.ViewHolder {
        View file;
        ImageView fileImage;
        TextView fileName;
        View active;

        public ViewFileGridMulitHolder(View itemView) {
            super(itemView);
            this.file=itemView.findViewById(R.id.file);
            this.fileImage = (ImageView) itemView.findViewById(R.id.file_image);
            this.fileName = (TextView) itemView.findViewById(R.id.file_name);
            this.active =itemView.findViewById(R.id.active);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // A row tap either toggles selection or opens, depending on context.multiStatus at the
            // moment of the tap, not on the holder kind that was bound.
            case R.id.file:
                File tagFile=(File)view.getTag();
                if(context.multiStatus){
                    // Toggling adds the file if it is absent and removes it if present. The
                    // indicator is then set from the list, so it matches selectFiles even after a
                    // double toggle.
                    View activeObj=(View)view.getTag(R.id.params);
                    if(selectFiles.contains(tagFile)){
                        selectFiles.remove(tagFile);
                    }else{
                        selectFiles.add(tagFile);
                    }
                    activeObj.setActivated(selectFiles.contains(tagFile));
                }else{
                    if(tagFile.isFile()){
                        FileUtil.open(context,tagFile);
                    }else if(tagFile.isDirectory()){
                        // Entering a folder writes the same state that unzipComplete writes for a
                        // folder address (singleModel false, key and inner cleared, type 6).
                        // onResume then reloads from context.address.
                        context.singleModel=false;
                        context.key=null;
                        context.inner=false;
                        context.type= 6;
                        context.address=tagFile.getAbsolutePath();
                        context.onResume();
                    }
                }
                break;
            case R.id.file_more:
                View deal=(View)view.getTag();
                // The position stored by setTag at bind time comes back as a boxed Integer, so
                // toString then parseInt gives back the int. For example, row 3 stores 3.
                int index= Integer.parseInt(view.getTag(R.id.params).toString());
                if(deal.getVisibility()==View.GONE){
                    deal.setVisibility(View.VISIBLE);
                    view.setActivated(true);
                    // Scrolling to the row's own position keeps the row visible after its panel
                    // expands.
                    context.linearLayoutManager.scrollToPosition(index);
                }else{
                    deal.setVisibility(View.GONE);
                    view.setActivated(false);
                }
                break;
            case R.id.move:
                File moveFile=(File)view.getTag();
                // The isShowing guard stops a second tap from reopening a visible picker, which
                // would replace its file through setFile.
                if(checkFloderDialogMove !=null && !checkFloderDialogMove.isShowing()){
                    checkFloderDialogMove.setFile(moveFile);
                    checkFloderDialogMove.show();
                }
                break;
            case R.id.copy:
                File copyFile=(File)view.getTag();
                if(checkFloderDialogCopy !=null && !checkFloderDialogCopy.isShowing()){
                    checkFloderDialogCopy.setFile(copyFile);
                    checkFloderDialogCopy.show();
                }
                break;
            case R.id.delete:
                File deleteFile=(File)view.getTag();
                if(deleteDialog!=null && !deleteDialog.isShowing()){
                    deleteDialog.setFile(deleteFile);
                    deleteDialog.show();
                }
                break;
            case R.id.share:
                File shareFile=(File)view.getTag();
                // Sharing is handed straight to AppUtil.shareFile. It uses no dialog and no
                // background work.
                AppUtil.shareFile(context,shareFile);
                break;
            case R.id.more:
                View more=(View)view.getTag();
                // Only one "more" panel is open at a time; the previously opened one, if it is
                // another, is hidden before this one is toggled.
                if(contextMenu!=null && contextMenu!=more){
                    contextMenu.setVisibility(View.GONE);
                }
                contextMenu=more;
                if(more.getVisibility()==View.GONE){
                    more.setVisibility(View.VISIBLE);
                }else{
                    more.setVisibility(View.GONE);
                }
                break;
            case R.id.rename:
                // Called with null arguments only to close the open space panel. onTouch ignores
                // both parameters.
                onTouch(null, null);
                File renameFile=(File)view.getTag();
                if(renameDialog!=null && !renameDialog.isShowing()){
                    renameDialog.setFile(renameFile);
                    renameDialog.show();
                }
                break;
            case R.id.detail:
                onTouch(null, null);
                File detailFile=(File)view.getTag();
                if(fileDetailDialog!=null && !fileDetailDialog.isShowing()){
                    fileDetailDialog.setFile(detailFile);
                    fileDetailDialog.show();
                }
                break;
            case R.id.zip:
                onTouch(null, null);
                File zipFile=(File)view.getTag();
                // Only single files are compressed. A directory gets the "not supported" message
                // and nothing runs.
                if(zipFile.isDirectory()){
                    AppUtil.showMsg(context,context.getString(R.string.file_floder_not_support));
                }else{
                    final File zipSource=zipFile;
                    // Compression runs on the shared executor. Every UI step inside is posted back
                    // through handler.
                    IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Because the handler queue runs posts in order, this show always runs
                            // before the completion post below, so the later dismiss finds the
                            // dialog showing.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitDialog != null && !waitDialog.isShowing()) {
                                        waitDialog.show();
                                    }
                                }
                            });
                            // A null path is treated as failure: no database entry is written and
                            // no completion dialog is offered, but the finish message, dismiss and
                            // reload still happen.
                            final String zipFile=FileUtil.compressionFile(zipSource);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(zipFile!=null){
                                        // The new archive is registered with the doc content
                                        // provider under _type 5, the value also used by the
                                        // zip-complete navigation in unzipComplete.
                                        ContentValues values = new ContentValues();
                                        values.put("_data", zipFile);
                                        values.put("_type", 5);
                                        context.getContentResolver().insert(Uri.parse(DocFileContentProvider.DOCS_URI), values);
                                        // The zip-complete dialog is skipped when the activity
                                        // already has type 5 or already shows the archive's parent
                                        // folder. For example, zipping /sdcard/x/a.txt while
                                        // viewing /sdcard/x shows no dialog if the archive lands
                                        // in /sdcard/x.
                                        if(zipCompleteDialog!=null && !zipCompleteDialog.isShowing() && context.type!=5){
                                            File zipFileParent=new File(zipFile).getParentFile();
                                            if(!zipFileParent.getAbsolutePath().equals(context.address)){
                                                zipCompleteDialog.setFile(zipFileParent);
                                                zipCompleteDialog.show();
                                            }
                                        }
                                    }
                                    AppUtil.showMsg(context, context.getString(R.string.finish));
                                    if(waitDialog!=null && waitDialog.isShowing()){
                                        waitDialog.dismiss();
                                    }
                                    // onResume reloads the current listing so the new archive
                                    // appears, instead of the files list being edited by hand.
                                    context.onResume();
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.unzip:
                onTouch(null, null);
                final File unzipFile=(File)view.getTag();
                IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (waitDialog != null && !waitDialog.isShowing()) {
                                    waitDialog.show();
                                }
                            }
                        });
                        // The extraction result is a list of path strings. Null and empty lists
                        // skip the database loop and the completion dialog.
                        final List<String> fileObjs=FileUtil.unzipFile(unzipFile);
                        if(fileObjs!=null){
                            for(String fo:fileObjs){
                                File file=new File(fo);
                                if(file.isFile()){
                                    // For each extracted regular file, its database entry is
                                    // removed and then inserted again. Directories in the list are
                                    // skipped.
                                    AppUtil.deleteDataInDb(context, file);
                                    AppUtil.insertDataDb(context,file);
                                }
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The unzip-complete dialog points at the folder of the first
                                // extracted path, and it is skipped when that folder is the one
                                // already being viewed.
                                if(unzipCompleteDialog!=null && !unzipCompleteDialog.isShowing() && fileObjs!=null && !fileObjs.isEmpty()){
                                    File zipFileParent=new File(fileObjs.get(0)).getParentFile();
                                    if(!zipFileParent.getAbsolutePath().equals(context.address)){
                                        unzipCompleteDialog.setFile(zipFileParent);
                                        unzipCompleteDialog.show();
                                    }
                                }
                                AppUtil.showMsg(context, context.getString(R.string.finish));
                                if(waitDialog!=null && waitDialog.isShowing()){
                                    waitDialog.dismiss();
                                }
                                context.onResume();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void delete(final Dialog d, final File... deleteFiles){
        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                // A null varargs array skips everything, including the wait dialog and the list
                // update.
                if(deleteFiles!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(waitDialog!=null && !waitDialog.isShowing()){
                                waitDialog.show();
                            }
                        }
                    });
                    // Each file is removed from disk, then from the database. The adapter's list
                    // loses the batch and is notified once, after it, on the main thread.
                    for(File f:deleteFiles){
                        AppUtil.deleteFile(f);
                        AppUtil.deleteDataInDb(context, f);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // removeAll matches by File.equals, that is by path, so deleted files
                            // that are not in the current list are ignored.
                            files.removeAll(Arrays.asList(deleteFiles));
                            AppUtil.showMsg(context, context.getString(R.string.finish));
                            if(waitDialog!=null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkFloder(final Dialog d,final String floderPath, final File nowFile) {
        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(waitDialog!=null && !waitDialog.isShowing()){
                            waitDialog.show();
                        }
                    }
                });
                // The target keeps the source name in the chosen folder. For example,
                // /sdcard/a.txt and "/sdcard/Docs" give /sdcard/Docs/a.txt.
                final File targetFile=new File(floderPath,nowFile.getName());
                final boolean success=FileUtil.nioTransferCopy(nowFile, targetFile);
                if(success){
                    AppUtil.insertDataDb(context, targetFile);
                }
                // A move is a copy followed by deleting the source, and the delete runs only after
                // the copy succeeds, so a failed copy leaves the original and its database entry
                // in place.
                if(success && d==checkFloderDialogMove){
                    AppUtil.deleteDataInDb(context, nowFile);
                    AppUtil.deleteFile(nowFile);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list changes here, on the main thread, and takes in the target only
                        // where it shows the target's folder.
                        if(success && context.showsFolderOf(targetFile)){
                            files.add(targetFile);
                        }
                        if(success && d==checkFloderDialogMove){
                            // After a move, the source row leaves the list, whether or not the
                            // target was added to it.
                            files.remove(nowFile);
                        }
                        AppUtil.showMsg(context, context.getString(R.string.finish));
                        notifyDataSetChanged();
                        if(waitDialog!=null && waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the contextMenu panel is hidden. moreDeal bars opened through fileMore stay as they
        // are.
        if(contextMenu!=null){
            if(contextMenu.getVisibility()==View.VISIBLE){
                contextMenu.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    @Override
    public void rename(Dialog d, File oldFile, String newName) {
        // Only the adapter's own rename dialog is acted on. Calls from any other dialog do
        // nothing.
        if(d==renameDialog){
            // The new name is resolved in the old file's folder. For example, /sdcard/a.txt with
            // "b.txt" gives /sdcard/b.txt.
            File newFile=new File(oldFile.getParentFile(), newName);
            String oldFilePath=oldFile.getAbsolutePath();
            String newFilePath=newFile.getAbsolutePath();
            // An existing target is refused with a message, so renameTo never overwrites another
            // file.
            if(!newFile.exists()){
                // A failed rename, e.g. of a file gone meanwhile, is told and leaves the database.
                if(!oldFile.renameTo(newFile)){
                    AppUtil.showMsg(context, context.getString(R.string.rename_failed));
                    return;
                }
                AppUtil.showMsg(context, context.getString(R.string.finish));
                // The database path is updated only after the disk rename succeeds, and the
                // listing is then reloaded through onResume.
                AppUtil.updateDataDb(context, oldFilePath,newFilePath);
                context.onResume();
            }else{
                AppUtil.showMsg(context, context.getString(R.string.rename_file_exists));
            }
        }
    }

    @Override
    public void unzipComplete(Dialog dialog, File file) {
        // A null folder leaves the activity state untouched and causes no reload.
        if(file!=null){
            context.key=null;
            context.inner = false;
            // After unzip, the view opens the extraction folder as a plain folder listing with
            // type 6, the same way a folder row tap does.
            if(dialog==unzipCompleteDialog){
                context.singleModel=false;
                context.address=file.getAbsolutePath();
                context.type=6;
            }else{
                // After zip, the view switches to type 5 with no address and singleModel set to
                // true. This matches the _type stored for new archives and the type 5 check that
                // suppresses this dialog.
                context.singleModel=true;
                context.address=null;
                context.type=5;
            }
            context.onResume();
        }
    }
}
