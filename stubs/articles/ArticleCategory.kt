// Stand-in for the live-chat SDK (not served here): a category of the SDK's help articles, as its
// list rows show it.
package articles

class ArticleCategory {
    data class CategoryItem(
        val title: String?,
        val articlesCount: Int,
        val subCategoriesCount: Int,
    )
}
