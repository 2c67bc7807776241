package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Test support: the stand-in API server and a session that a test's own call opens on it. */
public final class ApiTestSupport {
    private static ApiServer server;
    private static Object testApplication;

    private ApiTestSupport() {
    }

    /**
     * The stand-in server (started once, its URL in the dorsavan.api property before DorsaVanApi is
     * loaded). The first call of each test (a new application) starts it if stopped and resets it to
     * its seeded state, with the AndroidKeyStore stand-in registered and empty; later calls in the
     * same test only return it.
     */
    public static synchronized ApiServer server() {
        try {
            if (server == null) {
                server = new ApiServer(0);
                System.setProperty("dorsavan.api", server.baseUrl());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (testApplication != RuntimeEnvironment.getApplication()) {
            testApplication = RuntimeEnvironment.getApplication();
            server.start();
            server.reset();
            FakeAndroidKeyStore.install();
            FakeAndroidKeyStore.reset();
        }
        return server;
    }

    /** Opens a session for this install id and device key, stores it in the prefs; the token. */
    public static String seedSession(Context context) {
        DorsaVanApi.appContext = context;
        SharedPreferences device = context.getSharedPreferences("dorsavan_device", Context.MODE_PRIVATE);
        String installId = device.getString("install_id", null);
        if (installId == null || installId.trim().isEmpty()) {
            installId = UUID.randomUUID().toString();
            device.edit().putString("install_id", installId).commit();
        }
        String token = "t-" + UUID.randomUUID();
        byte[] key = Collections.getSigningKeyEntry().getCertificate().getPublicKey().getEncoded();
        server.openSession(token, installId, Base64.encodeToString(key, Base64.NO_WRAP));
        context.getSharedPreferences("dorsavan_secure_session", Context.MODE_PRIVATE).edit().putString("access_token", token)
                .putLong("expires_at", System.currentTimeMillis() + 86_400_000L).commit();
        context.getSharedPreferences("dorsavan_production_binding", Context.MODE_PRIVATE).edit()
                .putBoolean("stable_binding_v1_registered", true).commit();
        return token;
    }

    /** Idles the main looper every 10 ms until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
