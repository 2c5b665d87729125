/*
 * Tracks two pointers on a view and reports how the distance and midpoint between them change.
 * onTouchEvent drives everything: before a gesture it waits for an action-5 event, copies it as
 * the baseline and asks onGestureStart whether to begin; while running, moves go to onSpanChanged,
 * and pointer changes re-pick the pair or end the gesture through onGestureEnd. updateState
 * compares the baseline with the current event to fill deltas, focus, pressures and moveVector,
 * and marks the span caches stale so the getters recompute lazily.
 */
package gesture

import android.view.MotionEvent
import android.view.View
import kotlin.math.sqrt

/**
 * Detects two-finger transformation gestures on a [View].
 */
class MultiTouchGestureDetector(private val onSpanChanged: ((View, MultiTouchGestureDetector) -> Boolean)? = null, private val onGestureStart: ((View, MultiTouchGestureDetector) -> Boolean)? = null, private val onGestureEnd: ((View, MultiTouchGestureDetector) -> Unit)? = null) {
    /**
     * Baseline for comparisons; on moves it is replaced only when onSpanChanged returns true, so
     * deltas accumulate from it until then.
     */
    private var previousEvent: MotionEvent? = null
    private var currentEvent: MotionEvent? = null
    private var currentPressure = 0f
    private var previousPressure = 0f
    /**
     * -1 marks a stale cache; updateState sets all three to -1 and the getters recompute on next
     * read. They start at 0, so before any update the getters return 0.
     */
    private var cachedCurrentSpan = 0f
    private var cachedPreviousSpan = 0f
    private var cachedScaleFactor = 0f
    /**
     * Set when a tracked pointer is missing from either event; every later event is refused until
     * reset clears it.
     */
    private var invalidGesture = false

    /**
     * True only after onGestureStart returns true; with no onGestureStart it stays false and no
     * move is ever reported.
     */
    private var inProgress = false
    private var previousDeltaX = 0f
    private var previousDeltaY = 0f
    private var currentDeltaX = 0f
    private var currentDeltaY = 0f
    private var timeDelta: Long = 0

    /**
     * Ids, not indices, because indices shift as pointers come and go; each event is searched with
     * findPointerIndex, and reset sets both to -1.
     */
    private var primaryPointerId = 0
    private var secondaryPointerId = 0
    /**
     * Decides which old id stays primary when a new pointer arrives during a gesture.
     */
    private var isPrimaryFirst = false

    /**
     * updateState zeroes this and then sets it to the primary-to-secondary vector; it stays zero
     * when the baseline is missing or invalid.
     */
    val moveVector: Vector2D by lazy { Vector2D() }

    var focusX = 0f
        private set

    var focusY = 0f
        private set

    /**
     * Distance between the pair in the baseline event, e.g. pointers at (0,0) and (30,40) give 50.
     */
    val previousSpan: Float
        get() {
            if (cachedPreviousSpan == -1f) {
                val dx = previousDeltaX
                val dy = previousDeltaY
                cachedPreviousSpan = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            }
            return cachedPreviousSpan
        }

    val currentSpan: Float
        get() {
            if (cachedCurrentSpan == -1f) {
                val dx = currentDeltaX
                val dy = currentDeltaY
                cachedCurrentSpan = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            }
            return cachedCurrentSpan
        }

    /**
     * A baseline span of 50 and a current span of 100 give 2, so values above 1 mean the pointers
     * spread apart.
     */
    val scaleFactor: Float
        get() {
            if (cachedScaleFactor == -1f) {
                cachedScaleFactor = currentSpan / previousSpan
            }
            return cachedScaleFactor
        }

    fun isInProgress(): Boolean {
        return inProgress
    }

    /**
     * Returns the first index that is neither actionIndex nor pointerId's index, or -1 if none;
     * passing -1 as actionIndex excludes only pointerId. With three pointers, pointerId at index 0
     * and actionIndex 1, it returns 2.
     */
    private fun findOtherPointerIndex(event: MotionEvent, pointerId: Int, actionIndex: Int): Int {
        val pointerCount = event.pointerCount
        val findPointerIndex = event.findPointerIndex(pointerId)
        for (index in 0 until pointerCount) {
            if (index != actionIndex && index != findPointerIndex) {
                return index
            }
        }
        return -1
    }

    fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        // reset runs before the invalidGesture check, so this event is the only way out of an
        // invalid gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }
        if (invalidGesture) {
            return false
        }
        if (!inProgress) {
            if (action == 0) {
                primaryPointerId = event.getPointerId(0)
                isPrimaryFirst = true
            } else if (action != 1) {
                if (action == 5) {
                    val motionEvent2 = previousEvent
                    previousEvent = if (motionEvent2 != null) {
                        motionEvent2.recycle()
                        MotionEvent.obtain(event)
                    } else {
                        MotionEvent.obtain(event)
                    }
                    timeDelta = 0
                    val pointerIndex = event.actionIndex
                    val findPointerIndex = event.findPointerIndex(primaryPointerId)
                    secondaryPointerId = event.getPointerId(pointerIndex)
                    // If the primary id is absent or is the pointer that just arrived, another
                    // pointer becomes primary so the pair holds two distinct ids.
                    if (findPointerIndex < 0 || findPointerIndex == pointerIndex) {
                        primaryPointerId = event.getPointerId(findOtherPointerIndex(event, secondaryPointerId, -1))
                    }
                    isPrimaryFirst = false
                    // Baseline and current are the same event here, so spans match and scaleFactor
                    // starts at 1.
                    updateState(view, event)
                    // The gesture runs only if onGestureStart returns true; otherwise a later
                    // action-5 event tries again.
                    onGestureStart?.let { inProgress = it(view, this) }
                }
            } else {
                reset()
            }
        } else if (action == 1) {
            reset()
        } else {
            if (action != 2) {
                if (action != 3) {
                    if (action != 5) {
                        if (action != 6) {
                            // While running, actions other than 2, 3, 5 and 6 are accepted and
                            // ignored.
                            return true
                        }
                        val pointerCount = event.pointerCount
                        val actionIndex = event.actionIndex
                        val actionPointerId = event.getPointerId(actionIndex)
                        val updatePrimaryPointerId = actionPointerId == primaryPointerId
                        val updateSecondaryPointerId = actionPointerId == secondaryPointerId
                        var endGesture = false
                        // With more than two pointers, a pair pointer leaving is replaced by a
                        // remaining one and the gesture restarts from this event; if none remains,
                        // the gesture ends below.
                        if (pointerCount > 2) {
                            if (updatePrimaryPointerId) {
                                val newPointerIndex = findOtherPointerIndex(event, secondaryPointerId, actionIndex)
                                if (newPointerIndex < 0) {
                                    endGesture = true
                                } else {
                                    onGestureEnd?.invoke(view, this)
                                    primaryPointerId = event.getPointerId(newPointerIndex)
                                    isPrimaryFirst = true
                                    previousEvent = MotionEvent.obtain(event)
                                    updateState(view, event)
                                    onGestureStart?.let { inProgress = it(view, this) }
                                }
                            } else if (updateSecondaryPointerId) {
                                val newPointerIndex2 = findOtherPointerIndex(event, primaryPointerId, actionIndex)
                                if (newPointerIndex2 < 0) {
                                    endGesture = true
                                } else {
                                    onGestureEnd?.invoke(view, this)
                                    secondaryPointerId = event.getPointerId(newPointerIndex2)
                                    isPrimaryFirst = false
                                    previousEvent = MotionEvent.obtain(event)
                                    updateState(view, event)
                                    onGestureStart?.let { inProgress = it(view, this) }
                                }
                            }
                            // Whether or not the pair changed, this event becomes the baseline for
                            // the next move.
                            val motionEvent3 = previousEvent
                            previousEvent = if (motionEvent3 != null) {
                                motionEvent3.recycle()
                                MotionEvent.obtain(event)
                            } else {
                                MotionEvent.obtain(event)
                            }
                            updateState(view, event)
                            if (!endGesture) {
                                return true
                            }
                        }
                        // Reached with two pointers or no replacement: focus moves onto the
                        // remaining pair pointer before onGestureEnd, so the listener sees its
                        // position.
                        updateState(view, event)
                        val newPrimary: Int
                        newPrimary = if (actionPointerId == primaryPointerId) {
                            secondaryPointerId
                        } else {
                            primaryPointerId
                        }
                        val newPointerIndex3 = event.findPointerIndex(newPrimary)
                        focusX = event.getX(newPointerIndex3)
                        focusY = event.getY(newPointerIndex3)
                        onGestureEnd?.invoke(view, this)
                        // reset clears the ids, so the remaining pointer is restored as primary
                        // afterwards; secondary stays -1.
                        reset()
                        primaryPointerId = newPrimary
                        isPrimaryFirst = true
                    } else {
                        // A new pointer during a gesture ends it and starts another from this
                        // event, with the arriving pointer as secondary.
                        onGestureEnd?.invoke(view, this)
                        val oldPrimaryId = primaryPointerId
                        val oldSecondaryId = secondaryPointerId
                        // Ids are saved first because reset sets them to -1.
                        reset()
                        previousEvent = MotionEvent.obtain(event)
                        primaryPointerId = if (isPrimaryFirst) oldPrimaryId else oldSecondaryId
                        secondaryPointerId = event.getPointerId(event.actionIndex)
                        isPrimaryFirst = false
                        val primaryIndex = event.findPointerIndex(primaryPointerId)
                        if (primaryIndex < 0 || primaryPointerId == secondaryPointerId) {
                            val newNonPrimaryIndex = findOtherPointerIndex(event, secondaryPointerId, -1)
                            primaryPointerId = event.getPointerId(newNonPrimaryIndex)
                        }
                        updateState(view, event)
                        onGestureStart?.let { inProgress = it(view, this) }
                    }
                } else {
                    // Action 3 ends the gesture through onGestureEnd and clears all state.
                    onGestureEnd?.invoke(view, this)
                    reset()
                }
            } else {
                updateState(view, event)
                // Only report the change when the pressure ratio to the previous event is high enough
                val f = currentPressure / previousPressure
                // E.g. baseline pressure 1.0 and current 0.6 give 0.6, so this move is not
                // reported.
                if (f > 0.67f) {
                    // A listener returning false keeps the old baseline, so the next move reports
                    // the change accumulated since it.
                    if (onSpanChanged?.invoke(view, this) == true) {
                        previousEvent?.recycle()
                        previousEvent = MotionEvent.obtain(event)
                    }
                }
            }
        }
        return true
    }

    private fun reset() {
        previousEvent?.recycle()
        previousEvent = null
        currentEvent?.recycle()
        currentEvent = null
        inProgress = false
        primaryPointerId = -1
        secondaryPointerId = -1
        invalidGesture = false
    }

    /**
     * With no baseline, only the current copy and the stale caches change; deltas and focus keep
     * their last values.
     */
    private fun updateState(view: View, event: MotionEvent) {
        currentEvent?.recycle()
        currentEvent = MotionEvent.obtain(event)
        cachedPreviousSpan = -1f
        cachedCurrentSpan = -1f
        cachedScaleFactor = -1f
        moveVector.set(0f, 0f)
        val previousEvent = previousEvent
        previousEvent?.let {

            val prevPrimaryIndex = previousEvent.findPointerIndex(primaryPointerId)
            val prevSecondaryIndex = previousEvent.findPointerIndex(secondaryPointerId)
            val currPrimaryIndex = event.findPointerIndex(primaryPointerId)
            val currSecondaryIndex = event.findPointerIndex(secondaryPointerId)

            // Any tracked id missing from either event invalidates the gesture; onGestureEnd fires
            // only if one was running, and moveVector stays zero.
            if (prevPrimaryIndex < 0 || prevSecondaryIndex < 0 || currPrimaryIndex < 0 || currSecondaryIndex < 0) {
                invalidGesture = true
                if (inProgress) {
                    onGestureEnd?.invoke(view, this)
                }
                return
            }

            val px0 = previousEvent.getX(prevPrimaryIndex)
            val py0 = previousEvent.getY(prevPrimaryIndex)
            val px1 = previousEvent.getX(prevSecondaryIndex)
            val py1 = previousEvent.getY(prevSecondaryIndex)
            val cx0 = event.getX(currPrimaryIndex)
            val cy0 = event.getY(currPrimaryIndex)
            val cx1 = event.getX(currSecondaryIndex)
            val cy1 = event.getY(currSecondaryIndex)

            val moveX = cx1 - cx0
            val moveY = cy1 - cy0
            moveVector.set(moveX, moveY)
            previousDeltaX = px1 - px0
            previousDeltaY = py1 - py0
            currentDeltaX = moveX
            currentDeltaY = moveY
            // Focus is the pair's midpoint: current points (10,20) and (50,60) give move (40,40)
            // and focus (30,40).
            focusX = cx0 + moveX * 0.5f
            focusY = cy0 + moveY * 0.5f
            timeDelta = event.eventTime - previousEvent.eventTime
            currentPressure = event.getPressure(currPrimaryIndex) + event.getPressure(currSecondaryIndex)
            previousPressure = previousEvent.getPressure(prevPrimaryIndex) + previousEvent.getPressure(prevSecondaryIndex)
        }
    }
}
