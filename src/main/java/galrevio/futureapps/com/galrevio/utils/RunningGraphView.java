/*
 * Plots a list of numbers as dots joined by straight lines, stretched to fill the view. Callers
 * change the public values list. Each onDraw rescales from the current minimum and maximum and
 * lays the points out at equal steps from the left padding.
 */
package galrevio.futureapps.com.galrevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import galrevio.futureapps.com.galrevio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RunningGraphView extends View{
    public List<Float> values;
    /**
     * Holds the x position reached by the last draw. It is reset at the start of every onDraw.
     */
    public float currentX;

    public RunningGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentX = getPaddingLeft();
        values = new ArrayList<>();
        // Set a background color for the View
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (values.isEmpty()) {
            return;
        }

        Paint linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.textColor));
        linePaint.setStrokeWidth(5);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        float maxValue = Collections.max(values);
        float minValue = Collections.min(values);
        float canvasHeight = canvas.getHeight();
        float valueRange = maxValue - minValue;
        // The lowest value maps to the bottom edge and the highest to the top. For example, values
        // 2, 4 and 6 on a 300 px canvas give a range of 4 and 75 px per unit, so y is 300, 150 and
        // 0. When all values are equal the range is 0, the divisor falls back to 2 and every point
        // lies on the bottom edge.
        float heightPerValue = canvasHeight / (valueRange == 0 ? 2 : valueRange);

        float pointRadius=10;
        // Both operands are ints, so the step is truncated before it becomes a float: 1000 px over
        // 3 values gives 333.
        float widthPerValue=canvas.getWidth()/values.size();
        // Every draw starts again at the left edge.
        currentX = getPaddingLeft();

        for (int i = 0; i < values.size(); i++) {
            linePaint.setAlpha(150);
            float y = canvasHeight- heightPerValue * (values.get(i) - minValue);
            canvas.drawCircle(currentX, y, pointRadius, linePaint);
            linePaint.setTextSize(10);
            if (i>0) {
                // The previous point lies one step back, so each line joins the dot just drawn to
                // the one before it.
                float prevX = currentX-widthPerValue;
                float prevY = canvasHeight - heightPerValue * (values.get(i - 1) - minValue);
                canvas.drawLine(prevX, prevY, currentX, y, linePaint);
            }
            currentX = currentX+ widthPerValue;
        }

    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
