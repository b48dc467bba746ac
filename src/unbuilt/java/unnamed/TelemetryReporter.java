/*
 * Task completion listener that turns a finished API call into a telemetry record and sends it to
 * the client's handler as message 18. onComplete checks that telemetry is enabled, that the root
 * configuration is absent or enabled, and that the connection for clientKey wraps a GmsClient. It
 * then merges root and per-connection settings, maps the task outcome to status and
 * connection-result codes, and adds timing only where allowed. getApplicableConfiguration decides
 * whether the connection-level configuration covers this API id through allow or deny lists and an
 * invocation cap.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryReporter implements OnCompleteListener {
    public final ApiClient client;
    /**
     * The constructor narrows the int to char, keeping only the low 16 bits, and the value is
     * widened back to int when reported.
     */
    public final char apiId;
    public final ClientKey clientKey;
    /**
     * Must be positive for timing to be logged, and is reported as the invocation's start time.
     */
    public final long durationMs;
    /**
     * Elapsed-realtime mark taken at start; subtracting it from the current elapsedRealtime gives
     * the reported latency.
     */
    public final long startElapsedMs;

    public TelemetryReporter(ApiClient googleApiManager, int i, ClientKey clientKey, long j, long j2) {
        this.client = googleApiManager;
        this.apiId = (char) i;
        this.clientKey = clientKey;
        this.durationMs = j;
        this.startElapsedMs = j2;
    }

    /**
     * Returns the connection configuration only if its g flag is set, the id passes the module
     * lists and the connection's invocation count is below j; otherwise null.
     */
    public static ConnectionTelemetryConfiguration getApplicableConfiguration(ConnectionState connectionState, GmsClient gmsClient, int i) {
        ConnectionTelemetryConfiguration telemetryConfiguration = gmsClient.getTelemetryConfiguration();
        if (telemetryConfiguration == null || !telemetryConfiguration.g) {
            return null;
        }
        // An allow list takes precedence and the deny list is read only when it is null; with
        // allowed {1, 5}, id 5 passes and id 3 yields null.
        int[] allowedModules = telemetryConfiguration.i;
        if (allowedModules != null) {
            boolean moduleAllowed = false;
            int length = allowedModules.length;
            int j = 0;
            while (true) {
                if (j >= length) {
                    break;
                } else if (allowedModules[j] == i) {
                    moduleAllowed = true;
                    break;
                } else {
                    j++;
                }
            }
            if (!moduleAllowed) {
                return null;
            }
        } else {
            int[] disallowedModules = telemetryConfiguration.k;
            if (disallowedModules != null) {
                int length2 = disallowedModules.length;
                boolean moduleDisallowed = false;
                int k = 0;
                while (true) {
                    if (k >= length2) {
                        break;
                    } else if (disallowedModules[k] == i) {
                        moduleDisallowed = true;
                        break;
                    } else {
                        k++;
                    }
                }
                if (moduleDisallowed) {
                    return null;
                }
            }
        }
        // With j = 100, an invocation count of 99 returns the configuration and 100 returns null.
        if (connectionState.invocationCount < telemetryConfiguration.j) {
            return telemetryConfiguration;
        }
        return null;
    }

    @Override
    public final void onComplete(Adapted task) {
        int configVersion;
        int batchPeriod;
        int maxInvocations;
        int statusCode;
        int connectionResultCode;
        long startTime;
        long currentTimeMillis;
        int elapsedMillis;
        ApiClient googleApiManager = this.client;
        // When any guard fails, the method returns silently and nothing is sent.
        if (googleApiManager.isTelemetryEnabled()) {
            RootTelemetryConfiguration rootTelemetryConfiguration = (RootTelemetryConfiguration) TaggedHolder.rootTelemetryHolder().payload;
            // A missing root configuration still proceeds using the defaults below; a present one
            // with g false stops here.
            if (rootTelemetryConfiguration == null || rootTelemetryConfiguration.g) {
                ClientKey clientKey = this.clientKey;
                ConnectionState connectionState = (ConnectionState) googleApiManager.connections.get(clientKey);
                if (connectionState != null) {
                    ClientCallbacks callbacks = connectionState.client;
                    if (callbacks instanceof GmsClient) {
                        GmsClient gmsClient = (GmsClient) callbacks;
                        long duration = this.durationMs;
                        boolean logTiming = duration > 0;
                        int gCoreServiceId = gmsClient.getGCoreServiceId();
                        if (rootTelemetryConfiguration != null) {
                            logTiming &= rootTelemetryConfiguration.h;
                            batchPeriod = rootTelemetryConfiguration.i;
                            maxInvocations = rootTelemetryConfiguration.j;
                            configVersion = rootTelemetryConfiguration.f;
                            // Connection settings override the root ones only when the client has
                            // connection info and is not connecting; if none apply, nothing is
                            // reported.
                            if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                                ConnectionTelemetryConfiguration applicableConfiguration = getApplicableConfiguration(connectionState, gmsClient, this.apiId);
                                if (applicableConfiguration == null) {
                                    return;
                                }
                                // This replaces the root h flag outright, so the connection
                                // setting can re-enable timing that the root disabled.
                                logTiming = applicableConfiguration.h && duration > 0;
                                maxInvocations = applicableConfiguration.j;
                            }
                        } else {
                            // Defaults without a root configuration: version 0, 100 invocations
                            // and a 5000 batch period.
                            configVersion = 0;
                            maxInvocations = 100;
                            batchPeriod = 5000;
                        }
                        // Outcome codes are 0/0 on success and 100/−1 when canceled. An
                        // ApiException gives its status code plus the connection result code, or
                        // −1 when there is none, and any other exception gives 101/−1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            connectionResultCode = 0;
                        } else if (task.canceled) {
                            connectionResultCode = -1;
                            statusCode = 100;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                Status status = ((ApiException) exception).a;
                                statusCode = status.f;
                                ConnectionResult connectionResult = status.i;
                                if (connectionResult != null) {
                                    connectionResultCode = connectionResult.g;
                                } else {
                                    connectionResultCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                connectionResultCode = -1;
                            }
                        }
                        if (logTiming) {
                            long startElapsed = this.startElapsedMs;
                            startTime = duration;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsedMillis = (int) (SystemClock.elapsedRealtime() - startElapsed);
                        } else {
                            // Without timing, both times are zero and the elapsed time is −1.
                            startTime = 0;
                            currentTimeMillis = 0;
                            elapsedMillis = -1;
                        }
                        TelemetryRecord record = new TelemetryRecord(new MethodInvocation(this.apiId, statusCode, connectionResultCode, startTime, currentTimeMillis, null, null, gCoreServiceId, elapsedMillis), configVersion, batchPeriod, maxInvocations);
                        Handler handler = googleApiManager.handler;
                        // The record travels as the payload of a message with what 18 on the
                        // client's handler.
                        handler.sendMessage(handler.obtainMessage(18, record));
                    }
                }
            }
        }
    }
}
