package org.telvemex.library.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import org.telvemex.library.R
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

class VerticalSeekBar : View {
    lateinit var mLinePaint: Paint
    lateinit var mSeekPaint: Paint
    var mMax = 100
    private var thumb: Drawable? = null
    var mThumbSize = 16
    private var mStorkWidth = 4
    var mCalibrationSize = 12
    var mProgress = 0
    private var mStorkColor = 0
    lateinit var rect: RectF
    lateinit var mCalibrationColors: IntArray

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)
        mMax = array.getInt(R.styleable.VerticalSeekBar_android_max, mMax)
        mThumbSize = array.getDimensionPixelSize(R.styleable.VerticalSeekBar_thumbSize, mThumbSize)
        mProgress = array.getInt(R.styleable.VerticalSeekBar_android_progress, mProgress)
        mStorkWidth = array.getDimensionPixelSize(R.styleable.VerticalSeekBar_storkWidth, mStorkWidth)
        mStorkColor = array.getColor(R.styleable.VerticalSeekBar_storkColor, resources.getColor(R.color.colorAccent))
        thumb = array.getDrawable(R.styleable.VerticalSeekBar_android_thumb)
        array.recycle()
        rect = RectF()
        // This must run after the attributes are read, because the line paint uses mStorkWidth and
        // mStorkColor.
        initPaint()
        // These are the top, middle and bottom dot colours, all defaulting to the stroke colour.
        mCalibrationColors = intArrayOf(mStorkColor, mStorkColor, mStorkColor)
        setCalibrationRadius(mCalibrationSize)
        setThumbSize(mThumbSize)
    }

    private fun initPaint() {
        mLinePaint = Paint()
        mLinePaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.FILL_AND_STROKE
        mLinePaint.strokeWidth = mStorkWidth.toFloat()
        mLinePaint.color = mStorkColor
        mSeekPaint = Paint()
        mSeekPaint.isAntiAlias = true
        mSeekPaint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(UiUtil.measure(widthMeasureSpec, Math.max(mThumbSize, mStorkWidth)), UiUtil.measure(heightMeasureSpec, 100))
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Inset the track by the larger of each padding and mThumbSize, so the thumb and end dots
        // fit inside the view. With w=100, paddingLeft=4, paddingRight=0 and mThumbSize=16, the
        // left edge is 16 and the right edge is 84.
        rect[Math.max(paddingLeft, mThumbSize).toFloat(), Math.max(paddingTop, mThumbSize).toFloat(), (w - Math.max(paddingRight, mThumbSize)).toFloat()] = (h - Math.max(paddingBottom, mThumbSize)).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        /*画线*/drawLine(rect, canvas)
        /*画滑块*/drawThumb(rect, canvas)
    }

    fun drawLine(rect: RectF, canvas: Canvas) {
        /*画线*/canvas.drawLine(rect.centerX(), rect.top, rect.centerX(), rect.bottom, mLinePaint)
        /*画鉴赏点*/mSeekPaint.color = mCalibrationColors[0]
        canvas.drawCircle(rect.centerX(), rect.top, mCalibrationSize.toFloat(), mSeekPaint)
        mSeekPaint.color = mCalibrationColors[1]
        canvas.drawCircle(rect.centerX(), rect.centerY(), mCalibrationSize.toFloat(), mSeekPaint)
        mSeekPaint.color = mCalibrationColors[2]
        canvas.drawCircle(rect.centerX(), rect.bottom, mCalibrationSize.toFloat(), mSeekPaint)
    }

    fun drawThumb(rect: RectF, canvas: Canvas) {
        // Progress 0 puts the thumb at rect.top and mMax puts it at rect.bottom. With top=16,
        // height=200 and progress 25 of 100, the thumb sits at y=66.
        val top = rect.top + mProgress.toFloat() / mMax.toFloat() * rect.height()
        //如果滑块drawable 为空,画一个默认的
        if (thumb == null) {
            canvas.drawCircle(rect.centerX(), top, mThumbSize / 2f, mLinePaint)
            return
        }
        // Only a BitmapDrawable thumb is supported; any other Drawable makes this cast throw.
        val bitmap = (thumb as BitmapDrawable).bitmap
        // Offset by half the thumb size so the bitmap is centred on the line at the progress
        // point.
        canvas.drawBitmap(bitmap, rect.centerX() - mThumbSize / 2f, top - mThumbSize / 2f, mLinePaint)
    }

    fun animateToProgress(progress: Int, duration: Int) {
        //可动画的滑块
        val animation = ObjectAnimator.ofInt(this, "progress", 0, Math.min(mMax, progress))
        animation.addUpdateListener { animation ->
            setProgress(animation.animatedValue as Int)
        }
        animation.duration = duration.toLong()
        animation.start()
    }

    private fun setProgress(progress: Int) {
        mProgress = progress
        invalidate()
    }
    /**----------滑块设置-----------*/
    /**
     * 设置默认滑块
     */
    fun setThumb(drawable: Drawable?) {
        thumb = drawable
        resizeThumb()
    }
    /**
     * 设置滑块大小
     */
    fun setThumbSize(size: Int) {
        mThumbSize = size
        resizeThumb()
    }

    private fun resizeThumb() {
        if (thumb != null && mThumbSize > 0) {
            // Draw the thumb (any Drawable) into a mThumbSize square. Later calls rescale the
            // already scaled bitmap.
            val dstBitmap = Bitmap.createBitmap(mThumbSize, mThumbSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(dstBitmap)
            thumb!!.setBounds(0, 0, dstBitmap.width, dstBitmap.height)
            thumb!!.draw(canvas)
            thumb = BitmapDrawable(resources, dstBitmap)
        }
        // The measured width depends on mThumbSize, so a new layout pass is needed.
        requestLayout()
    }

    /**----------鉴赏点设置-----------*/
    /**
     * 设置鉴赏点大小
     */
    fun setCalibrationRadius(size: Int) {
        mCalibrationSize = size
        // Before the first measure pass, measuredWidth and measuredHeight are 0, so onSizeChanged
        // sets the real bounds.
        rect[Math.max(paddingLeft, mThumbSize).toFloat(), Math.max(paddingTop, mThumbSize).toFloat(), (measuredWidth - Math.max(paddingRight, mThumbSize)).toFloat()] = (measuredHeight - Math.max(paddingBottom, mThumbSize)).toFloat()
        invalidate()
    }

    /**
     * 设置鉴赏点颜色
     *
     * @param start  上面的鉴赏点颜色
     * @param center 中间的鉴赏点颜色
     * @param end    下面的鉴赏点颜色
     */
    fun setCalibrationColor(start: Int, center: Int, end: Int) {
        // This does not invalidate, so the new colours appear on the next draw.
        mCalibrationColors[0] = start
        mCalibrationColors[1] = center
        mCalibrationColors[2] = end
    }

}
