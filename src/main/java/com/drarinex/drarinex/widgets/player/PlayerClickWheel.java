/*
 * Draws a round control with an outer ring split into four direction quadrants and a centre disc,
 * and reports which region a finger is in through a Callback. onMeasure forces a square size.
 * onSizeChanged derives the two radii from that size and rebuilds the clip paths and arrow
 * rectangles. onTouchEvent sorts each touch point into a POSITION, stores it in touchPosition and
 * calls the callback. onDraw reads touchPosition to highlight the touched region with
 * areaDrawable. setCallback must be called before the first down, move, up or cancel event,
 * because each of these reaches the callback.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.utils.ColorUtils;
import com.drarinex.drarinex.utils.LogUtils;

public class PlayerClickWheel extends RelativeLayout {

    private static final String TAG = LogUtils.makeLogTag(PlayerClickWheel.class);

    @BindColor(R.color.WHITE)
    int mWhite;

    private Paint paint;
    private int fillColor;
    private int width;
    private int height;
    private int strokeWidth;
    private int centerRadius;
    private int centerColor;
    private Path upAreaPath;
    private Path presetAreaPath;
    /**
     * Drawn only while a region is touched, clipped to that region's path so one image can serve
     * all five regions.
     */
    Drawable areaDrawable = null;

    @BindDrawable(R.drawable.small_white_arrow_down)
    Drawable mSmallWhiteArrowDown = null;

    @BindDrawable(R.drawable.small_white_arrow_up)
    Drawable mSmallWhiteArrowUp = null;

    @BindDrawable(R.drawable.small_white_arrow_left)
    Drawable mSmallWhiteArrowLeft = null;

    @BindDrawable(R.drawable.small_white_arrow_right)
    Drawable mSmallWhiteArrowRight = null;


    /**
     * Rectangles for the four arrow drawables; they stay empty until onSizeChanged fills them.
     */
    private Rect upArrowBounds;
    private Rect rightArrowBounds;
    private Rect downArrowBounds;
    private Rect leftArrowBounds;
    private Callback callback;
    /**
     * Region where the current gesture went down; onPresetArea fires only when the release lands
     * in this same region.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private POSITION pressedPosition = POSITION.NOWHERE;
    /**
     * Region under the latest touch event, read by onDraw; it is reset to NOWHERE on release so
     * the highlight clears.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private POSITION touchPosition = POSITION.NOWHERE;
    /**
     * Both radii stay zero until the first onSizeChanged; they are the centre lines of the two
     * ring strokes.
     */
    private float outerRadius = 0;
    private float innerRadius = 0;

    public PlayerClickWheel(Context context) {
        this(context, null);
    }

    public PlayerClickWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerClickWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, @SuppressWarnings("unused") int defStyle) {
        // Binding has to come before the attributes are read, because mWhite is the fallback color
        // for the fill and center colors.
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerClickWheel);
        if (a != null) {
            // Each attribute is read at its own index in R.styleable.PlayerClickWheel, whose order
            // aapt sets by attribute id.
            fillColor = a.getColor(R.styleable.PlayerClickWheel_wheelFillColor, mWhite);
            float filterColor = a.getFloat(R.styleable.PlayerClickWheel_wheelFillAlpha, 1.0f);
            // The alpha factor is applied to the fill color; the default 1.0 leaves the color
            // unchanged.
            fillColor = ColorUtils.adjustAlpha(fillColor, filterColor);
            // Defaults to 1 px; it is also subtracted when placing the ring, the clip paths and
            // the highlight bounds.
            strokeWidth = a.getDimensionPixelSize(R.styleable.PlayerClickWheel_wheelStrokeWidth, 1);
            centerColor = a.getColor(R.styleable.PlayerClickWheel_wheelCenterColor, mWhite);
            centerRadius = a.getDimensionPixelSize(R.styleable.PlayerClickWheel_wheelCenterRadius, 1);
            // areaDrawable has no default and onDraw calls it unconditionally, so the layout must
            // supply wheelAreaDrawable.
            areaDrawable = a.getDrawable(R.styleable.PlayerClickWheel_wheelAreaDrawable);
            a.recycle();
        }
        // One Paint serves both the ring outlines and the filled centre, so onDraw resets its
        // color, style and stroke width before each use.
        paint = new Paint();
        paint.setAntiAlias(true);
        upArrowBounds = new Rect();
        downArrowBounds = new Rect();
        leftArrowBounds = new Rect();
        rightArrowBounds = new Rect();
        upAreaPath = new Path();
        presetAreaPath = new Path();
        // A layout with no background would leave this container's onDraw uncalled.
        setWillNotDraw(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2f, height / 2f, outerRadius, paint);
        canvas.drawCircle(width / 2f, height / 2f, innerRadius, paint);
        // Saving before any clip lets restoreToCount remove the clip again, so the arrows and the
        // centre disc are drawn unclipped.
        int n = canvas.save();
        if (touchPosition == POSITION.PRESET_POSITION_AREA) {
            // For a centre touch, the drawable is stretched to the bounding box of the centre
            // circle and clipped to that circle.
            canvas.clipPath(presetAreaPath);
            RectF bounds = new RectF();
            presetAreaPath.computeBounds(bounds, true);
            areaDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            areaDrawable.draw(canvas);
            canvas.restoreToCount(n);
        }
        else {
            // Width less the stroke on both sides; with width 300 and stroke 10 this is 280.
            int trueWidth = width - strokeWidth * 2;
            int trueHeight = height - strokeWidth * 2;
            switch (touchPosition) {
                case UP_AREA: {
                    // With outerRadius 145 and stroke 10 (strokeWidth / 2 is integer 5), this
                    // gives a 280-square box from (0,-140) to (280,140), centred on the top
                    // middle, so after clipping only the upper part of the ring is tinted.
                    areaDrawable.setBounds((int) (outerRadius - strokeWidth / 2 - trueWidth / 2), -trueHeight / 2,
                            (int) (outerRadius - strokeWidth / 2 + trueWidth / 2), (trueHeight) / 2);
                }
                break;
                case DOWN_AREA: {
                    // Same box shifted down: top 300-20-140 = 140 and bottom 420 for the 300 px
                    // example, centred near the bottom edge.
                    areaDrawable.setBounds((int) (outerRadius - strokeWidth / 2 - trueWidth / 2),
                            height - strokeWidth * 2 - trueHeight / 2,
                            (int) (outerRadius - strokeWidth / 2 + trueWidth / 2),
                            height - strokeWidth * 2 + trueHeight / 2);
                }
                break;
                case LEFT_AREA: {
                    // Box from -140 to 140 horizontally, centred on the left edge, so the clip
                    // leaves the left part of the ring.
                    areaDrawable.setBounds(-trueWidth / 2, (int) (outerRadius - strokeWidth / 2 - trueHeight / 2),
                            (trueWidth) / 2, (int) (outerRadius - strokeWidth / 2 + trueHeight / 2));
                }
                break;
                case RIGHT_AREA: {
                    // Box from 140 to 420 horizontally for the 300 px example, centred near the
                    // right edge.
                    areaDrawable.setBounds(width - strokeWidth * 2 - trueWidth / 2,
                            (int) (outerRadius - strokeWidth / 2 - trueHeight / 2),
                            width - strokeWidth * 2 + trueWidth / 2,
                            (int) (outerRadius - strokeWidth / 2 + trueHeight / 2));
                }
                break;
                default: {
                    // Zero-size bounds, so nothing is painted when no ring quadrant is touched.
                    areaDrawable.setBounds(0, 0, 0, 0);
                }
                break;
            }
            // The ring path is an even-odd annulus, so this clip keeps the highlight out of both
            // the centre and the area outside the wheel.
            canvas.clipPath(upAreaPath);
            areaDrawable.draw(canvas);
        }
        canvas.restoreToCount(n);
        // Every arrow takes its rectangle from onSizeChanged and is drawn over the highlight.
        mSmallWhiteArrowDown.setBounds(downArrowBounds);
        mSmallWhiteArrowDown.draw(canvas);
        mSmallWhiteArrowUp.setBounds(upArrowBounds);
        mSmallWhiteArrowUp.draw(canvas);
        mSmallWhiteArrowRight.setBounds(rightArrowBounds);
        mSmallWhiteArrowRight.draw(canvas);
        mSmallWhiteArrowLeft.setBounds(leftArrowBounds);
        mSmallWhiteArrowLeft.draw(canvas);
        paint.setColor(centerColor);
        // The centre disc is drawn last so it covers the middle of the wheel; stroke width 0 gives
        // a hairline edge with the fill.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        canvas.drawCircle(width / 2f, height / 2f, centerRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();
        // Each event is sorted afresh from its own coordinates; nothing carries over from the
        // previous event.
        touchPosition = POSITION.NOWHERE;
        // Distances from the centre are compared squared against squared radii, so no square root
        // is needed. Example: 300 px view, stroke 10, radii 145 and 67.5; a touch at (150,40)
        // gives 110² = 12100, between 4556.25 and 21025, so it lands in the ring.
        double tempX = Math.abs(currentX - width / 2f);
        double tempY = Math.abs(currentY - height / 2f);
        double x2 = Math.pow(tempX, 2);
        double y2 = Math.pow(tempY, 2);
        double oRadius = Math.pow(outerRadius, 2);
        double iRadius = Math.pow(innerRadius, 2);
        double radius = x2 + y2;
        // A point exactly on either radius falls through both tests and counts as the ring.
        if (radius > oRadius) {
            touchPosition = POSITION.NOWHERE;
        } else if (radius < iRadius) {
            touchPosition = POSITION.PRESET_POSITION_AREA;
        } else {
            // Within the ring, each quadrant picks the axis with the larger offset. On an exact
            // diagonal the strict and non-strict tests give DOWN bottom-right, LEFT bottom-left,
            // UP top-left and RIGHT top-right. The (150,40) example has tempX 0, so it becomes
            // UP_AREA.
            if (currentX >= width / 2f && currentY >= height / 2f) {
                if (tempX > tempY) {
                    touchPosition = POSITION.RIGHT_AREA;
                } else {
                    touchPosition = POSITION.DOWN_AREA;
                }
            } else if (currentX < width / 2f && currentY >= height / 2f) {
                if (tempX >= tempY) {
                    touchPosition = POSITION.LEFT_AREA;
                } else {
                    touchPosition = POSITION.DOWN_AREA;
                }
            } else if (currentX < width / 2f && currentY < height / 2f) {
                if (tempX > tempY) {
                    touchPosition = POSITION.LEFT_AREA;
                } else {
                    touchPosition = POSITION.UP_AREA;
                }
            } else {
                if (tempX >= tempY) {
                    touchPosition = POSITION.RIGHT_AREA;
                } else {
                    touchPosition = POSITION.UP_AREA;
                }
            }
        }
        // getAction keeps the pointer-index bits, so secondary-pointer actions match no case and
        // only trigger the redraw below.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                switch (touchPosition) {
                    case PRESET_POSITION_AREA: {
                        // A cancel never fires onPresetArea, and neither does a release in the
                        // centre after a gesture that went down elsewhere.
                        if (action == MotionEvent.ACTION_UP && pressedPosition == touchPosition) {
                            callback.onPresetArea();
                        }
                    }
                }
                // onNowhere follows every release or cancel, including right after onPresetArea.
                callback.onNowhere();
                touchPosition = POSITION.NOWHERE;
                pressedPosition = POSITION.NOWHERE;
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                // A down in the centre or outside the wheel reports onNowhere, through the default
                // branch.
                pressedPosition = touchPosition;
                switch (touchPosition) {
                    case UP_AREA: {
                        callback.onUpArea();
                    }
                    break;
                    case DOWN_AREA: {
                        callback.onDownArea();
                    }
                    break;
                    case LEFT_AREA: {
                        callback.onLeftArea();
                    }
                    break;
                    case RIGHT_AREA: {
                        callback.onRightArea();
                    }
                    break;
                    default: {
                        callback.onNowhere();
                    }
                    break;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Dragging into the centre reports onNowhere, the same as dragging off the wheel.
                switch (touchPosition) {
                    case UP_AREA: {
                        callback.onUpArea();
                    }
                    break;
                    case DOWN_AREA: {
                        callback.onDownArea();
                    }
                    break;
                    case LEFT_AREA: {
                        callback.onLeftArea();
                    }
                    break;
                    case RIGHT_AREA: {
                        callback.onRightArea();
                    }
                    break;
                    default: {
                        callback.onNowhere();
                    }
                    break;
                }
            }
            break;
        }
        // Redrawing on every event keeps the highlight under the finger.
        invalidate();
        // Returning true claims the whole gesture, so the later move and up events come to this
        // view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the smaller requested size while keeping their own modes; 400 by 300
        // becomes 300 by 300.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSize > widthSize) {
            heightSize = widthSize;
        } else {
            widthSize = heightSize;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize,
                heightMode));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != width || h != height) {
            width = w;
            height = h;
            // For 300 px and stroke 10, outerRadius = 150 - 5 = 145 and innerRadius = 72.5 - 5 =
            // 67.5.
            outerRadius = Math.min(width, height) / 2f - strokeWidth / 2f;
            innerRadius = outerRadius / 2f - strokeWidth / 2f;
        }
        upArrowBounds.setEmpty();
        downArrowBounds.setEmpty();
        leftArrowBounds.setEmpty();
        rightArrowBounds.setEmpty();
        // Paths and arrow rectangles are rebuilt on every call, even when the size check above
        // skipped the radii.
        updatePath(upAreaPath, POSITION.UP_AREA);
        updatePath(presetAreaPath, POSITION.PRESET_POSITION_AREA);
        int w1, h1;
        // The down arrow's intrinsic size is used for all four arrows.
        w1 = mSmallWhiteArrowDown.getIntrinsicWidth();
        h1 = mSmallWhiteArrowDown.getIntrinsicHeight();
        // The cast applies before the division by 2, so it truncates. Arrow centres sit at (outer
        // - inner)/2 and (3·outer + inner)/2 from the top or left edge. With 145 and 67.5 and a 20
        // px arrow, the top arrow spans y 28 to 48.
        upArrowBounds.set((width - w1) / 2, (int) (outerRadius - innerRadius - h1) / 2,
                (width + w1) / 2, (int) (outerRadius - innerRadius + h1) / 2);
        downArrowBounds.set((width - w1) / 2, (int) (3 * outerRadius + innerRadius - h1) / 2,
                (width + w1) / 2, (int) (3 * outerRadius + innerRadius + h1) / 2);
        leftArrowBounds.set((int) (outerRadius - innerRadius - w1) / 2, (height - h1) / 2,
                (int) (outerRadius - innerRadius + w1) / 2, (height + h1) / 2);
        rightArrowBounds.set((int) (3 * outerRadius + innerRadius - w1) / 2, (height - h1) / 2,
                (int) (3 * outerRadius + innerRadius + w1) / 2, (height + h1) / 2);
    }

    /**
     * A ring position produces the same annulus whatever its direction, which is why onSizeChanged
     * builds only the UP_AREA path for all four quadrants. NOWHERE or null leaves the path
     * untouched.
     */
    public void updatePath(Path path, POSITION position) {
        if (position == POSITION.PRESET_POSITION_AREA) {
            path.reset();
            // Radius is the inner edge of the inner ring's stroke: 67.5 - 5 = 62.5 in the 300 px
            // example.
            path.addCircle(width / 2f, height / 2f, innerRadius - strokeWidth / 2f, Path.Direction.CW);
            path.close();
        } else if (position != null && position != POSITION.NOWHERE) {
            path.reset();
            // Outer circle at the outer ring's inner edge (140) and inner circle at the inner
            // ring's outer edge (72.5). With EVEN_ODD fill, only the band between them is inside.
            path.addCircle(width / 2f, height / 2f, outerRadius - strokeWidth / 2f, Path.Direction.CW);
            path.close();
            path.addCircle(width / 2f, height / 2f, innerRadius + strokeWidth / 2f, Path.Direction.CW);
            path.close();
            path.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    enum POSITION {
        NOWHERE,
        UP_AREA,
        RIGHT_AREA,
        DOWN_AREA,
        LEFT_AREA,
        PRESET_POSITION_AREA,
    }

    /**
     * Each direction method fires on down and on every move while in that quadrant. onPresetArea
     * fires only on a release in the centre that also went down there.
     */
    public interface Callback {
        void onLeftArea();

        void onRightArea();

        void onDownArea();

        void onUpArea();

        void onNowhere();

        void onPresetArea();
    }
}
