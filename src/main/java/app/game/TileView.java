package app.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One cell of the board: value 0 is the empty cell, drawn as nothing. A tile that may move
 * (highlight 1) is drawn orange, any other tile blue, each with its number.
 */
@SuppressLint("ViewConstructor")
public final class TileView extends View {
    public int value;
    public String label = "";
    public int highlight = -1;
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TileView(Context context, int size) {
        super(context);
        this.size = size;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 2.5f);
    }

    public void setValue(int value) { this.value = value; }
    public int getValue() { return value; }
    public void setHighlight(int highlight) { this.highlight = highlight; }
    public int getHighlight() { return highlight; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (value == 0) return;
        int inset = size / 20;
        paint.setColor(highlight == 1 ? Color.rgb(0xEF, 0x6C, 0x00) : Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawRect(inset, inset, size - inset, size - inset, paint);
        paint.setColor(highlight == 1 ? Color.BLACK : Color.WHITE);
        canvas.drawText(label, size / 2f, (size - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
