/*
 * Stand-in for Android's own https handler on the Robolectric host. On the JVM, java.net.URL opens https with the
 * JDK's HttpURLConnection, which refuses a GET in chunked streaming mode, and the Facebook SDK sets that mode on every
 * request; Android opens https with its OkHttp, which android-all holds. install() makes URL use that one (once per
 * JVM): tests and the start call it before the app's first Graph request.
 */
package stubs;

import com.android.okhttp.HttpsHandler;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class AndroidHttps {

    public static void install() {
        // Made here, not in the factory: the factory runs under URL's handler lock, and loading a class there from
        // the SDK's threads deadlocks with the test thread loading classes through a jar: URL.
        final URLStreamHandler https = new HttpsHandler();
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return "https".equals(protocol) ? https : null;
                }
            });
        } catch (Error alreadySet) {
        }
    }
}
