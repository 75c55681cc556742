/*
 * Rains a row of nine coin images across a full-screen overlay, then flips the entrance image once
 * the coins are gone. Construction builds the coins and queues one message per coin on the
 * handler, spaced 20 ms apart. Each message starts that coin's fall, followed by one of four paths
 * picked by the coin's index. Straight, swing and bounce paths end by flying the coin toward the
 * top-right corner and removing it; spread paths carry it out toward a side edge and remove it.
 * The removal that leaves the row with one child starts a 360-degree flip of the entrance image.
 */
package free.xs.hx.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import free.xs.hx.R;
import free.app.util.DisplayUtil;

import java.util.Random;

public class RPEarnCashEntranceView extends RelativeLayout {

    private LinearLayout coinsRain;
    /**
     * Also the divisor in the margin formula: nine coins leave ten gaps, one before each coin and
     * one after the last.
     */
    private static final int COIN_COUNT = 9;
    private int contextValue;
    /**
     * Side of every square coin, used both for its layout size and in the gap arithmetic of
     * createCoins.
     */
    private int coinSize;

    /**
     * createCoins, the spread targets and the collect target all measure from this, so it must be
     * set before init runs, as the constructor does.
     */
    private int width;
    private ImageView entranceView;

    /**
     * Cumulative send delay: each scheduled coin adds 20 ms, so coin 0 starts at 20 ms and coin 8
     * at 180 ms.
     */
    private long delay = 0;

    @SuppressLint("HandlerLeak")
    private CoinHandler handler = new CoinHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries a Coin built in createCoins, and what is that coin's index 0 to
            // 8: 0 and 1 swing left, 7 and 8 swing right, 2 bounces right, 6 bounces left, 3
            // spreads right, 5 spreads left and 4 falls straight.
            Coin coin = (Coin) msg.obj;
            // msg.what picks the path the coin takes
            if (msg.what == 5) {
                animateCoinSpread(coin, 0);
            } else if (msg.what == 3) {
                animateCoinSpread(coin, 1);
            } else if (msg.what == 4) {
                animateCoinStraight(coin);
            } else if (msg.what == 6) {
                animateCoinBounce(coin, 0);
            } else if (msg.what == 2) {
                animateCoinBounce(coin, 1);
            } else if (msg.what < 2) {
                animateCoinSwing(coin, 0);
            } else {
                animateCoinSwing(coin, 1);

            }
        }
    };

    /**
     * The field's anonymous subclass uses Handler's no-argument constructor, which binds to the
     * looper of the thread building the view, so the view must be constructed on a looper thread
     * such as the main thread.
     */
    private static class CoinHandler extends Handler {
    }

    public RPEarnCashEntranceView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The coins are laid out here, before this full-screen view has a size, so the screen's
        // width stands for its own.
        width = getResources().getDisplayMetrics().widthPixels;
        init(context);
    }

    public RPEarnCashEntranceView(Context context) {
        this(context, null);
    }

    public RPEarnCashEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setContext(int context) {
        this.contextValue = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        entranceView.clearAnimation();
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        coinSize = DisplayUtil.dpToPx(60);
        // Inflating with attachToRoot true makes the entrance image and the coin row children of
        // this view, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.item_red_rain, this, true);
        entranceView = (ImageView) findViewById(R.id.earn_cash_entrance);
        coinsRain = (LinearLayout) findViewById(R.id.earn_cash_coins_rain);
        adjustCoinsRainLayout();
        entranceView.setImageResource(R.drawable.ic_luck_draw);
        createCoins();
    }

    /**
     * Forces the coin row to a fixed height of dpToPx(612); the cast holds only while the row's
     * parent in the inflated layout is a RelativeLayout.
     */
    private void adjustCoinsRainLayout() {
        LayoutParams layoutParams = (LayoutParams) coinsRain.getLayoutParams();
        layoutParams.height = DisplayUtil.dpToPx(612);
        coinsRain.setLayoutParams(layoutParams);
    }

    /**
     * Spins the entrance image one full turn about its vertical axis over one second.
     */
    private void startRotation() {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(entranceView,
                "rotationY", 0.0f, 360f);
        rotation.setDuration(1000);
        rotation.start();
    }

    private void createCoins() {
        // Splits what is left after a reserved dpToPx(120) and the nine coins into ten gaps,
        // truncated by integer division; e.g. width 1440, dpToPx(120) 240 and coinSize 120 give
        // (1440 - 240 - 1080) / 10 = 12.
        int margin = (width - DisplayUtil.dpToPx(120) - coinSize * COIN_COUNT)
                / (COIN_COUNT + 1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                coinSize, coinSize);
        // One LayoutParams instance is shared by all nine coins, so a change to it reaches every
        // coin.
        layoutParams.leftMargin = margin;
        for (int i = 0; i < COIN_COUNT; i++) {
            ImageView coin = new ImageView(getContext());
            coin.setImageResource(R.drawable.ic_luck_draw);
            coin.setLayoutParams(layoutParams);
            // Coins stay invisible until their message arrives; animateFall shows each one as it
            // starts to fall.
            coin.setVisibility(INVISIBLE);
            coinsRain.addView(coin);
            // position is i+1 margins plus i coin widths, the coin's left edge when the row places
            // coins side by side: 12 for coin 0 and 2 * 12 + 120 = 144 for coin 1 in the example
            // above. The index doubles as the message code that picks the path.
            scheduleCoin(new Coin(coin, (i + 1) * margin + i * coinSize), i);
        }
    }

    private void scheduleCoin(Coin coin, int what) {
        Message message = Message.obtain();
        message.obj = coin;
        message.what = what;
        delay += 20;
        handler.sendMessageDelayed(message, delay);
    }

    private void animateCoinStraight(final Coin coin) {
        animateFall(coin.view, 1000).addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateCoinCollect(coin.view);
                    }
                });
    }

    /**
     * Falls for 600 ms, then moves dpToPx(80) left (side 0, 600 ms) or right (side 1, 800 ms)
     * while y arcs toward a random 350 to 449 and back, then flies to the corner.
     */
    private void animateCoinSwing(final Coin coin, final int side) {
        final Random random = new Random();
        animateFall(coin.view, 600).addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int swing = DisplayUtil.dpToPx(80);
                        final AnimatorSet swingAnimatorSet = createCoinMove(
                                coin.view, side == 0 ? 600 : 800, side == 0
                                        ? (coin.position - swing)
                                        : (coin.position + swing),
                                350 + random.nextInt(100));
                        swingAnimatorSet.start();
                        // Adding the listener just after start still catches the end, since the
                        // set finishes on a later frame of the same thread.
                        swingAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animateCoinCollect(coin.view);
                            }
                        });
                    }
                });
    }

    /**
     * Falls for 400 ms, then makes two 600 ms hops in one direction, to dpToPx(50) and then
     * dpToPx(100) from its start, arcing toward y 200 and then 300; the second set is built up
     * front and started from the first's end listener, so the hops run back to back.
     */
    private void animateCoinBounce(final Coin coin, final int side) {
        animateFall(coin.view, 400).addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int swing = DisplayUtil.dpToPx(50);
                        final AnimatorSet moveAnimatorSet = createCoinMove(
                                coin.view, 600,
                                side == 0 ? (coin.position - swing) : (coin.position + swing), 200);
                        moveAnimatorSet.start();

                        final AnimatorSet swingAnimatorSet2 = createCoinMove(
                                coin.view,
                                600,
                                side == 0 ? (coin.position - swing * 2) : (coin.position + swing * 2),
                                300);
                        moveAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                swingAnimatorSet2.start();
                            }
                        });
                        swingAnimatorSet2
                                .addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(
                                            Animator animation) {
                                        animateCoinCollect(coin.view);
                                    }
                                });
                    }
                });
    }

    /**
     * Falls for 400 ms, then makes two 600 ms arcs outward. Side 0 goes to half its position, then
     * to minus that half; side 1 goes halfway to the screen's right edge, then three halves of
     * that gap past its start. E.g. position 408 in width 1440 gives x 924, then 408 + 516 * 3 =
     * 1956, past the edge.
     */
    private void animateCoinSpread(final Coin coin, final int side) {
        animateFall(coin.view, 400).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final AnimatorSet animatorSet = createCoinMove(
                        coin.view,
                        600,
                        side == 0 ? (coin.position / 2) : (coin.position + (width - coin.position)
                                / 2), 300);
                animatorSet.start();

                final AnimatorSet animatorSet2 = createCoinMove(
                        coin.view,
                        600,
                        side == 0 ? (-coin.position / 2) : (coin.position + (width - coin.position)
                                / 2 * 3), 400);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSet2.start();
                    }
                });
                animatorSet2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removed without the corner flight, but the removal still counts toward
                        // the one-child check in animateCoinCollect.
                        coin.view.setAlpha(0f);
                        coinsRain.removeView(coin.view);
                    }
                });
            }
        });
    }

    /**
     * Flies a coin to x = width - dpToPx(40), y = dpToPx(12) in 200 ms with x accelerating, then
     * hides it and removes it from the row.
     */
    private void animateCoinCollect(final View view) {
        ObjectAnimator leftMove = ObjectAnimator.ofFloat(view, "x", width - DisplayUtil.dpToPx(40));
        ObjectAnimator topMove = ObjectAnimator.ofFloat(view, "y", DisplayUtil.dpToPx(12));
        leftMove.setInterpolator(new AccelerateInterpolator(0.5f));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(leftMove, topMove);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(0f);
                coinsRain.removeView(view);
                // The flip starts at the removal that leaves the row with exactly one child;
                // spread coins leave the row too, so both kinds of removal move the count.
                if (coinsRain != null && coinsRain.getChildCount() == 1)
                    startRotation();
            }
        });
    }

    /**
     * Shows the view and drops it by 500 px of translation over the given duration, starting at
     * once; callers chain their next stage on the returned animator's end.
     */
    private ObjectAnimator animateFall(View view, int duration) {
        view.setVisibility(VISIBLE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
                "translationY", 0f, 500);
        translationY.setDuration(duration);
        translationY.start();
        return translationY;
    }

    /**
     * Pairs a coin view with the x it started at, which the swing, bounce and spread paths offset
     * to get their targets.
     */
    private static class Coin {
        View view;
        int position;

        public Coin(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    /**
     * Moves a view to absolute x and y together. CycleInterpolator(0.5f) runs y through half a
     * sine cycle, out to the target and back to its start, so the y argument is the turning point
     * of an arc; x ends at its target.
     */
    private AnimatorSet createCoinMove(View view, int duration, int x, int y) {
        ObjectAnimator leftMove = ObjectAnimator.ofFloat(view, "x", x);
        ObjectAnimator topMove = ObjectAnimator.ofFloat(view, "y", y);
        topMove.setInterpolator(new CycleInterpolator(0.5f));
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(leftMove, topMove);
        return animatorSet;
    }
}
