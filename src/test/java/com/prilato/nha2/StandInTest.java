package com.prilato.nha2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.Database.AyushAppDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.RestStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the server stand-in, started once on a free port and reset before each
 * test, with a fresh local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    private static RestStandIn server;
    private static int port;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            network(true);
            port = server.port();
            System.setProperty("nha2.api.url", "http://localhost:" + port + "/");
        }
        server.reset();
    }

    /** Stops the stand-in, as when the network is down, or starts it again on its port, with no session. */
    protected static void network(boolean up) {
        if (up) {
            server = RestStandIn.start(port, "stubs/data.json");
        } else {
            server.stop();
            server = null;
        }
    }

    @After
    public void closeDatabase() throws Exception {
        Field instance = AyushAppDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AyushAppDataBase dataBase = (AyushAppDataBase) instance.get(null);
        if (dataBase != null) {
            dataBase.close();
            instance.set(null, null);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
    }

    /** Logs in through the login screen, as its user does; the session is left in prefs. */
    protected static void signIn(String email, String password) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, email, password);
        waitFor(() -> activity.isFinishing());
    }

    protected static void login(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** Lays the list out on a tall screen, so that every row has a view. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The drawable resource shown by the image view id inside view. */
    protected static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until the condition holds, as the callbacks of a call arrive there. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
