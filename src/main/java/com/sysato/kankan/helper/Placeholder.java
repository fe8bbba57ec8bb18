/*
 * Empty package-private class with no fields or methods.
 */
package com.sysato.kankan.helper;

class Placeholder {

}
