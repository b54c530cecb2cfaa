/*
 * Scans external storage on a background thread for readable video files and adds each one to a
 * shared FileInfo list on the UI thread. doInBackground walks the directories recursively and
 * publishes every file that VideoFileChecker.isVideo accepts. onProgressUpdate then skips hidden
 * names, appends a FileInfo and sends empty message 0 to the handler. A progress dialog is shown
 * in onPreExecute and dismissed on completion or cancel, and the cancelled flag stops both the
 * walk and any further additions.
 */
package com.norrario.player.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.norrario.player.model.FileInfo;
import com.norrario.player.widget.PlayerProgressDialog;

import java.io.File;
import java.util.List;

public class SdCardScanTask extends AsyncTask<Void, File, Void>{

  private List<FileInfo> fileList;
  private FileInfo currentFile;
  private Handler handler;

  /**
   * Set in onCancelled, and read by both the directory walk and addFile.
   */
  private boolean cancelled;
  private PlayerProgressDialog progressDialog;

  /**
   * @param fileList 扫描到的视频文件加入此列表
   * @param handler 每加入一个文件发送消息0
   */
  public SdCardScanTask(Context context, List<FileInfo> fileList, Handler handler) {
    this.fileList = fileList;
    this.handler = handler;
    this.progressDialog = new PlayerProgressDialog(context);
  }

  public void scanDirectory(File directory) {  
    if (directory != null && directory.exists() && directory.isDirectory()) {  
        // listFiles returns null for a directory that cannot be listed, and the null check skips
        // it.
        final File[] files = directory.listFiles();  
        
        if (files != null) {
            for(final File file : files) {  
                if(file.isDirectory()) {
                	 // Every level checks cancelled after each entry, including after a recursive
                	 // call returns, so a cancel unwinds the whole walk.
                	 scanDirectory(file);
                } else {
                	if (file.exists() && file.canRead() && VideoFileChecker.isVideo(file))
                		 publishProgress(file);
                }
                if (cancelled) { 
                	return;
                }
            }  
        } 
    } 
  }

  protected void addFile(File... file) {
    // Calls the base onProgressUpdate directly, not the override, so the call does not loop back
    // into addFile.
    super.onProgressUpdate(file);
    if (!cancelled) {
      File file2 = file[0];
      // Only the file's own name is checked, so dot-directories are still walked and the visible
      // files inside them are added.
      if(file2.getName().startsWith(".")){
        return ;
      }
      currentFile = new FileInfo();
      currentFile.setName(file2.getName());
      currentFile.setPath(file2.getPath());
      // The size is stored as the decimal byte count, e.g. "1048576".
      currentFile.setSize("" + file2.length());
      fileList.add(currentFile);
      // One empty message 0 is sent per added file, so the receiver can refresh after each one.
      handler.sendEmptyMessage(0);
    }

  }

  protected void dismissProgress(Void result) {
    super.onPostExecute(result);
    try { // 取消进度指示图在退出
      // Any exception while dismissing is ignored.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception e) {
    }
  }

  @Override
  protected void onCancelled() {
    // The flag is set before dismissing, so progress updates still queued add nothing more.
    this.cancelled = true;
    super.onCancelled();
    this.dismissProgress(null);
  }

  @Override
  protected Void doInBackground(Void... storage) {
    // The scan starts at the root of external storage; the parameters passed in are ignored.
    File videoDir = Environment.getExternalStorageDirectory();
    scanDirectory(videoDir);
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    this.dismissProgress(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog.setMessage("正在扫描本地...");
    progressDialog.show();
  }

  @Override
  protected void onProgressUpdate(File... files) {
    addFile(files);
  }

}
