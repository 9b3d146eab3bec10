// Stand-in for the GIF service SDK's tracking manager, a client of an outside service that can't
// be had here; the app only hands it on.
package com.giphy.sdk.tracking

class GifTrackingManager
