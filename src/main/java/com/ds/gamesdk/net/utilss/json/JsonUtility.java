/*
 * Builds an object of a given class from JSON text by walking its own fields and those of its
 * superclasses, and converts each matching value to the field's declared type through convert.
 * Nested objects recurse through toBean and arrays through convert, so a whole tree of beans and
 * lists is filled in one call. Keys with no field are ignored, and fields with no usable value
 * keep their default.
 */
package com.ds.gamesdk.net.utilss.json;

import com.ds.gamesdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills response beans from JSON text: each key sets the field of the same name.
 */
public class JsonUtility {

    /**
     * The cast is unchecked: T must match clazz, or the caller gets ClassCastException; malformed
     * text throws JSONException from the JSONObject constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createStrongObjectFromJSON(Class<?> clazz, String json) throws Exception {
        return (T) toBean(clazz, new JSONObject(json));
    }

    private static Object toBean(Class<?> clazz, JSONObject jo) throws Exception {
        // Needs a no-argument constructor of any visibility; setAccessible lets a private one run
        // too.
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object obj = constructor.newInstance();
        // Walks from clazz up to, but not into, Object, so inherited fields are filled as well.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only per-instance writable fields map to keys; static, final and synthetic ones
                // are left alone.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                // An absent key or JSON null leaves the field's default, such as 0 for int or null
                // for String.
                if (!jo.has(name) || jo.isNull(name)) {
                    continue;
                }
                Object value = convert(field.getGenericType(), jo.get(name));
                // A null from convert means the value was unusable, so the default is kept instead
                // of being overwritten.
                if (value != null) {
                    field.setAccessible(true);
                    field.set(obj, value);
                }
            }
        }
        return obj;
    }

    /**
     * Returns the value for a field of the given type, or null to keep the default.
     */
    private static Object convert(Type type, Object value) throws Exception {
        Class<?> raw = ReflectionUtils.discoverType(type);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // Checked first, so a String field takes any value as text: 5 gives "5", and a nested
        // object gives its JSON text.
        if (raw == String.class) {
            return value.toString();
        }
        if (raw == int.class || raw == Integer.class) {
            // Goes through double and truncates: "12.9" gives 12, true gives 1, and 3000000000
            // saturates to 2147483647; unparseable text gives null.
            Double d = toNumber(value);
            return d == null ? null : Integer.valueOf(d.intValue());
        }
        if (raw == long.class || raw == Long.class) {
            // Numbers skip the double step, which would lose precision above 2^53; only strings go
            // through it.
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            Double d = toNumber(value);
            return d == null ? null : Long.valueOf(d.longValue());
        }
        if (raw == float.class || raw == Float.class) {
            Double d = toNumber(value);
            return d == null ? null : Float.valueOf(d.floatValue());
        }
        if (raw == double.class || raw == Double.class) {
            return toNumber(value);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            // Any nonzero number is true; text is true only for "true" in any case or "1", so
            // "yes" is false.
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            String s = value.toString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        // Only a JSON array fills a list, and each element is converted with the declared element
        // type, so List<Integer> turns ["1", 2.5] into [1, 2]. A raw List keeps elements as they
        // are, and JSON null elements become null entries.
        if (List.class.isAssignableFrom(raw)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            Type itemType = Object.class;
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(itemType, array.get(i)));
            }
            return list;
        }
        // Nested objects become beans of the field's class; an Object field falls through instead
        // and keeps the JSONObject itself.
        if (value instanceof JSONObject && raw != Object.class) {
            return toBean(raw, (JSONObject) value);
        }
        // Anything else is used only when it is already of the field's type; otherwise null keeps
        // the default.
        return raw.isInstance(value) ? value : null;
    }

    /**
     * Turns numbers, booleans (1 or 0) and trimmed numeric text into a double, so " 1e3 " gives
     * 1000.0; text that Double.valueOf rejects gives null.
     */
    private static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1d : 0d;
        }
        try {
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
