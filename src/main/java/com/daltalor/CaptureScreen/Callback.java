/*
 * Single-method listener that callers invoke when some work completes.
 */
package com.daltalor.CaptureScreen;

public interface Callback {
    void onComplete();
}
