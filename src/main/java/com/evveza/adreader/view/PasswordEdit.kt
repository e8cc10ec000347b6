/*
 * Numeric code entry field that draws its own row of rounded boxes, one digit per box, plus a
 * blinking bar cursor, in place of the normal EditText text. maxEms sets both the number of boxes
 * and the input length limit, and setMaxEms keeps the two in step. The blink task toggles
 * cursorShow and posts itself again every 600 ms while the view is attached. onDraw reads
 * cursorShow to decide whether to paint the cursor in the box after the last digit.
 */
package com.evveza.adreader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.evveza.adreader.R
import com.evveza.common.util.Util

class PasswordEdit : AppCompatEditText {
    // 验证码输入框字符框之间的间隔
    private var charSpacing = Util.Size.dp2px(16f)

    // 验证码输入框字符框大小
    private var boxSize = Util.Size.dp2px(36f)

    // 验证码输入字符的大小
    private var digitTextSize = Util.Size.dp2px(24f).toFloat()

    // 验证码输入字符边框及光标的paint
    private val boxPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 验证码输入字符的paint
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    // 光标的绘制颜色
    private val themeColor: Int = ContextCompat.getColor(getContext(), R.color.color_theme)

    // 验证码输入字符边框的绘制颜色
    private val borderColor: Int = ContextCompat.getColor(getContext(), R.color.color_EDEDED)

    // 验证码输入字符边框的矩形进行绘制
    private val boxRect: RectF = RectF()

    // 用于测量绘制的验证码输入字符的尺寸信息
    private val textBounds = Rect()

    // 是否显示光标
    var cursorShow: Boolean = false

    // 光标绘制的矩形位置信息
    private val cursorRect: RectF = RectF()

    // 光标闪烁任务执行者
    private val blinkRunnable: () -> Unit = {
        cursorShow = !cursorShow

        invalidate()

        scheduleBlink()
    }
    /**
     * Exposes the lambda itself, not blinkTask, so posting this value does not create the instance
     * that onDetachedFromWindow removes.
     */
    val runnable: () -> Unit
        get() = blinkRunnable

    // 投递与移除共用同一个任务对象
    private val blinkTask = Runnable { blinkRunnable() }

    fun scheduleBlink() {
        postDelayed(blinkTask, 600)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * setMaxEms(4) calls the override below, so the length filter is set to 4 here and set again
     * at the end of this block.
     */
    init {
        // 设置默认可见最大长度
        setMaxEms(4)
        // 设置无边框
        setBackground(null)
        // 设置键盘显示只用数字
        setInputType(InputType.TYPE_CLASS_NUMBER)
        // 设置输入字符的paint
        textPaint.color = ContextCompat.getColor(getContext(), R.color.color_222222)
        textPaint.setStrokeWidth(Util.Size.dp2px(4f).toFloat())
        textPaint.textSize = digitTextSize
        // 隐藏系统光标，避免重复绘制，后续自定义光标绘制
        this.setCursorVisible(false)

        // 设置输入字符数量限制过滤器
        this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxEms))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the blink loop; each run then reschedules itself.
        postDelayed(
            blinkTask, 600
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the self-rescheduling blink loop so no callback runs after detach.
        removeCallbacks(blinkTask)
    }

    /**
     * super.onDraw is never called, so only the boxes, digits and custom cursor appear on screen.
     */
    override fun onDraw(canvas: Canvas) {
        // Every box sits 5 px from the top and is boxSize tall.
        boxRect.bottom = boxSize.toFloat() + 5f
        boxRect.top = 5f

        val text: Editable? = getText()
        val trim: CharSequence? = text?.trim()

        // Surrounding whitespace is trimmed, so strLength counts only the digits that get drawn.
        val textString = trim.toString()
        val textChars = textString.toCharArray()
        val strLength = textChars.size

        boxPaint.strokeWidth = Util.Size.dp2px(1f).toFloat()

        for (i in 0 until this.maxEms) {
            // Boxes step by boxSize + charSpacing from a 5 px inset; at 2× density (72 px box, 32
            // px gap), box 1 starts at 5 + 72 + 32 = 109.
            boxRect.left = 5f + (boxSize * i) + (charSpacing * i)
            boxRect.right = boxRect.left + boxSize

            boxPaint.style = Paint.Style.STROKE
            boxPaint.color = borderColor
            canvas.drawRoundRect(
                boxRect,
                Util.Size.dp2px(4f).toFloat(),
                Util.Size.dp2px(4f).toFloat(),
                boxPaint
            )

            // Measures the whole string, so every digit is placed using the height of the full
            // text's bounds.
            textPaint.getTextBounds(String(textChars), 0, textChars.size, textBounds)

            if (i < textChars.size) {
                // Draws only character i, offset into its box by half the space left over after
                // the measured text height, plus 4 px horizontally.
                canvas.drawText(
                    textChars,
                    i,
                    1,
                    (boxSize - (textBounds.bottom - textBounds.top)) / 2 + boxRect.left + 4,
                    boxRect.bottom - ((boxSize - (textBounds.bottom - textBounds.top)) / 2),
                    textPaint
                )
            }


            if (cursorShow) {
                // The cursor goes in the first empty box, centred in it; its height follows the
                // view's textSize, not digitTextSize.
                if (strLength == i) {
                    val cursorCenterX = boxRect.left + (boxRect.right - boxRect.left) / 2
                    val cursorCenterY = boxRect.top + (boxRect.bottom - boxRect.top) / 2

                    cursorRect.left = cursorCenterX - boxPaint.strokeWidth
                    cursorRect.right = cursorCenterX + boxPaint.strokeWidth

                    cursorRect.top = cursorCenterY - (textSize / 2)
                    cursorRect.bottom = cursorCenterY + (textSize / 2)

                    boxPaint.style = Paint.Style.FILL
                    boxPaint.color = themeColor
                    canvas.drawRoundRect(
                        cursorRect,
                        boxPaint.strokeWidth,
                        boxPaint.strokeWidth,
                        boxPaint
                    )
                } else if (strLength == this.maxEms && i == maxEms - 1) {
                    val cursorCenterX = boxRect.right - boxPaint.strokeWidth * 6
                    val cursorCenterY = boxRect.top + (boxRect.bottom - boxRect.top) / 2

                    cursorRect.left = cursorCenterX - boxPaint.strokeWidth
                    cursorRect.right = cursorCenterX + boxPaint.strokeWidth

                    cursorRect.top = cursorCenterY - (textSize / 2)
                    cursorRect.bottom = cursorCenterY + (textSize / 2)

                    boxPaint.style = Paint.Style.FILL
                    boxPaint.color = themeColor
                    canvas.drawRoundRect(
                        cursorRect,
                        boxPaint.strokeWidth,
                        boxPaint.strokeWidth,
                        boxPaint
                    )
                }
            }
        }
    }

    /**
     * Keeps the box count and the input length limit equal and redraws the row for the new box
     * count.
     */
    override fun setMaxEms(maxEms: Int) {
        super.setMaxEms(maxEms)
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxEms))
        postInvalidate()
    }
}
