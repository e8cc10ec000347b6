/*
 * A text view that keeps its text in simplified or traditional Chinese according to
 * LanguageUtil.isTraditional(). setText routes every value through checkText, which converts a
 * String into a new String and rewrites the characters of spanned text in place via reflection.
 * When onMeasure or onDraw sees the setting differ from the one last recorded, it records the new
 * value and sets the current text again, which converts it.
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
import androidx.appcompat.widget.AppCompatTextView;

import lang.chinese.text.convert.util.ChineseConverter;

import com.lrz.coroutine.CoroutineLog;
import com.evveza.common.util.LanguageUtil;

import java.lang.reflect.Field;

public class LanguageTextView extends AppCompatTextView {
    /**
     * Last setting applied; starts at the setting in force when the view is created.
     */
    private boolean isTraditional = LanguageUtil.isTraditional();

    public LanguageTextView(@NonNull Context context) {
        super(context);
    }

    public LanguageTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Exactly one branch runs per text type; a SpannableStringBuilder is converted only when the
     * setting is traditional, and other CharSequence types pass through untouched.
     */
    private CharSequence checkText(CharSequence text) {
        if (!LanguageUtil.isTraditional()){
            if (text instanceof String){
                text = ChineseConverter.toSimplified((String) text);
            }else if (text instanceof SpannableString || text instanceof SpannedString){
                try {
                    // Reads the String mText that both spanned types inherit; the object passed in
                    // is modified, not copied.
                    Field mtext = text.getClass().getSuperclass().getDeclaredField("mText");
                    mtext.setAccessible(true);
                    String oriText = (String) mtext.get(text);
                    if (oriText == null) {
                        return text;
                    }
                    String newStr = ChineseConverter.toSimplified(oriText);
                    // Keeps span offsets valid: a shorter conversion is discarded, e.g. 6
                    // characters becoming 5 returns the text as is.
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
        if (text instanceof String) {
            String oriText = (String) text;
            text = ChineseConverter.toTraditional(oriText);
        } else if (text instanceof SpannableString || text instanceof SpannedString) {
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
                // Reflection failures are logged and the text is returned as it was.
                CoroutineLog.log("LanguageTextView", "", e);
            }
        } else if (text instanceof SpannableStringBuilder) {
            try {
                // SpannableStringBuilder declares mText itself as a char[]. The length is
                // compared here, as in the spanned branches.
                Field mText = text.getClass().getDeclaredField("mText");
                mText.setAccessible(true);
                char[] oriText = (char[]) mText.get(text);
                if (oriText == null) {
                    return text;
                }
                char[] newStr = ChineseConverter.toTraditional(new String(oriText)).toCharArray();
                // Equal or longer arrays are written back; e.g. 4 to 4 replaces the array, 4 to 3
                // returns the text unchanged.
                if (oriText.length > newStr.length) {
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
        // After a language switch the next draw resets the text so it is reconverted before
        // painting.
        if (isTraditional != LanguageUtil.isTraditional()) {
            isTraditional = LanguageUtil.isTraditional();
            setText(getText());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Checked after measuring, so a switch seen here only updates the text for later passes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isTraditional != LanguageUtil.isTraditional()) {
            isTraditional = LanguageUtil.isTraditional();
            setText(getText());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView sends setText(CharSequence) through this overload too, so every path is
        // converted.
        super.setText(checkText(text), type);
    }
}
