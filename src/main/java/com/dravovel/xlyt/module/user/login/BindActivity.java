/*
 * Binds a phone number to the logged-in user, who first requests an SMS code and then submits the
 * phone, the code, an optional password and an optional invite code. A code request first checks
 * the number's registration status, then sends the SMS and starts a 60-second countdown on the
 * get-code button. A submit checks the SMS code, then the invite code if one was typed, and
 * finally calls userBind. The get-code button's tag, "1" when ready and "0" while counting, blocks
 * repeat requests. On success the returned user becomes the current login in Constants and the
 * screen closes.
 */
package com.dravovel.xlyt.module.user.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.TextViewCounter;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.bean.RegisterStatusBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.InputMethodUtils;

import java.util.List;

public class BindActivity extends AppActivity implements View.OnClickListener {
    EditText bind_num_edit;
    EditText bind_code_edit;
    TextView bind_getCode;
    ImageView bind_miwen;
    EditText bind_password_edit;
    EditText inviteCodeEdt;
    /**
     * Countdown for the get-code button; it reports through the listener field declared further
     * down.
     */
    TextViewCounter counter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.bind_activity);
        boolean showskip = getIntent().getBooleanExtra("showskip", false);
        initHeader("绑定手机");
        rightTxt.setText("跳过");
        if (showskip) {
            rightTxt.setOnClickListener(this);
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            rightTxt.setVisibility(View.GONE);
        }
        bind_num_edit = findViewById(R.id.bind_num_edit);
        bind_code_edit = findViewById(R.id.bind_code_edit);
        bind_password_edit = findViewById(R.id.bind_password_edit);
        inviteCodeEdt = findViewById(R.id.code_edt);
        bind_getCode = findViewById(R.id.bind_getCode);
        // "1" allows a code request; the counter listener sets "0" on every tick and sets "1"
        // again when it finishes.
        bind_getCode.setTag("1");
        bind_getCode.setOnClickListener(this);
        bind_miwen = findViewById(R.id.bind_miwen);
        // "0" means the password is currently masked.
        bind_miwen.setTag("0");
        bind_miwen.setOnClickListener(this);
        findViewById(R.id.bind_commit).setOnClickListener(this);
        // 60000 ms gives a 60-second countdown, and the class name is the same key that onStop
        // passes to onCountStop.
        counter = new TextViewCounter(this, getClass().getName(), 60000, listener);
    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_getCode:
                // While a countdown runs the tag is "0", so taps are ignored.
                if (bind_getCode.getTag().equals("1")) {

                    String phone = bind_num_edit.getText().toString();
                    // Only the length is checked: the number must be exactly 11 characters, so 10
                    // or 12 are both rejected.
                    if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                        Toast.makeText(BindActivity.this, "手机号码长度有误", Toast.LENGTH_LONG).show();
                    } else {
                        // 验证手机号已经注册过
                        checkRegisterStatus("1006", phone);
                    }
                }
                break;
            case R.id.bind_miwen:

                // Switches between plain and masked password display and swaps the icon, then puts
                // the cursor back at the end of the text.
                if (bind_miwen.getTag().equals("0")) {
                    bind_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bind_miwen.setImageResource(R.drawable.bind_mingwen);
                    bind_miwen.setTag("1");
                } else {
                    bind_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bind_miwen.setImageResource(R.drawable.bind_miwen);
                    bind_miwen.setTag("0");
                }
                bind_password_edit.setSelection(bind_password_edit.getText().length());

                break;
            case R.id.bind_commit:

                String phone = bind_num_edit.getText().toString();
                String password = bind_password_edit.getText().toString();
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(BindActivity.this, "手机号码长度有误", Toast.LENGTH_LONG).show();
                } else if (password.length() > 0 && !StringUtils.bPassword(password)) {
                    Toast.makeText(BindActivity.this, "密码为6-20位字母，数字或字符", Toast.LENGTH_SHORT).show();
                } else if (bind_code_edit.getText().length() != 6) {
                    Toast.makeText(BindActivity.this, "验证码长度有误", Toast.LENGTH_SHORT).show();
                } else {
                    //验证短信
                    checkSMS("1006", phone, bind_code_edit.getText().toString());
                }
                break;
            case R.id.right_txt:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onCountStop in onStop; both act on the counter created in LoadFram under
        // this class's name.
        counter.startCounterWithTimeLeft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        counter.onCountStop(getClass().getName());
    }


    /**
     * Runs only after the SMS code has passed and an invite code was typed. A valid invite code
     * leads on to AccountBind, while an invalid one shows the server's description and the bind
     * stops there.
     */
    private void checkInviteCode() {
        new UserApi().checkInviteCode(this, inviteCodeEdt.getText().toString(), new CallBack<BaseBean>(BindActivity.this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                AccountBind(bind_num_edit.getText().toString(), bind_password_edit.getText().toString());
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(BindActivity.this, result.getDes());
            }
        });


    }

    /**
     * 验证手机号是否注册
     */
    private void checkRegisterStatus(final String businessType, final String phone) {
        // An empty response (onNull) or a status of 1 both go on to send the SMS; any other status
        // shows the server's description and no SMS is sent.
        new UserApi().getRegisterStatus(this, phone, new CallBack<RegisterStatusBean>(BindActivity.this) {

            @Override
            public void onNull() {
                super.onNull();
                sendSMS(businessType, phone);
            }

            @Override
            public void onResultOk(RegisterStatusBean result) {
                super.onResultOk(result);
                if (1 == result.getObject()) {
                    sendSMS(businessType, phone);
                } else {
                    YToast.shortToast(BindActivity.this, result.getDes());
                }

            }
        });
    }

    private void sendSMS(String businessType, String mobilNumber) {
        new SMSApi().sendSMS(BindActivity.this, businessType, mobilNumber, new CallBack<BaseBean>(BindActivity.this) {

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                Toast.makeText(BindActivity.this, "验证码获取失败，请重试...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);

            }
        });
        // The countdown starts as soon as the request is issued, so the button stays locked for 60
        // seconds even if the send then fails.
        counter.startNewCounter();

    }

    /**
     * 验证短信
     */
    private void checkSMS(String businessType, String mobilNumber, String randomCode) {
        new SMSApi().checkSMS(this, businessType, mobilNumber, randomCode, new CallBack<BaseBean>(BindActivity.this) {

            @Override
            public void onNetError() {
                super.onNetError();
                Toast.makeText(BindActivity.this, "验证码验证失败，请重试...", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);

                // With no invite code the bind goes ahead directly; otherwise the invite code is
                // checked first.
                if (TextUtils.isEmpty(inviteCodeEdt.getText().toString())) {
                    AccountBind(bind_num_edit.getText().toString(), bind_password_edit.getText().toString());
                } else {
                    checkInviteCode();
                }

            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // rt 0 means a wrong code and rt 2 an expired one; any other value shows no
                // message.
                if (result.getRt() == 0) {
                    Toast.makeText(BindActivity.this, "验证码错误，请重试...", Toast.LENGTH_LONG).show();
                } else if (result.getRt() == 2) {
                    Toast.makeText(BindActivity.this, "验证码失效，请重试...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    TextViewCounter.CounterListener listener = new TextViewCounter.CounterListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onCount(long time) {
            // time is in milliseconds; for example, 45000 remaining is shown as 45s.
            bind_getCode.setText(time / 1000 + "s");
            bind_getCode.setTag("0");

        }

        @Override
        public void onFinish() {
            bind_getCode.setText("获取验证码");
            bind_getCode.setTag("1");
        }
    };

    private void AccountBind(String mobilNumber, String password) {
        // Sends the phone number, two empty strings, the password, 0, the current user's id and
        // the invite-code text; an error result shows the server's description.
        new UserApi().userBind(this, mobilNumber, "", "", password, 0, UserInfo.getUser().getId(),inviteCodeEdt.getText().toString(),
                new CallBack<LoginBean>(BindActivity.this) {

                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        Toast.makeText(BindActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                    }

                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        Toast.makeText(BindActivity.this, "绑定手机号成功", Toast.LENGTH_LONG).show();
                        List<UserMode> list = result.getCon();
                        // The user mode and login flag are updated only when the returned list is
                        // non-empty, but a successful result closes the screen either way.
                        if (null != list && list.size() > 0) {
                            Constants.userMode = list.get(0);
                            Constants.isLogin = true;
                        }
                        finish();
                    }

                });
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hide(this);
    }
}
