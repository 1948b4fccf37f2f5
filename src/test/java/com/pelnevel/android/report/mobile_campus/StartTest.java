package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start, sign-in and the sign-in errors, run from the launcher against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    private Activity signIn(String account, String password) throws Exception {
        return host.signIn(account, password);
    }

    /**
     * Returns the first visible fragment, or null if none is visible.
     */
    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startShowsSignInWithPrivacyConsentAndPassTips() throws Exception {
        Activity screen = host.launch();
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        // The privacy consent dialog is the latest dialog shown at launch.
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
        // settle lets the fragment switch complete before the visible fragment is checked.
        host.settle();
        assertTrue(visibleFragment((MainActivity) screen) instanceof MyPageFragment);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // An empty password is refused with the empty-field toast, and the login screen stays.
        Activity screen = signIn("20210001", "");
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        assertEquals("用户名和密码不能为空", AppHost.latestToast());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity screen = signIn("20210001", "wrong");
        assertTrue(screen instanceof MobileCampusLoginNewActivity);
        assertEquals("账号或密码错误", AppHost.latestToast());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        Activity screen = host.launch();
        // The app is launched first, so only the sign-in request meets the stopped server.
        AppHost.stopServer();
        try {
            assertTrue(host.signIn(screen, "20210001", "campus2021") instanceof MobileCampusLoginNewActivity);
            assertEquals("网络或服务器异常", AppHost.latestToast());
        } finally {
            // The server is restarted even if an assertion fails, so later tests still reach it.
            AppHost.startServer();
        }
    }
}
