package com.quaberia.diy.talletor.model.api

import androidx.annotation.Keep

/**
 * The element list (remote config "diy_talletor_rs" or the bundled raw resource): in the first
 * section, each item is a tab with its title and the texts it offers.
 */
@Keep
data class TalleTorResult(val data: Data?) {
    @Keep
    data class Data(val sections: List<Section>?)

    @Keep
    data class Section(val items: List<Item>?)

    @Keep
    data class Item(val title: String?, val talleTorContent: Content?)

    @Keep
    data class Content(val texts: List<String>?)
}
