package nativeads.topon

import android.view.ViewGroup

interface NativeAdBinderProvider {

    /**
     * Create a binding to bring an AdView inside a ViewGroup
     *
     * @param parent the container the ad is shown in
     */
    fun createBinding(parent: ViewGroup) : NativeAdBinding

    /**
     * Global map from oid to binder provider. Until it is assigned, every lookup returns null and
     * TopOnNativeAd shows nothing.
     */
    object AdapterRegistry {

        //Bind oid -> Adapter
        var adapterMap : Map<String, NativeAdBinderProvider>? = null
            set(value) {
                field = value
            }

        fun findAdapter(oid : String) : NativeAdBinderProvider? {
            return adapterMap?.get(oid);
        }

    }

    companion object {
        /**
         * Always returns the same AdapterRegistry object.
         */
        val REGISTRY: AdapterRegistry get() = AdapterRegistry
    }
}
