/*
 * Returns the raw class of a parameterized type, or the type itself when it is already a class;
 * wildcards, type variables and generic arrays fail the cast with ClassCastException, so field and
 * element types must be plain or parameterized classes.
 */
package com.ds.gamesdk.net.utilss.reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a reflected Type into its class.
 */
public class ReflectionUtils {

    public static Class<?> discoverType(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return (Class<?>) type;
    }
}
