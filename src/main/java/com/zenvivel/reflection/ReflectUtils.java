package com.zenvivel.reflection;

import java.lang.reflect.Method;

public class ReflectUtils {

	/** The named class, or null when the loader does not have it. */
	public static Class<?> findClass(ClassLoader loader, String name) {
		try {
			// false leaves the class uninitialized, so its static blocks do not run yet.
			return Class.forName(name, false, loader);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * The named method of clazz or one of its superclasses, made accessible; null when there is
	 * none.
	 */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				// This sees private methods, but only those declared on c itself, hence the walk
				// up the superclasses. Interfaces are not searched.
				Method method = c.getDeclaredMethod(name, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (Throwable e) {
				// try the superclass
			}
		}
		return null;
	}
}
