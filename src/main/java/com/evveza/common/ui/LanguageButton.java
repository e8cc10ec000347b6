/*
 * A button that converts its text between simplified and traditional Chinese to match
 * LanguageUtil.isTraditional(). Every setText passes through checkText, which converts plain
 * strings by value and rewrites spanned text in place through reflection on its private character
 * field. onMeasure and onDraw compare the live setting with the one last seen and, when it has
 * changed, set the current text again so it is reconverted.
 */
package com.evveza.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import lang.chinese.text.convert.util.ChineseConverter;

import com.lrz.coroutine.CoroutineLog;
import com.evveza.common.util.LanguageUtil;

import java.lang.reflect.Field;

public class LanguageButton extends AppCompatButton {

    /**
     * Setting in force when the text was last checked; compared against the live setting in
     * onMeasure and onDraw.
     */
    private boolean isTraditional = LanguageUtil.isTraditional();

    public LanguageButton(@NonNull Context context) {
        super(context);
    }

    public LanguageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the text converted to the current script; a spanned argument is changed in place, so
     * the caller's object is altered too, and any reflection failure is logged and leaves the text
     * as it was.
     */
    private CharSequence checkText(CharSequence text) {

        if (!LanguageUtil.isTraditional()){
            if (text instanceof String){
                text = ChineseConverter.toSimplified((String) text);
            }
            if (text instanceof SpannableString || text instanceof SpannedString) {
                try {
                    // SpannableString and SpannedString keep their characters in a String field
                    // named mText on their superclass.
                    Field mtext = text.getClass().getSuperclass().getDeclaredField("mText");
                    mtext.setAccessible(true);
                    String oriText = (String) mtext.get(text);
                    if (oriText == null) {
                        return text;
                    }
                    String newStr = ChineseConverter.toSimplified(oriText);
                    // A result shorter than the original is dropped so existing span offsets stay
                    // within the text; e.g. 5 characters becoming 4 leaves the text unchanged,
                    // while 5 becoming 5 is written back.
                    if (oriText.length() > newStr.length()) {
                        return text;
                    } else {
                        mtext.set(text, newStr);
                    }
                } catch (Exception e) {
                    CoroutineLog.log("LanguageTextView", "", e);
                }
            }
            return text;
        }


        // From here the setting is traditional; a String is replaced by a new converted String, so
        // the spanned checks below do not match it.
        if (text instanceof String) {
            String oriText = (String) text;
            text = ChineseConverter.toTraditional(oriText);
        }

        if (text instanceof SpannableString || text instanceof SpannedString) {
            try {
                Field mtext = text.getClass().getSuperclass().getDeclaredField("mText");
                mtext.setAccessible(true);
                String oriText = (String) mtext.get(text);
                if (oriText == null) {
                    return text;
                }
                String newStr = ChineseConverter.toTraditional(oriText);
                if (oriText.length() > newStr.length()) {
                    return text;
                } else {
                    mtext.set(text, newStr);
                }
            } catch (Exception e) {
                CoroutineLog.log("LanguageTextView", "", e);
            }
        }

        // Builders keep their characters in a char[] that also holds the gap, so only a converted
        // array of the same length replaces it. Only the traditional path handles them.
        if (text instanceof SpannableStringBuilder) {
            try {
                Field mText = text.getClass().getDeclaredField("mText");
                mText.setAccessible(true);
                char[] oriText = (char[]) mText.get(text);
                if (oriText == null) {
                    return text;
                }
                char[] newStr = ChineseConverter.toTraditional(new String(oriText)).toCharArray();
                // Unlike the spanned branches, any change in length, longer or shorter, keeps the
                // original array.
                if (oriText.length != newStr.length) {
                    return text;
                }
                mText.set(text, newStr);
            } catch (Exception e) {
                CoroutineLog.log("LanguageTextView", "", e);
            }
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once so the comparison and the stored value agree.
        boolean isTran = LanguageUtil.isTraditional();
        if (isTraditional != isTran) {
            isTraditional = isTran;
            setText(getText());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Checked after measuring, so a setting change caught here resets the text for the next
        // layout and draw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean isTran = LanguageUtil.isTraditional();
        if (isTraditional != isTran) {
            isTraditional = isTran;
            setText(getText());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView routes setText(CharSequence) through this overload as well, so every path is
        // converted.
        super.setText(checkText(text), type);
    }
}
