/*
 * Downloads a URL into a local file over HttpURLConnection on the calling thread, resuming from
 * the file's current length with an HTTP Range header when the file already exists. startDownload
 * reports each written chunk through downLoading and ends by calling downLoadSuccess, downLoadFail
 * or downLoadCancel on the given callback. The connection and a volatile stop flag are fields so
 * that stopDownLoad, called from another thread, can disconnect the transfer in progress; the read
 * then fails and the catch block reports a cancel.
 */
package com.ds.gamesdk.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileUtils {

  /**
   * Shared with stopDownLoad; it is replaced by a second connection when resuming and set to null
   * when startDownload ends.
   */
  private HttpURLConnection mConn;
  /**
   * Content length taken from the first connection; HttpURLConnection gives -1 when the server
   * sends none, and this value is passed as totalSize to every downLoading call.
   */
  private int mFileLength;

  private DownLoadFileCallBack mCallBack;
  private volatile boolean mStopped;

  /**
   * 开始下载
   * @param downLoadUrl String
   * @param file File 本地文件
   * @param callBack DownLoadFileCallBack
   */
  public void startDownload(String downLoadUrl, File file, DownLoadFileCallBack callBack){
    mCallBack = callBack;
    mStopped = false;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      URL url = new URL(downLoadUrl);
      mConn = (HttpURLConnection) url.openConnection();
      //设置链接方法
      mConn.setRequestMethod("GET");
      int len = 0;
      byte[] buffer = new byte[1024];
      int currPos = 0;
      // getContentLength sends the first request, so an existing file costs one round trip before
      // the ranged request is made.
      mFileLength = mConn.getContentLength();

      //判断文件是否存在
      if (!file.exists()) {
        //创建文件
        file.createNewFile();
      } else {
        //修改http请求头
        currPos = (int) file.length();
        //设置范围
        URL url2 = new URL(downLoadUrl);
        mConn.disconnect();
        mConn = (HttpURLConnection) url2.openConnection();
        mConn.setRequestMethod("GET");
        // Example: a 400-byte local file and a reported length of 1000 give the header
        // bytes=400-1000, the output stream appends, and progress counts on from 400.
        mConn.setRequestProperty("Range", "bytes=" + currPos + "-" + mFileLength);
        // A file already as long as the reported length counts as done, and nothing is read.
        if (currPos == mFileLength) {
          mCallBack.downLoadSuccess();
          return;
        }
      }
      //获得响应码
      final int resCode = mConn.getResponseCode();
      //判断是否响应成功
      if (resCode != HttpURLConnection.HTTP_OK && resCode != HttpURLConnection.HTTP_PARTIAL) {
        mCallBack.downLoadFail();
        return;
      } else {
        //获得输入流
        inputStream = mConn.getInputStream();
        // A server that ignores the range answers 200 with the whole file, which then replaces
        // the local part.
        if (resCode == HttpURLConnection.HTTP_OK) {
          currPos = 0;
        }
        //保存到本地
        outputStream = new FileOutputStream(file, currPos > 0);
        // len starts at 0 so the loop runs at least once; a zero-length read writes nothing and
        // reports no progress.
        while (len != -1) {
          len = inputStream.read(buffer);
          if (len > 0) {
            outputStream.write(buffer, 0, len);
            currPos += len;
            mCallBack.downLoading(mFileLength,currPos);
          }
        }
        //刷新缓冲区
        outputStream.flush();
        mCallBack.downLoadSuccess();
      }
    } catch (Exception e) {
      // An exception after stopDownLoad is a cancel; any other is a failure.
      e.printStackTrace();
      if (mStopped) {
        mCallBack.downLoadCancel();
      } else {
        mCallBack.downLoadFail();
      }
    } finally {
      if (mConn != null) {
        mConn = null;
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 停止下载
   */
  public void stopDownLoad() {
    mStopped = true;
    if (mConn != null) {
      mConn.disconnect();
    }
  }

  /**
   * 文件下载回调
   */
  public interface DownLoadFileCallBack{

    /**
     * 下载进度
     * @param totalSize 文件总大小
     * @param current 已下载大小
     */
    void downLoading( int totalSize,int  current);

    /**
     * 下载成功
     */
    void downLoadSuccess();

    /**
     * 下载失败
     */
    void downLoadFail();

    /**
     * 取消下载
     */
    void downLoadCancel();

  }
}
