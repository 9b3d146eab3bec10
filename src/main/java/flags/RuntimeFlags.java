package flags;

import android.app.Application;
import android.os.Build;

import com.bralerix.application.AppInstance;

/**
 * What this process can run, found once when the class loads.
 */
public final class RuntimeFlags {
    /** The keyboard's native engine library could be loaded. */
    public static final boolean nativeEnabled = loadNative();
    /** This is the app's main process, not one of its side processes. */
    public static final boolean primaryEnabled = isMainProcess();

    private RuntimeFlags() {
    }

    private static boolean loadNative() {
        try {
            System.loadLibrary("jni_latinime");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean isMainProcess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        try {
            return AppInstance.getInstance().getContext().getPackageName().equals(Application.getProcessName());
        } catch (RuntimeException e) {
            // No application context yet: this is no app process.
            return false;
        }
    }
}
