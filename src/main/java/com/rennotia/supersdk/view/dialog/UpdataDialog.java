/*
 * Shows a release readme and a download button, downloads the release APK to external storage with
 * a FileDownloadTask, shows live progress, and launches the package installer once the file is on
 * disk. onCreate must run first: it builds localPath and the callback, binds the views, and then
 * wires the button. The task reports through mRequestCallBack, which adds byte counts into the
 * shared counter fields. A one-second Timer posts to mHandler, which passes those counters to
 * refreshProcess on the handler's thread. refreshProcess chooses between the in-progress, finished
 * and reset states from the values it is given.
 */
package com.rennotia.supersdk.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotia.supersdk.base.BaseDialog;
import com.rennotia.supersdk.callback.YLRequestCallBack;
import com.rennotia.supersdk.constants.ZalvoFenConstants;
import com.rennotia.supersdk.download.FileDownloadTask;
import com.rennotia.supersdk.model.bean.UpdataResponse;
import com.rennotia.supersdk.utils.CheckUtil;
import com.rennotia.supersdk.utils.FileUtil;
import com.rennotia.supersdk.utils.TelephoneUtil;
import com.rennotia.supersdk.utils.Utils;
import com.rennotia.supersdk.utils.YLToastUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载更新dialog
 */
@SuppressWarnings("deprecation")
public class UpdataDialog extends BaseDialog {

    private YLRequestCallBack mRequestCallBack;
    private View contentView;
    private TextView tvContent;
    private TextView tvDownLoad;
    private TextView tvSpeed;
    private TextView tvReal;
    private TextView tvSum;
    private ImageView imgLoading;
    /**
     * Total bytes as last reported by the task; set to 0 at the start of a download and after a
     * reset.
     */
    long sumSize;
    /**
     * Bytes received since startDownLoad, summed from each progress report.
     */
    long downloadSize;
    /**
     * Bytes received since the last display tick; refreshProcess zeroes it after showing it, so
     * with one-second ticks it reads as bytes per second.
     */
    long secondSize;
    /**
     * Target APK path, built in onCreate; the click listener and the callback both read it, so
     * neither may run before onCreate.
     */
    String localPath;
    private long waitTime = 2000;
    private long touchTime = 0;
    /**
     * Ticks once a second while downloading; cancelled on completion, on callback types 4 and 5,
     * on restart and when the dialog is detached.
     */
    Timer timer;
    //最新更新信息
    private UpdataResponse mUpdataResponse;

    /**
     * 合并刷新进度
     */
    Handler mHandler = new Handler() {
        // The Handler was created with the no-argument constructor, so it handles messages on the
        // looper of the thread that built the dialog, which lets the Timer thread reach the views
        // through it.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            refreshProcess(secondSize, downloadSize, sumSize);
        }
    };

    public UpdataDialog(Context context, UpdataResponse mUpdataResponse) {
        super(context);
        this.mUpdataResponse = mUpdataResponse;

    }

    /**
     * 初始化下载过度回调
     */

    private void initCallBack() {
        // Callback types other than 1, 2, 4 and 5 are ignored, and doInBackground and onPreExecute
        // do nothing here.
        this.mRequestCallBack = new YLRequestCallBack() {
            @Override
            public void onResponse(int callbackType, String key, Object result) {
                switch (callbackType) {
                    // 下载进度，格式为 "本次字节数&总字节数"
                    case 1:
                        String[] process = ((String) result).split("&");
                        // Reports without exactly two parts leave the counters unchanged; for
                        // example "8192&10485760" adds 8192 to both running counters and sets the
                        // total to 10485760.
                        if (process.length == 2) {
                            secondSize += Integer.parseInt(process[0]);
                            downloadSize += Integer.parseInt(process[0]);
                            sumSize = Integer.parseInt(process[1]);
                        }

                        break;
                    // 下载完成
                    case 2:
                        // Stops the ticks so that a later refresh cannot overwrite the finished
                        // state.
                        if (timer != null) {
                            timer.cancel();
                        }

                        File file = new File(localPath);
                        // The final view and the install step depend on the file actually being on
                        // disk, not only on the callback type.
                        if (file.exists() && file.isFile()) {
                            long len = FileUtil.getFileSizes(file);
                            // Equal positive values select refreshProcess's finished branch, which
                            // hides the progress views and shows the download button again.
                            refreshProcess(0, len, len);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                            }
                            intent.setDataAndType(Uri.parse("file://" + localPath), "application/vnd.android.package-archive");
                            // Starts the installer with the APK MIME type through the Activity
                            // found from mContext.
                            TelephoneUtil.scanForActivity(mContext).startActivity(intent);
                        } else {
                            // Passing negative values for both sizes selects refreshProcess's
                            // reset branch.
                            refreshProcess(-1, -1, -1);
                        }
                        break;
                    case 4:
                        if (timer != null) {
                            timer.cancel();
                        }
                        refreshProcess(-1, -1, -1);
                        break;
                    case 5:
                        if (timer != null) {
                            timer.cancel();
                        }
                        refreshProcess(-1, -1, -1);
                        break;
                }
            }

            @Override
            public Object doInBackground() {

                return null;
            }

            @Override
            public void onPreExecute() {

            }
        };
    }

    private void initListener() {


        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes any earlier file at the target path so the download starts from an empty
                // file, even if the user then cancels the mobile-network prompt.
                File file = new File(localPath);

                if (file.exists()) {
                    file.delete();
                }
                if (!CheckUtil.checkNetworkConnection(mContext)) {
                    YLToastUtil.showToast("无网络，无法下载!", mContext);
                    return;
                }
                // On a non-Wi-Fi connection the download starts only after the user confirms in an
                // AlertDialog.
                if (!TelephoneUtil.isWifi(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("当前处于3G/4G/移动网络环境，是否下载？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startDownLoad();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    startDownLoad();
                }
            }
        });
    }

    private void initView() {
        // Views are found by resource name at runtime, so the inflated layout must contain these
        // ids.
        int content = mContext.getResources().getIdentifier("ydsdk_updata_content", "id", getContext().getPackageName());
        tvContent = (TextView) contentView.findViewById(content);
        int download = mContext.getResources().getIdentifier("ydsdk_updata_download", "id", getContext().getPackageName());
        tvDownLoad = (TextView) contentView.findViewById(download);
        int speed = mContext.getResources().getIdentifier("ydsdk_updata_speed", "id", getContext().getPackageName());
        tvSpeed = (TextView) contentView.findViewById(speed);
        int real = mContext.getResources().getIdentifier("ydsdk_updata_real", "id", getContext().getPackageName());
        tvReal = (TextView) contentView.findViewById(real);
        int sum = mContext.getResources().getIdentifier("ydsdk_updata_sum", "id", getContext().getPackageName());
        tvSum = (TextView) contentView.findViewById(sum);
        int loadimg = mContext.getResources().getIdentifier("ydsdk_updata_loading_img", "id", getContext().getPackageName());
        imgLoading = (ImageView) contentView.findViewById(loadimg);
        tvContent.setText(mUpdataResponse.getReleaseVersionReadme());
    }


    /**
     * 开始下载任务
     */
    final void startDownLoad() {
        // The counters are zeroed before the task runs so that bytes from an earlier attempt are
        // not added in.
        this.downloadSize = 0;
        this.sumSize = 0;
        this.secondSize = 0;
        FileDownloadTask task = new FileDownloadTask(mContext, mUpdataResponse.getReleaseUrl(), localPath,
                mUpdataResponse.getReleaseMd5(), mRequestCallBack);
        // Runs on the shared thread pool when Utils.hasHoneycomb() is true, and otherwise with the
        // default execute().
        if (Utils.hasHoneycomb()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        // The values (0, 0, 0) select the in-progress branch with no total yet, so the button is
        // hidden and only the spinner shows.
        refreshProcess(0, 0, 0);
        // Cancels any previous timer so that two tickers never run at once after a retry.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after one second, then every second after that; each tick only
        // posts a message, because the views must not be touched from the Timer thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutid = mContext.getResources().getIdentifier("ydsdk_updata_layout", "layout", getContext().getPackageName());
        contentView = LayoutInflater.from(getContext()).inflate(layoutid, null);
        setContentView(contentView);
        // new File(...).getName() keeps only the last path segment, so the file always lands
        // directly in the download directory, named after the release MD5 plus ".apk".
        this.localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ZalvoFenConstants.YD_APKDOWNLOAD_DIR
                + File.separator + new File(mUpdataResponse.getReleaseMd5() + ".apk").getName();
        // The callback must exist before any click, because startDownLoad passes it to the task.
        initCallBack();
        initView();
        initListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the timer is stopped here; the download task is not cancelled.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 刷新进度状态
     *
     * @param secondSize 每秒下载的字节数
     */
    public void refreshProcess(long secondSize, long downloadSize, long sumSize) {
        if (downloadSize == sumSize && downloadSize > 0) {
            tvReal.setVisibility(View.GONE);
            tvSum.setVisibility(View.GONE);
            tvSpeed.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
        } else {
            if (downloadSize < 0 && sumSize < 0) {
                tvReal.setVisibility(View.GONE);
                tvSum.setVisibility(View.GONE);
                tvSpeed.setVisibility(View.GONE);
                imgLoading.setVisibility(View.GONE);
                tvReal.setText("");
                tvSum.setText("");
                tvSpeed.setText("");
                this.secondSize = 0;
                this.sumSize = 0;
            } else {
                tvDownLoad.setVisibility(View.GONE);
                // The animation starts only when the spinner becomes visible, so it is not
                // restarted on every tick.
                if (imgLoading.getVisibility() != View.VISIBLE) {
                    imgLoading.setVisibility(View.VISIBLE);
                    AnimationDrawable anim = (AnimationDrawable) this.imgLoading.getBackground();
                    anim.start();
                }
                // A total of 0 means the size is not known yet, so only the spinner is shown.
                if (sumSize > 0) {
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    // Dividing by 1048576 or 1024, both powers of two, always gives an exact
                    // decimal, so BigDecimal.divide without a scale cannot throw. For example,
                    // 5242880 of 10485760 bytes with 204800 bytes in the last second shows
                    // "5.00M/", "10.00M" and "200.00kb/s".
                    BigDecimal big = new BigDecimal((double) downloadSize + "");
                    String real = df.format(big.divide(new BigDecimal(1048576.0 + "")).doubleValue());
                    big = new BigDecimal((double) sumSize + "");
                    String sum = df.format(big.divide(new BigDecimal(1048576.0 + "")).doubleValue());
                    big = new BigDecimal((double) secondSize + "");
                    String speed = df.format(big.divide(new BigDecimal(1024.0 + "")).doubleValue());
                    tvReal.setText(real + "M/");
                    tvSum.setText(sum + "M");
                    tvSpeed.setText(speed + "kb/s");
                    tvReal.setVisibility(View.VISIBLE);
                    tvSum.setVisibility(View.VISIBLE);
                    tvSpeed.setVisibility(View.VISIBLE);
                    // Clears the per-second count so the next tick shows only the bytes received
                    // after this one.
                    this.secondSize = 0;
                    return;
                } else {
                    tvReal.setVisibility(View.GONE);
                    tvSum.setVisibility(View.GONE);
                    tvSpeed.setVisibility(View.GONE);
                    return;
                }
            }
        }
        tvDownLoad.setVisibility(View.VISIBLE);
    }



}
