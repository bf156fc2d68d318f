// Stand-in for xiaosu's RulerView, written for this project; only the members its code calls.
package xiaosu.widget.rulerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal ruler of spaceCount spaces (a long tick every 10, a medium one every 5) running
 * from 0 to actualCount, with a pointer that animates to a position measured in spaces. The two
 * hint texts are drawn under the ends of the ruler.
 */
public class RulerView extends View {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int spaceCount = 50;
    private int actualCount = 5;
    private String startHint = "";
    private String endHint = "";
    private float index;
    private ValueAnimator animator;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(dp);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * dp);
        pointerPaint.setColor(Color.GREEN);
    }

    public void setSpaceCount(int spaceCount) {
        this.spaceCount = spaceCount;
        invalidate();
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
        invalidate();
    }

    public void setTextHint(String start, String end) {
        startHint = start;
        endHint = end;
        invalidate();
    }

    public void setPointColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    /** Moves the pointer to the given position, in spaces from the start, over 600 ms. */
    public void animatorToIndex(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(index, target);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                index = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 16 * dp;
        float right = getWidth() - getPaddingRight() - 16 * dp;
        float baseline = 30 * dp;
        float space = spaceCount > 0 ? (right - left) / spaceCount : 0f;
        canvas.drawLine(left, baseline, right, baseline, tickPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= spaceCount; i++) {
            float x = left + i * space;
            float height = i % 10 == 0 ? 14 * dp : i % 5 == 0 ? 10 * dp : 6 * dp;
            canvas.drawLine(x, baseline, x, baseline - height, tickPaint);
            if (i % 10 == 0 && i != 0 && i != spaceCount) {
                float value = (float) i * actualCount / spaceCount;
                String label = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(label, x, baseline + 14 * dp, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startHint, left - 8 * dp, baseline + 28 * dp, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endHint, right + 8 * dp, baseline + 28 * dp, textPaint);

        float px = left + Math.max(0f, Math.min(index, spaceCount)) * space;
        Path pointer = new Path();
        pointer.moveTo(px, baseline - 2 * dp);
        pointer.lineTo(px - 6 * dp, baseline - 14 * dp);
        pointer.lineTo(px + 6 * dp, baseline - 14 * dp);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
        canvas.drawCircle(px, baseline - 18 * dp, 4 * dp, pointerPaint);
    }
}
