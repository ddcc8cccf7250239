/*
 * Shows a bottom dialog where the user picks one sort option and any number of cuisines and extra
 * filters, then reports the choice to a listener. The view model loads the options, and it is
 * given any filters passed in the arguments. A successful result becomes three Groupie item lists,
 * each bound to its own flexbox-laid-out RecyclerView. Clicks change the selection flags stored on
 * the option objects themselves, and after each change the section label dots and the clear-all
 * button are recomputed from those flags. Applying reads the same flags, builds an
 * AppliedRestaurantFilters or null, passes it to the listener and dismisses the dialog.
 */
package app.nearme2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xwray.groupie.Item
import com.xwray.groupie.GroupAdapter
import app.base.BaseBottomSheetFragment
import app.binding.FragmentRestaurantDetailBinding
import app.domain.filter.AppliedRestaurantFilters
import app.domain.filter.RestaurantFiltersDto
import app.res.R
import app.search.items.CuisineItem
import app.search.items.MoreFilterItem
import app.search.items.SortByItem
import app.util.ViewUtils
import app.viewmodel2.ViewModelFactory
import com.google.android.flexbox.FlexboxLayoutManager
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.food.ui.nearme.filters.NearMeFiltersViewModel

/**
 * Bottom dialog for choosing the sort order, cuisines and further filters of the near-me list.
 */
class NearMeFiltersFragment : BaseBottomSheetFragment(){
    companion object {
        private const val KEY_APPLIED_FILTERS = "KEY_APPLIED_FILTERS"

        /**
         * Stores the filters under KEY_APPLIED_FILTERS only when they are non-null. A null
         * argument leaves the key absent, so renderFilterOptions later preselects the first sort
         * option.
         */
        fun newInstance(filters: AppliedRestaurantFilters?): NearMeFiltersFragment {
            return NearMeFiltersFragment().apply {
                arguments = Bundle().apply {
                    filters?.let { putParcelable(KEY_APPLIED_FILTERS, it) }
                }
            }
        }
    }

    /**
     * Holds the options from the most recent successful load.
     */
    private var filterOptions: RestaurantFiltersDto? = null
    /**
     * Receives the applied filters. It is set from the host context in onAttach or through
     * setCallback; when it is null, applying only dismisses the dialog.
     */
    private var callback: OnFiltersAppliedListener? = null

    interface OnFiltersAppliedListener {
        fun onFiltersApplied(filters: AppliedRestaurantFilters?)
    }

    /**
     * Must be assigned before filtersViewModel is first read in onViewCreated, or the lateinit
     * access throws.
     */
    lateinit var viewModelFactory: ViewModelFactory


    /**
     * Created lazily so viewModelFactory can be assigned after the fragment is constructed; the
     * provider is scoped to this fragment.
     */
    private val filtersViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[NearMeFiltersViewModel::class.java]
    }

    private lateinit var sortByAdapter: GroupAdapter<Any>
    private lateinit var cuisinesAdapter: GroupAdapter<Any>
    private lateinit var moreFiltersAdapter: GroupAdapter<Any>

    private val sortByItemList: MutableList<SortByItem> by lazy {
        ArrayList()
    }

    private val cuisineItemList: MutableList<CuisineItem> by lazy {
        ArrayList()
    }

    private val moreFilterItemList: MutableList<MoreFilterItem> by lazy {
        ArrayList()
    }

    /**
     * Points at the one SortByItem whose flag is set. It is first assigned in renderFilterOptions,
     * and sort clicks only happen once items exist.
     */
    private lateinit var selectedSortByItem: SortByItem

    private var binding: FragmentRestaurantDetailBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window binding is null and
     * the non-null assertion throws.
     */
    private fun getBinding(): FragmentRestaurantDetailBinding = binding!!

    private fun getViewModel() = filtersViewModel
    private fun getSortByItems() = sortByItemList
    private fun getCuisineItems() = cuisineItemList
    private fun getMoreFilterItems() = moreFilterItemList

    /**
     * Removes the title and makes the window background transparent so only the layout's own
     * content shows, anchored to the bottom with the bottom-dialog animation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.BOTTOM)
            window.attributes.windowAnimations = R.style.BottomDialogAnimation
        }

        return dialog
    }

    /**
     * Takes the host as the listener only when it implements the interface; otherwise a listener
     * set through setCallback stays in place.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFiltersAppliedListener) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestaurantDetailBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Clears the binding once the view is gone, so getBinding throws after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * On every start, stretches the dialog window to full width and lets its height follow the
     * content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run { window?.setLayout(MATCH_PARENT, WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three adapters must exist before observeViewModel and getFilters run, because
        // renderFilterOptions uses these lateinit adapters as soon as a result arrives.
        setupSortByList()
        setupCuisinesList()
        setupMoreFiltersList()
        observeViewModel()

        // Set up click listeners
        getBinding().image.setOnClickListener(this::onCloseClicked)
        getBinding().header.setOnClickListener(this::onDismissClicked)
        getBinding().actionButton.setOnClickListener(this::onClearAllClicked)
        getBinding().title.setOnClickListener(this::onApplyClicked)

        // Load filter options
        val appliedFilters = arguments?.getParcelable<AppliedRestaurantFilters>(KEY_APPLIED_FILTERS)
        // Requests the options and passes the filters read from the arguments, or null when none
        // were stored.
        getViewModel().getFilters(appliedFilters)
    }

    private fun observeViewModel() {
        getViewModel().filtersResult.observe(this, this::handleFilterResource)
    }

    /**
     * Acts only on a SUCCESS resource that carries data; a null resource or any other status
     * leaves the dialog unchanged.
     */
    private fun handleFilterResource(resource: Resource<RestaurantFiltersDto>?) {
        when {
            resource == null -> {
                // No action needed
            }

            resource.status == Status.SUCCESS -> {
                resource.data?.let { renderFilterOptions(it) }
            }
        }
    }

    /**
     * Rebuilds all three lists from the loaded options, replacing any earlier items, and shows the
     * body.
     */
    private fun renderFilterOptions(filters: RestaurantFiltersDto) {
        filterOptions = filters
        ViewUtils.show(getBinding().body)

        // Render Sort By options
        val sortByItems = filters.sortByTypes.mapIndexed { index, option ->
            // Default to first option if none applied
            if (index == 0 && arguments?.containsKey(KEY_APPLIED_FILTERS) == false) {
                // The condition is true only when arguments exist without the key, as newInstance
                // produces for null filters. If arguments were null, the safe call yields null,
                // null == false is false, and nothing is preselected.
                option.isSelected = true
            }
            SortByItem(option)
        }
        getSortByItems().clear()
        getSortByItems().addAll(sortByItems)
        // first with a predicate requires at least one selected option, otherwise it throws
        // NoSuchElementException; the first selected option becomes the current one.
        selectedSortByItem = getSortByItems().first { it.sortBy.isSelected }
        sortByAdapter.update(getSortByItems())
        sortByAdapter.notifyDataSetChanged()
        // The sort label shows a dot only when an option other than the first is selected.
        updateLabelDrawable(getBinding().text1, isSortByChanged())

        // Render Cuisines
        getCuisineItems().clear()
        getCuisineItems().addAll(filters.cuisines.map { CuisineItem(it) })
        cuisinesAdapter.update(getCuisineItems())
        cuisinesAdapter.notifyDataSetChanged()

        // An empty cuisine list hides the divider, the label and the list.
        if (getCuisineItems().isEmpty()) {
            // Hide cuisine section if no cuisines available
            ViewUtils.hide(getBinding().divider1)
            ViewUtils.hide(getBinding().text2)
            ViewUtils.hide(getBinding().menuList)
        }
        updateLabelDrawable(getBinding().text2, isAnyCuisineSelected())

        // Render More Filters
        getMoreFilterItems().clear()
        getMoreFilterItems().addAll(filters.moreFilters.map { MoreFilterItem(it) })
        moreFiltersAdapter.update(getMoreFilterItems())
        moreFiltersAdapter.notifyDataSetChanged()
        updateLabelDrawable(getBinding().text3, isAnyMoreFilterSelected())

        updateClearAllButton()
    }

    /**
     * Builds the sort list: clicks go to onSortByClicked, chips flow in a flexbox, and change
     * animations are turned off so notifyChanged rebinds a chip without cross-fading. The cast
     * requires the list's item animator to be a SimpleItemAnimator.
     */
    @SuppressLint("WrongConstant")
    private fun setupSortByList() {
        sortByAdapter = GroupAdapter()
        sortByAdapter.setOnItemClickListener { item, view -> onSortByClicked(item, view) }

        val layoutManager = FlexboxLayoutManager(requireActivity())
        layoutManager.justifyContent = 3

        (getBinding().photoList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        getBinding().photoList.layoutManager = layoutManager
        getBinding().photoList.adapter = sortByAdapter
    }

    /**
     * Keeps exactly one sort option selected. Clicking the current option does nothing; otherwise
     * the flag moves and both items are notified so both rebind. For example, with option 0
     * selected, clicking option 2 clears 0 and sets 2, and the sort label gains its dot because
     * the first option is no longer selected.
     */
    private fun onSortByClicked(item: Item<*>, view: View) {
        if (item is SortByItem) {
            if (item != selectedSortByItem) {
                selectedSortByItem.sortBy.isSelected = false
                item.sortBy.isSelected = true
                item.notifyChanged()
                selectedSortByItem.notifyChanged()
                selectedSortByItem = item
                updateLabelDrawable(getBinding().text1, isSortByChanged())
                updateClearAllButton()
            }
        }
    }

    private fun setupCuisinesList() {
        cuisinesAdapter = GroupAdapter()
        cuisinesAdapter.setOnItemClickListener { item, view -> onCuisineClicked(item, view) }

        val layoutManager = FlexboxLayoutManager(requireActivity())
        getBinding().menuList.layoutManager = layoutManager
        getBinding().menuList.adapter = cuisinesAdapter
    }

    /**
     * Toggles a cuisine on each click, so any number can be selected; the label dot shows whether
     * at least one remains selected.
     */
    private fun onCuisineClicked(item: Item<*>, view: View) {
        if (item is CuisineItem) {
            item.cuisine.selected = !item.cuisine.selected
            item.notifyChanged()
            updateLabelDrawable(getBinding().text2, isAnyCuisineSelected())
            updateClearAllButton()
        }
    }

    private fun setupMoreFiltersList() {
        moreFiltersAdapter = GroupAdapter()
        moreFiltersAdapter.setOnItemClickListener { item, view -> onMoreFilterClicked(item, view) }

        val layoutManager = FlexboxLayoutManager(requireActivity())
        getBinding().reviewList.layoutManager = layoutManager
        getBinding().reviewList.adapter = moreFiltersAdapter
    }

    /**
     * Toggles one extra filter without touching the others, then refreshes the third label and the
     * clear-all button.
     */
    private fun onMoreFilterClicked(item: Item<*>, view: View) {
        if (item is MoreFilterItem) {
            item.moreFilter.isSelected = !item.moreFilter.isSelected
            item.notifyChanged()
            updateLabelDrawable(getBinding().text3, isAnyMoreFilterSelected())
            updateClearAllButton()
        }
    }

    /**
     * A resource id of 0 clears the end drawable, so the dot is removed when the section has no
     * active choice.
     */
    private fun updateLabelDrawable(view: TextView, isSelected: Boolean) {
        val drawableId = if (isSelected) R.drawable.ic_filter_dot else 0
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
    }

    /**
     * Treats the first sort option as the default, so the sort counts as changed whenever the
     * first option is not selected. It calls first(), so the list must not be empty.
     */
    private fun isSortByChanged(): Boolean = getSortByItems().first().sortBy.isSelected.not()
    private fun isAnyCuisineSelected(): Boolean = getCuisineItems().any { it.cuisine.selected }
    private fun isAnyMoreFilterSelected(): Boolean = getMoreFilterItems().any { it.moreFilter.isSelected }
    /**
     * Controls both whether the clear-all button is visible and whether applying sends filters or
     * null.
     */
    private fun hasAnyFilterSelected(): Boolean =
        isSortByChanged() || isAnyCuisineSelected() || isAnyMoreFilterSelected()


    private fun updateClearAllButton() {
        if (hasAnyFilterSelected()) {
            ViewUtils.show(getBinding().actionButton)
        } else {
            ViewUtils.hide(getBinding().actionButton)
        }
    }

    /**
     * Resets the flags in place to the default state, with only the first sort option selected,
     * and rebinds every list. The items themselves are kept, so applying right after this sends
     * null.
     */
    private fun clearAllFilters() {
        getSortByItems().forEachIndexed { index, item ->
            item.sortBy.isSelected = index == 0
        }
        sortByAdapter.notifyDataSetChanged()
        selectedSortByItem = getSortByItems().first()
        updateLabelDrawable(getBinding().text1, false)

        getCuisineItems().forEach { item ->
            item.cuisine.selected = false
        }
        cuisinesAdapter.notifyDataSetChanged()
        updateLabelDrawable(getBinding().text2, false)

        getMoreFilterItems().forEach { item ->
            item.moreFilter.isSelected = false
        }
        moreFiltersAdapter.notifyDataSetChanged()
        updateLabelDrawable(getBinding().text3, false)

        ViewUtils.hide(getBinding().actionButton)
    }

    /**
     * Builds the result from the current flags, and mapNotNull drops cuisines without an id. When
     * only the default state is selected, the listener receives null rather than an empty filter
     * object. The dialog closes whether or not a listener is set.
     */
    private fun applyFilters() {
        callback?.let { cb ->
            if (hasAnyFilterSelected()) {
                val sortBy = selectedSortByItem.sortBy.type
                val cuisineIds = getCuisineItems()
                    .filter { it.cuisine.selected }
                    .mapNotNull { it.cuisine.id }
                val moreFilters = getMoreFilterItems()
                    .filter { it.moreFilter.isSelected }
                    .map { it.moreFilter.type }

                cb.onFiltersApplied(
                    AppliedRestaurantFilters(
                        sortBy,
                        cuisineIds,
                        moreFilters
                    )
                )
            } else {
                // No filters selected
                cb.onFiltersApplied(null)
            }
        }

        dismiss()
    }

    /**
     * The image and the header both close the dialog without calling the listener, so the current
     * selection is discarded.
     */
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onDismissClicked(v: View) {
        dismiss()
    }

    /**
     * The actionButton clears the selection but leaves the dialog open, while the title view
     * applies the filters and closes the dialog.
     */
    private fun onClearAllClicked(v: View) {
        clearAllFilters()
    }

    private fun onApplyClicked(v: View) {
        applyFilters()
    }

    /**
     * Set callback for filter application (alternative to context casting)
     */
    fun setCallback(callback: OnFiltersAppliedListener) {
        // Replaces any listener picked up in onAttach. If this is called before the fragment
        // attaches to a host that implements the interface, onAttach replaces it again.
        this.callback = callback
    }
}
