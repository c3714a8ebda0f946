/*
 * Draws red rectangle outlines over whatever lies beneath the view, each with an optional red
 * label above it. Callers fill the public objectRects and labels lists, or replace the rectangles
 * with a single one through setObjectRect. The next draw paints them, pairing each rectangle with
 * the label at the same index.
 */
package galrevio.futureapps.com.galrevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import galrevio.futureapps.com.galrevio.R;

import java.util.ArrayList;

public class CustomOverLay extends View {
    public ArrayList<Rect> objectRects;
    public ArrayList<String> labels;
    public float labelSize=50f;
    public Paint labelPaint;
    public Paint strokePaint;
    public float strokeWidth=10f;
    /**
     * Sizes come from dimension resources. If either lookup throws, a 50 px label and an 8 px
     * stroke are used instead.
     */
    public CustomOverLay(Context context, AttributeSet attrs){
        super(context, attrs);
        objectRects=new ArrayList<>();
        labels=new ArrayList<>();
        try {
            labelSize = context.getResources().getDimension(R.dimen.labelSize);
            strokeWidth = context.getResources().getDimension(R.dimen.strokeSize);
        }catch (Exception e){
            labelSize=50f;
            strokeWidth=8f;
        }
        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(strokeWidth);
        labelPaint = new Paint();
        // Restricted contexts cannot load the font resource, so getFont gives null and the default
        // typeface is used
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.sarpanch_medium), Typeface.BOLD);
        labelPaint.setTypeface(typeface);
        labelPaint.setColor(Color.RED);
        labelPaint.setTextSize(labelSize);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Labels are matched to rectangles by index. Once labels holds any entry, it needs one for
        // every rectangle index, and a null or empty label only skips the text.
        for (int i=0; i<objectRects.size();i++) {
            if( objectRects!= null && objectRects.size() >0 ) {
                Rect rect = objectRects.get(i);
                if(rect!=null) {
                    if(!labels.isEmpty() && labels.get(i)!=null && !labels.get(i).isEmpty()) {
                        // The text baseline sits 20 px above the rectangle's top edge, starting at
                        // its left side.
                        canvas.drawText(labels.get(i), rect.left, rect.top - 20, labelPaint);
                    }
                    // Stroke style makes drawRect paint only the outline, so the area inside stays
                    // visible.
                    strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(rect, strokePaint);
                }
            }
        }
    }

    /**
     * Keeps a single rectangle and leaves labels unchanged. It does not request a redraw itself.
     */
    public void setObjectRect(Rect rect){
        objectRects.clear();
        objectRects.add(rect);
    }
}
