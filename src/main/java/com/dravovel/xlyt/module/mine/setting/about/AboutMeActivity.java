/*
 * Shows the about screen: the installed version name, help and privacy pages opened in
 * HelpActivity, and a server check for a newer version. LoadFram builds the layout, wires the
 * three click targets and reads versionName from PackageManager. sendVersionReq later passes that
 * stored version to UpdateUtil, so the check relies on LoadFram having run first. A failed package
 * lookup leaves version null and the version label untouched.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.service.ServiceApi;
import com.dravovel.xlyt.Api.service.UpdateBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.UpdateUtil;

/**
 * 关于我们
 **/
public class AboutMeActivity extends AppActivity implements View.OnClickListener {

    private TextView s_ver = null;
    private PackageInfo info = null;
    /**
     * Filled from versionName in LoadFram and reused by the update comparison. Stays null if the
     * package lookup fails.
     */
    private String version = null;

    @Override
    public void onClick(View v) {
        // Clicks come only from the three views registered in LoadFram; any other id falls through
        // the switch.
        switch (v.getId()) {
            case R.id.about_privacy:
                Intent agreement = new Intent(this, HelpActivity.class);
                agreement.putExtra("url", getString(R.string.privacy_url));
                agreement.putExtra("title", "用户隐私政策");
                startActivity(agreement);
                break;
            case R.id.about_index_1: // 版本检测
                // Without a network connection a toast is shown and no request is sent.
                if (NetWorkUtil.hasNet(this)) {
                    sendVersionReq();
                } else {
                    YToast.shortToast(this, "网络异常!");
                }
                break;
            case R.id.about_index_3: // 使用帮助
            {
                Intent intent = new Intent(this, HelpActivity.class);
                // The help page uses a fixed address here, while the privacy page address comes
                // from a string resource.
                intent.putExtra("url", "http://www.help.example/help/slyt/andr/");
                intent.putExtra("title", "使用帮助");
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void InitView() {
        initHeader("关于丝路云听");
    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.aboutme);
        TextView tvCompany = findViewById(R.id.tv_company);

        findViewById(R.id.about_index_1).setOnClickListener(this);
        findViewById(R.id.about_index_3).setOnClickListener(this);
        findViewById(R.id.about_privacy).setOnClickListener(this);
        try {
            // Flag 0 asks for basic package info, which is enough to read versionName.
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        s_ver = findViewById(R.id.s_ver);
        if (info != null) {
            version = info.versionName;
            s_ver.setText("丝路云听 V" + version);
        }
        tvCompany.setText(getString(R.string.company));
    }

    public void sendVersionReq() {
        // The wait dialog is dismissed in each of the two callbacks below.
        DialogUtils.showWaitDialog(this, "加载中...", -1);
        // Resets the stored versionFlag preference to false before each check.
        SharePreferenceDataUtil.setSharedBooleanData(this, "versionFlag", false);
        ServiceApi.getInstance().getUpdateInfo(this, new CallBack<UpdateBean>(this) {
            @Override
            public void onResultOk(UpdateBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // Passes the local version and the server's update object to UpdateUtil with both
                // boolean options true. The comparison and any prompt are left to UpdateUtil.
                UpdateUtil.compareToVersion(AboutMeActivity.this, version, true, true, result.getObj());
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                Toast.makeText(AboutMeActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
