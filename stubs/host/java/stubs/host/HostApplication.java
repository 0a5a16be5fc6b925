package stubs.host;

import android.app.Application;

import stubs.backend.Backend;

/**
 * The host's Application under Robolectric (named in robolectric.properties), standing in for a
 * device. Robolectric loads it in each sandbox before any of the app's code, so this is where the
 * host makes itself look like Android to Retrofit, which then delivers callbacks on the main
 * looper as on a phone, and where the in-process stand-in backend is started and APIManager is
 * pointed at it, before APIManager loads.
 */
public class HostApplication extends Application {
    static {
        Backend.shared();
        String vmName = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, HostApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
