package hlj.jy.com.heilongjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.example.module.main.MainActivity;

import org.xutils.DbManager;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

/**
 * Picked up by Robolectric automatically ("Test" + manifest application class, same package).
 * ARouter finds its generated com.alibaba.android.arouter.routes.ARouter$$Root/Providers/Interceptors$$*
 * classes by scanning the APK's dex files; under Robolectric the "APK" is the aapt resource apk (no dex),
 * so the scan finds nothing. Feed the generated classes to ARouter's own registration hook
 * (LogisticsCenter.register(String), the method the arouter-register Gradle plugin calls) before
 * JyzxApplication.onCreate() runs ARouter.init().
 * The main screen asks for permissions as it starts; here the user allows them at once, so the
 * screen is free for the permission requests that come later.
 * xUtils, too, keeps its application and open databases in statics: each test's application
 * takes them afresh, and closes the databases as it ends, as a new process would.
 */
public class TestJyzxApplication extends JyzxApplication {
    @Override
    public void onCreate() {
        try {
            // A device starts each application in a new process, with ARouter not yet initialised;
            // here the JVM outlives the application, so clear ARouter's flag for the new one.
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
            Field app = x.Ext.class.getDeclaredField("app"); // x.Ext.init keeps the first application
            app.setAccessible(true);
            app.set(null, null);
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            String pkgPath = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
            Enumeration<URL> dirs = getClass().getClassLoader().getResources(pkgPath);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if (!"file".equals(url.getProtocol())) continue; // the build unpacks all AAR classes into dirs
                for (String f : new File(url.toURI()).list()) {
                    if (f.endsWith(".class") && !f.contains("$$Group$$")) { // groups are loaded lazily via Root
                        register.invoke(null, Consts.ROUTE_ROOT_PAKCAGE + "." + f.substring(0, f.length() - 6));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate(); // -> ARouter.init(this)
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                Intent asked = shadowOf(activity).peekNextStartedActivity();
                if (!(activity instanceof MainActivity) || asked == null
                        || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) return;
                shadowOf(activity).getNextStartedActivity();
                String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                int[] results = new int[names.length]; // all PERMISSION_GRANTED (0)
                shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        try {
            Field daos = DbManagerImpl.class.getDeclaredField("DAO_MAP");
            daos.setAccessible(true);
            for (Object db : ((Map<?, ?>) daos.get(null)).values().toArray()) {
                ((DbManager) db).close(); // also takes it out of the map
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onTerminate();
    }
}
