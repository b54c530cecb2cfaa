/*
 * Downloads a player core file into a save directory and reports percent progress through a static
 * Handler. downloadToFile first checks that the endpoint answers, then downloadFile requests JSON
 * holding a cpu type, MD5 and URL by form POST, asking a second time if the first answer is
 * unusable, and fetches the file under a .tmp name. An existing .tmp file is verified, resumed
 * with a Range request, or replaced, and the MD5 must match before the file is renamed to its
 * final name. The handler and the cancelled flag are static and shared by every instance;
 * downloadedBytes is advanced by copyFromBreakPoint directly and by DownloadFileStream during
 * copyStream.
 */
package com.norrario.player.task;

import android.content.Context;
import android.os.Handler;

import com.norrario.player.BrowserInfo;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能：</b>内核下载器<br>
 * 
 * <h2>TOC：</h2>
 * <ul>
 * <li>{@link #downloadToFile()}</li>
 * <li>{@link #handler}</li>
 * </ul>
 */
public class PlayerDownloader {

  private final String logTag = "PlayerDownLoaderTask_%s";
  /**
   * Static, so one handler receives progress from every instance; each message has what 0 and a
   * percent string as obj.
   */
  public static Handler handler;
  /**
   * Static and shared. Nothing in this class sets it back to false, so once it is true both copy
   * loops stop at their next read in every instance.
   */
  public static boolean cancelled = false;
  private String appName;
  private String version;
  private int vitamioType;
  private URL url;
  private String saveDir;
  private File tempFile;
  /**
   * Package-private so DownloadFileStream can add to it. It counts bytes in the file, including
   * any part saved earlier.
   */
  int downloadedBytes = 0;

  private Context context;
  public PlayerDownloader(String appName, String version, int vitamioType, String saveDir,
      Context context) {
    this.context = context;
    this.appName = appName;
    this.version = version;
    this.vitamioType = vitamioType;
    this.saveDir = saveDir;
  }

  /**
   * 
   * <b>功能：</b>下载之前已经下载过，需要续传<br>
   * 
   * @param is
   * @param file
   * @param totalLength 总文件长度
   * @return 本次写入的字节数
   */
  private int copyFromBreakPoint(InputStream is, File file, int totalLength) {
    int copySum = 0;
    byte[] data = new byte[1024 * 16];
    RandomAccessFile raf = null;
    try {
      // Opens the file for read and write, then seeks to its current length so new bytes are
      // appended after the part already saved.
      raf = new RandomAccessFile(file, "rw");
      raf.seek(file.length());
      int len = -1;
      // Ends on cancel, at end of stream, or on a read that returns 0.
      while (!cancelled && (len = is.read(data)) > 0) {
        copySum += len;
        raf.write(data, 0, len);
        downloadedBytes += len;
        Log.v(logTag, "续传下载  ： " + downloadedBytes);
        if (PlayerDownloader.handler != null) {
          // The percent uses the running total. Example: 5 MB of 10 MB sends "50%"; once the total
          // exceeds totalLength, or the length is the unknown value -1, the text is "100%".
          PlayerDownloader.handler.sendMessage(PlayerDownloader.handler.obtainMessage(0,
              downloadedBytes <= totalLength ? (downloadedBytes * 100 / totalLength) + "%" : "100%"));
        }
      }
    } catch (FileNotFoundException e) {
      Log.e(logTag, "copyFromBreakPoint : " + e.getMessage());
    } catch (IOException e) {
      Log.e(logTag, "copyFromBreakPoint : " + e.getMessage());
    } finally {
      // Both streams are closed even after an error, and failures to close are ignored. Bytes
      // written so far stay in the file so the next call can resume.
      try {
        is.close();
      } catch (IOException e1) {
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e2) {
        }
      }
    }
    return copySum;
  }

  /**
   * 
   * <b>功能：</b>复制流并通知下载进度<br>
   * 
   * @param is
   * @param os
   * @param totalLength:整个下载文件长度
   * @return 复制的字节数
   */
  private int copyStream(InputStream is, OutputStream os, int totalLength) {
    int copySum = 0;
    byte[] bytes = new byte[1024 * 16];
    int count = -1;
    // Both sides are buffered. Each read asks for at most 8192 bytes, although the array holds 16
    // KB.
    BufferedInputStream bis = new BufferedInputStream(is, 8192);
    BufferedOutputStream bos = new BufferedOutputStream(os, 8192);
    try {
      while (!cancelled && (count = bis.read(bytes, 0, 8192)) != -1) {
        bos.write(bytes, 0, count);
        copySum += count;
        Log.v(logTag, "下载  ： " + copySum);
        if (PlayerDownloader.handler != null) {
          // Progress comes from downloadedBytes, which this loop does not change; it grows only
          // because downloadFile passes a DownloadFileStream as os.
          PlayerDownloader.handler.sendMessage(PlayerDownloader.handler.obtainMessage(0,
              downloadedBytes <= totalLength ? (downloadedBytes * 100 / totalLength) + "%" : "100%"));
        }
      }
      // Skipped if an IOException occurs; BufferedOutputStream.close in finally still flushes what
      // remains.
      bos.flush();
    } catch (IOException e) {
      Log.e(logTag, "copy : " + e.getMessage());
    } finally {
      try {
        bos.close();
      } catch (IOException e1) {
      }
      try {
        bis.close();
      } catch (IOException e2) {
      }
    }
    return copySum;
  }

  /**
   * 
   * <b>功能：</b>返回下载信息<br>
   * 
   * @param json
   * @return 下载信息，解析失败时为null
   */
  private DownloadInfo parseDownloadInfo(String json) {
    DownloadInfo info = null;
    // Null or empty text, a missing or false status, or a missing data object all give null. If
    // data lacks one of the keys, getString throws after info was created, so a partly filled
    // object comes back; downloadFile treats an empty downloadUrl as failure.
    if (json != null && json.length() > 0) {
      Log.d(logTag, "json下载 ： " + json);
      try {
        JSONObject jsonObj = new JSONObject(json);
        if (jsonObj.has("status") && jsonObj.getBoolean("status")) {
          JSONObject obj = jsonObj.getJSONObject("data");
          info = new DownloadInfo(PlayerDownloader.this);
          info.cpuType = obj.getString("cpuType");
          info.md5 = obj.getString("md5");
          info.downloadUrl = obj.getString("downLoadUrl");
        }
      } catch (JSONException e) {
        Log.e(logTag, "parseJson : " + e.getMessage());
      }
    }
    return info;
  }

  /**
   * 
   * <b>功能：</b>获得下载类型key<br>
   * 
   * @param type
   * @return
   */
  private String getVitamioLibType(int type) {
    String key = "";
    // The codes 60, 61, 70 and 71 map to their own Vitamio type keys; any other code gets
    // Vitamio.vitamiotype_all.
    switch (type) {
      case 60:
        key = Vitamio.vitamiotype_60;
        break;

      case 61:
        key = Vitamio.vitamiotype_61;
        break;
      case 70:
        key = Vitamio.vitamiotype_70;
        break;
      case 71:
        key = Vitamio.vitamiotype_71;
        break;
      default:
        key = Vitamio.vitamiotype_all;
        break;
    }
    return key;
  }
  
  public static void setHandler(Handler hd) {
    PlayerDownloader.handler = hd;
  }

  /**
   * 
   * <b>功能：</b>通过url下载文件到某个路径<br>
   * <b>特别注意：</b><br>
   * 以 .tmp作为标识的文件，通过下载保证文件完整性
   */
  private boolean downloadFile() {
    boolean isReady = false;
    DownloadInfo info = requestDownloadInfo();
    // 首次获取json，失败了就在获取一次
    if (info == null || StringUtils.isEmpty(info.downloadUrl)) {
      info = requestDownloadInfo();
      if (info == null || StringUtils.isEmpty(info.downloadUrl)) {
        return isReady = false;
      }
    }
    try {
      url = new URL("https://" + info.downloadUrl.replaceFirst("^https?://", ""));
      if (checkUrl()) {
        URLConnection conn = url.openConnection();
        // getContentLength returns -1 when the server sends no length.
        int totalLength = conn.getContentLength();
        // The temp name is the last path segment of the URL plus .tmp; downloadToFile removes the
        // .tmp again to form the final name.
        String fileName = new File(url.getFile()).getName() + ".tmp";
        this.tempFile = new File(this.saveDir, fileName);
        // 文件完整
        if (this.tempFile.exists() && totalLength <= this.tempFile.length()) {
          // A file at least as large as the server's length is hashed. If the hash matches, the
          // method returns true at once; otherwise the file is deleted and the branches below
          // download it again from scratch.
          String md5 = Md5Utils.md5(this.tempFile);
          if (md5.equals(info.md5)) {
            return true;
          }
          Log.d(logTag, "MD5校验失败 1111");
          this.tempFile.delete();
        }
        // 文件未下载完成
        if (this.tempFile.exists() && totalLength > this.tempFile.length()) {
          Log.d(logTag, "断点下载---" + tempFile.length());
          // The counter starts from the saved size so the percent covers the whole file, while the
          // Range header asks only for the rest.
          downloadedBytes = (int) this.tempFile.length();
          URLConnection conn2 = url.openConnection();
          conn2.setRequestProperty("RANGE", "bytes=" + this.tempFile.length() + "-");
          this.copyFromBreakPoint(conn2.getInputStream(), this.tempFile, totalLength);
        } // 第一次下载
        else if (!this.tempFile.exists()) {
          Log.d(logTag, "初始下载---");
          // Missing parent directories are created first, because createNewFile fails without
          // them.
          if (!this.tempFile.getParentFile().exists()) {
            this.tempFile.getParentFile().mkdirs();
          }
          this.tempFile.createNewFile();
          // Writing through DownloadFileStream is what advances downloadedBytes for copyStream's
          // progress.
          DownloadFileStream fileOutput = new DownloadFileStream(this, this.tempFile);
          this.copyStream(conn.getInputStream(), fileOutput, totalLength);
          fileOutput.close();
        }
        // Success needs both an exact length and a matching MD5. A file that reached full length
        // but has the wrong hash is deleted; a shorter one is kept so the next call resumes it.
        if (this.tempFile.length() == totalLength && Md5Utils.md5(this.tempFile).equals(info.md5)) {
          isReady = true;
          Log.d(logTag, "下载完成");
        } else {
          Log.d(logTag, "MD5校验失败 22222");
          if (this.tempFile.length() >= totalLength) {
            this.tempFile.delete();
          }
          isReady = false;
        }
      } else {
        Log.e(logTag, "url can not access....." + url.toString());
        isReady = false;
      }
    } catch (IOException e) {
      // Any IOException from connecting, reading or creating the file ends with false, and the
      // temp file is left as it is.
      Log.e(logTag, "download : " + e.getMessage());
      isReady = false;
    }
    return isReady;
  }

  /**
   * 
   * <b>功能：</b>请求下载地址<br>
   * 
   * @return 下载信息，请求失败时为null
   */
  private DownloadInfo requestDownloadInfo() {
    // A new client is made for each call, and its connection manager is shut down in finally
    // whatever the outcome.
    DefaultHttpClient client = new DefaultHttpClient();
    try {
      HttpPost method = new HttpPost("https://update.player.example/api/downloadPlayer.php");
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("appName", BrowserInfo.appName));
      params.add(new BasicNameValuePair("cpuType", getVitamioLibType(vitamioType)));
      params.add(new BasicNameValuePair("requireVedioVersion", BrowserInfo.requireVideoVersion));
      method.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

      HttpResponse response = client.execute(method);
      // Only a 200 answer is parsed. Any other status, or any exception, returns null, and
      // downloadFile treats that as failure.
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        return parseDownloadInfo(EntityUtils.toString(response.getEntity()));
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      client.getConnectionManager().shutdown();
    }
    return null;
  }

  /**
   * 
   * <b>功能：</b>检测URL是否可用<br>
   * 
   * @return boolean
   */
  private boolean checkUrl() {
    HttpURLConnection connection = null;
    try {
      // Opens a connection with a 3 second connect timeout. A 200 response counts as reachable;
      // any other code or exception gives false.
      connection = (HttpURLConnection) this.url.openConnection();
      connection.setConnectTimeout(3000);
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        return true;
      }
    } catch (Exception ex) {
      Log.d(logTag, "checkURL : " + ex.getMessage());
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return false;
  }

  /**
   * 
   * <b>功能：</b>下载内核文件到本地<br>
   * 
   * @return 下载后的文件路径，失败时为空字符串
   */
  public String downloadToFile() {
    try {
      // The format string has no placeholders, so the resulting URL is the endpoint exactly as
      // written.
      this.url = new URL(String.format(
          "https://update.player.example/api/downloadPlayer.php", appName,
          getVitamioLibType(vitamioType), version));
    } catch (MalformedURLException e) {
      return "";
    }
    // If the endpoint does not answer 200, the method stops before any download.
    if (!this.checkUrl()) {

      return "";
    }
    if (this.downloadFile()) {
      // String.replace removes every ".tmp" in the name, not only the suffix. A failed rename also
      // ends with an empty string.
      File destFile = new File(this.tempFile.getParentFile(),
          this.tempFile.getName().replace(".tmp", ""));
      if (this.tempFile.renameTo(destFile)) {
        return destFile.getPath();
      }
    }
    return "";
  }
}
