/*
 * Filters the fragment's menu as the user types and shows the matches grouped by category. Each
 * query change rebuilds everything from scratch. The fragment's shared item list is cleared and
 * refilled with the new rows, which the fragment later scans to refresh quantities. One Section,
 * headed by a CategoryTitleItem, is built for each category that has at least one match. Matching
 * is a case-insensitive substring test on item names, lowercased with Locale.US.
 */
package app.restaurant;

import androidx.appcompat.widget.SearchView;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;

import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import food.restaurant.menuitems.CategoryTitleItem;
import food.restaurant.menuitems.MenuItemRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuSearchListener implements SearchView.OnQueryTextListener {

  final GroupAdapter<Object> adapter;

  final RestaurantDetailsFragment fragment;

  @Override
  public boolean onQueryTextChange(String menuSearchText) {
    // A null or blank query empties the adapter entirely, without the SectionAdapter placeholder.
    // It leaves the fragment's item list untouched.
    if (menuSearchText == null || StringsKt.isBlank(menuSearchText)) {
      adapter.clear();
      return true;
    }
    // With no categories, only the SectionAdapter is shown. The item list is again left as it was.
    if (RestaurantDetailsFragment
        .access$getCategories$p(fragment)
        .isEmpty()) {
      adapter.clear();
      adapter.add(RestaurantDetailsFragment.access$getSectionAdapter$p(fragment));
      return true;
    }

    // Rows from the previous query are dropped here, so later quantity updates only reach rows
    // built for this query.
    RestaurantDetailsFragment.access$getItemList$p(fragment).clear();
    List itemList = (List) (new ArrayList());
    Locale locale = Locale.US;
    Intrinsics.checkNotNullExpressionValue(locale, "US");
    // The keyword and the names are both lowercased with Locale.US, so results do not depend on
    // the device locale. For example, "PIZZA" matches "Pepperoni Pizza".
    String keyword = menuSearchText.toLowerCase(locale);
    Intrinsics.checkNotNullExpressionValue(keyword, "this as java.lang.String).toLowerCase(locale)");
    Iterable categories = (Iterable)
        RestaurantDetailsFragment.access$getCategories$p(fragment);

    for (MenuCategoryDto category : (Iterable<MenuCategoryDto>) categories) {
      Iterable items = category.getItems();
      // A category with a null item list contributes no rows.
      if (items == null) {
        items = CollectionsKt.emptyList();
      }

      // Items of this category whose name contains the keyword
      ArrayList matchingItems = new ArrayList();

      for (Object element : items) {
        String name = ((MenuItemDto) element).getName();
        boolean matches;
        // An item with a null name never matches.
        if (name != null) {
          Locale nameLocale = Locale.US;
          Intrinsics.checkNotNullExpressionValue(nameLocale, "US");
          String lowerName = name.toLowerCase(nameLocale);
          Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
          matches = StringsKt.contains(lowerName, keyword, false);
        } else {
          matches = false;
        }

        if (matches) {
          matchingItems.add(element);
        }
      }

      Collection categoryItems =
          new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingItems, 10));
      for (MenuItemDto item : (ArrayList<MenuItemDto>) matchingItems) {
        // Every row receives the fragment and the deliverable flag that the fragment cached on
        // first read.
        categoryItems.add(
            new MenuItemRow(
                item,
                fragment,
                RestaurantDetailsFragment.access$isAvailable$p(fragment),
                false,
                null,
                false));
      }

      // Categories without matches are left out, so no header appears without rows under it. A
      // null category name becomes an empty header.
      if (!categoryItems.isEmpty()) {
        RestaurantDetailsFragment.access$getItemList$p(fragment).addAll(categoryItems);
        Section categorySectionItem = new Section();
        String categoryName = category.getName();
        categorySectionItem
            .setHeader(new CategoryTitleItem(categoryName != null ? categoryName : ""));
        categorySectionItem.update(categoryItems);
        itemList.add(categorySectionItem);
      }
    }

    // When nothing matches, the SectionAdapter is shown in place of results.
    if (itemList.isEmpty()) {
      itemList.add(RestaurantDetailsFragment.access$getSectionAdapter$p(fragment));
    }

    // Clearing first makes this a full replacement of every group, not a merge.
    this.adapter.clear();
    this.adapter.update(itemList);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false leaves submission to the SearchView's default handling. Results already
    // update on every text change.
    return false;
  }

  /**
   * Built in the fragment's onViewCreated with the grid's adapter.
   */
  MenuSearchListener(GroupAdapter<Object> adapter, RestaurantDetailsFragment fragment) {
    super();
    this.adapter = adapter;
    this.fragment = fragment;
  }
}
