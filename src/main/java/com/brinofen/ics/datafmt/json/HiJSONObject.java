/*
 * Parses one JSON object from an org.json tokener into an insertion-ordered map, calling itself
 * for each nested object so that inner key order is kept too, while arrays and scalar values come
 * from the tokener's own nextValue. The typed getters read back whatever was stored, casting or
 * converting it on each call rather than at parse time.
 */
package com.brinofen.ics.datafmt.json;

import java.util.LinkedHashMap;

import org.json.JSONTokener;

/**
 * A JSON object as a Map that keeps the order of its keys. Nested objects are HiJSONObjects too;
 * other values are what org.json reads (String, Number, Boolean, JSONArray, JSONObject.NULL).
 */
public class HiJSONObject extends LinkedHashMap {

    private static final long serialVersionUID = 1L;

    /**
     * Reads one JSON object from the tokener, key by key, so the map keeps the order of the text.
     */
    public HiJSONObject(JSONTokener x) {
        super();
        if (x.nextClean() != '{') {
            throw x.syntaxError("A JSON object must begin with '{'");
        }
        // The first character after '{' is read once here, and after that the loop variable always
        // holds the character that follows the last comma, so an empty object ends the loop at
        // once.
        char c = x.nextClean();
        while (c != '}') {
            // Pushing the character back lets nextValue see the whole key; any value is accepted
            // as a key and stored by its text.
            x.back();
            String key = x.nextValue().toString();
            if (x.nextClean() != ':') {
                throw x.syntaxError("Expected a ':' after a key");
            }
            c = x.nextClean();
            // The value's first character is only peeked, because the recursive constructor must
            // read the '{' itself.
            x.back();
            // A repeated key replaces the earlier value but keeps that key's first position in the
            // map.
            put(key, c == '{' ? new HiJSONObject(x) : x.nextValue());
            c = x.nextClean();
            if (c == ',') {
                c = x.nextClean();
            }
            else if (c != '}') {
                throw x.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    /**
     * @return Returns the nested object under key, or null when there is none.
     */
    public HiJSONObject getJSONObject(String key) {
        // Throws ClassCastException when the value is not a nested object, for example a string or
        // a JSONArray.
        return (HiJSONObject) get(key);
    }

    /**
     * @return Returns the value under key as text, or null when there is none.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * @return Returns the value under key as an int, from a number or numeric text.
     */
    public int getInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A missing value becomes the text "null" and fails to parse, while " 12 " gives 12; a
        // Number such as 3.9 is cut to 3 by the branch above.
        return Integer.parseInt(String.valueOf(value).trim());
    }
}
