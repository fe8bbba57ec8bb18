/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sysato.kankan.helper;

class EmptyStub
 {

 }
