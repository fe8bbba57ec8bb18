/*
 * Empty type that tag item views take as their owner.
 */
package com.sysato.kankan.view.detail;

public class TagItemParent {
}
