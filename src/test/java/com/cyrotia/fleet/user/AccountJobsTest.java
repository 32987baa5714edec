/*
 * Robolectric tests of the account screens against a StubServer that keeps, for each mobile, the
 * last verification code it issued (heldCode) and the stored password hash (passwordHash).
 * typeCode is the shared step: tap the screen's get-code button, wait until the server holds a
 * code for the number, and type that code in. The first test changes the phone number and then the
 * password, so the password screen works with the new number. The others start the SMS login step
 * with its extras and check that the code screens stop on missing or wrong input.
 */
package com.cyrotia.fleet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.AppHost;
import com.cyrotia.fleet.MainActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.SmsMobileActivity;
import com.cyrotia.fleet.util.MyRegExUtils;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fleetstub.StubServer;

/** Phone change, password change and the SMS login step, with the codes the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Started again before each test, so every test sees fresh codes and stored passwords.
     */
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = AppHost.startServer();
    }

    /** Asks the screen's code widget for a code and types the code the server now holds for the mobile. */
    private String typeCode(Activity screen, String mobile) throws Exception {
        screen.findViewById(R.id.get_verify_code_btn).performClick();
        // The code request runs asynchronously, so the test waits until the server holds a code
        // for this mobile.
        AppHost.waitFor(() -> mServer.heldCode(mobile) != null);
        String code = mServer.heldCode(mobile);
        ((TextView) screen.findViewById(R.id.verify_code_edit)).setText(code);
        // The code is returned so that a test can type a wrong one first and the right one later.
        return code;
    }

    @Test
    public void phoneAndPasswordChangeReachTheServerAndTheStoredUser() throws Exception {
        assertTrue(AppHost.login("13800000001", "123456") instanceof MainActivity);
        Activity account = AppHost.start(new Intent(AppHost.app(), AccountSettingActivity.class));
        FullListHorizontalButton phoneRow = account.findViewById(R.id.change_phone);
        // The row masks the middle four digits of the logged-in number.
        assertEquals("138****0001", phoneRow.getHintText());

        phoneRow.performClick();
        Activity verify = AppHost.next();
        typeCode(verify, "13800000001");
        verify.findViewById(R.id.next).performClick();
        Activity[] newPhone = new Activity[1];
        // next() may return other activities first, so the loop keeps taking them until the
        // new-phone screen comes; the array lets the lambda store it.
        AppHost.waitFor(() -> (newPhone[0] = AppHost.next()) instanceof UptPhoneNewPhoneActivity);
        ((TextView) newPhone[0].findViewById(R.id.input_mobile_no_et)).setText("13900000009");
        typeCode(newPhone[0], "13900000009");
        newPhone[0].findViewById(R.id.update_mobileNo_bind_btn).performClick();
        AppHost.waitFor(newPhone[0]::isFinishing);
        // The new-phone screen's result finishes the verify screen, and the verify screen's result
        // updates the account row.
        AppHost.result(newPhone[0], verify);
        assertTrue(verify.isFinishing());
        AppHost.result(verify, account);
        assertEquals("139****0009", phoneRow.getHintText());
        assertEquals("13900000009", AppHelper.getInstance().getUserData().getLoginUserData().getUserMobile());
        // No password hash is left under the old number, so the account moved to the new one.
        assertNull(mServer.passwordHash("13800000001"));

        // The password change sends the code with the new password, for the new number.
        account.findViewById(R.id.change_psw).performClick();
        Activity psw = AppHost.next();
        assertEquals("139****0009", ((TextView) psw.findViewById(R.id.phone_num)).getText().toString());
        typeCode(psw, "13900000009");
        ((TextView) psw.findViewById(R.id.update_password_confirm_new_pwd)).setText("abc123");
        psw.findViewById(R.id.update_password_submit).performClick();
        AppHost.waitFor(psw::isFinishing);
        assertEquals("保存成功", AppHost.toast());
        // The server stores the SHA result of shaEncrypt for the new password, and the code is
        // gone once it has been used.
        assertEquals(MyRegExUtils.shaEncrypt("abc123"), mServer.passwordHash("13900000009"));
        assertNull(mServer.heldCode("13900000009"));
    }

    @Test
    public void smsLoginStepSendsItsCodeAndOffersAVoiceCode() throws Exception {
        AppHost.loginScreen();
        // Nothing starts this screen: its intent, with the extras its getData() reads.
        Activity sms = AppHost.start(new Intent(AppHost.app(), SmsMobileActivity.class).putExtra("login_mobile",
                "13800000002").putExtra("sms_mobile", "13800000002").putExtra("psw", "123456"));
        String code = typeCode(sms, "13800000002");
        ((TextView) sms.findViewById(R.id.verify_code_edit)).setText("000000");
        // The reset makes the latest dialog the one opened by the done click.
        ShadowDialog.reset();
        sms.findViewById(R.id.done_btn).performClick();
        // The screen is blocked while the code is checked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("验证码错误或已过期", AppHost.toast());

        ((TextView) sms.findViewById(R.id.verify_code_edit)).setText(code);
        sms.findViewById(R.id.done_btn).performClick();
        // With the right code the login finishes and the main screen starts for user u2.
        AppHost.waitFor(() -> AppHost.next() instanceof MainActivity);
        assertEquals("u2", AppHelper.getInstance().getUserData().getUserId());

        // After the 60 s countdown the screen offers a voice code, sent for the same number.
        assertEquals(View.GONE, sms.findViewById(R.id.not_receive_code).getVisibility());
        // run(60000) moves the clock past the countdown, after which the get-code button shows
        // again.
        AppHost.run(60000);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.get_verify_code_btn).getVisibility());
        sms.findViewById(R.id.not_receive_code).performClick();
        AppHost.run(10);
        AppHost.click(AppHost.dialog(), "获取语音验证码");
        AppHost.waitFor(() -> "发送成功".equals(AppHost.toast()));
        assertNotNull(mServer.heldCode("13800000002"));
    }

    @Test
    public void codeScreensStopOnMissingOrWrongInput() throws Exception {
        AppHost.login("13800000001", "123456");
        Activity verify = AppHost.start(new Intent(AppHost.app(), ChangePhoneVerifyActivity.class));
        verify.findViewById(R.id.next).performClick();
        // With no code typed, the screen stops with a local toast and sends nothing.
        assertEquals(AppHost.app().getString(R.string.input_confirm_num), AppHost.toast());
        typeCode(verify, "13800000001");
        ((TextView) verify.findViewById(R.id.verify_code_edit)).setText("000000");
        verify.findViewById(R.id.next).performClick();
        AppHost.waitFor(() -> "验证码错误或已过期".equals(AppHost.toast()));
        // After a wrong code the verify screen starts no next screen.
        assertNull(AppHost.next());

        // The password screen keeps only printable ASCII as typed, and checks the format before sending.
        Activity psw = AppHost.start(new Intent(AppHost.app(), UpdatePswActivity.class));
        EditText pwd = psw.findViewById(R.id.update_password_confirm_new_pwd);
        pwd.setText("abc");
        // The input filter drops the non-ASCII character whether it is appended or inserted in the
        // middle.
        pwd.append("码");
        assertEquals("abc", pwd.getText().toString());
        pwd.getText().insert(1, "码");
        assertEquals("abc", pwd.getText().toString());
        ((TextView) psw.findViewById(R.id.verify_code_edit)).setText("123456");
        // The code is filled but "abc" fails the password format, so the screen shows the format
        // tip and the stored hash stays that of 123456.
        psw.findViewById(R.id.update_password_submit).performClick();
        assertEquals(AppHost.app().getString(R.string.psw_type_tip), AppHost.toast());
        assertEquals(MyRegExUtils.shaEncrypt("123456"), mServer.passwordHash("13800000001"));
    }
}
