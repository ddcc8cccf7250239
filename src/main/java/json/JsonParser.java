package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Turns JSON text into plain Java values: an object becomes a Hashtable keyed by its names, an
 * array an ArrayList, and strings, numbers and booleans stay as they are. JSON null members are
 * left out, since a Hashtable holds no null.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static Object parse(String json) {
        try {
            return toValue(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Hashtable<String, Object> table = new Hashtable<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object member = toValue(object.get(key));
                if (member != null) {
                    table.put(key, member);
                }
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
