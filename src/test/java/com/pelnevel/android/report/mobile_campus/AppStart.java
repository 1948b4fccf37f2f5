/*
 * Launches the app through AppHost and saves a shot of the first activity that shows, named after
 * its class. When the start.account property is set and that first screen is the sign-in activity,
 * it closes any open dialog with its OK button, fills in the account and password, and taps
 * sign-in. It then waits for the next activity and shots it too.
 */
package com.pelnevel.android.report.mobile_campus;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example: runs the app from its launcher against the campus server replacement and
 * writes a PNG of each screen to target/screens/. With -Dstart.account and -Dstart.password it
 * signs in on the sign-in screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + host.shot("1-" + screen.getClass().getSimpleName()));
        String account = System.getProperty("start.account");
        // Both conditions must hold. Without the account property, the run ends after the first
        // shot. If the launcher opened some other activity, there are no sign-in fields to fill.
        if (account != null && screen instanceof MobileCampusLoginNewActivity) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            // getLatestDialog is null when no dialog was ever shown, and a dialog may already be
            // closed. The OK button is tapped only when the dialog is still on screen.
            if (privacy != null && privacy.isShowing()) {
                privacy.findViewById(R.id.btn_ok).performClick();
            }
            ((EditText) screen.findViewById(R.id.tiAccount)).setText(account);
            ((EditText) screen.findViewById(R.id.tiPwd)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.tvLogin).performClick();
            // Sign-in opens a new activity, so the screen is read again from settle before the
            // second shot is named.
            screen = host.settle();
            System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + host.shot("2-" + screen.getClass().getSimpleName()));
        }
    }
}
