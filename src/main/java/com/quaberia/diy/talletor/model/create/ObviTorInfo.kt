package com.quaberia.diy.talletor.model.create

/** Whether the art being edited is a new one, and the template it was drawn from. */
data class ObviTorInfo(
    val hasCreate: Boolean,
    val templateKey: String
)
