/*
 * Stand-in for the native library WEATHER_DATA behind fenvaro.lib.weather.weather_data_api.Api.
 * The real library and the services it reaches cannot be had. Each method asks the stand-in weather
 * server (stubs/server), whose "host:port" is the system property "weather.server", for
 * /api/<method>?<its arguments> and returns the answer as a java.io.InputStream, or NULL when there is
 * no server or the request fails (no Java exception is left pending). Built by the Maven build with
 * gcc; no binary is committed.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define URL_MAX 2048

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

/* Appends "&name=" and the URL-encoded value; returns 0 when the URL does not fit. */
static int add_string(JNIEnv *env, char *url, const char *name, jstring value) {
    if (value == NULL) {
        return 1;
    }
    jclass encoder = (*env)->FindClass(env, "java/net/URLEncoder");
    jmethodID encode = (*env)->GetStaticMethodID(env, encoder, "encode", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring encoded = (jstring) (*env)->CallStaticObjectMethod(env, encoder, encode, value, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, encoded, NULL);
    size_t used = strlen(url);
    int written = snprintf(url + used, URL_MAX - used, "&%s=%s", name, chars);
    (*env)->ReleaseStringUTFChars(env, encoded, chars);
    return written > 0 && (size_t) written < URL_MAX - used;
}

static void add_double(char *url, const char *name, jdouble value) {
    size_t used = strlen(url);
    snprintf(url + used, URL_MAX - used, "&%s=%.6f", name, value);
}

/* Starts the URL: http://<weather.server>/api/<method>?; returns 0 without a server. */
static int start(JNIEnv *env, char *url, const char *method) {
    jstring server = property(env, "weather.server");
    if (server == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, server, NULL);
    snprintf(url, URL_MAX, "http://%s/api/%s?", chars, method);
    (*env)->ReleaseStringUTFChars(env, server, chars);
    return 1;
}

/* new java.net.URL(url).openStream(), or NULL on any failure. */
static jobject open_url(JNIEnv *env, const char *url) {
    jclass urlClass = (*env)->FindClass(env, "java/net/URL");
    jmethodID init = (*env)->GetMethodID(env, urlClass, "<init>", "(Ljava/lang/String;)V");
    jmethodID openStream = (*env)->GetMethodID(env, urlClass, "openStream", "()Ljava/io/InputStream;");
    jobject target = (*env)->NewObject(env, urlClass, init, (*env)->NewStringUTF(env, url));
    jobject stream = (*env)->ExceptionCheck(env) ? NULL : (*env)->CallObjectMethod(env, target, openStream);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return stream;
}

/* Calls that take the city key and a language. */
static jobject by_key(JNIEnv *env, const char *method, jstring key, jstring lang) {
    char url[URL_MAX];
    if (!start(env, url, method) || !add_string(env, url, "key", key) || !add_string(env, url, "lang", lang)) {
        return NULL;
    }
    return open_url(env, url);
}

/* Calls that take a place and a language. */
static jobject by_place(JNIEnv *env, const char *method, jdouble lat, jdouble lon, jstring lang) {
    char url[URL_MAX];
    if (!start(env, url, method)) {
        return NULL;
    }
    add_double(url, "lat", lat);
    add_double(url, "lon", lon);
    if (!add_string(env, url, "lang", lang)) {
        return NULL;
    }
    return open_url(env, url);
}

#define API(name) JNIEXPORT jobject JNICALL Java_fenvaro_lib_weather_weather_1data_1api_Api_##name

API(getAccu10DayForecasts)(JNIEnv *env, jclass c, jstring key, jstring lang) {
    return by_key(env, "getAccu10DayForecasts", key, lang);
}

API(getAccu72HourForecasts)(JNIEnv *env, jclass c, jstring key, jstring lang) {
    return by_key(env, "getAccu72HourForecasts", key, lang);
}

API(getAccuAlerts)(JNIEnv *env, jclass c, jstring key, jstring lang) {
    return by_key(env, "getAccuAlerts", key, lang);
}

API(getAccuIndices)(JNIEnv *env, jclass c, jstring key, jstring lang) {
    return by_key(env, "getAccuIndices", key, lang);
}

API(getAccuCloudMaps)(JNIEnv *env, jclass c, jstring key, jstring size, jstring lang) {
    char url[URL_MAX];
    if (!start(env, url, "getAccuCloudMaps") || !add_string(env, url, "key", key)
            || !add_string(env, url, "size", size) || !add_string(env, url, "lang", lang)) {
        return NULL;
    }
    return open_url(env, url);
}

API(getAccuKeywordCity)(JNIEnv *env, jclass c, jstring keyword, jstring lang) {
    char url[URL_MAX];
    if (!start(env, url, "getAccuKeywordCity") || !add_string(env, url, "q", keyword)
            || !add_string(env, url, "lang", lang)) {
        return NULL;
    }
    return open_url(env, url);
}

API(getAccuLocateCity)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getAccuLocateCity", lat, lon, lang);
}

API(getEarthquakeAllDay)(JNIEnv *env, jclass c) {
    char url[URL_MAX];
    return start(env, url, "getEarthquakeAllDay") ? open_url(env, url) : NULL;
}

API(getOpenWeather16Daily)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getOpenWeather16Daily", lat, lon, lang);
}

API(getOpenWeather96Hourly)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getOpenWeather96Hourly", lat, lon, lang);
}

API(getOpenWeatherOneCall)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getOpenWeatherOneCall", lat, lon, lang);
}

API(getWaqiAirQuality)(JNIEnv *env, jclass c, jdouble lat, jdouble lon) {
    return by_place(env, "getWaqiAirQuality", lat, lon, NULL);
}

API(getWeatherBitDaily)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getWeatherBitDaily", lat, lon, lang);
}

API(getWeatherBitHourly)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getWeatherBitHourly", lat, lon, lang);
}

API(getWorldWeatherOnlineWeatherData)(JNIEnv *env, jclass c, jdouble lat, jdouble lon, jstring lang) {
    return by_place(env, "getWorldWeatherOnlineWeatherData", lat, lon, lang);
}
