/*
 * Draws a three-phase calibration animation of a tap, cup and bottle, sized to the view, and lets
 * a caller start and observe each phase. onSizeChanged decodes and scales every bitmap, computes
 * the resting positions and hides the scene. Each show method builds an AnimatorSet on its first
 * call. The set's child animators push alpha, translation, angle and clip offsets into fields
 * through small setters, and each setter invalidates so that onDraw repaints from those fields.
 * showStep1 and showStep2 set the ready flags that showPourWater requires, and a phase does not
 * start while a conflicting one runs.
 */
package org.telvemex.fount.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.util.BitmapUtil
import org.telvemex.fount.util.Density
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class CalibrateView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * BOTTLE_ROTATE_MAX_ANGLE is the end angle in degrees of the step-2 swing. ALPHA_MAX is the
     * end alpha of every fade-in. TAP_TRANSLATE_MAX is the tap's downward travel in step 1; it is
     * evaluated once from TapApplication.application when the companion is first loaded.
     */
    companion object {
        val BOTTLE_ROTATE_MAX_ANGLE = 40.0f
        val ALPHA_MAX = 255
        val TAP_TRANSLATE_MAX = Density.of(TapApplication.application, 56.0f)
    }

    /**
     * All bitmaps are lateinit and are assigned only in initBmp, so onDraw,
     * getPourWaterMaxProgress and the show methods may read them only after the view has been
     * sized. mCupBitmap is replaced by mCupBitmap3 when step 1 ends.
     */
    private lateinit var mBottleBitmap: Bitmap
    private lateinit var mBottleBitmap3: Bitmap
    private lateinit var mTapBitmap: Bitmap
    private lateinit var mWaterFlowBitmap: Bitmap
    private lateinit var mCupBitmap: Bitmap
    private lateinit var mCupBitmap3: Bitmap
    private lateinit var mCupWaterBitmap: Bitmap
    private lateinit var mBottleWaterBitmap: Bitmap
    private lateinit var mBottleWaterBitmap2: Bitmap
    private lateinit var mBottleWaterBitmap3: Bitmap

    private val mCupPaint = Paint()
    private val mBottlePaint = Paint()
    /**
     * mBottomPaint3 draws only the large step-2 layer; the alphas of the other paints hold the
     * fade state of their parts.
     */
    private val mBottomPaint3 = Paint()
    private val mWaterFlowPaint = Paint()
    private val mTapPaint = Paint()

    /**
     * These are live positions: mTapPoint moves during step 1, while mCupPoint and mWaterFlowPoint
     * keep the resting values that resetLocation copies in.
     */
    private val mCupPoint = PointF()
    private val mTapPoint = PointF()
    private val mBottlePoint = PointF()
    private val mWaterFlowPoint = PointF()

    /**
     * bottleRotateAngle is in degrees (0 to 40). Each offset is the height in pixels of the part
     * of its bitmap that a clip in onDraw hides or reveals, running from 0 up to a bitmap height.
     */
    private var bottleRotateAngle = 0.0f
    private var bottleWaterOffset = 0.0f
    private var waterFlowOffset = 0.0f
    private var cupWaterOffset = 0.0f

    private var mWidth = 0.0f
    private var mCenterX = 0.0f
    private var mHeight = 0.0f

    /**
     * Each set is built lazily on the first call to its show method and then reused. Its targets,
     * text views and texts therefore stay as they were on that first call.
     */
    private var mPrepareStep1JobAnimator: AnimatorSet? = null
    private var mPrepareStep2JobAnimator: AnimatorSet? = null
    private var mPourWaterAnimator: AnimatorSet? = null

    /**
     * These flags are set by the step sets' start and end callbacks, and showPourWater needs both
     * to be true.
     */
    private var isFirstStepReady = false
    private var isSecondStepReady = false

    private var mPrepareJobAnimationListener: AnimatorListenerAdapter? = null
    private var mPrepareStep2JobAnimationListener: AnimatorListenerAdapter? = null
    private var mPourWaterAnimationListener: AnimatorListenerAdapter? = null

    private var mProgressListener: ValueAnimator.AnimatorUpdateListener? = null

    /**
     * initOriginal computes these resting positions from the current size. resetLocation copies
     * them into the live points, and the tap setters add their offsets to TAP_POINT_ORIGINAL.
     */
    private val BOTTLE_POINT_ORIGINAL = PointF()
    private val CUP_POINT_ORIGINAL = PointF()
    private val CUP_WATER_POINT_ORIGINAL = PointF()
    private val TAP_POINT_ORIGINAL = PointF()
    private val WATER_FLOW_POINT_ORIGINAL = PointF()
    private val WATER_BOTTOM_POINT_ORIGINAL = PointF()

    init {
        mCupPaint.isDither = true
        mCupPaint.isAntiAlias = true

        mBottlePaint.isDither = true
        mBottlePaint.isAntiAlias = true

        mWaterFlowPaint.isDither = true
        mWaterFlowPaint.isAntiAlias = true

        mTapPaint.isDither = true
        mTapPaint.isAntiAlias = true

        mBottomPaint3.isDither = true
        mBottomPaint3.isAntiAlias = true
    }

    /**
     * The order matters: initOriginal reads the scaled widths from initBmp, and resetLocation
     * copies what initOriginal computed. Every size change decodes all bitmaps again and hides the
     * scene.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h.toFloat()
        mWidth = w.toFloat()
        mCenterX = mWidth / 2
        initBmp()
        initOriginal()
        resetLocation()
    }

    /**
     * Each resource is passed to BitmapUtil.zoomImage with the factor dstHeight / bmp.height, the
     * ratio that takes its height to a fixed fraction of the view height. For a 1200 px view the
     * cup target is 396 px, so a 300 px source gets the factor 1.32.
     */
    private fun initBmp() {
        var bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_cup)
        var dstHeight = mHeight * 0.33f
        mCupBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_cup2)
        dstHeight = mHeight * 0.33f
        mCupBitmap3 = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_water_flow)
        dstHeight = mHeight * 0.45f
        mWaterFlowBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_bottle)
        dstHeight = mHeight * 0.25f
        mBottleBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_tap)
        dstHeight = mHeight * 0.3f
        mTapBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_cup_water)
        dstHeight = mHeight * 0.18f
        mCupWaterBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_bottle_water)
        dstHeight = mHeight * 0.25f
        mBottleWaterBitmap = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_bottle_water2)
        dstHeight = mHeight * 0.25f
        mBottleWaterBitmap2 = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_bottle_water3)
        dstHeight = mHeight * 0.48f
        mBottleWaterBitmap3 = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
        bmp = BitmapFactory.decodeResource(resources, R.drawable.calibrate_bottle3)
        dstHeight = mHeight * 0.48f
        mBottleBitmap3 = BitmapUtil.zoomImage(bmp, dstHeight / bmp.height)
    }

    private fun initOriginal() {
        // The bottle starts flush with the right edge. The flow, cup, cup water and step-2 layer
        // are centered using integer halves of their widths. The tap starts at the left edge,
        // TAP_TRANSLATE_MAX + 4 px above mid-height, so after step 1 lowers it by
        // TAP_TRANSLATE_MAX its top sits 4 px above the middle (596 px on a 1200 px view).
        BOTTLE_POINT_ORIGINAL.set((mWidth - mBottleBitmap.width), mHeight * 0.015f)
        WATER_FLOW_POINT_ORIGINAL.set((mCenterX - mWaterFlowBitmap.width / 2), mHeight * 0.16f)
        CUP_POINT_ORIGINAL.set((mCenterX - mCupBitmap.width / 2), mHeight * 0.67f)
        TAP_POINT_ORIGINAL.set(0.0f, (mHeight * 0.5f) - TAP_TRANSLATE_MAX - 4)
        CUP_WATER_POINT_ORIGINAL.set((mCenterX - mCupWaterBitmap.width / 2), mHeight * 0.795f)
        WATER_BOTTOM_POINT_ORIGINAL.set((mCenterX - mBottleWaterBitmap3.width / 2), mHeight * 0.53f)
    }

    /**
     * Hides every part by zeroing the alphas, clears the angle and offsets, and moves the points
     * back to rest. It clears isFirstStepReady but leaves isSecondStepReady unchanged.
     */
    private fun resetLocation() {
        mCupPaint.alpha = 0
        mTapPaint.alpha = 0
        mBottlePaint.alpha = 0
        mWaterFlowPaint.alpha = 0
        mBottomPaint3.alpha = 0
        bottleRotateAngle = 0.0f
        bottleWaterOffset = 0.0f
        waterFlowOffset = 0.0f
        cupWaterOffset = 0.0f
        mBottlePoint.set(BOTTLE_POINT_ORIGINAL)
        mWaterFlowPoint.set(WATER_FLOW_POINT_ORIGINAL)
        mTapPoint.set(TAP_POINT_ORIGINAL)
        mCupPoint.set(CUP_POINT_ORIGINAL)
        isFirstStepReady = false
    }

    /**
     * Clears only the water offsets and keeps the alphas and angle. With bottleWaterOffset at 0,
     * onDraw shows the full bottle water again, and the empty clips hide the flow and the cup
     * water.
     */
    private fun resetPour() {
        bottleWaterOffset = 0.0f
        waterFlowOffset = 0.0f
        cupWaterOffset = 0.0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // While step 2 runs, only the large bottle layer is drawn, faded by mBottomPaint3. The
        // angle that step 2 animates is not used here, but it keeps its final value, so afterwards
        // the other branch draws the bottle tilted until resetLocation runs.
        val what = mPrepareStep2JobAnimator
        if (what != null && what.isRunning) {
            with(canvas) {
                save()
                drawBitmap(mBottleWaterBitmap3, WATER_BOTTOM_POINT_ORIGINAL.x, WATER_BOTTOM_POINT_ORIGINAL.y, mBottomPaint3)
                drawBitmap(mBottleBitmap3, WATER_BOTTOM_POINT_ORIGINAL.x, WATER_BOTTOM_POINT_ORIGINAL.y, mBottomPaint3)
                restore()
            }
        } else {
            // The bottle's center moves on a circle of radius bottleRadius around a pivot below
            // it, at 70 degrees plus the angle; at 0 degrees the center is level with
            // bottleBottomCircleCenterY. For example, with mWidth 1000 and bottleWidth 200, the
            // radius is 150 / sin 20° ≈ 438.6 and the pivot x is 745. The center x is then 745 +
            // 438.6·cos 70° ≈ 895 at 0° and ≈ 595 at 40°, at the same height.
            val bottleWidth = mBottleBitmap.width.toFloat()
            val bottleHeight = mBottleBitmap.height * 0.5f
            val bottleBottomCircleCenterY = BOTTLE_POINT_ORIGINAL.y + bottleHeight
            val bottleRadius = ((mWidth * 0.5f) - bottleWidth) / 2 / sin(20 * PI / 180).toFloat()
            val rotateCenterX = (mWidth * 0.75f - (bottleWidth * 0.025f))
            val rotateCenterY = bottleBottomCircleCenterY + cos((20 * PI / 180).toFloat()) * bottleRadius
            val bottleRotateCenterX = rotateCenterX + cos((70 + bottleRotateAngle) / 180.0 * PI).toFloat() * bottleRadius
            val bottleRotateCenterY = rotateCenterY - bottleRadius * sin((70 + bottleRotateAngle) / 180.0 * PI).toFloat()
            with(canvas) {
                save()
                // Once draining has begun, the second bottle-water bitmap is drawn near the
                // center. Its clip top moves down by bottleWaterOffset, so the visible water
                // shrinks from the top as the offset grows.
                if (bottleWaterOffset > 0) {
                    save()
                    val left = mCenterX - 0.04f * mBottleWaterBitmap2.width
                    val top = 0.025f * mBottleWaterBitmap2.height + bottleWaterOffset
                    val right = left + mBottleWaterBitmap2.width
                    val bottom = 0.025f * mBottleWaterBitmap2.height + mBottleWaterBitmap2.height
                    clipRect(RectF(left, top, right, bottom))
                    drawBitmap(mBottleWaterBitmap2, left, 0.025f * mBottleWaterBitmap2.height, mBottlePaint)
                    restore()
                }
                restore()
                save()
                // The canvas turns counterclockwise by the angle about the bottle's own center.
                // The full bottle water is drawn with the bottle only while the drain offset is
                // still 0.
                rotate(-bottleRotateAngle, bottleRotateCenterX, bottleRotateCenterY)
                val left = bottleRotateCenterX - bottleWidth * 0.5f
                val top = bottleRotateCenterY - bottleHeight
                drawBitmap(mBottleBitmap, left, top, mBottlePaint)
                if (bottleWaterOffset <= 0) {
                    drawBitmap(mBottleWaterBitmap, left, top, mBottlePaint)
                }
                restore()
                drawBitmap(mCupBitmap, mCupPoint.x, mCupPoint.y, mCupPaint)
                drawBitmap(mTapBitmap, mTapPoint.x, mTapPoint.y, mTapPaint)
                save()
                // The flow is revealed from its top down by waterFlowOffset. At 0 the clip is
                // empty, so nothing shows whatever the paint alpha is.
                clipRect(RectF(mWaterFlowPoint.x - mWaterFlowBitmap.width, mWaterFlowPoint.y, mWaterFlowPoint.x + mWaterFlowBitmap.width, mWaterFlowPoint.y + waterFlowOffset))
                drawBitmap(mWaterFlowBitmap, mWaterFlowPoint.x, mWaterFlowPoint.y, mWaterFlowPaint)
                restore()
                save()
                // Cup water is revealed from the bottom up: with a 216 px bitmap and an offset of
                // 54, only its lowest quarter shows. It is drawn without a paint, so only this
                // clip hides it.
                clipRect(RectF(CUP_WATER_POINT_ORIGINAL.x, CUP_WATER_POINT_ORIGINAL.y + mCupWaterBitmap.height - cupWaterOffset, CUP_WATER_POINT_ORIGINAL.x + mCupWaterBitmap.width, CUP_WATER_POINT_ORIGINAL.y + mCupWaterBitmap.height))
                drawBitmap(mCupWaterBitmap, CUP_WATER_POINT_ORIGINAL.x, CUP_WATER_POINT_ORIGINAL.y, null)
                restore()
            }
        }
    }

    private fun setAlphaCup(alpha: Int) {
        mCupPaint.alpha = alpha
        invalidate()
    }

    private fun setAlphaBottom3(alpha: Int) {
        mBottomPaint3.alpha = alpha
        invalidate()
    }

    private fun setAlphaTap(alpha: Int) {
        mTapPaint.alpha = alpha
        invalidate()
    }

    private fun setTranslateXTap(x: Float) {
        mTapPoint.x = TAP_POINT_ORIGINAL.x + x
        invalidate()
    }

    private fun setTranslateYTap(y: Float) {
        mTapPoint.y = TAP_POINT_ORIGINAL.y + y
        invalidate()
    }

    /**
     * Bottle, cup and tap share one fade, so the pour phase brings all three to full alpha
     * together.
     */
    private fun setAlphaBottle(alpha: Int) {
        mBottlePaint.alpha = alpha
        setAlphaCup(alpha)
        setAlphaTap(alpha)
        invalidate()
    }

    /**
     * The angle is in degrees; onDraw negates it when rotating the canvas.
     */
    private fun setRotateBottle(offset: Float) {
        bottleRotateAngle = (offset)
        invalidate()
    }

    private fun setWaterFlowAlphaBottle(alpha: Int) {
        mWaterFlowPaint.alpha = alpha
        invalidate()
    }

    private fun setScaleWaterFlow(offset: Float) {
        waterFlowOffset = (offset)
        invalidate()
    }

    private fun setScaleCupWater(offset: Float) {
        cupWaterOffset = (offset)
        invalidate()
    }

    private fun setScaleBottleWater(offset: Float) {
        bottleWaterOffset = (offset)
        invalidate()
    }

    /**
     * ValueAnimator given a single value animates from 0 to that value, so every animator built
     * here starts at 0. Each update is cast back and handed to the setter.
     */
    private fun animateInt(value: Int, setter: (Int) -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofInt(value)
        animator.addUpdateListener { setter(it.animatedValue as Int) }
        return animator
    }

    private fun animateFloat(value: Float, setter: (Float) -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofFloat(value)
        animator.addUpdateListener { setter(it.animatedValue as Float) }
        return animator
    }

    /**
     * Reveals a text from left to right. On start, the view is sized to the measured text width
     * plus its horizontal padding, centered and given the text. Each frame then widens clipBounds
     * from 0 to that width over 1000 ms, using the view's current height.
     */
    private fun createTexViewAnimator(textView: TextView, text: CharSequence): Animator {
        val animator = ValueAnimator.ofInt(textView.paint.measureText(text.toString()).toInt() + textView.paddingLeft + textView.paddingRight)
        animator.addUpdateListener { valueAnimator ->
            val mClipX = valueAnimator.animatedValue as Int
            val mClipY = textView.height
            textView.clipBounds = Rect(0, 0, mClipX, mClipY)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                textView.layoutParams.width = textView.paint.measureText(text.toString()).toInt() + textView.paddingLeft + textView.paddingRight
                textView.gravity = Gravity.CENTER
                textView.requestLayout()
                textView.text = text
            }
        })
        animator.duration = 1000
        return animator
    }

    /**
     * Returns without effect while any phase runs. The set plays 2000 ms of the angle going from 0
     * to 40 degrees while the large layer fades in. It then reveals bottleText, and after a 1000
     * ms delay reveals bottleWaterText, about 5000 ms in all.
     */
    fun showStep2(textView: TextView, textView2: TextView, bottleText: CharSequence, bottleWaterText: CharSequence) {
        if (mPrepareStep2JobAnimator != null && mPrepareStep2JobAnimator!!.isRunning) {
            return
        }
        if (mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning) {
            return
        }
        if (mPrepareStep1JobAnimator != null && mPrepareStep1JobAnimator!!.isRunning) {
            return
        }
        if (this.mPrepareStep2JobAnimator == null) {
            this.mPrepareStep2JobAnimator = AnimatorSet()
            // Each animator below passes its animated value straight to the matching setter.
            val animationBottleRotateAngle = animateFloat(BOTTLE_ROTATE_MAX_ANGLE) { setRotateBottle(it) }
            animationBottleRotateAngle.duration = 2000
            val animationBottleAlphaLayer = animateInt(ALPHA_MAX) { setAlphaBottom3(it) }
            animationBottleAlphaLayer.duration = 2000
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animationBottleRotateAngle, animationBottleAlphaLayer)
            val animatorText = createTexViewAnimator(textView, bottleText)
            val animatorText2 = createTexViewAnimator(textView2, bottleWaterText)
            animatorText2.startDelay = 1000

            mPrepareStep2JobAnimator!!.playSequentially(animatorSet, animatorText, animatorText2)
            mPrepareStep2JobAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    isSecondStepReady = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isSecondStepReady = true
                }
            })
            // The caller's listener is added only here, when the set is first built, so it must be
            // registered before the first call to be notified.
            if (mPrepareStep2JobAnimationListener != null) {
                mPrepareStep2JobAnimator!!.addListener(mPrepareStep2JobAnimationListener)
            }
        }
        mPrepareStep2JobAnimator!!.start()
    }

    /**
     * Ignored while step 1 or pouring runs. Otherwise it hides the scene and plays, in order: the
     * cup fading in for 1000 ms, then the cupText reveal, then 1500 ms of the tap sliding right
     * and down while it fades in during the first 500 ms, then the tapText reveal, 4500 ms in all.
     */
    fun showStep1(textView: TextView, textView2: TextView, cupText: CharSequence, tapText: CharSequence) {
        if (mPrepareStep1JobAnimator != null && mPrepareStep1JobAnimator!!.isRunning) {
            return
        }
        if (mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning) {
            return
        }
        resetLocation()
        if (this.mPrepareStep1JobAnimator == null) {
            this.mPrepareStep1JobAnimator = AnimatorSet()
            val alphaCup = ALPHA_MAX
            val animationCups = animateInt(alphaCup) { setAlphaCup(it) }
            animationCups.duration = 1000
            val ca = createTexViewAnimator(textView, cupText)


            val animationTaps = animateInt(alphaCup) { setAlphaTap(it) }
            animationTaps.duration = 500
            // This x target is computed from the width when the set is built, and it leaves the
            // tap horizontally centered.
            val animationTapsX = animateFloat((mCenterX - mTapBitmap.width / 2)) { setTranslateXTap(it) }
            animationTapsX.duration = 1500
            val animationTapsY = animateFloat(TAP_TRANSLATE_MAX.toFloat()) { setTranslateYTap(it) }
            animationTapsY.duration = 1500

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animationTaps, animationTapsX, animationTapsY)
            val ta = createTexViewAnimator(textView2, tapText)

            mPrepareStep1JobAnimator!!.playSequentially(animationCups, ca, animatorSet, ta)
            // The readiness flag tracks only this set, so isFirstStepReady is true from the end of
            // the tapText reveal until the next resetLocation.
            mPrepareStep1JobAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    isFirstStepReady = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isFirstStepReady = true
                    // After a repeated run the cup already shows mCupBitmap3, which must not be recycled
                    if (mCupBitmap !== mCupBitmap3 && !mCupBitmap.isRecycled) {
                        mCupBitmap.recycle()
                    }
                    mCupBitmap = mCupBitmap3
                }
            })
            if (mPrepareJobAnimationListener != null) {
                mPrepareStep1JobAnimator!!.addListener(mPrepareJobAnimationListener)
            }

        }
        mPrepareStep1JobAnimator!!.start()
    }

    /**
     * Runs only when both preparation steps have finished and neither step 1 nor pouring is
     * running.
     */
    fun showPourWater(textView: TextView, text: CharSequence) {
        if (mPrepareStep1JobAnimator != null && mPrepareStep1JobAnimator!!.isRunning) {
            return
        }
        if (mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning) {
            return
        }
        if (!isFirstStepReady || !isSecondStepReady) {
            return
        }
        if (mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning) {
            return
        }
        // On the first call only, the bottle, cup and tap fade in over 600 ms and the text starts
        // revealing at once. The pour set waits 1000 ms and then plays together: the flow alpha
        // rises to full in 20 ms, the flow grows for 750 ms, the cup fills from 750 ms to 11250
        // ms, and the bottle drains for 18000 ms, the longest child.
        if (this.mPourWaterAnimator == null) {
            val animationBottleText = createTexViewAnimator(textView, text)
            val alphaBottle = ALPHA_MAX
            val animationBottle = animateInt(alphaBottle) { setAlphaBottle(it) }
            animationBottle.duration = 600
            val animationWaterFlowLayerAlpha = animateInt(alphaBottle) { setWaterFlowAlphaBottle(it) }
            animationWaterFlowLayerAlpha.duration = 20
            val animationBottleWater = animateFloat(mBottleBitmap.height.toFloat()) { setScaleBottleWater(it) }
            animationBottleWater.duration = 18000
            val animationWaterFlow = animateFloat(mWaterFlowBitmap.height.toFloat()) { setScaleWaterFlow(it) }
            animationWaterFlow.duration = 750
            val animationCupWater = animateFloat(mCupWaterBitmap.height.toFloat()) { setScaleCupWater(it) }
            animationCupWater.startDelay = 750
            animationCupWater.duration = 10500

            this.mPourWaterAnimator = AnimatorSet()
            mPourWaterAnimator!!.startDelay = 1000
            mPourWaterAnimator!!.playTogether(animationWaterFlow, animationWaterFlowLayerAlpha, animationCupWater, animationBottleWater)
            animationBottle.start()
            animationBottleText.start()
            if (mPourWaterAnimationListener != null) {
                mPourWaterAnimator!!.addListener(mPourWaterAnimationListener)
            }
            // The progress listener follows the bottle-water animator, so it receives values from
            // 0 to getPourWaterMaxProgress().
            if (mProgressListener != null) {
                animationBottleWater.addUpdateListener(mProgressListener)
            }
        }
        mPourWaterAnimator!!.start()
    }

    /**
     * Cancels a running pour, which makes the set call the pour listener's cancel and end
     * callbacks. It then clears the water offsets even when nothing was running.
     */
    fun stopPourWater() {
        if (mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning) {
            mPourWaterAnimator!!.cancel()
        }
        resetPour()
    }

    /**
     * The listener is only stored here; it is attached when step 1's set is first built.
     */
    fun setPrepareJobAnimationListener(listener: AnimatorListenerAdapter) {
        this.mPrepareJobAnimationListener = listener
    }

    /**
     * The listener is only stored here; it is attached when step 2's set is first built.
     */
    fun setPrepareStep2JobAnimationListener(listener: AnimatorListenerAdapter) {
        this.mPrepareStep2JobAnimationListener = listener
    }

    /**
     * Both listeners are only stored here and are attached when the pour set is first built.
     */
    fun setPourWaterAnimationListener(listener: AnimatorListenerAdapter, progressListener: ValueAnimator.AnimatorUpdateListener) {
        this.mPourWaterAnimationListener = listener
        this.mProgressListener = progressListener
    }

    /**
     * This is the end value of the bottle-water animator; dividing a progress value by it gives
     * the fraction drained.
     */
    fun getPourWaterMaxProgress(): Float {
        return mBottleBitmap.height.toFloat()
    }


    /**
     * Becomes true only when step 2's set ends, and becomes false again when it restarts.
     */
    fun isSecondPrepared(): Boolean {
        return isSecondStepReady
    }

    fun isFirstPrePared(): Boolean {
        return isFirstStepReady
    }

    /**
     * True only while the pour set reports running; the 600 ms fade-in that the first call starts
     * alongside it is not counted.
     */
    fun isPouring(): Boolean {
        return mPourWaterAnimator != null && mPourWaterAnimator!!.isRunning
    }

}
