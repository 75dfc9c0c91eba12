/*
 * Reads JSON from a file or a stream into the type captured from a TypeToken, using a new Gson for
 * each call. Both methods return null for a missing file or null stream, and also on any failure
 * outside debug mode; in debug mode failures are rethrown as IllegalStateException. Bytes are
 * decoded with the platform default charset because no charset is given to InputStreamReader.
 */
package app.io.file;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import app.resource.strings.WeatherDataState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonIoHelper<T> {

    public final Type type;

    /**
     * The TypeToken keeps generic arguments, such as List of some element type, which a plain
     * Class would lose to erasure.
     */
    public JsonIoHelper(TypeToken<T> typeToken) {
        this.type = typeToken.getType();
    }

    public T readFile(File dataFile) {
        dataFile.getAbsolutePath();
        // A missing file returns null without any exception; a directory passes this check and
        // then fails when it is opened, ending in the catch below.
        if (dataFile.exists()) {
            JsonReader jsonReader = null;
            System.nanoTime();
            try {
                jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(dataFile)));
                return new Gson().fromJson(jsonReader, type);
            }
            catch (Exception e) {
                if (WeatherDataState.debug) {
                    throw new IllegalStateException("_JsonIOHelper.readFile:dataFile=" +
                            dataFile.getAbsolutePath(), e);
                }
                return null;
            }
            finally {
                // Closing the JsonReader also closes the reader and file stream beneath it; if
                // opening the file failed, jsonReader is still null and nothing is open.
                if (jsonReader != null) {
                    try {
                        jsonReader.close();
                    }
                    catch (IOException ignore) {
                    }
                }
                System.nanoTime();
            }
        }
        return null;
    }

    public T readStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        {
            JsonReader jsonReader = null;
            try {
                jsonReader = new JsonReader(new InputStreamReader(inputStream));
                return new Gson().fromJson(jsonReader, type);
            }
            catch (Exception e) {
                if (WeatherDataState.debug) {
                    throw new IllegalStateException("_JsonIOHelper.readInputStream:", e);
                }
                return null;
            }
            finally {
                // The caller's stream is closed either way: through the JsonReader, or directly
                // when the JsonReader was never created.
                try {
                    if (jsonReader != null) {
                        jsonReader.close();
                    }
                    else {
                        inputStream.close();
                    }
                }
                catch (IOException ignore) {
                }
            }
        }
    }
}
