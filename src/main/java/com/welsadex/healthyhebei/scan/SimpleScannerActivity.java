/*
 * Scans a QR code or barcode with a ZXing scanner view and returns the decoded text to the caller.
 * init places the scanner, with a custom square viewfinder, into the layout's content frame.
 * onResume starts the camera and onPause stops it. The first result is put in the "content" extra
 * with RESULT_OK and the activity finishes. The viewfinder draws a wrapped white hint below the
 * frame.
 */
package com.welsadex.healthyhebei.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume before startCamera(). stopCamera() is
        // paired with it in onPause.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    /**
     * A single decoded result ends the screen. Callers read the text with the "content" key.
     */
    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra("content", rawResult.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_scanner;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("扫码绑定");
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        // The anonymous subclass only swaps in CustomViewFinderView so the hint text is drawn over
        // the camera preview.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        // The laser line is off, and the frame border is drawn in white.
        scannerView.setLaserEnabled(false);
        scannerView.setBorderColor(Color.WHITE);
        contentFrame.addView(scannerView);
    }


    private static class CustomViewFinderView extends ViewFinderView {
        public final Paint paint = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            initPaints();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaints();
        }

        /**
         * 14 sp is converted to pixels using the display metrics. At a scaled density of 3 this
         * gives 42 px, which is set on both paints.
         */
        private void initPaints() {
            paint.setColor(Color.WHITE);

            // textPaint is declared further down, but its field initializer runs before the
            // constructor body calls this method, so it is not null here.
            textPaint.setColor(Color.WHITE);

            paint.setAntiAlias(true);

            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            paint.setTextSize(textPixelSize);
            textPaint.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        TextPaint textPaint = new TextPaint();

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawHint(canvas);
        }

        /**
         * Places the hint one text height plus 10 px below the framing rectangle. With a bottom of
         * 800 and 42 px text, the top of the hint is at 852.
         */
        private void drawHint(Canvas canvas) {
            String HINT_TEXT = "将二维码/条形码置于矩形框内，软件会自动识别绑定(如果扫描不到，可以切换到手动输入设备编码)";
            Rect rect = getFramingRect();
            float textX;
            float textY = 10;

            if (rect != null) {
                textY = rect.bottom + 10 + paint.getTextSize();
                textX = rect.left;
            } else {
                textX = canvas.getHeight() - paint.getTextSize() - 10;
            }

            StaticLayout layout = new StaticLayout(HINT_TEXT, textPaint, rect.width() + 80, Layout.Alignment.ALIGN_CENTER, 0, 46, true);
            canvas.translate(textX - 40, textY);

            layout.draw(canvas);

        }
    }
}
