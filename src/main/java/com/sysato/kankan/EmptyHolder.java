/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.sysato.kankan;

public final class EmptyHolder {

}
