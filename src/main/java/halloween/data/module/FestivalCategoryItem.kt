package halloween.data.module

/**
 * One greeting category of the content server in one language, with its greetings.
 */
data class FestivalCategoryItem(
    val lan: String,
    val title: String,
    val list: List<FestivalItem>
)
