/*
 * Column names for the provider's cursors: the single column value.
 */
package com.jalrenix.app.content;

public final class ProviderColumns {

    public static String[] projection = new String[] { "value" };

}
