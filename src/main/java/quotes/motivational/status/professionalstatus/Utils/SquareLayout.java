/*
 * A LinearLayout that makes its height equal its width: onMeasure gives children an exact
 * width-by-width spec, and onLayout rewrites its own layout params and lays the children out in a
 * box that is width tall.
 */
package quotes.motivational.status.professionalstatus.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = width;
        this.setLayoutParams(layoutParams);
        this.setMeasuredDimension(width, width);
        super.onLayout(changed, l, t, r, t + width);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first from the parent's specs gives getMeasuredWidth a value to copy;
        // super.onMeasure then replaces that result with the square one, so a row 400 px wide
        // becomes 400 by 400.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Height follows the width so the layout stays square
        childHeightMeasureSpec = childWidthMeasureSpec;
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
