package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, sign-in and the sign-in errors, run from the launcher against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    private Activity signIn(String account, String password) throws Exception {
        return signIn(host.launch(), account, password);
    }

    /**
     * Agrees to the privacy dialog, fills the sign-in form and taps sign in.
     */
    private Activity signIn(Activity screen, String account, String password) throws Exception {
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_ok).performClick();
        ((EditText) screen.findViewById(R.id.tiAccount)).setText(account);
        ((EditText) screen.findViewById(R.id.tiPwd)).setText(password);
        screen.findViewById(R.id.tvLogin).performClick();
        return host.settle();
    }

    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            builder.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return builder.toString();
    }

    @Test
    public void startShowsSignInWithPrivacyConsentAndPassTips() throws Exception {
        Activity screen = host.launch();
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("初始密码为身份证号后六位", ((EditText) screen.findViewById(R.id.tiPwd)).getHint().toString());
    }

    @Test
    public void signInReachesMainWithTabs() throws Exception {
        Activity screen = signIn("T1001", "teach1001");
        assertTrue(screen instanceof MainActivity);
        assertTrue(screen.findViewById(R.id.layoutMessage).isShown());
        // the teacher has unread items in an app of the work tab
        assertTrue(screen.findViewById(R.id.tvAppNum).isShown());
        screen.findViewById(R.id.layoutMyPage).performClick();
        host.settle();
        assertTrue(visibleFragment((MainActivity) screen) instanceof MyPageFragment);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        Activity screen = signIn("20210001", "");
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        assertEquals("用户名和密码不能为空", latestToast());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity screen = signIn("20210001", "wrong");
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        assertEquals("账号或密码错误", latestToast());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        Activity screen = host.launch();
        AppHost.stopServer();
        try {
            assertTrue(signIn(screen, "20210001", "campus2021") instanceof MobileCampusLoginNewActivity);
            assertEquals("网络或服务器异常", latestToast());
        } finally {
            AppHost.startServer();
        }
    }
}
