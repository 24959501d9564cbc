/*
 * Builds the "mine" screen: it inflates fragment_about, sets the toolbar, wires the tappable rows,
 * shows the app version, and shows the stored gold total. onCreateView runs initView before
 * bindData, because bindData writes to tvVersion, which is only assigned in initView. Taps either
 * open a chat through Kits with a fixed number, route through ARouter to the about or web pages,
 * or start VestWithDrawActivity. The gold label is re-read on every resume, so a total changed on
 * another screen shows when the user returns.
 */
package com.ixdanex.vest_bag.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.activity.VestWithDrawActivity;
import com.kz.base.kit.Kits;
import com.kz.base.sp.SPUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = AboutFragment.class.getSimpleName();
    private TextView tvVersion;
    private TextView tvCash;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_about, null);
        initToolbar(mView, R.id.my_toolbar, R.id.toolbar_title, R.string.user_home);

        // Keep this first: bindData and the click handling rely on the views this step finds and
        // wires.
        initView();
        bindData();
        initListener();
        return mView;
    }

    @Override
    public void initView() {
        mView.findViewById(R.id.rl_contact_customer_service).setOnClickListener(this);
        mView.findViewById(R.id.rl_business_cooperation).setOnClickListener(this);
        mView.findViewById(R.id.rl_about_tzz).setOnClickListener(this);
        mView.findViewById(R.id.rl_service_regulations).setOnClickListener(this);
        mView.findViewById(R.id.rl_privacy_protocol).setOnClickListener(this);
        mView.findViewById(R.id.view_earn).setOnClickListener(this);
        mView.findViewById(R.id.view_gold).setOnClickListener(this);
        tvVersion = mView.findViewById(R.id.tv_version);
        tvCash = mView.findViewById(R.id.tv_cash);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tvCash exists only once initView has run on the inflated view; until then the refresh is
        // skipped.
        if (null != tvCash) {
            // walk_total_gold is the same key SignFragment raises by 1000 per claim; concatenating
            // "" turns the int into text, so 3000 shows as "3000".
            tvCash.setText(SPUtils.get("walk_total_gold", 0) + "");
        }
    }

    @Override
    public void initValidata() {
    }

    @Override
    public void bindData() {
        // Uses getActivity(), which is attached here because this runs from onCreateView. If the
        // lookup fails, the label reads just "v".
        tvVersion.setText("v" + getAppVersionName(getActivity()));

    }

    /**
     * Asks the package manager for this app's own PackageInfo and returns its versionName. If the
     * package is not found, the exception is swallowed and the empty string set above is returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            // Flags 0 requests the basic package info only, which is enough for versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }


    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_contact_customer_service) {
            // getActivity() is null once the fragment is detached, and in that case the chat jump
            // is silently skipped.
            final FragmentActivity context = getActivity();
            if (context != null)
                Kits.Package.jumpQQChat(context, "10000001");

        } else if (id == R.id.rl_business_cooperation) {
            final FragmentActivity context = getActivity();
            if (context != null)
                Kits.Package.jumpQQChat(context, "10000002");

        } else if (id == R.id.rl_about_tzz) {
            ARouter.getInstance().build("/app/mine/about").navigation();

        } else if (id == R.id.rl_service_regulations) {
            // Both document rows use the same web route with a "url" extra: terms load from the
            // app's assets, privacy from a remote page.
            ARouter.getInstance().build("/app/webview/task_web").withString("url", "file:////android_asset/xieyi.html").navigation();
        } else if (id == R.id.rl_privacy_protocol) {
            ARouter.getInstance().build("/app/webview/task_web").withString("url", "https://app.example/privacy.html").navigation();
        } else if (id == R.id.view_earn) {
            // The earn and gold tiles lead to the same withdraw screen.
            startActivity(new Intent(getActivity(), VestWithDrawActivity.class));
        } else if (id == R.id.view_gold) {
            startActivity(new Intent(getActivity(), VestWithDrawActivity.class));
        }
    }


}
