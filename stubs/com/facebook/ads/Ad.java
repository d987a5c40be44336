// Stand-in for the Audience Network ad service (not served by any registry): no ad is ever loaded
// or shown; each load reports "no fill" to its listener.
package com.facebook.ads;

/** An ad of any kind, as the listeners are told of it. */
public interface Ad {
}
