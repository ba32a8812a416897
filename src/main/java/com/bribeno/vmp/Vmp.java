package com.bribeno.vmp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Vmp {
    static final Object[] NONE = new Object[0];

    /** org.garlebex: MioBillingManager and its listeners, HmacSHA1Encryption. */
    public static Object call1(int encodedMethodId, Object[] args) {
        try {
            if (encodedMethodId <= 25) {
                return UtilMethods.hmac(encodedMethodId, args);
            }
            return MioMethods.call(encodedMethodId, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** com.bribeno: cs, cs.oss, cs.hardcore, cs.util, rc, rc.util. */
    public static Object call2(int encodedMethodId, Object[] args) {
        int id = encodedMethodId;
        try {
            if (id < 26 || id >= 106 && id < 131) {
                return UtilMethods.call(id, args);
            } else if (id < 54 || id >= 93 && id < 105) {
                return ZcsMethods.call(id, args);
            } else if (id < 70) {
                return OssMethods.call(id, args);
            } else if (id < 93) {
                return HardcoreMethods.call(id, args);
            }
            return ZrcMethods.call(id, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static native Object call3(int encodedMethodId, Object[] args);

    static IllegalArgumentException unknown(int id) {
        return new IllegalArgumentException("unknown method id " + id);
    }

    /** Reads a field of any access; owner is null for a static field. */
    static Object get(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** Invokes a method of any access; types pick the overload. */
    static Object invoke(Class<?> type, Object owner, String name, Class<?>[] types, Object... args)
            throws Exception {
        Method method = type.getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(owner, args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    /** Creates an instance of a class of any access through its one constructor. */
    static Object create(String className, Object... args) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return (Exception) cause;
    }
}
