package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The tab bar of a ViewPager: one tab per page (icon and title from the pager's
 * [IconTitlePagerAdapter]) with an underline under the selected one, plus, in the middle, the
 * adapter's icon tabs that are buttons rather than pages (e.g. the live view button).
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    /**
     * What the tabs show; implemented by the pager's adapter.
     */
    interface IconTitlePagerAdapter {
        fun getPageIconResId(position: Int): Int
        fun getPageTitleResId(position: Int): Int
        /** Number of button tabs placed in the middle of the bar. */
        fun getIconCount(): Int
        fun getIconResId(): Int
        /** The middle button is enabled only when there are cameras it can show. */
        fun hasEligibleCameras(): Boolean
        /** Whether the middle button opens the multi live view (its second layout). */
        fun isPreferenceEnabled(): Boolean
    }

    interface SelectedTabClickListener {
        fun onSelectedTabClick(position: Int)
    }

    interface MiddleTabClickListener {
        fun onMiddleTabClick(view: View)
    }

    private val tabStrip = TabStrip(context)
    private var viewPager: ViewPager? = null
    private var tabLayoutId = 0
    private var iconTabLayoutId = 0
    private var multiIconTabLayoutId = 0
    private var iconViewId = 0
    private var titleViewId = 0
    private var distributeEvenly = false
    private var selectedTabClickListener: SelectedTabClickListener? = null
    private var middleTabClickListener: MiddleTabClickListener? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Layouts of a page tab and of the middle button tab (plain, and when [IconTitlePagerAdapter.isPreferenceEnabled]),
     * and the ids of their icon and title views.
     */
    fun setCustomTabView(tabLayoutId: Int, iconTabLayoutId: Int, multiIconTabLayoutId: Int, iconViewId: Int, titleViewId: Int) {
        this.tabLayoutId = tabLayoutId
        this.iconTabLayoutId = iconTabLayoutId
        this.multiIconTabLayoutId = multiIconTabLayoutId
        this.iconViewId = iconViewId
        this.titleViewId = titleViewId
    }

    fun setDistributeEvenly(distributeEvenly: Boolean) {
        this.distributeEvenly = distributeEvenly
    }

    fun setSelectedIndicatorColors(color: Int) {
        tabStrip.indicatorPaint.color = color
        tabStrip.invalidate()
    }

    fun setSelectedTabClickListener(listener: SelectedTabClickListener?) {
        selectedTabClickListener = listener
    }

    fun setMiddleTabClickListener(listener: MiddleTabClickListener?) {
        middleTabClickListener = listener
    }

    /** Page changes of the pager are passed on to this listener. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageChangeListener = listener
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabStrip.onPageScrolled(position, positionOffset)
                pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                updateSelection(position)
                pageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageChangeListener?.onPageScrollStateChanged(state)
            }
        })
        refreshTabs()
    }

    /**
     * Builds the tabs again from the pager's adapter, e.g. after the cameras changed.
     */
    fun refreshTabs() {
        tabStrip.removeAllViews()
        val pager = viewPager ?: return
        val adapter = pager.adapter ?: return
        val iconAdapter = adapter as? IconTitlePagerAdapter
        val inflater = LayoutInflater.from(context)
        val pageCount = adapter.count
        val middle = pageCount / 2

        for (position in 0 until pageCount) {
            if (position == middle && iconAdapter != null) {
                for (i in 0 until iconAdapter.getIconCount()) {
                    addMiddleTab(inflater, iconAdapter)
                }
            }
            val tab = inflater.inflate(tabLayoutId, tabStrip, false)
            tab.findViewById<ImageView>(iconViewId)?.let { icon ->
                if (iconAdapter != null) icon.setImageResource(iconAdapter.getPageIconResId(position))
            }
            tab.findViewById<TextView>(titleViewId)?.let { title ->
                title.text = if (iconAdapter != null) context.getText(iconAdapter.getPageTitleResId(position))
                else adapter.getPageTitle(position)
            }
            tab.tag = position
            tab.setOnClickListener {
                if (pager.currentItem == position) selectedTabClickListener?.onSelectedTabClick(position)
                else pager.currentItem = position
            }
            addTab(tab)
        }
        updateSelection(pager.currentItem)
    }

    /**
     * The alerts tab shows the latest alerts state: its tab is drawn again from the adapter.
     */
    fun updateAlertsCount() {
        refreshTabs()
    }

    private fun addMiddleTab(inflater: LayoutInflater, iconAdapter: IconTitlePagerAdapter) {
        val layoutId = if (iconAdapter.isPreferenceEnabled()) multiIconTabLayoutId else iconTabLayoutId
        val tab = inflater.inflate(layoutId, tabStrip, false)
        tab.findViewById<ImageView>(iconViewId)?.setImageResource(iconAdapter.getIconResId())
        tab.isEnabled = iconAdapter.hasEligibleCameras()
        tab.alpha = if (tab.isEnabled) 1f else 0.4f
        tab.setOnClickListener { middleTabClickListener?.onMiddleTabClick(it) }
        addTab(tab)
    }

    private fun addTab(tab: View) {
        if (distributeEvenly) {
            val lp = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            tabStrip.addView(tab, lp)
        } else {
            tabStrip.addView(tab)
        }
    }

    private fun updateSelection(position: Int) {
        for (i in 0 until tabStrip.childCount) {
            val tab = tabStrip.getChildAt(i)
            tab.isSelected = tab.tag == position
        }
        tabStrip.onPageScrolled(position, 0f)
    }

    /**
     * The row of tabs; draws the underline of the selected page tab.
     */
    private class TabStrip(context: Context) : LinearLayout(context) {
        val indicatorPaint = Paint()
        private val indicatorHeight = (3 * resources.displayMetrics.density).toInt()
        private var position = 0
        private var offset = 0f

        init {
            setWillNotDraw(false)
        }

        fun onPageScrolled(position: Int, offset: Float) {
            this.position = position
            this.offset = offset
            invalidate()
        }

        private fun tabOf(page: Int): View? =
            (0 until childCount).map { getChildAt(it) }.firstOrNull { it.tag == page }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val tab = tabOf(position) ?: return
            var left = tab.left.toFloat()
            var right = tab.right.toFloat()
            val next = if (offset > 0f) tabOf(position + 1) else null
            if (next != null) {
                left += (next.left - left) * offset
                right += (next.right - right) * offset
            }
            canvas.drawRect(left, (height - indicatorHeight).toFloat(), right, height.toFloat(), indicatorPaint)
        }
    }
}
