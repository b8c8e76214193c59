package com.brarofen.base.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on members that are hidden or not public. Members are looked up on the object's
 * class and then on its superclasses.
 */
public final class JavaCalls {

  private JavaCalls() {
  }

  /** Calls the named method with the given arguments; null when the call fails. */
  public static Object callMethod(Object target, String name, Object... args) {
    try {
      return callMethodOrThrow(target, name, args);
    } catch (Exception e) {
      return null;
    }
  }

  /** Calls the named method with the given arguments, passing on what goes wrong. */
  public static Object callMethodOrThrow(Object target, String name, Object... args)
      throws Exception {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
          method.setAccessible(true);
          return method.invoke(target, args);
        }
      }
    }
    throw new NoSuchMethodException(target.getClass().getName() + "." + name);
  }

  /** Reads the named field; null when it is missing or can't be read. */
  public static Object getField(Object target, String name) {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
        return false;
      }
      if (args[i] != null && types[i].isPrimitive() && !fitsPrimitive(types[i], args[i])) {
        return false;
      }
    }
    return true;
  }

  private static final Class<?>[] NUMERIC = {
      byte.class, short.class, int.class, long.class, float.class, double.class};
  private static final Class<?>[] BOXED = {
      Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class};

  /** Whether a boxed argument unboxes, with widening, to the primitive parameter type. */
  private static boolean fitsPrimitive(Class<?> type, Object arg) {
    if (type == boolean.class) {
      return arg instanceof Boolean;
    }
    if (type == char.class) {
      return arg instanceof Character;
    }
    int to = -1;
    int from = arg instanceof Character ? 2 : -1;
    for (int k = 0; k < NUMERIC.length; k++) {
      if (NUMERIC[k] == type) {
        to = k;
      }
      if (BOXED[k] == arg.getClass()) {
        from = k;
      }
    }
    return from >= 0 && from <= to;
  }
}
