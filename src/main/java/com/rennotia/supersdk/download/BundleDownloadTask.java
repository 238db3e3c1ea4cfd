/*
 * Downloads a bundle archive from the URL in BundleInfo into the bundle's directory on the
 * AsyncTask background thread. It then checks the archive's MD5 against the expected value and
 * unpacks every entry into that same directory. Progress and outcome go to the caller's Handler as
 * message codes: 1 with a whole-number percentage, 2 when the stream ends, 4 if the cancel flag is
 * set, 3 after extraction and 5 after any failure. resolveEntry keeps every extracted path inside
 * the bundle directory.
 */
package com.rennotia.supersdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.rennotia.fixpatch.AntilazyLoad;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.model.bean.BundleInfo;
import com.rennotia.supersdk.utils.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载bundle资源文件的工具类
 *
 */
public class BundleDownloadTask extends AsyncTask {

    private Context context;

    private boolean cancelled = false;

    private BundleInfo bundleInfo;

    private Handler handler;

    public BundleDownloadTask(Context context, BundleInfo bundleInfo,
                              Handler handler) {
        super();
        // Boolean.FALSE unboxes to false, so this branch never runs; it only gives the constructor
        // a reference to AntilazyLoad.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.context = context;
        this.bundleInfo = bundleInfo;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            URL url = new URL(bundleInfo.getDownLoadUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.connect();
            int totalFileSize = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();
            // The bundle directory is both where the archive is written and the extraction root
            // that resolveEntry checks against.
            File file = new File(bundleInfo.getPath());
            if (!file.exists()) {
                file.mkdirs();
            }

            String path = bundleInfo.getPath() + File.separator
                    + ZalvoFenConstants.YD_FIX_ZIP_NAME;
            File mZipFile = new File(path);
            // Any earlier archive is deleted first, so the write starts from an empty file.
            if (mZipFile.exists())
                mZipFile.delete();
            mZipFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(mZipFile);

            int downLoadedFileSize = 0;
            byte[] buffer = new byte[1024];
            int readLen = 0;
            while (true) {
                readLen = inputStream.read(buffer);
                downLoadedFileSize += readLen;
                Message message = handler.obtainMessage();
                // The percentage is cumulative bytes over Content-Length. For example, 512 of 2048
                // bytes gives (512/2048)*100 = 25; the float casts avoid integer division, which
                // would give 0 until the last chunk.
                message.obj = (int) (((float) downLoadedFileSize / (float) totalFileSize) * 100);
                message.what = 1;
                handler.sendMessage(message);
                // read returns -1 at end of stream, and code 2 then reports that the download has
                // finished before verification starts.
                if (readLen <= 0) {
                    handler.sendEmptyMessage(2);
                    break;
                }
                fileOutputStream.write(buffer, 0, readLen);
                if (this.cancelled) {
                    break;
                }
            }
            fileOutputStream.close();
            inputStream.close();

            if (this.cancelled) {
                handler.sendEmptyMessage(4);
            }
            // A mismatch throws into the generic catch, so nothing is extracted and the caller
            // gets code 5.
            if (!Md5Util.MD5(mZipFile).equalsIgnoreCase(bundleInfo.getMd5())) {
                throw new IOException("patch md5 mismatch");
            }

            FileInputStream fInputStream = new FileInputStream(mZipFile);
            ZipInputStream zipInputStream = new ZipInputStream(fInputStream);

            ZipEntry zipEntry = zipInputStream.getNextEntry();

            byte[] buffer2 = new byte[1024 * 1024];

            while (zipEntry != null) {
                if (!zipEntry.isDirectory()) {
                    File newFile = resolveEntry(file, bundleInfo.getPath() + File.separator + zipEntry.getName());
                    // Entry names can contain subfolders, so parent directories are created before
                    // the file is opened.
                    newFile.getParentFile().mkdirs();
                    newFile.createNewFile();
                    FileOutputStream fOutputStream = new FileOutputStream(newFile);
                    int readLen2;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((readLen2 = zipInputStream.read(buffer2)) > 0) {
                        fOutputStream.write(buffer2, 0, readLen2);
                    }
                    fOutputStream.close();
                } else {
                    File dir = resolveEntry(file, bundleInfo.getPath() + File.separator + zipEntry.getName());
                    dir.mkdir();
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
            handler.sendEmptyMessage(3);
            return null;
        }catch (NullPointerException e){
            System.out.println("未找到相应的zip文件");
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(5);
        return null;
    }

    /**
     * Rejects any entry whose canonical path leaves baseDir. With base /data/b, the name ../x
     * resolves to /data/x, which does not start with /data/b/, so the IOException ends the task
     * with code 5. Appending the separator to the prefix stops a sibling such as /data/bx from
     * passing.
     */
    private static File resolveEntry(File baseDir, String entryPath) throws IOException {
        File target = new File(entryPath);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("zip entry outside target directory: " + entryPath);
        }
        return target;
    }

}
