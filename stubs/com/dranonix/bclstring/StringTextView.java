// Stand-in for the maker's string library's TextView (it looks its text up through the library); here a plain
// TextView, usable in layouts.
package com.dranonix.bclstring;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StringTextView extends AppCompatTextView {
    public StringTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
