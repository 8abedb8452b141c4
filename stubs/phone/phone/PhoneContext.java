// Phone stand-in (not app code). Robolectric records the services an app starts and binds but
// runs none of them; this shadow does what Android does: it creates each service once, runs
// onStartCommand for every start and hands the service's binder to each bound connection, all
// posted to the main thread as the system does.
package phone;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class PhoneContext extends ShadowContextImpl {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application owner;
    private static int startId;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        post(() -> controller(intent).withIntent(intent).startCommand(0, ++startId));
        return name;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        post(() -> connection.onServiceConnected(intent.getComponent(), controller(intent).get().onBind(intent)));
        return true;
    }

    /**
     * The running service of the intent's class, created on first use. Services belong to the
     * application they ran in; a new application starts with none.
     */
    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> controller(Intent intent) {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            services.clear();
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            // Kept before create(): Robolectric runs the main thread's waiting work right after
            // onCreate, and that work may ask for this same service.
            services.put(name, controller);
            controller.create();
        }
        return controller;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
