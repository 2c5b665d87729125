/*
 * Vertical layout built in code: a single-line input, then an error TextView that starts hidden.
 * The layout's hint and input type are copied onto the input. The public methods pass text, icon
 * and listeners through to the input, and setError toggles the error line.
 */
package com.bravatec.android.lib.design_system.views.gpedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Design-system text field: an input with an optional icon at its end and an error line below it
 * that is shown only while an error text is set.
 */
public class GPEditText extends LinearLayout {
    private final AppCompatEditText input;
    private final TextView error;

    public GPEditText(Context context) {
        this(context, null);
    }

    public GPEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation puts the error line under the input, in the order the views are
        // added.
        setOrientation(VERTICAL);
        input = new AppCompatEditText(context);
        input.setSingleLine(true);
        // The layout's android:hint and android:inputType (a password type masks the text) go to the input.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint, android.R.attr.inputType});
        // getText returns null when no hint is set, which leaves the input without a hint.
        input.setHint(a.getText(0));
        // The input type changes only when the layout sets one, so the default keeps the input's
        // own type. The fallback value is never used because of the hasValue check.
        if (a.hasValue(1)) input.setInputType(a.getInt(1, EditorInfo.TYPE_CLASS_TEXT));
        // The TypedArray is recycled once both values have been read.
        a.recycle();
        error = new TextView(context);
        error.setVisibility(GONE);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputView() {
        return input;
    }

    /** The typed text; empty when nothing is typed. */
    public String getText() {
        Editable text = input.getText();
        // An input whose Editable is null is reported as an empty string, so callers never get
        // null.
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        input.setText(text);
    }

    /** Shows [message] under the field; null or empty hides the error line. */
    public void setError(String message) {
        error.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the line while still
        // clearing its text.
        error.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /** Icon at the end of the input; null removes it. */
    public void setRightIcon(Drawable drawable) {
        // The drawable keeps its intrinsic size. Other compound drawables are set to null, so only
        // the end icon remains.
        input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    /** Called with the new text after every edit. */
    public void setOnTextChanged(Function1<? super String, Unit> listener) {
        // Each call adds one more watcher, and earlier ones stay active. Text set through setText
        // also triggers them.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per edit with the whole text, not with the changed part.
                listener.invoke(s.toString());
            }
        });
    }

    /** Called when the keyboard's done action is pressed. */
    public void setOnDoneActionClick(Function0<Unit> listener) {
        // The IME option is set only when a listener is given, so the keyboard shows a done key
        // only after this call.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((view, actionId, event) -> {
            // Other actions return false and so keep their default handling; returning true for
            // done consumes the action.
            if (actionId != EditorInfo.IME_ACTION_DONE) return false;
            listener.invoke();
            return true;
        });
    }
}
