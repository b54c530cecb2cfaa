// Stand-in for io.vov.vitamio.widget.OutlineTextView of the customised Vitamio player SDK (an
// outlined caption view): a plain TextView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutlineTextView extends TextView {

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
