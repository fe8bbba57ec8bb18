/*
 * Mutable holder for a tab id and title; TypeTabClickListener writes tabId.
 */
package com.sysato.kankan.activity.more;

class TabState {

  int tabId;

  String title;
}
