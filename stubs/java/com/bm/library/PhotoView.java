// Working replacement written for this project: an ImageView whose picture can be pinched, moved,
// double-tapped and (when enabled) rotated, and animated from or to the place given by an Info.
package com.bm.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Fixed in this stub; the library's PhotoView starts from the same 2.5 but lets setMaxScale
     * change it.
     */
    private static final float MAX_SCALE = 2.5f;
    /**
     * Fixed here as well, where the library's PhotoView lets setAnimaDuring change the length of
     * its animations.
     */
    private static final int ANIMA_DURING = 340;

    // Set in the constructor body or lazily: ImageView's constructor already calls the overrides
    // below, before field initializers would run.
    private ScaleType mScaleType;
    private Matrix mBaseMatrix;
    private Matrix mSuppMatrix;
    private Matrix mDrawMatrix;
    private boolean mEnabled;
    private boolean mRotateEnabled;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ValueAnimator mAnimator;
    private Info mPendingFrom;
    private float mLastAngle;
    private boolean mRotating;
    private float mDegrees;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                supp().postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                constrainAndApply();
                return true;
            }
        });
        // This listener has no onFling, so a quick swipe stops the picture as the finger lifts,
        // while the library's PhotoView keeps it gliding.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                supp().postTranslate(-distanceX, -distanceY);
                constrainAndApply();
                if (getParent() != null && currentScale() > 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float current = currentScale();
                float target = current > 1.01f ? 1f : MAX_SCALE;
                Matrix end = new Matrix(supp());
                end.postScale(target / current, target / current, e.getX(), e.getY());
                animateSupp(end, null);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    private Matrix supp() {
        if (mSuppMatrix == null) {
            mSuppMatrix = new Matrix();
        }
        return mSuppMatrix;
    }

    /** Lets the user zoom and move the picture. */
    public void enable() {
        mEnabled = true;
    }

    /** Stops zooming and moving; touches are handled as on a plain ImageView. */
    public void disenable() {
        mEnabled = false;
    }

    /** Lets two fingers turn the picture; it snaps to a right angle when they lift. */
    public void enableRotate() {
        mRotateEnabled = true;
    }

    /** Where this view and its picture are on screen now. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        RectF imgRect = imageRect();
        if (imgRect == null) {
            imgRect = new RectF(0, 0, getWidth(), getHeight());
        }
        imgRect.offset(location[0], location[1]);
        return new Info(rect, imgRect, mScaleType, mDegrees);
    }

    /** Shows the picture growing from the place in info to this view's own fit. */
    public void animaFrom(Info info) {
        mPendingFrom = info;
        if (isLaidOut() && getWidth() > 0 && getDrawable() != null) {
            startAnimaFrom();
        }
    }

    /** Moves the picture to the place in info, then runs completeCallBack. */
    public void animaTo(Info info, Runnable completeCallBack) {
        mPendingFrom = null;
        RectF current = baseImageRect();
        if (info == null || current == null) {
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        animateSupp(matrixToward(info, current), completeCallBack);
    }

    private void startAnimaFrom() {
        Info info = mPendingFrom;
        mPendingFrom = null;
        RectF current = baseImageRect();
        if (current == null) {
            return;
        }
        mDegrees = 0;
        supp().set(matrixToward(info, current));
        applyMatrix();
        animateSupp(new Matrix(), null);
    }

    /** The extra matrix that puts the base-fitted picture where info's picture was. */
    private Matrix matrixToward(Info info, RectF current) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF target = new RectF(info.mImgRect);
        target.offset(-location[0], -location[1]);
        float scale = current.width() == 0 ? 1f : target.width() / current.width();
        if (current.height() * scale < target.height() && current.height() > 0) {
            scale = target.height() / current.height();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, current.centerX(), current.centerY());
        matrix.postTranslate(target.centerX() - current.centerX(), target.centerY() - current.centerY());
        return matrix;
    }

    private void animateSupp(Matrix end, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        supp().getValues(from);
        end.getValues(to);
        final float[] values = new float[9];
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMA_DURING);
        // Fixed here, where the library's PhotoView lets setInterpolator replace the easing.
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    values[i] = from[i] + (to[i] - from[i]) * t;
                }
                supp().setValues(values);
                applyMatrix();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
            return;
        }
        mScaleType = scaleType;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix != null && mPendingFrom == null) {
            mSuppMatrix.reset();
            mDegrees = 0;
        }
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBaseMatrix();
        if (mPendingFrom != null && getWidth() > 0 && getDrawable() != null) {
            startAnimaFrom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        if (mAnimator != null && mAnimator.isRunning()) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        if (mRotateEnabled) {
            rotateEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    private void rotateEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mLastAngle = angle(event);
                    mRotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRotating && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    float delta = angle - mLastAngle;
                    mLastAngle = angle;
                    mDegrees += delta;
                    supp().postRotate(delta, getWidth() / 2f, getHeight() / 2f);
                    applyMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRotating) {
                    mRotating = false;
                    float snapped = Math.round(mDegrees / 90f) * 90f;
                    supp().postRotate(snapped - mDegrees, getWidth() / 2f, getHeight() / 2f);
                    mDegrees = snapped % 360f;
                    constrainAndApply();
                }
                break;
        }
    }

    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private float currentScale() {
        float[] values = new float[9];
        supp().getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Keeps a picture larger than the view covering it, and a smaller one centred. */
    private void constrainAndApply() {
        RectF rect = imageRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            supp().postTranslate(dx, dy);
        }
        applyMatrix();
    }

    /** The picture's bounds in this view as now drawn, or null without a picture. */
    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || mBaseMatrix == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix().mapRect(rect);
        return rect;
    }

    /** The picture's bounds in this view as fitted by the scale type alone. */
    private RectF baseImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || mBaseMatrix == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBaseMatrix.mapRect(rect);
        return rect;
    }

    private Matrix drawMatrix() {
        if (mDrawMatrix == null) {
            mDrawMatrix = new Matrix();
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(supp());
        return mDrawMatrix;
    }

    private void applyMatrix() {
        if (mBaseMatrix != null) {
            setImageMatrix(drawMatrix());
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        if (mBaseMatrix == null) {
            mBaseMatrix = new Matrix();
        }
        mBaseMatrix.reset();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            dw = viewWidth;
            dh = viewHeight;
        }
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        switch (mScaleType) {
            case CENTER:
                mBaseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(viewWidth / dw, viewHeight / dh);
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1f, Math.min(viewWidth / dw, viewHeight / dh));
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                break;
            }
            case FIT_START:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        applyMatrix();
    }
}
