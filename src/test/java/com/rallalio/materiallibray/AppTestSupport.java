package com.rallalio.materiallibray;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.rallalio.materiallibray.login.LoginActivity;
import com.rallalio.stubapi.StubApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs each test on the app as the manifest builds it (App first) against the stub API server,
 * started once on the port of the manifest's api_base_url setting. All tests share one graphics
 * mode, so they share one sandbox and that one server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {
    protected static StubApiServer server;
    private static IBinder fileDownloadService;
    protected App app;

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        if (server == null) {
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("api_base_url");
            server = new StubApiServer(Uri.parse(url).getPort());
            server.start();
        }
        ShadowEnvironment.addExternalDir("sdcard");
        // Robolectric creates no service for bindService: hand FileDownloader its service's binder,
        // one service for the JVM as on a device, where FileDownloader binds once.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (fileDownloadService == null) {
            fileDownloadService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), fileDownloadService);
        // FileProvider keeps the folders of the first app it served; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Grants or refuses all-files access, the storage permission the downloads ask for. */
    protected void setStorageAccess(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Logs in with an SMS code through LoginActivity, as a user does. */
    protected void loginThroughApp(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phoneEdit);
        phone.setText(mobile);
        activity.findViewById(R.id.getCodeTv).performClick();
        idleUntil(() -> server.lastCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.codeEdit)).setText(server.lastCode(mobile));
        activity.findViewById(R.id.agreeCheck).performClick();
        activity.findViewById(R.id.loginTv).performClick();
        idleUntil(activity::isFinishing);
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds, while
     * requests finish on other threads.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
