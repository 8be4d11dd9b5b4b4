/*
 * Holds one shared ChecksumUtil, created when this holder class is first loaded.
 */
package com.jalrenix.app.util;

final class ChecksumHolder
{
    static final ChecksumUtil CHECKSUM_UTIL = new ChecksumUtil();

}
