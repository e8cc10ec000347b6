package com.evveza.adreader.view.NewUserReffle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.Map;

/**
 * The new-user raffle board: eight prize cells round a 3 x 3 grid. startGame runs the light
 * round the cells; once it has gone its rounds and the server's draw is known (setPrize), it
 * slows down to the drawn cell (a coin cell showing the coins drawn, or "thank you"), then tells
 * the listener (gameFinish) on the main thread. isRunning is true meanwhile.
 */
public class NewUserRaffleView extends View {

    public interface GameFinishListener {
        void gameFinish();
    }

    /** Cell order round the board, as grid indexes (row * 3 + column). */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final String[] PRIZES = {"金币", "免广告", "VIP", "金币", "谢谢参与", "免广告", "VIP", "金币"};
    private static final int ROUNDS = 3;
    private static final int COIN_CELL = 0;
    private static final int NOTHING_CELL = 4;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private RaffleConfig config;
    private boolean running;
    private int lit = -1;
    private int steps;
    private int totalSteps;
    /** The cell the draw ends on, -1 until the server answered; the coins drawn, 0 for none. */
    private int target = -1;
    private int coins;
    private GameFinishListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % RING.length;
            steps++;
            invalidate();
            if (steps >= totalSteps && lit == target) {
                running = false;
                if (listener != null) {
                    GameFinishListener l = listener;
                    listener = null;
                    l.gameFinish();
                }
                return;
            }
            // Slows down over the last round, once the cell to stop on is known.
            int rounds = Math.max(totalSteps - steps, 0);
            int left = target < 0 ? RING.length
                    : rounds + (target - lit - rounds % RING.length + 2 * RING.length) % RING.length;
            long delay = left < RING.length ? 60L + (RING.length - left) * 40L : 60L;
            postDelayed(this, delay);
        }
    };

    public NewUserRaffleView(Context context) {
        this(context, null);
    }

    public NewUserRaffleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserRaffleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xff7A3B12);
        textPaint.setTextSize(Util.Size.dp2px(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(RaffleConfig config, Activity activity) {
        this.config = config;
        invalidate();
    }

    /** The server's draw: the coins drawn (shown on a coin cell), 0 for nothing ("thank you"). */
    public void setPrize(int coins) {
        this.coins = coins;
        target = coins > 0 ? COIN_CELL : NOTHING_CELL;
        invalidate();
    }

    /** The draw's answer (#51): the light stops on what the server drew, its coins, or "thank you" when nothing was drawn. */
    public ApiListener drawListener() {
        return new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                Object amount = response.getCode() == 0 && response.getData() instanceof Map
                        ? ((Map<?, ?>) response.getData()).get("amount") : null;
                int coins = amount instanceof Number ? ((Number) amount).intValue() : 0;
                YYHandler.getInstance().runOnUi(() -> setPrize(coins));
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> setPrize(0));
            }
        };
    }

    public boolean isRunning() {
        return running;
    }

    public void startGame(GameFinishListener listener) {
        if (running) {
            return;
        }
        this.listener = listener;
        running = true;
        steps = 0;
        target = -1;
        totalSteps = ROUNDS * RING.length;
        removeCallbacks(step);
        post(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(Util.Size.dp2px(300), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = Util.Size.dp2px(6);
        float size = (getWidth() - gap * 4) / 3f;
        for (int i = 0; i < RING.length; i++) {
            int row = RING[i] / 3;
            int column = RING[i] % 3;
            cell.set(gap + column * (size + gap), gap + row * (size + gap),
                    gap + column * (size + gap) + size, gap + row * (size + gap) + size);
            cellPaint.setColor(i == lit ? 0xffFFC93C : 0xffFFF1D6);
            canvas.drawRoundRect(cell, gap, gap, cellPaint);
            canvas.drawText(i == target && coins > 0 ? coins + "金币" : PRIZES[i], cell.centerX(),
                    cell.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        running = false;
        super.onDetachedFromWindow();
    }
}
