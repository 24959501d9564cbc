/*
 * Shows an app update prompt built from a VersionInfoBean.InfoBean: a version heading, a
 * scrollable description, a progress button that downloads and installs the apk, and a second
 * button that either postpones or quits. The progress button's label also serves as its state.
 * After a successful download it shows the install label, and later taps install from installPath
 * instead of downloading again. NormalDownloadUtil reports progress, success and failure through
 * the OnDownloadListener methods. Each of these switches to the activity's UI thread before
 * touching views.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.TzzConfig;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.base.view.ProgressButton;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.VersionInfoBean;
import com.kz.taozizhuan.utils.NormalDownloadUtil;

public class UnGradeDialog extends Dialog implements View.OnClickListener, NormalDownloadUtil.OnDownloadListener {

    private Activity context;

    private VersionInfoBean.InfoBean info;

    private TextView tvFindNew, tvContent, tvTalkLater;

    private ProgressButton progressButton;

    private Listener listener;

    /**
     * True when update_type equals 1. In that case the second button quits the process instead of
     * closing the dialog.
     */
    private boolean isMandatory;

    /**
     * Stays null until onDownloadSuccess stores the downloaded file's path.
     */
    private String installPath;

    public UnGradeDialog(Activity context, VersionInfoBean.InfoBean info) {
        super(context, R.style.MineDialog);
        this.context = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ungrade);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvFindNew = findViewById(R.id.tv_find_new);
        tvContent = findViewById(R.id.tv_content);
        progressButton = findViewById(R.id.progress_bar);
        tvTalkLater = findViewById(R.id.tv_talk_later);

        progressButton.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        tvTalkLater.setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));

        // Lets a long update description scroll inside the TextView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        setContent(info.getUpdate_desc());
        // Set before setMandatoryUnGrade so that the button label and the click behaviour agree.
        isMandatory = info.getUpdate_type() == 1;
        setMandatoryUnGrade(isMandatory);

        setNewVersion(Kits.Strings.append("发现新版本").append(info.getExternal_version()).toString());
    }

    public void setContent(String result) {
        tvContent.setText(result);
    }

    public void setNewVersion(String version) {
        tvFindNew.setText(version);
    }

    public void setMandatoryUnGrade(boolean isMandatoryUnGrade) {
        tvTalkLater.setText(isMandatoryUnGrade ? "退出APP" : "以后再说");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.progress_bar) {
            // Compares the current label with the install text. Any other label, including the
            // failure text, starts a new download.
            if ("立即安装".equals(progressButton.getText().toString())) {
                Kits.Package.installNormal(context, installPath);
                return;
            }
            NormalDownloadUtil.getInstance().download(info.getApk_url(), this);
        } else if (id == R.id.tv_talk_later) {
            if (isMandatory) {
                // Exits the whole process with status 0, so a mandatory update cannot be skipped.
                // The listener is not called on this path.
                System.exit(0);
                return;
            }
            if (listener != null) {
                listener.talkLater();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDownloadSuccess(String path) {
        // Download callbacks are posted to the UI thread because they change views, whichever
        // thread the downloader calls back on.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installPath = path;
                // Switching the label makes later taps install from installPath; the install is
                // also started right away.
                progressButton.setText("立即安装");
                Kits.Package.installNormal(context, path);
            }
        });
    }

    @Override
    public void onDownloading(int progress) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressButton.setProgress(progress);
                // Shows progress as it is given, so 42 becomes 已下载 42%. The same value drives the
                // button's progress fill.
                progressButton.setText(Kits.Strings.append("已下载 ").append(progress).append("%"));
            }
        });
    }

    @Override
    public void onDownloadFailed() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure label differs from the install label, so the next tap retries the
                // download.
                progressButton.setText("下载失败");
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void talkLater();
    }
}
