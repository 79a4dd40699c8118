/*
 * Declares one native method that passes a package name to code reached through JNI.
 */
package org.melvenor.utils;

public class JniHelper {
	public static native void setPackageName(final String packageName);
}
