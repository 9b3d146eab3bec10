package halloween.data.module

/**
 * A category row of the greetings screen: the category's title and language, and its greetings as
 * the list shows them.
 */
class FestivalCategoryViewItem(
    val title: String,
    val lan: String,
    val list: List<FestivalViewItem>
) {
    companion object {
        fun create(category: FestivalCategoryItem, list: List<FestivalViewItem>) =
            FestivalCategoryViewItem(category.title, category.lan, list)
    }
}
