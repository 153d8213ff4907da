/*
 * Holds one app-wide constant: an int array of book page values, which is empty as shown.
 */
package com.melveza.khawaboonkitabeer;

public class Config {

	// Global Values
	public static final int[] BOOK_PAGES = {  };
}
