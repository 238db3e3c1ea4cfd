/*
 * Downloads one file from a URL to a local path on the AsyncTask background thread. It reports
 * through a DownloadHandler, which forwards each message code to the YLRequestCallBack. Code 1
 * carries per-chunk progress, 2 means the finished file matches the expected MD5, and 5 means an
 * MD5 mismatch or an exception.
 */
package com.rennotia.supersdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通用文件下载任务
 */
public class FileDownloadTask extends AsyncTask {
    private Context context;

    private String md5;

    private String downLoadUrl;

    private String localPath;

    private boolean cancelled = false;

    /**
     * Package-private so that DownloadHandler can reach the callback.
     */
    YLRequestCallBack mRequestCallBack;

    /**
     * Created during construction, so the handler binds to the Looper of the constructing thread.
     * Constructing the task on a thread without a Looper throws.
     */
    private Handler handler = new DownloadHandler(this);

    public FileDownloadTask(Context context, String downLoadUrl,
                            String localPath, String md5, YLRequestCallBack callBack) {
        super();
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.context = context;
        this.downLoadUrl = downLoadUrl;
        this.localPath = localPath;
        this.md5 = md5;
        this.mRequestCallBack = callBack;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            URL url = new URL(downLoadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.connect();
            int totalFileSize = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();
            File file = new File(localPath);
            // Only the parent directory is created, because localPath itself names the file.
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            File mZipFile = new File(localPath);
            if (mZipFile.exists())
                mZipFile.delete();
            mZipFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(mZipFile);

            byte[] buffer = new byte[1024];
            int readLen = 0;
            while (true) {
                readLen = inputStream.read(buffer);
                Message message = handler.obtainMessage();
                // Progress is per chunk, not cumulative: a 1024-byte read of a 4096-byte file
                // sends "1024&4096", so the receiver has to sum the first numbers itself. The last
                // message carries -1 as its count.
                message.obj = readLen + "&" + totalFileSize;
                message.what = 1;
                handler.sendMessage(message);
                if (readLen <= 0) {
                    // a file whose MD5 differs from the expected one is a failed download
                    handler.sendEmptyMessage(Md5Util.MD5(mZipFile).equalsIgnoreCase(md5) ? 2 : 5);
                    break;
                }
                fileOutputStream.write(buffer, 0, readLen);
                if (this.cancelled) {
                    break;
                }
            }
            fileOutputStream.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from the MD5 step, reports code 5.
            handler.sendEmptyMessage(5);
        }
        return null;
    }

}
