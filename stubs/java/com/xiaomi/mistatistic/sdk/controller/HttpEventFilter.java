/* Stand-in for the com.xiaomi.mistatistic.sdk statistics SDK (not rebuilt): written from this app's calls. */
package com.xiaomi.mistatistic.sdk.controller;

import com.xiaomi.mistatistic.sdk.data.HttpEvent;

/**
 * Sees each recorded URL event; returns the event to keep.
 */
public interface HttpEventFilter {

	HttpEvent onEvent(HttpEvent event);
}
