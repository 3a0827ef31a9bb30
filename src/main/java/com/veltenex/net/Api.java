package com.veltenex.net;

/**
 * Marks the screens and pages that call the app's server.
 */
public interface Api {
}
