/*
 * Declares an empty interface with no methods for the Baidu package.
 */
package com.ad.lib.bd;

public interface BaiDuAdListener {
}
