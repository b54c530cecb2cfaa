/*
 * Stand-in for httpclient 4.5's SchemeRegistryFactory (the schemes a DefaultHttpClient starts with),
 * for the host: the app's Apache HttpClient is Android's legacy library, here httpclient 4.5, but the
 * platform (android-all under Robolectric) keeps its own org.apache.http.conn.ssl.SSLSocketFactory, a
 * legacy SocketFactory that httpclient 4.5's default https scheme cannot call. The https scheme is
 * therefore registered through the SocketFactory constructor, as Android's own HttpClient does: the
 * platform's default trust and host name checks apply unchanged. This class comes before the jar's on
 * the class path.
 */
package org.apache.http.impl.conn;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SchemeRegistryFactory {

    public static SchemeRegistry createDefault() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return registry;
    }

    public static SchemeRegistry createSystemDefault() {
        return createDefault();
    }
}
