/*
 * Wraps HTTP calls to a JSON backend, with every request going through postJson, which joins
 * baseUrl with an endpoint path, adds the constructor headers plus an optional session token, and
 * decodes the reply into a JsonObject. parseUniversalDeepLink waits for its reply and maps it into
 * a NavigationConfig. The three track and update methods hand their posts to fireAndForget, which
 * runs them on a shared IO scope and drops any exception. Each reply's data-center header, when
 * present and non-empty, is passed to the optional callback before the status code is checked.
 */
package com.sylara.app

import com.segment.analytics.kotlin.core.utilities.safeJsonObject
import com.segment.analytics.kotlin.core.utilities.safeJsonPrimitive
import com.segment.analytics.kotlin.core.utilities.toContent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The headers map is sent on every request, and the callback may run on an IO thread.
 */
internal class Api(
    val baseUrl: String,
    val uploadUrl: String,
    val headers: Map<String, String>,
    private val onDataCenterLocationReceived: ((String) -> Unit)? = null
) {
    /**
     * Decoding skips unknown keys and accepts lenient JSON; encoding writes default values but
     * leaves out explicit nulls.
     */
    private val jsonCoder = Json {
        ignoreUnknownKeys = true
        coerceInputValues = false
        explicitNulls = false
        isLenient = true
        encodeDefaults = true
    }

    /**
     * SupervisorJob keeps one failed background post from cancelling the others launched on this
     * scope.
     */
    private val apiScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Yields null when the reply is empty, lacks a data object or screenId, or when any exception
     * is thrown, including a non-success status raised by postJson.
     */
    suspend fun parseUniversalDeepLink(url: String): NavigationConfig? {
        return withContext(Dispatchers.IO) {
            try {
                val json = postJson(
                    endpoint = "/v1/deeplinking/universal/parse",
                    body = buildJsonObject {
                        put("url", url)
                    }
                )
                // Only screenId is required; state, userExperience and transition each stay null
                // when absent or not of the expected JSON kind.
                json?.get("data")?.safeJsonObject?.let { data ->
                    data["screenId"]?.safeJsonPrimitive?.content?.let { screenId ->
                        NavigationConfig(
                            screenId = screenId,
                            initialState = data["state"]?.safeJsonObject?.let { content ->
                                content.toContent()
                            },
                            userExperience = data["userExperience"]?.safeJsonPrimitive?.content?.let {
                                UserExperience.from(
                                    it
                                )
                            },
                            transition = data["transition"]?.safeJsonPrimitive?.content?.let {
                                Transition.fromString(
                                    it
                                )
                            },
                        )
                    }
                }
            } catch (error: Exception) {
                null
            }
        }
    }

    /**
     * Returns null for a blank response body and throws for any non-2xx status, so callers that
     * need a result must catch.
     */
    suspend fun postJson(
        endpoint: String,
        sessionToken: String? = null,
        body: JsonObject,
    ): JsonObject? = withContext(Dispatchers.IO) {
        // Plain concatenation, so the endpoint must start with a slash and baseUrl must not end
        // with one to avoid a double slash.
        val url = "$baseUrl$endpoint"
        val bodyStr = jsonCoder.encodeToString(JsonObject.serializer(), body)

        val request = Request.Builder()
            .url(url)
            .post(bodyStr.toRequestBody("application/json".toMediaType()))
            .apply {
                // Each constructor header is added before the session token, so a header with the
                // same name is sent twice rather than replaced.
                this@Api.headers.forEach { (key, value) ->
                    addHeader(key, value)
                }
                if (sessionToken != null) {
                    addHeader("x-session-token", sessionToken)
                }
            }
            .build()

        // execute blocks the thread, which is why the call runs under Dispatchers.IO; use closes
        // the response even when error throws.
        client.newCall(request).execute().use { response ->
            response.header("x-data-center-location")?.takeIf { it.isNotEmpty() }
                ?.let { onDataCenterLocationReceived?.invoke(it) }

            if (!response.isSuccessful) {
                error("Request failed with code: ${response.code}")
            } else {
                // The body is read once as a string; a blank string short-circuits to null instead
                // of failing to decode.
                response.body!!.string().takeIf { it.isNotBlank() }?.let {
                    jsonCoder.decodeFromString(JsonObject.serializer(), it)
                }
            }
        }
    }

    /**
     * Returns at once without waiting for the post; results are discarded, and cancellation of
     * apiScope would stop pending posts.
     */
    private inline fun fireAndForget(crossinline block: suspend () -> Unit) {
        apiScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Failures are ignored.
            }
        }
    }

    /**
     * Only attributionSource is always sent; each other attribution field is added only when it is
     * non-null.
     */
    fun trackInstallAttribution(deviceId: String, attribution: InstallAttribution) {
        fireAndForget {
            postJson(
                "/v3/device/track",
                body = buildJsonObject {
                    put("deviceId", deviceId)
                    put("attributionSource", attribution.attributionSource.value)
                    attribution.attributionId?.let { put("attributionSourceId", it) }
                    attribution.medium?.let { put("campaignMedium", it) }
                    attribution.source?.let { put("mediaSource", it) }
                    attribution.campaign?.let { put("campaignName", it) }
                    attribution.campaignId?.let { put("campaignId", it) }
                }
            )
        }
    }

    fun trackUserActivity(
        sessionToken: String?,
        name: String,
        props: Map<String, JsonElement>?,
        firebaseAppInstanceId: String?
    ) {
        fireAndForget {
            postJson(
                endpoint = "/v2/user-activity-event",
                sessionToken = sessionToken,
                body = buildJsonObject {
                    put("name", name)
                    // The props entries are copied into a nested object; an empty map still sends
                    // an empty props object, while null omits the key.
                    if (props != null) {
                        put("props", buildJsonObject {
                            props.forEach { put(it.key, it.value) }
                        })
                    }
                    firebaseAppInstanceId?.let { put("firebaseAppInstanceId", it) }
                },
            )
        }
    }

    fun updateDeviceInfo(sessionToken: String, device: Device, pushToken: String?) {
        fireAndForget {
            postJson(
                endpoint = "/v2/user/device",
                sessionToken = sessionToken,
                body = buildJsonObject {
                    put("guid", device.uniqueId)
                    put("type", 2)
                    put("model", device.modelName)
                    put("systemVersion", device.systemVersion)
                    put("appVersion", device.appVersion)
                    put("language", device.languageCode)
                    put("isSandboxToken", false)
                    // The same push token is sent under both pushToken and fcmToken, and both keys
                    // are left out when it is null.
                    if (pushToken != null) {
                        put("pushToken", pushToken)
                        put("fcmToken", pushToken)
                    }
                }
            )
        }
    }
}
