// Stand-in for the maker's component library: the app's EditText (the maker's font face is not shipped; the system face is used).
package com.quarinex.component.view.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TypeFaceEditText extends AppCompatEditText {

    public TypeFaceEditText(Context context) {
        super(context);
    }

    public TypeFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeFaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
