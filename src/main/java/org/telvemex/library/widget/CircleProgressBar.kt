/*
 * Draws a circular or gauge-shaped progress indicator on a Canvas and, when clickable, lets the
 * user drag a thumb along the arc to change the value. Construction reads XML attributes, builds
 * the paints, then allocates the geometry objects. onSizeChanged turns the view size into the ring
 * rectangle, gradient shaders, a measured arc path and text positions. The progress setter
 * receives every change, whether from code, either animation helper or a touch drag. It moves the
 * thumb, notifies the listener, relabels the center text and redraws, and onDraw then paints arcs,
 * text and pointer from that shared state.
 */
package org.telvemex.library.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SweepGradient
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import org.telvemex.library.R
import org.telvemex.library.comm.utils.ColorUtils
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * Angles follow Canvas conventions (degrees, zero at three o'clock, positive clockwise); progress
 * maps linearly from 0..mMax onto the sweep of mMaxAngle degrees that starts at mStartAngle.
 */
class CircleProgressBar : View {
    companion object {
        /**
         * Full circle in degrees, used to wrap touch angles, as the background sweep when a start
         * color is set, and to turn mMaxAngle into a gradient fraction.
         */
        const val ANGLE_MAX = 360.0f
        /**
         * Pixel shift added to the left edge of the centered number-plus-unit group in
         * resetTextLocation.
         */
        const val TEXT_UNIT_OFFSET = 4
    }

    // 刻度圆弧的颜色数组
    private lateinit var mSweepColor: IntArray

    // 圆弧画笔
    private lateinit var mArcPaint: Paint

    // 刻度画笔
    private lateinit var mSweepPaint: Paint

    // 中心数字的画笔
    private lateinit var mTextPaint: Paint

    // 圆心画笔
    private lateinit var mCirclePaint: Paint

    // 圆角画笔
    private lateinit var mBlockPaint: Paint

    // 指定数字单位的画笔
    private lateinit var mUnitTextPaint: Paint

    // 特殊文字的画笔
    private lateinit var mHintPaint: Paint

    // 默认尺寸
    private var mDefaultSize: Int = 0

    // 圆弧宽度
    private var mArcWidth: Float = 0.toFloat()

    // 中心圆颜色
    private var mCircleColor: Int = 0

    // 文字颜色
    private var mTextColor: Int = 0

    // 文字尺寸
    private var mTextSize: Float = 0.toFloat()

    // 文字单位尺寸
    private var mUnitTextSize: Float = 0.toFloat()

    // 文字单位颜色
    private var mUnitTextColor: Int = 0

    //是否拖拽生效
    private var mClickable: Boolean = false

    // 钟表圆的路径
    private lateinit var arcPathMeasure: PathMeasure
    // 圆弧路径
    private lateinit var mArcPath: Path
    // 中心圆内边距
    private var mCirclePadding: Float = 0.toFloat()

    // 中心数字的位置
    private lateinit var mTextPoint: PointF
    // 文字
    private var mText: String? = ""
    // 文字单位（比如百分号
    private var mTextUnit: String? = ""

    // 显示文字
    private var mShowText: Boolean = true
    // 锚点宽度
    private var mAnchorWidth: Float = 0.toFloat()
    // 锚点颜色
    private var mAnchorColor: Int = 0
    // 锚点画笔
    private lateinit var anchorPaint: Paint
    // 锚点是否正在触摸状态
    private var downAnchor: Boolean = false
    // 半径
    private var radius: Float = 0.toFloat()

    // 进度变化监听
    var mProgressChangedListener: OnProgressChangedListener? = null

    // 指针宽度
    private var blockWidth: Float = 0f

    //显示特殊文字的大小
    private var mHintTextSize = 0f
    //特殊文字颜色
    private var mHintTextColor = 0
    //特殊文字的y偏移量--
    private var mHintPadding = 0f
    //特殊文字
    private var mHintText: String? = ""
    //特殊文字的位置
    private lateinit var mHintPoint: PointF
    //外围圆的位置
    private lateinit var mCircleRect: RectF

    //锚点位置
    private lateinit var mThumbPosition: FloatArray
    //圆弧的开始角度
    private var mStartAngle = -90f
    //圆弧的扫过的角度
    private var mMaxAngle = 360f
    //seek bar在中心点的旋转角度
    private var mCenterSeekAngle = 90f
    //seek bar在中心点的坐标
    private lateinit var mCenterSeekPosition: FloatArray
    //seek bar绘制
    private lateinit var seekPaint: Paint
    //seek bar text size
    private var mSeekTextSize = 0f
    //seek bar高度
    private var seekHeight: Float = 0.toFloat()
    //seek bar 文字偏移
    private var seekTextOffset: Float = 0.toFloat()
    //seek 文字是否显示单位
    var centerSeekUnitEnable = false
    //seek 是否启动
    private var mSeekEnable: Boolean = false
    //seek 颜色
    private var mSeekColor = 0

    //text-unit的x轴坐标
    private var mUnitTextPointX: Float = 0.toFloat()

    //刻度初始值
    var startValue = 0

    //最大进度
    private var mMax = 100

    /**
     * Only computeThumbPos and updateAnchor clamp to 0..mMax; the arcs, pointer and label use this
     * value as stored.
     */
    private var mProgress: Int = 0

    //起始颜色
    private var mStartAngleColor = Color.TRANSPARENT
    /**
     * Also the property that the ObjectAnimator calls below drive by the name "progress". The
     * thumb is moved only once resetArcPath has created mThumbPosition on the first layout. The
     * listener fires on every assignment, including each animation frame and equal values, and
     * runs before mText is rebuilt.
     */
    var progress: Int
        get() = mProgress
        set(progress) {
            mProgress = progress
            if (::mThumbPosition.isInitialized) {
                computeThumbPos(mProgress)
            }
            mProgressChangedListener?.onProgressChanged(this, progress)
            // Example: startValue 10 and progress 25 display 35.
            mText = (startValue + mProgress).toString()
            // The digit count changes the text width, so number and unit are re-centered.
            resetTextLocation()
            invalidate()
        }

    /**
     * Holds only the animator from animToProgress, so a later call can tell whether it is still
     * running.
     */
    private var animator: ObjectAnimator? = null
    /**
     * The setter only redraws; the thumb position and label keep their old values until progress
     * is set again or the size changes.
     */
    var max: Int
        get() = mMax
        set(max) {
            mMax = max
            invalidate()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initPaint reads sizes and colors loaded by initAttrs, and initData allocates the rect,
     * points and path measure that onSizeChanged fills. Property initializers such as
     * mArcProgressPadding run before this body, so values set in initAttrs are kept.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        initPaint()
        initData()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // 150dp is passed to UiUtil.measure for both dimensions in onMeasure.
        mDefaultSize = UiUtil.dip2px(context, 150)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBar_startAngle, mStartAngle)
        mMaxAngle = typedArray.getFloat(R.styleable.CircleProgressBar_maxAngle, mMaxAngle)
        mProgress = typedArray.getInteger(R.styleable.CircleProgressBar_android_progress, 0)
        mMax = typedArray.getInt(R.styleable.CircleProgressBar_android_max, mMax)
        // getColorList returns at least two colors, so mSweepColor[0] and mArcColor[0] and [1] are
        // indexed below without a size check.
        mSweepColor = getColorList(typedArray, R.styleable.CircleProgressBar_sweepColors, R.color.colorPrimaryDark)
        mArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth, 10f)
        mArcColor = getColorList(typedArray, R.styleable.CircleProgressBar_arcColors, R.color.light_blue)

        mTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_android_textSize, context.resources.getDimension(R.dimen.major_text_size))
        mTextColor = typedArray.getColor(R.styleable.CircleProgressBar_android_textColor, context.resources.getColor(R.color.colorAccent))

        mUnitTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_unitTextSize, context.resources.getDimension(R.dimen.major_text_size))
        mUnitTextColor = typedArray.getColor(R.styleable.CircleProgressBar_unitTextColor, context.resources.getColor(R.color.colorAccent))

        mHintTextColor = typedArray.getColor(R.styleable.CircleProgressBar_android_textColorHint, context.resources.getColor(R.color.colorPrimaryDark))
        mHintTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_hintTextSize, context.resources.getDimension(R.dimen.label_text_size))
        mHintPadding = typedArray.getDimension(R.styleable.CircleProgressBar_hintPadding, 0f)

        mCircleColor = typedArray.getColor(R.styleable.CircleProgressBar_circleColor, Color.TRANSPARENT)
        if (typedArray.hasValue(R.styleable.CircleProgressBar_textUnit)) {
            mTextUnit = typedArray.getString(R.styleable.CircleProgressBar_textUnit)
        }

        if (typedArray.hasValue(R.styleable.CircleProgressBar_android_hint)) {
            mHintText = typedArray.getString(R.styleable.CircleProgressBar_android_hint)
        }

        mShowText = typedArray.getBoolean(R.styleable.CircleProgressBar_showText, mShowText)

        mAnchorWidth = typedArray.getDimension(R.styleable.CircleProgressBar_anchorWidth, mAnchorWidth)
        mAnchorColor = typedArray.getColor(R.styleable.CircleProgressBar_anchorColor, mSweepColor[0])
        mCirclePadding = typedArray.getDimension(R.styleable.CircleProgressBar_circlePadding, mCirclePadding)
        mClickable = typedArray.getBoolean(R.styleable.CircleProgressBar_android_clickable, mClickable)

        mSeekEnable = typedArray.getBoolean(R.styleable.CircleProgressBar_seekEnable, mSeekEnable)
        mSeekTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_seekTextSize, context.resources.getDimension(R.dimen.tip_text_size))
        // The default seek color is ColorUtils.getCurrentColor at ratio 0.5 between the first two
        // arc colors.
        mSeekColor = typedArray.getColor(R.styleable.CircleProgressBar_seekColor, ColorUtils.getCurrentColor(0.5f, mArcColor[0], mArcColor[1]))
        mStartAngleColor = typedArray.getColor(R.styleable.CircleProgressBar_startAngleColor, mStartAngleColor)

        blockWidth = typedArray.getDimension(R.styleable.CircleProgressBar_blockWidth, blockWidth)
        mArcProgressPadding = typedArray.getDimension(R.styleable.CircleProgressBar_arcProgressPadding, mArcProgressPadding)

        typedArray.recycle()
        // mProgress is assigned directly above, bypassing the setter, so the first label is built
        // here.
        mText = (startValue + mProgress).toString()
    }

    private fun initPaint() {
        mSweepPaint = Paint()
        mSweepPaint.isAntiAlias = true
        mSweepPaint.style = Paint.Style.STROKE
        // The progress stroke loses mArcProgressPadding on each side to sit inside the track: arc
        // width 10 and padding 2 give a 6 px stroke.
        mSweepPaint.strokeWidth = mArcWidth - 2 * mArcProgressPadding
        mSweepPaint.strokeJoin = Paint.Join.ROUND  // Paint对象倾斜样式
        mSweepPaint.strokeCap = Paint.Cap.ROUND  // 笔触风格

        mArcPaint = Paint()
        mArcPaint.isAntiAlias = true
        mArcPaint.style = Paint.Style.STROKE
        mArcPaint.strokeWidth = mArcWidth

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize
        // Left alignment makes mTextPoint.x the number's left edge, with the unit drawn right
        // after it.
        mTextPaint.textAlign = Paint.Align.LEFT

        mUnitTextPaint = Paint()
        mUnitTextPaint.isAntiAlias = true
        mUnitTextPaint.color = mUnitTextColor
        mUnitTextPaint.textSize = mUnitTextSize

        mHintPaint = Paint()
        mHintPaint.isAntiAlias = true
        mHintPaint.textSize = mHintTextSize
        mHintPaint.color = mHintTextColor
        mHintPaint.textAlign = Paint.Align.CENTER

        mCirclePaint = Paint()
        mCirclePaint.isAntiAlias = true
        mCirclePaint.color = mCircleColor  // Paint对象颜色
        mCirclePaint.strokeWidth = mArcWidth // Paint对象笔触宽度
        mCirclePaint.style = Paint.Style.FILL  // Paint对象样式为填充

        anchorPaint = Paint()
        anchorPaint.isAntiAlias = true
        anchorPaint.color = mAnchorColor  // Paint对象颜色
        anchorPaint.style = Paint.Style.FILL  // Paint对象样式为填充

        seekPaint = Paint()
        seekPaint.isAntiAlias = true
        seekPaint.color = mSeekColor  // Paint对象颜色
        seekPaint.style = Paint.Style.FILL  // Paint对象样式为填充
        seekPaint.strokeWidth = 4f
        seekPaint.textSize = mSeekTextSize
        // Center alignment centers the midpoint label on its tick.
        seekPaint.textAlign = Paint.Align.CENTER

        mBlockPaint = Paint()
        mBlockPaint.isAntiAlias = true
        mBlockPaint.color = mSweepColor[0]
        mBlockPaint.style = Paint.Style.FILL
        mBlockPaint.strokeWidth = blockWidth
        mBlockPaint.strokeCap = Paint.Cap.ROUND
    }


    private fun initData() {
        mTextPoint = PointF()
        mHintPoint = PointF()
        mCircleRect = RectF()
        arcPathMeasure = PathMeasure()
        mArcPath = Path()

        // Tick length is 6dp and the label sits a further 1.5 tick lengths out; onSizeChanged
        // reserves both when the seek marker is enabled.
        seekHeight = UiUtil.dip2px(context, 6).toFloat()
        seekTextOffset = seekHeight * 1.5f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                UiUtil.measure(widthMeasureSpec, mDefaultSize),
                UiUtil.measure(heightMeasureSpec, mDefaultSize)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val widthSize = w - paddingLeft - paddingRight
        val heightSize = h - paddingTop - paddingBottom

        val maxRadius = Math.min(widthSize, heightSize) / 2f
        val seekBarHeight = if (mSeekEnable) {
            UiUtil.measureTextHeight(seekPaint) + seekHeight + seekTextOffset + 2
        } else {
            0f
        }
        // The ring is shrunk by the largest of the seek band, anchor radius and arc width so none
        // is clipped at the edge. Example: 300x300 px without padding, arc 10, anchor 0, seek off
        // gives maxRadius 150, radius 140 and a rect spanning 10..290.
        radius = maxRadius - Math.max(seekBarHeight, Math.max(mAnchorWidth, mArcWidth))

        val center = Point(widthSize / 2 + paddingLeft, heightSize / 2 + paddingTop)
        // 以档次中心为坐标原点
        mCircleRect.left = (center.x - radius).toFloat()
        mCircleRect.top = (center.y - radius).toFloat()
        mCircleRect.right = (center.x + radius).toFloat()
        mCircleRect.bottom = (center.y + radius).toFloat()

        // setColorList centers shaders on mCircleRect, so colors set before the first layout are
        // re-applied here with the real center.
        setColorList(mSweepPaint, mSweepColor)
        setColorList(mArcPaint, mArcColor, mStartAngleColor)

        resetArcPath()
        resetTextLocation()
    }

    private fun resetArcPath() {
        mArcPath.reset()
        // Path length 0 is the arc start at mStartAngle and full length is its end after mMaxAngle
        // degrees clockwise.
        mArcPath.addArc(mCircleRect, mStartAngle, mMaxAngle)

        arcPathMeasure.setPath(mArcPath, false)
        // First created here on layout, which is why the progress setter checks isInitialized on
        // this field.
        mThumbPosition = floatArrayOf(0f, 0f)
        computeThumbPos(mProgress)

        mCenterSeekPosition = FloatArray(2)
        val centerSeekTan = floatArrayOf(0f, 0f)
        val centerLength = arcPathMeasure.getLength() * 0.5f
        arcPathMeasure.getPosTan(centerLength, mCenterSeekPosition, centerSeekTan)
        // The tangent's angle plus 90 degrees turns the tick outward. Example: start 135 and sweep
        // 270 put the midpoint at twelve o'clock with tangent (1, 0), giving 90 degrees, which
        // turns the leftward tick line to point up.
        mCenterSeekAngle = StrictMath.toDegrees(Math.atan2(centerSeekTan[1].toDouble(), centerSeekTan[0].toDouble()).toFloat().toDouble()).toFloat() + 90
    }

    /**
     * Converts progress to a distance along the measured arc and reads the point there into
     * mThumbPosition. Example: progress 25 of 100 on a -90/360 arc is a quarter of the length, the
     * three o'clock point; values outside 0..mMax stick to the arc ends.
     */
    private fun computeThumbPos(progress: Int) {
        val currentProgress = Math.max(0, Math.min(mMax, progress))
        val length = arcPathMeasure.getLength() * currentProgress / mMax
        val tan = floatArrayOf(0f, 0f)
        arcPathMeasure.getPosTan(length, mThumbPosition, tan)
    }

    /**
     * Drawing order sets layering: disc, arcs and anchor first, then text, then the pointer lines
     * on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawARc(canvas)
        drawText(canvas)
        drawBlock(canvas)
    }

    /**
     * Dragging needs android:clickable. It must start near the anchor, and ACTION_UP ends it and
     * still passes the event on to View's default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mClickable) {  // 存在点击能力
            val x = event.x
            val y = event.y
            when (event.action) {
                // Touches that miss the anchor go to View's default handling.
                MotionEvent.ACTION_DOWN -> if (isInAnchor(x, y)) {  // 触碰点在锚点上
                    downAnchor = true
                    return true
                }
                MotionEvent.ACTION_MOVE -> if (downAnchor) {  // 锚点拖动
                    updateAnchor(x, y)
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    downAnchor = false
                    invalidate()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun isInAnchor(x: Float, y: Float): Boolean {
        // The hit radius is twice the drawn anchor radius; with mAnchorWidth 0 only the exact
        // thumb point counts.
        return Math.sqrt(((x - mThumbPosition[0]) * (x - mThumbPosition[0]) + (y - mThumbPosition[1]) * (y - mThumbPosition[1])).toDouble()).toFloat() <= 2 * mAnchorWidth
    }

    private fun updateAnchor(x: Float, y: Float) {
        val currentProgress = getCurrentProgress(x, y)
        var progress = Math.min(mMax, currentProgress)
        progress = Math.max(progress, 0)

        // Drops moves that change progress by more than half the range, so the thumb does not jump
        // between ends when the finger crosses the arc start. Example: mMax 100 at progress 95,
        // finger just past the start gives 2; the difference 93 exceeds 50 and the move is
        // ignored.
        if (Math.abs(progress - mProgress) > mMax shr 1) {
            return
        }

        computeThumbPos(progress)
        // The setter recomputes the thumb as well, notifies the listener and redraws.
        this.progress = progress
    }

    private fun getCurrentProgress(x: Float, y: Float): Int {
        val thumbPosX = x - mCircleRect.centerX()
        val thumbPosY = y - mCircleRect.centerY()
        // With y pointing down, atan2 gives degrees in -180..180 clockwise from three o'clock,
        // matching Canvas arc angles.
        var angle = StrictMath.toDegrees(Math.atan2(thumbPosY.toDouble(), thumbPosX.toDouble()).toFloat().toDouble())
        angle = if (angle > 0 && angle < mStartAngle || angle < 0) angle + ANGLE_MAX else angle
        // Gives the clockwise offset from the start in 0..360. Example with start 135, sweep 270,
        // mMax 100: a touch at three o'clock (0) yields 225, so progress 83.
        angle = (angle - mStartAngle + ANGLE_MAX) % ANGLE_MAX
        // Angles in the gap past the sweep exceed mMaxAngle and give values above mMax, which
        // updateAnchor clamps: a touch at six o'clock above gives 315, so 116, clamped to 100.
        return (angle.toFloat() / mMaxAngle * mMax).toInt()
    }

    /**
     * 画园
     *
     * @param canvas
     */
    private fun drawARc(canvas: Canvas) {
        // 画中心背景圆
        canvas.drawCircle(mCircleRect.centerX(), mCircleRect.centerY(), radius - mCirclePadding, mCirclePaint)

        // 画圆弧背景(当圆弧宽度大于0)
        if (mArcWidth > 0) {
            // With a start color the background covers the whole circle so the gradient's fade
            // back to the first color fills the gap; otherwise only the sweep is drawn.
            val angleRange = if (mStartAngleColor == Color.TRANSPARENT) mMaxAngle else ANGLE_MAX
            canvas.drawArc(mCircleRect, mStartAngle, angleRange, false, mArcPaint)

            // 画可滑动圆弧
            val percent = mProgress * 1f / mMax
            // Example: progress 30 of 100 on a 270 degree sweep draws 81 degrees from mStartAngle.
            val sweepAngle = percent * mMaxAngle
            canvas.drawArc(mCircleRect, mStartAngle, sweepAngle, false, mSweepPaint)
        }

        if (mSeekEnable) {
            canvas.save()
            canvas.rotate(mCenterSeekAngle, mCenterSeekPosition[0], mCenterSeekPosition[1])
            canvas.drawLine(mCenterSeekPosition[0], mCenterSeekPosition[1], mCenterSeekPosition[0] - seekHeight, mCenterSeekPosition[1], seekPaint)
            canvas.restore()

            canvas.save()
            canvas.rotate(mCenterSeekAngle - 90f, mCenterSeekPosition[0], mCenterSeekPosition[1])
            // Integer division: mMax 101 labels the midpoint 50 plus startValue.
            var text = (mMax / 2 + startValue).toString()
            if (centerSeekUnitEnable) {
                text += mTextUnit
            }
            // In the frame rotated 90 degrees less than the tick, the label sits seekHeight plus
            // seekTextOffset beyond the arc midpoint.
            canvas.drawText(text, mCenterSeekPosition[0], mCenterSeekPosition[1] - seekHeight - seekTextOffset, seekPaint)
            canvas.restore()
        }

        // 画锚点(当锚点宽度大于0)
        if (mAnchorWidth > 0) {
            // mAnchorWidth is the dot's radius, not its diameter.
            canvas.drawCircle(mThumbPosition[0], mThumbPosition[1], mAnchorWidth, anchorPaint)
        }
    }

    /**
     * Uses positions from resetTextLocation; each piece is skipped when empty, and all are hidden
     * when mShowText is false.
     */
    private fun drawText(canvas: Canvas) {
        if (!mShowText) {
            return
        }
        if (!TextUtils.isEmpty(mHintText)) {
            mHintText?.let { canvas.drawText(it, mHintPoint.x, mHintPoint.y, mHintPaint) }
        }
        if (!TextUtils.isEmpty(mText)) {
            mText?.let { canvas.drawText(it, mTextPoint.x, mTextPoint.y, mTextPaint) }
        }
        if (!TextUtils.isEmpty(mTextUnit)) {
            mTextUnit?.let { canvas.drawText(it, mUnitTextPointX, mTextPoint.y, mUnitTextPaint) }
        }
    }

    private fun drawBlock(canvas: Canvas) {
        if (blockWidth > 0) {
            // A fixed line from the center straight up, 36% of the rect height, which is 0.72 of
            // the radius.
            canvas.drawLine(mCircleRect.centerX(), mCircleRect.centerY(),
                    mCircleRect.centerX(), mCircleRect.centerY() - mCircleRect.height() * 0.36f, mBlockPaint)
            canvas.save()
            val angle = 1f * mProgress / mMax * mMaxAngle
            canvas.rotate(angle, mCircleRect.centerX(), mCircleRect.centerY())
            canvas.drawLine(mCircleRect.centerX(), mCircleRect.centerY(),
                    mCircleRect.centerX(), mCircleRect.centerY() - mCircleRect.height() * 0.36f, mBlockPaint)
            canvas.restore()
        }
    }

    /**
     * The unit's width shifts the number, so positions are recomputed.
     */
    fun setTextUnit(textUnit: String) {
        mTextUnit = textUnit
        resetTextLocation()
        invalidate()
    }

    fun setSweepColor(color: IntArray) {
        mSweepColor = color
        setColorList(mSweepPaint, mSweepColor)
        invalidate()
    }

    /**
     * One color is doubled because SweepGradient needs at least two colors.
     */
    fun setSweepColor(color: Int) {
        mSweepColor = intArrayOf(color, color)
        setColorList(mSweepPaint, mSweepColor)
        invalidate()
    }

    fun setTextColor(textColor: Int) {
        mTextColor = textColor
        mTextPaint.color = mTextColor
        invalidate()
    }

    fun setTextUnitColor(unitTextColor: Int) {
        mUnitTextColor = unitTextColor
        mUnitTextPaint.color = mUnitTextColor
        invalidate()
    }

    fun animateProgress(progress: Int, duration: Long) {
        // A single-value ObjectAnimator reads its start from the getter. The target is capped at
        // mMax but not at 0, and the animator is not stored, so animToProgress does not see it.
        ObjectAnimator.ofInt(this, "progress", Math.min(mMax, progress)).setDuration(duration)
                .also {
                    it.interpolator = AccelerateDecelerateInterpolator()
                }.start()
    }

    fun setHint(hint: String) {
        mHintText = hint
        resetTextLocation()
        invalidate()
    }

    fun setShowText(show: Boolean) {
        mShowText = show
        invalidate()
    }

    fun setBlockWidth(width: Float) {
        blockWidth = width
        mBlockPaint.strokeWidth = blockWidth
        invalidate()
    }

    /**
     * Ignored while the previous animToProgress animation runs; otherwise animates from mProgress
     * to the unclamped target with the default interpolator.
     */
    fun animToProgress(progress: Int, duration: Long = 400L) {
        animator?.let {
            if (it.isRunning) {
                return
            }
        }
        animator = ObjectAnimator.ofInt(this, "progress", mProgress, progress)?.also {
            it.duration = duration
            it.start()
        }
    }

    /**
     * Replaces any existing listener with a wrapper around the lambda.
     */
    fun setProgressChangedListener(l: (progressBar: CircleProgressBar, progress: Int) -> Unit) {
        mProgressChangedListener = object : OnProgressChangedListener {
            override fun onProgressChanged(bar: CircleProgressBar, progress: Int) {
                l.invoke(bar, progress)
            }
        }
    }

    /**
     * Stacks hint and number as one block centered vertically, with both baselines derived from
     * its height. Example: hint 20, text 40, padding 10 give total 70, a number baseline at
     * centerY+35 and a hint y of centerY-15.
     */
    private fun resetTextLocation() {
        val hintHeight = if (TextUtils.isEmpty(mHintText)) 0f else UiUtil.measureTextHeight(mHintPaint)
        val textHeight = UiUtil.measureTextHeight(mTextPaint)
        val totalHeight = hintHeight + textHeight + mHintPadding

        mHintPoint.x = mCircleRect.centerX()
        mHintPoint.y = mCircleRect.centerY() + totalHeight / 2f - hintHeight - textHeight / 2f - mHintPadding

        mTextPoint.y = mCircleRect.centerY() + totalHeight / 2f
        // Centers number plus unit as one group, then shifts it right: widths 60 and 20 put the
        // number at centerX-36 and the unit at centerX+24.
        mTextPoint.x = (mCircleRect.centerX() - (UiUtil.measureTextWidth(mTextPaint, mText) +
                UiUtil.measureTextWidth(mUnitTextPaint, mTextUnit)) / 2f + TEXT_UNIT_OFFSET)

        mUnitTextPointX = mTextPoint.x + UiUtil.measureTextWidth(mTextPaint, mText)
    }

    /**
     * The attribute may name an int array or a single color. An unreadable or empty array falls
     * back to reading the id as a color, and one entry is doubled; without the attribute
     * defaultRes is doubled.
     */
    private fun getColorList(typedArray: TypedArray, styleableRes: Int, defaultRes: Int): IntArray {
        val id = typedArray.getResourceId(styleableRes, 0)
        var colorList: IntArray
        if (id != 0) { // 表示xml有配置
            try {
                colorList = resources.getIntArray(id)
            } catch (e: Exception) {
                colorList = IntArray(0)
            }

            if (colorList.size == 0) {
                val color = resources.getColor(id)
                colorList = intArrayOf(color, color)
            } else if (colorList.size == 1) {
                val color = colorList[0]
                colorList = intArrayOf(color, color)
            }
        } else {
            val color = context.resources.getColor(defaultRes)
            colorList = intArrayOf(color, color)
        }
        return colorList
    }

    /**
     * Spreads the colors evenly over the fraction mMaxAngle/360 of the circle: 3 colors on a 270
     * degree sweep get stops 0, 0.375, 0.75.
     */
    private fun setColorList(paint: Paint, colorList: IntArray, startColor: Int = Color.TRANSPARENT) {
        var colors= colorList
        var positions= FloatArray(colors.size)
        val stepAngle = mMaxAngle / ANGLE_MAX / (colors.size - 1)
        var index = 0
        for (color in colors) {
            positions[index] = stepAngle * index
            index++
        }

        // Only whether startColor is non-transparent is used: two transparent stops and colors[0]
        // are appended. In the example above they land at 0.7625, 0.9875 and 1.
        if (startColor != Color.TRANSPARENT) {
            val tempColors = IntArray(colors.size + 3)
            val tempPositions = FloatArray(colors.size + 3)
            index = 0
            for (i in colors.indices) {
                tempColors[index] = colors[i]
                tempPositions[index] = positions[index]
                index++
            }

            tempColors[tempColors.size - 3] = Color.TRANSPARENT
            tempColors[tempColors.size - 2] = Color.TRANSPARENT
            tempColors[tempColors.size - 1] = colors[0]

            val gap = 1 - positions[positions.size - 1]
            tempPositions[tempPositions.size - 3] = positions[positions.size - 1] + 0.05f * gap
            tempPositions[tempPositions.size - 2] = positions[positions.size - 1] + 0.95f * gap
            tempPositions[tempPositions.size - 1] = 1f

            positions = tempPositions
            colors = tempColors
        }

        val sweepGradient = SweepGradient(mCircleRect.centerX(), mCircleRect.centerY(), colors, positions)
        val matrix = Matrix()
        // SweepGradient starts at three o'clock; rotating by mStartAngle aligns stop 0 with the
        // arc start.
        matrix.setRotate(mStartAngle, mCircleRect.centerX(), mCircleRect.centerY())
        sweepGradient.setLocalMatrix(matrix)
        paint.shader = sweepGradient
    }

    //====================================== 中间圆弧的颜色、宽度、以及弧形块===============================================
    //圆弧的颜色
    private lateinit var mArcColor: IntArray
    //弧形的边缘大小
    private var mArcProgressPadding: Float = 0.toFloat()

    /**
     * One color is doubled for the gradient, and the start color gap is re-applied.
     */
    fun setArcColor(color: Int) {
        this.mArcColor = intArrayOf(color, color)
        setColorList(mArcPaint, mArcColor, mStartAngleColor)
        invalidate()
    }

    /**
     * Called from the progress setter for every change: drags, both animation helpers and direct
     * assignment.
     */
    interface OnProgressChangedListener {
        fun onProgressChanged(bar: CircleProgressBar, progress: Int)
    }

}
