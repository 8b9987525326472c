/*
 * Chooses the full-screen slot in AdManager2.loadFullScreenAd.
 */
package com.manager;

public enum FullType {
    MONEY,
    COMMON,
    WATER
}
