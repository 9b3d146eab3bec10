// Stands in for the GIF SDK's media model (com.giphy.sdk:core), which no registry reached here
// serves: one GIF, known by its address. Only what the app uses.
package com.giphy.sdk.core.models

class Media(val url: String)
