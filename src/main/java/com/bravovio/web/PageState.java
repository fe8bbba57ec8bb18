/*
 * Pages loaded so far for one list, and their items in order.
 */
package com.bravovio.web;

import java.util.ArrayList;

class PageState {
	int page;
	final ArrayList<Object> items = new ArrayList<Object>();
}
