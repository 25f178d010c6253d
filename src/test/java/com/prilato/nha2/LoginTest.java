package com.prilato.nha2;

import android.widget.EditText;

import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.Utilties.SharedPrefData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTest {

    @Test
    public void assessorLogsIn() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_email)).setText("assessor@nha.test");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("Assessor@123");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("assessor@nha.test", SharedPrefData.getFromStringPrefs(activity, "LOGGEDIN_EMAIL"));
    }
}
