/*
 * Builds one shared Retrofit instance for the app's REST calls. The first getClient call creates
 * an OkHttp builder with logging and long timeouts. It then lets initSSL add a TLS socket factory
 * built from a certificate in the app's raw resources. Finally it binds the built client, the base
 * URL and a Gson converter into Retrofit. The builder field is state shared with initSSL, so
 * initSSL must run after the builder exists and before build() is called. createCertificate turns
 * the certificate stream into an SSLContext, and systemDefaultTrustManager supplies the platform's
 * default X509 trust manager that is passed alongside the socket factory.
 */
package com.in.nird.RestApis;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.in.nird.R;
import com.in.nird.Utils.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Set on the first call and returned as-is afterwards; no lock guards the null check in
     * getClient.
     */
    private static Retrofit retrofit = null;

    /**
     * Kept in a field only so initSSL can add the socket factory to it before getClient builds the
     * client.
     */
    private static OkHttpClient.Builder httpClientBuilder;
    public static Retrofit getClient(Context context) {

        if (retrofit == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs the headers and the full request and response bodies of every call,
            // credentials among them, so only a debuggable build logs them.
            interceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // The read and connect timeouts are 500 seconds each, so a stalled call can block that
            // long before it fails.
            httpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .readTimeout(500L, TimeUnit.SECONDS)
                    .connectTimeout(500L, TimeUnit.SECONDS);

            initSSL(context);

            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClientBuilder.build())
                    .build();

        }
        return retrofit;
    }

    // Uses the certificate bundled in res/raw for the client's TLS connections
    private static void initSSL(Context context) {
        SSLContext sslContext = null;
        try {
            sslContext = createCertificate(context.getResources().
                    openRawResource(R.raw.kaushalbharat_gov_in));
        } catch (CertificateException | IOException | KeyStoreException |
                KeyManagementException | NoSuchAlgorithmException exception) {
            // The failure is only printed; sslContext stays null, so the builder keeps OkHttp's
            // default TLS setup and the platform's certificate checks.
            exception.printStackTrace();
        }
        if (sslContext != null) {
            httpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), systemDefaultTrustManager());
        }
    }

    public static SSLContext createCertificate(InputStream trustedCertificateIS) throws CertificateException, IOException, KeyStoreException, KeyManagementException, NoSuchAlgorithmException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate trustedCertificate;
        try {
            trustedCertificate = certificateFactory.generateCertificate(trustedCertificateIS);
        } finally {
            // Closed in finally so the resource stream is released even when parsing the
            // certificate throws.
            trustedCertificateIS.close();
        }

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Add certificate to keystore using an alias
        String alias = "ca";
        // load(null, null) initializes an empty keystore; setCertificateEntry throws on a keystore
        // that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry(alias, trustedCertificate);

        // Create a TrustManager that trusts the CAs in our KeyStore
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null random source makes
        // the context use the default one.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }


    private static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory use the platform's installed CAs.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 trust manager is accepted; any other result throws
            // IllegalStateException listing what was found.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // Checked security errors are rethrown as an AssertionError with no message or cause.
            throw new AssertionError();
        }
    }
}
