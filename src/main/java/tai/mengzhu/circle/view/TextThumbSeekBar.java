/*
 * Seek bar that draws a text label centered on its thumb. Each constructor sets up a white,
 * anti-aliased, horizontally centered paint. setText replaces the label, and an empty string falls
 * back to a progress-based number.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lodjhfj.laokdie.R;

public class TextThumbSeekBar extends SeekBar {
    private TextPaint textPaint;
    private String text = "";

    public TextThumbSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    public String getText(){

        return  this.text;


    }
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Drawing after super.onDraw paints the label over the thumb instead of under it.
        super.onDraw(canvas);
        // While no text is set, each draw shows the current progress plus one.
        String label = text.isEmpty() ? String.valueOf(getProgress() + 1) : text;

        // top is negative and bottom is positive, so the baseline height/2 - top/2 - bottom/2
        // centers the text vertically; e.g. height 40, top -12 and bottom 4 give a baseline of 24,
        // with the text's middle at 20.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // 绘制文本
        canvas.drawText(label, getThumb().getBounds().centerX(), (float) getHeight() / 2 - fontMetrics.top/2 - fontMetrics.bottom/2, textPaint);
    }

    /**
     * No redraw is requested here, so a new label appears on the next draw.
     */
    public void setText(String text) {
        this.text = text;
    }
}
