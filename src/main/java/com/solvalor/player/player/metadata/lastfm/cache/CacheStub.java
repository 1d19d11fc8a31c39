/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solvalor.player.player.metadata.lastfm.cache;

class CacheStub {
}
