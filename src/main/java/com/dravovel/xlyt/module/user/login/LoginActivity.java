/*
 * Logs a user in from the phone and password fields in two requests: login returns the user, then
 * getUserInfo fetches that user's details by id. Only after both succeed are the user, the
 * details, the level icon and the login flag stored in Constants and the screen closed. A refused
 * login shows the server's message instead.
 */
package com.dravovel.xlyt.module.user.login;

import android.view.View;
import android.widget.EditText;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.bean.UserInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;

/** Logs in with phone and password, keeps the user and its counts, then closes. */
public class LoginActivity extends AppActivity implements View.OnClickListener {
    EditText phoneEdt;
    EditText passwordEdt;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.login_activity);
        initHeader("登录");
        phoneEdt = findViewById(R.id.login_phone_edt);
        passwordEdt = findViewById(R.id.login_password_edt);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new UserApi().login(this, phoneEdt.getText().toString(), passwordEdt.getText().toString(), new CallBack<LoginBean>(this) {
            @Override
            public void onResultOk(LoginBean result) {
                // The first entry of the result's con list is taken as the logged-in user.
                final UserMode user = result.getCon().get(0);
                new UserApi().getUserInfo(LoginActivity.this, user.getId(), new CallBack<UserInfoBean>(LoginActivity.this) {
                    @Override
                    public void onResultOk(UserInfoBean info) {
                        // isLogin is set only after userMode, userBean and levelIcon, so whenever
                        // it is true they hold this login's values.
                        Constants.userMode = user;
                        Constants.userBean = info;
                        Constants.levelIcon = user.getLevelIcon();
                        Constants.isLogin = true;
                        finish();
                    }
                });
            }

            @Override
            public void onResultError(LoginBean result) {
                YToast.shortToast(LoginActivity.this, result.getDes());
            }
        });
    }
}
