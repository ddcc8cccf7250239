/*
 * Holds one integer resource identifier constant for code that refers to it.
 */
package app.res2;

public final class ResourceIds {
	public static final int resourceId = 0x7f0800d3;
}
