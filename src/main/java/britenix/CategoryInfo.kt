package britenix

/**
 * The category that a britenix type's home tab lists: its type, its title and the key its list is
 * fetched by (empty when the server named none).
 */
data class CategoryInfo(
    val type: BritenixType,
    val title: String?,
    val key: String?
)
