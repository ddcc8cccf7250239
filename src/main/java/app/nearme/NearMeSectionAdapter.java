/*
 * Builds the near-me screen as a Groupie GroupAdapter: updateItems passes a list of NearMeItemDto
 * entries through toItems, which picks a create*Section helper for each entry type. Each nested
 * section gets its own child GroupAdapter, whose click listener starts a details or listing
 * activity. Card and banner sizes come from Lazy pixel values derived from the screen width, so
 * each is computed once per adapter instance. Every promotion section built is also kept in
 * promotionItems, so the two auto-scroll methods can drive all carousels together. A single lazily
 * created placeholder item is added or removed around loads through showPlaceholder.
 */
package app.nearme;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.common.GlideRequests;
import app.common.items.EmptyState;

import com.galvedex.data.models.food.network.BannerDto;
import com.galvedex.data.models.food.network.CategoryDto;
import com.galvedex.data.models.food.network.NearMeItemDto;
import com.galvedex.data.models.food.network.PromotionDto;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.restaurantslisting.RestaurantsListingActivity;

import kotlin.collections.CollectionsKt;

import utils.NetworkUtils;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import com.xwray.groupie.Item;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;

import food.restaurant.menuitems.PlaceholderItem;

import app.res.DrawableRes;
import app.res.Strings;

import app.search.items.BannerItem;
import app.search.items.BannersItem;
import app.search.items.CategoryItem;
import app.search.items.NearMeItem;
import app.search.items.NearMeItem2;
import app.search.items.PopularCuisinesItem;
import app.search.items.PreviousOrdersItem;
import app.search.items.PromotionItem;
import app.search.items.PromotionsParentItem;
import app.search.items.RestaurantItem;
import app.search.items.RestaurantItem2;
import app.search.items.RestaurantItem3;
import app.search.items.ServiceSwitcherItem;

import logging.Logger;

import config.ServiceConfig;

public final class NearMeSectionAdapter extends GroupAdapter<Object> {

    /**
     * The Lazy always hands back the same PlaceholderItem, so showPlaceholder(false) removes the
     * exact instance that showPlaceholder(true) added.
     */
    private final Lazy placeholder$delegate = LazyKt.lazy(PlaceholderStateInitializer.INSTANCE);
    private final Context context;
    private final GlideRequests glide;
    private final ServiceSwitcherItem.ServiceSelectListener callback;
    private final Lazy screenWidth$delegate;
    private final Lazy cardWidth$delegate;
    private final Lazy thumbnailWidth$delegate;
    private final Lazy contentWidth$delegate;
    private final Lazy smallContentWidth$delegate;
    private final Lazy shortHeight$delegate;
    private final Lazy tallHeight$delegate;
    private final Lazy bannerWidth$delegate;
    private final Lazy bannerThumbHeight$delegate;
    private final Lazy bannerContentWidth$delegate;
    private final Lazy bannerContentHeight$delegate;

    /**
     * Holds the promotion carousels built so far. toItems appends to it, and only updateItems with
     * showPlaceholder true empties it, so repeated appending loads keep adding sections.
     */
    private List<PromotionsParentItem> promotionItems = new ArrayList<>();

    public NearMeSectionAdapter(Context context, GlideRequests glide, ServiceSwitcherItem.ServiceSelectListener callback) {
        super();
        this.context = context;
        this.glide = glide;
        this.callback = callback;

        // Each size below is computed on its first read and then cached by its Lazy. The derived
        // sizes read getScreenWidth, so the screen is measured only once per adapter.
        screenWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(NetworkUtils.getScreenWidth(NearMeSectionAdapter.this.context));
            }
        });
        cardWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Promotion card width is 85% of the screen, truncated: a 1080 px screen gives
                // 918.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getScreenWidth() * 0.85));
            }
        });
        thumbnailWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Thumbnail width is 60% of the card width: a card width of 918 gives 550.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getCardWidth() * 0.6));
            }
        });
        contentWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // The screen width less 16 dp on each side. If dpToPx(16) returns 48, a 1080 px
                // screen gives 984.
                return Integer.valueOf(NearMeSectionAdapter.this.getScreenWidth() - (NetworkUtils.dpToPx(NearMeSectionAdapter.this.context, 16) * 2));
            }
        });
        smallContentWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Thumbnail width for full-width promotion cards: 60% of 984 gives 590.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getContentWidth() * 0.6));
            }
        });
        shortHeight$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // 38% of the screen width: a 1080 px screen gives 410.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getScreenWidth() * 0.38));
            }
        });
        tallHeight$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getScreenWidth() * 0.38));
            }
        });
        bannerWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Banner width used when a section holds two or more banners: 87% of 1080 gives
                // 939.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getScreenWidth() * 0.87));
            }
        });
        bannerThumbHeight$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Keeps a width-to-height ratio of 4.13: a width of 939 gives 227 after
                // truncation.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getBannerWidth() / 4.13));
            }
        });
        bannerContentWidth$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Uses the same 16 dp side margins as contentWidth; this width serves a section
                // with exactly one banner.
                return Integer.valueOf(NearMeSectionAdapter.this.getScreenWidth() - (NetworkUtils.dpToPx(NearMeSectionAdapter.this.context, 16) * 2));
            }
        });
        bannerContentHeight$delegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                // Applies the same 4.13 ratio to the single-banner width: 984 gives 238.
                return Integer.valueOf((int) ((float) NearMeSectionAdapter.this.getBannerContentWidth() / 4.13));
            }
        });

        // Taps on top-level rows react only for RestaurantItem3, the single "restaurant" entries.
        // Nested sections handle their own taps through their child adapters.
        setOnItemClickListener((item, view) -> onRestaurantClick(NearMeSectionAdapter.this, item, view));
    }

    private static final void onRestaurantClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof RestaurantItem3) {
            // A restaurant with a null id is started with -1.
            RestaurantDetailsActivity.Companion.start(this$0.context, ((RestaurantItem3) item).getRestaurant().getId() != null ? ((RestaurantItem3) item).getRestaurant().getId().longValue() : -1L);
        }
    }

    // Maps each near-me entry to its section item by type; unknown types are skipped.
    private List<Group> toItems(List<NearMeItemDto> items) {
        String type;
        List<Group> itemsList = new ArrayList<>();
        // Entries with a null type produce nothing.
        for (NearMeItemDto itemDto : items) {
            if ((type = itemDto.getType()) != null) {
                // isEmpty is reset for each entry. A list-based case leaves it true when its list
                // is null or empty, so that section is dropped instead of being shown empty.
                boolean isEmpty = true;
                switch (type) {
                    case "restaurant":
                        RestaurantDto restaurant = itemDto.getRestaurant();
                        if (restaurant != null) {
                            // A "restaurant" entry without a restaurant object adds nothing.
                            itemsList.add(new RestaurantItem3(this.glide, restaurant));
                        }
                        break;
                    case "restaurantCollection":
                        // Only checks that the list is present and non-empty; the builder reads
                        // getRestaurants again itself.
                        Collection collection = (Collection) itemDto.getRestaurants();
                        if (collection != null && !collection.isEmpty()) {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            itemsList.add(createRestaurantCollectionSection(itemDto));
                        }
                        break;
                    case "previousOrders":
                        List<RestaurantDto> restaurants = itemDto.getRestaurants();
                        if (restaurants != null && !restaurants.isEmpty()) {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            itemsList.add(createPreviousOrdersSection(restaurants, itemDto));
                        }
                        break;
                    case "shopBanners":
                        List<BannerDto> banners = itemDto.getBanners();
                        if (banners != null && !banners.isEmpty()) {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            itemsList.add(createBannerSection(banners));
                        }
                        break;
                    case "promotions":
                        List<PromotionDto> promotions = itemDto.getPromotions();
                        if (promotions != null && !promotions.isEmpty()) {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            // The same instance goes into promotionItems and into the returned
                            // list, so the auto-scroll methods control the carousel that is
                            // actually on screen.
                            List<PromotionsParentItem> list = this.promotionItems;
                            // NumberUtils.isTrue reduces the full-width flag to a boolean, which
                            // picks the wide sizes in createPromotionSection.
                            PromotionsParentItem promotionSection = createPromotionSection(promotions, NumberUtils.isTrue(itemDto.isFullWidthCard()));
                            list.add(promotionSection);

                            itemsList.add(promotionSection);
                        }
                        break;
                    case "categories":
                        List<CategoryDto> categories = itemDto.getCategories();
                        if (categories != null && !categories.isEmpty()) {
                            isEmpty = false;
                        }
                        if (!isEmpty) {
                            itemsList.add(createCategorySection(categories, itemDto));
                        }
                        break;
                    case "nearYouRestaurantsLabel":
                        // The label entry is added without any data check.
                        itemsList.add(new NearMeItem(itemDto));
                        break;
                    default:
                        break;
                }
            }
        }
        return itemsList;
    }

    /**
     * Wraps the banners in a child adapter with stable ids. One banner gets the full content width
     * and its matching height; two or more get the 87% width and its height.
     */
    private BannersItem createBannerSection(List<BannerDto> list) {
        GroupAdapter sectionItemAdapter = new GroupAdapter();
        sectionItemAdapter.setHasStableIds(true);
        sectionItemAdapter.setOnItemClickListener((item, view) -> onBannerClick(NearMeSectionAdapter.this, item, view));
        boolean singleItem = list.size() == 1;
        int width = singleItem ? getBannerContentWidth() : getBannerWidth();
        int thumbHeight = singleItem ? getBannerContentHeight() : getBannerThumbHeight();
        List<BannerDto> list2 = list;
        // The list is presized from the source list's size; collectionSizeOrDefault falls back to
        // 10 only for non-Collection iterables.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (BannerDto bannerDto : list2) {
            destination.add(new BannerItem(this.glide, bannerDto, width, thumbHeight));
        }
        sectionItemAdapter.addAll((List) destination);
        return new BannersItem(sectionItemAdapter);
    }

    /**
     * Banners without a restaurant id open the listing screen with the banner's id (-1 if that id
     * is null) and the argument 2. Banners with a restaurant id open that restaurant's details.
     */
    private static final void onBannerClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof BannerItem) {
            if (((BannerItem) item).getBanner().getRestaurantId() == null) {
                RestaurantsListingActivity.Companion.start(this$0.context, ((BannerItem) item).getBanner().getId() != null ? ((BannerItem) item).getBanner().getId().longValue() : -1L, 2);
            } else {
                RestaurantDetailsActivity.Companion.start(this$0.context, ((BannerItem) item).getBanner().getRestaurantId());
            }
        }
    }

    private PopularCuisinesItem createCategorySection(List<CategoryDto> list, NearMeItemDto itemDto) {
        GroupAdapter sectionItemAdapter = new GroupAdapter();
        sectionItemAdapter.setHasStableIds(true);
        sectionItemAdapter.setOnItemClickListener((item, view) -> onCategoryClick(NearMeSectionAdapter.this, item, view));

        // Card sizing for a 1080 px screen: width is 280 and 78% of the screen is 842, giving 562.
        // If dpToPx(28) returns 84, itemWidth2 is 478 and itemHeight is 80% of that, 382.
        int width = (int) ((float) NetworkUtils.getScreenWidth(this.context) * 0.26);
        int itemWidth = ((int) ((float) NetworkUtils.getScreenWidth(this.context) * 0.78)) - width;
        int padding = NetworkUtils.dpToPx(this.context, 28);
        int itemWidth2 = itemWidth - padding;
        int itemHeight = (int) (itemWidth2 * 0.80);
        List<CategoryDto> list2 = list;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (CategoryDto it : list2) {
            destination.add(new CategoryItem(this.glide, it, itemHeight, itemWidth2));
        }
        sectionItemAdapter.addAll((List) destination);
        // The parent item receives the same itemHeight as each card.
        return new PopularCuisinesItem(sectionItemAdapter, itemDto, itemHeight);
    }

    /**
     * Opens the listing screen with the category id (-1 if null) and the argument 1.
     */
    private static final void onCategoryClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof CategoryItem) {
            RestaurantsListingActivity.Companion.start(this$0.context, ((CategoryItem) item).getCategory().getId() != null ? ((CategoryItem) item).getCategory().getId().longValue() : -1L, 1);
        }
    }

    /**
     * Builds a promotion carousel. The parent item is created before the cards because the touch
     * listener shared by the cards captures it.
     */
    private PromotionsParentItem createPromotionSection(List<PromotionDto> list, boolean longImage) {
        int listSize = list.size();
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(listSize);
        infinitePagerAdapter.setHasStableIds(true);
        infinitePagerAdapter.setOnItemClickListener((item, view) -> onPromotionClick(NearMeSectionAdapter.this, item, view));
        PromotionsParentItem parentItem = new PromotionsParentItem(listSize, infinitePagerAdapter);

        // Pressing, releasing or cancelling a touch on any card restarts the carousel's
        // auto-scroll. Returning false leaves the touch unconsumed, so the view's own handling,
        // including the item click, still runs.
        View.OnTouchListener touchListener = (view, motionEvent) -> {
            int action = motionEvent.getAction();
            if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parentItem.resetAutoScroll();
                // restart auto-scroll using its default argument
                parentItem.startAutoScroll();
            }
            return false;
        };

        // Full-width cards use 984 and 590 on a 1080 px screen; the default cards use 918 and 550.
        int width = longImage ? getContentWidth() : getCardWidth();
        int thumbWidth = longImage ? getSmallContentWidth() : getThumbnailWidth();
        List<PromotionDto> list2 = list;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (PromotionDto it : list2) {
            destination.add(new PromotionItem(this.glide, it, width, thumbWidth, touchListener));
        }
        // The cards go into the same adapter the parent item already holds.
        infinitePagerAdapter.addAll((List) destination);

        return parentItem;
    }

    private static final void onPromotionClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof PromotionItem) {
            // Opens the listing screen with the promotion id (-1 if null) and the argument 0.
            RestaurantsListingActivity.Companion.start(this$0.context, ((PromotionItem) item).getPromotion().getId() != null ? ((PromotionItem) item).getPromotion().getId().longValue() : -1L, 0);
        }
    }

    /**
     * Previous-order cards are built from the restaurant alone, without Glide or computed sizes.
     */
    private PreviousOrdersItem createPreviousOrdersSection(List<RestaurantDto> list, NearMeItemDto itemDto) {
        GroupAdapter sectionItemAdapter = new GroupAdapter();
        sectionItemAdapter.setHasStableIds(true);
        sectionItemAdapter.setOnItemClickListener((item, view) -> onNearbyRestaurantClick(NearMeSectionAdapter.this, item, view));
        List<RestaurantDto> list2 = list;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (RestaurantDto it : list2) {
            destination.add(new RestaurantItem(it));
        }
        sectionItemAdapter.addAll((List) destination);
        return new PreviousOrdersItem(sectionItemAdapter, itemDto);
    }

    /**
     * Opens restaurant details, passing -1 when the id is null.
     */
    private static final void onNearbyRestaurantClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof RestaurantItem) {
            RestaurantDetailsActivity.Companion.start(this$0.context, ((RestaurantItem) item).getRestaurant().getId() != null ? ((RestaurantItem) item).getRestaurant().getId().longValue() : -1L);
        }
    }

    private NearMeItem2 createRestaurantCollectionSection(NearMeItemDto itemDto) {
        List restaurants = itemDto.getRestaurants();
        // A null list becomes empty, so itemCount is 0 and the loop adds no cards.
        if (restaurants == null) {
            restaurants = CollectionsKt.emptyList();
        }
        int itemCount = restaurants.size();
        GroupAdapter sectionItemAdapter = new GroupAdapter();
        sectionItemAdapter.setHasStableIds(true);
        sectionItemAdapter.setOnItemClickListener((item, view) -> onCollectionRestaurantClick(NearMeSectionAdapter.this, item, view));

        // Uses the same sizing as the category section: on a 1080 px screen, with dpToPx(28) at
        // 84, the cards are 478 wide and 382 high.
        int width = (int) ((float) NetworkUtils.getScreenWidth(this.context) * 0.26);
        int itemWidth = ((int) ((float) NetworkUtils.getScreenWidth(this.context) * 0.78)) - width;
        int padding = NetworkUtils.dpToPx(this.context, 28);
        int itemWidth2 = itemWidth - padding;
        int itemHeight = (int) (itemWidth2 * 0.8);

        // The section item is built around the child adapter, which is filled only afterwards.
        NearMeItem2 destination = new NearMeItem2(itemCount, sectionItemAdapter, itemDto, itemHeight);

        List<RestaurantDto> list2 = restaurants;
        Collection destination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (RestaurantDto it : list2) {
            destination2.add(new RestaurantItem2(it, this.glide, itemHeight, itemWidth2));
        }
        sectionItemAdapter.addAll((List) destination2);
        return destination;
    }

    private static final void onCollectionRestaurantClick(NearMeSectionAdapter this$0, Item item, View view) {
        if (item instanceof RestaurantItem2) {
            RestaurantDetailsActivity.Companion.start(this$0.context, ((RestaurantItem2) item).getRestaurant().getId() != null ? ((RestaurantItem2) item).getRestaurant().getId().longValue() : -1L);
        }
    }

    /**
     * With showPlaceholder true, the screen is rebuilt from scratch: all rows and tracked
     * carousels are cleared and a service switcher heads the list. With it false, the placeholder
     * is removed and the new sections are appended below the existing rows.
     */
    public final void updateItems(List<NearMeItemDto> allList, boolean showPlaceholder) {
        if (showPlaceholder) {
            clear();
            this.promotionItems.clear();
            add(new ServiceSwitcherItem(this.glide, ServiceConfig.ServiceProvider.getCurrentService(), this.callback));
        } else {
            showPlaceholder(false);
        }

        List<Group> items = toItems(allList);
        // The empty state appears only on a fresh rebuild that produced no sections. An appending
        // call with no sections adds nothing.
        if (!showPlaceholder || !items.isEmpty()) {
            addAll(items);
        } else {
            add(new EmptyState(DrawableRes.ic_empty_state, this.context.getString(Strings.empty_state_title), this.context.getString(Strings.empty_state_message), null, false, null, 0, 120, null));
        }
    }

    private final PlaceholderItem getPlaceholder() {
        return (PlaceholderItem) this.placeholder$delegate.getValue();
    }

    public final int getPlaceholderHeight() {
        // Returns the adapter position of the shared placeholder item, as reported by
        // getAdapterPosition.
        return getAdapterPosition(getPlaceholder());
    }

    /**
     * Passing true appends the placeholder at the end. Passing false removes it; any exception
     * from remove is logged and not rethrown, so callers never see it.
     */
    public final void showPlaceholder(boolean show) {
        if (show) {
            add(getPlaceholder());
        } else {
            try {
                remove(getPlaceholder());
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Starts auto-scroll on every tracked carousel, in the order they were built.
     */
    public final void startPromotionAutoScroll() {
        Iterator<PromotionsParentItem> iterator = this.promotionItems.iterator();
        while(iterator.hasNext()) {
            PromotionsParentItem promotionsParentItem = iterator.next();
            promotionsParentItem.startAutoScroll();
        }
    }

    /**
     * Stops the carousels by calling resetAutoScroll on each one.
     */
    public final void stopPromotionAutoScroll() {
        Iterator<PromotionsParentItem> iterator = this.promotionItems.iterator();
        while(iterator.hasNext()) {
            PromotionsParentItem promotionsParentItem = iterator.next();
            promotionsParentItem.resetAutoScroll();
        }
    }

    /**
     * The first call triggers the screen-width measurement; every later call returns the cached
     * value.
     */
    private final int getScreenWidth() {
        return ((Number) this.screenWidth$delegate.getValue()).intValue();
    }

    private final int getCardWidth() {
        return ((Number) this.cardWidth$delegate.getValue()).intValue();
    }

    private final int getThumbnailWidth() {
        return ((Number) this.thumbnailWidth$delegate.getValue()).intValue();
    }

    private final int getContentWidth() {
        return ((Number) this.contentWidth$delegate.getValue()).intValue();
    }

    private final int getSmallContentWidth() {
        return ((Number) this.smallContentWidth$delegate.getValue()).intValue();
    }

    private final int getBannerWidth() {
        return ((Number) this.bannerWidth$delegate.getValue()).intValue();
    }

    private final int getBannerThumbHeight() {
        return ((Number) this.bannerThumbHeight$delegate.getValue()).intValue();
    }

    private final int getBannerContentWidth() {
        return ((Number) this.bannerContentWidth$delegate.getValue()).intValue();
    }

    private final int getBannerContentHeight() {
        return ((Number) this.bannerContentHeight$delegate.getValue()).intValue();
    }
}
