/*
 * Serves named parameters as classpath resources read as UTF-8 JSON, through one shared instance.
 * Each getParam call opens, parses and closes the resource again, so nothing is cached and edits
 * to the resource show up on the next call.
 */
package com.brinofen.ics.param.info;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONTokener;

import com.brinofen.ics.datafmt.json.HiJSONObject;

/**
 * The parameter store. Each parameter is the JSON classpath resource param/&lt;name&gt;.json.
 */
public class HiParamMain {

    private static final HiParamMain instance = new HiParamMain();

    private HiParamMain() {
        super();
    }

    /**
     * @return Returns the shared instance.
     */
    public static HiParamMain getInstance() {
        return instance;
    }

    /**
     * @return Returns the parameter named name, or null when there is none.
     */
    public HiJSONObject getParam(String name) {
        // Try-with-resources closes the stream on every path, including a parse error.
        try (InputStream in = HiParamMain.class.getClassLoader().getResourceAsStream(
            "param/" + name + ".json")) {
            if (in == null) {
                return null;
            }
            return new HiJSONObject(new JSONTokener(new InputStreamReader(in, "UTF-8")));
        }
        catch (IOException e) {
            // Wraps read errors in org.json's unchecked JSONException, the same type that syntax
            // errors from the parser raise.
            throw new JSONException(e);
        }
    }
}
