// Stand-in for Google Play services' LocationAvailability, which is published only as an AAR
// and has no field p: a plain holder of the p that ChannelBridge reads.
package com.google.android.gms.location

class LocationAvailability(val p: Int)
