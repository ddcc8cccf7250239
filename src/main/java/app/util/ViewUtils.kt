package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

/**
 * The app's view helpers. Java calls them as ViewUtils.show(view); Kotlin calls either that form or
 * the extensions below (view.show()). show and visible make a view VISIBLE, hide and gone make it
 * GONE, invisible keeps its space.
 */
object ViewUtils {

    private const val ANIMATION_DURATION = 200L

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun isRtl(view: View): Boolean =
        ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // Messages are shown in a short snackbar anchored to the given view.

    @JvmStatic
    fun showMessage(view: View, @StringRes message: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(view: View, message: String?) {
        Snackbar.make(view, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(view: View, @StringRes message: Int) {
        showMessage(view, message)
    }

    @JvmStatic
    fun showSnackbar(view: View, @StringRes message: Int) {
        showMessage(view, message)
    }

    @JvmStatic
    fun setTopMargin(view: View, topMargin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = topMargin
        view.layoutParams = params
    }

    /** The search field opens expanded, without the search icon to tap first. */
    @JvmStatic
    fun setupSearchView(searchView: SearchView) {
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
    }

    @JvmStatic
    fun applyLayoutAnimation(recyclerView: RecyclerView, animation: Int) {
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, animation)
        recyclerView.scheduleLayoutAnimation()
    }

    /** A short press-in and back, for a tap on a small button. */
    @JvmStatic
    fun animateClick(view: View) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(ANIMATION_DURATION / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION / 2).start()
        }.start()
    }

    /** A short grow and back, to draw the eye to the view. */
    @JvmStatic
    fun pulse(view: View) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(ANIMATION_DURATION / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION / 2).start()
        }.start()
    }

    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    /** Undoes what the helpers above leave on a view: scale, alpha, translation and elevation. */
    @JvmStatic
    fun reset(view: View) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.elevation = 0f
    }
}

fun View.show() = ViewUtils.show(this)

fun View.visible() = ViewUtils.visible(this)

fun View.hide() = ViewUtils.hide(this)

fun View.gone() = ViewUtils.gone(this)

fun View.invisible() = ViewUtils.invisible(this)

@get:JvmName("isVisibleView")
val View.isVisible: Boolean
    get() = ViewUtils.isVisible(this)


fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun Context.hideKeyboard(view: View) = ViewUtils.hideKeyboard(view)

fun View.showError(@StringRes message: Int) = ViewUtils.showError(this, message)

fun View.showMessage(message: String?) = ViewUtils.showMessage(this, message)

/**
 * Disables the view once the current click has been handled, so a check made in the same click
 * still sees it enabled and later taps are ignored.
 */
fun View.disable() {
    post { isEnabled = false }
}

fun View.isViewEnabled(): Boolean = isEnabled

fun BottomSheetBehavior<*>.collapse() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun EditText.afterTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: android.text.Editable?) {
            action(s?.toString().orEmpty())
        }
    })
}

/**
 * Scrolls to page over duration ms with the given interpolator, by fake-dragging the pager one
 * page width per page.
 */
fun ViewPager2.animateToPage(page: Int, duration: Long, interpolator: TimeInterpolator) {
    val pxToDrag = width * (page - currentItem)
    var previousValue = 0
    ValueAnimator.ofInt(0, pxToDrag).apply {
        addUpdateListener {
            val currentValue = it.animatedValue as Int
            fakeDragBy(-(currentValue - previousValue).toFloat())
            previousValue = currentValue
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                endFakeDrag()
            }
        })
        this.interpolator = interpolator
        this.duration = duration
        start()
    }
}
