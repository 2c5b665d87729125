/*
 * ViewPager for XML inflation whose swipe paging can be switched off: with pagingEnabled false,
 * both touch handlers return false, so the pager neither intercepts nor consumes touches, and
 * child views still receive them.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class OnboardingViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    var pagingEnabled = true
    
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        if (pagingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean =
        if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    
}
