/*
 * Lets the user pick one or three cards from a 22-card face-down spread, then opens Draw with the
 * cards picked. onCreate tags each card view with its spread position and shuffles the numbers
 * 0–21 into randomCardArray, so each position maps to a random card. Each click stores the tapped
 * position on the next free placeholder and animates a separate ivMove view there. Once the needed
 * count is reached, GoToDraw runs half a second later, reads the placeholder tags back and passes
 * the matching randomCardArray entries as extras. The spread views grow into place through expand
 * the first time the window gains focus.
 */
package hr.renrivel.danijelamilos.tarothr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCards extends Activity {

    /**
     * Number of cards to pick: 3 unless the starting intent passes cards_count.
     */
    private int nCards = 3;
        /**
         * Picks made so far; after the increment in a click it also numbers the placeholder and
         * ivMove view used, so the first pick goes to ivCard01_placeholder and ivMove1.
         */
        private int nCountSelected = 0;
        /**
         * Shuffled numbers 0–21; indexed by a card view's tag, it turns the spread position the
         * user tapped into the card actually drawn.
         */
        private Integer[] randomCardArray;
        private boolean expandedAlready = false;

        @Override
    public void onWindowFocusChanged(boolean hasFocus) {
            // The flag keeps focus coming back from showing picked cards and re-animating the deck.
            if(hasFocus && !expandedAlready) {
                expandedAlready = true;
                for (int i = 0; i < 22; i++) {
                    // Ids run ivCard00 to ivCard21.
                    int resID = getResources().getIdentifier("ivCard" + String.format("%02d", i), "id", getPackageName());
                    ImageView iv = (ImageView) findViewById(resID);
                    expand(iv);
                }
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher creates the database from the shipped tarot.db before any screen opens it.
        try {
            new MyDatabaseHelper(this).createDataBase();
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked Error, so a failed copy ends
            // onCreate before the layout is set.
            throw new Error("Error creating database");
        }
        setContentView(R.layout.activity_select_cards);

        // Without extras nCards keeps its default of 3.
        Bundle b = getIntent().getExtras();
        if(b != null)
            nCards = b.getInt("cards_count");

        /*Make a deck of cards*/
        List<Integer> list = new ArrayList<>();
        for(int i=0; i<22; i++)
        {
            list.add(i);

            int resID = getResources().getIdentifier("ivCard" + String.format("%02d", i), "id", getPackageName());
            final ImageView iv = (ImageView)findViewById(resID);
            // The tag is the spread position, later copied to a placeholder and used as the index
            // into randomCardArray.
            iv.setTag(i);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clicks after the last pick do nothing.
                    if(nCountSelected<nCards) {
                        nCountSelected++;

                        // With nCountSelected at 2 this finds ivCard02_placeholder; the ivMove id
                        // below has no zero padding, giving ivMove2.
                        int resID = getResources().getIdentifier("ivCard" + String.format("%02d", nCountSelected) + "_placeholder", "id", getPackageName());
                        ImageView ivDest = (ImageView)findViewById(resID);
                        ivDest.setTag(v.getTag());


                        resID = getResources().getIdentifier("ivMove" + nCountSelected, "id", getPackageName());
                        ImageView ivCardToMove = (ImageView)findViewById(resID);

                        moveCardToSelected(ivCardToMove, ivDest, v);

                        if((nCountSelected==1 && nCards == 1) || (nCountSelected==3 && nCards == 3))
                        {
                            // The 500 ms delay equals the move animation's length, so the last
                            // card lands before Draw starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GoToDraw();
                                }
                            }, 500);
                        }
                    }
                }
            });
        }

        Collections.shuffle(list);
        // The passed array has 3 slots, fewer than 22, so toArray returns a new 22-element array.
        randomCardArray = list.toArray(new Integer[3]);

        TextView tvMsg = (TextView) findViewById(R.id.tvMessage);
        // Only the three-card spread shows the second and third placeholders.
        if(nCards==3) {
            tvMsg.setText(getString(R.string.select_cards_label1_3));
            ImageView card2 = (ImageView) findViewById(R.id.ivCard02_placeholder);
            card2.setVisibility(View.VISIBLE);
            ImageView card3 = (ImageView) findViewById(R.id.ivCard03_placeholder);
            card3.setVisibility((View.VISIBLE));
        }
        else {
            tvMsg.setText(R.string.select_cards_label1_1);
        }
    }

    public void moveCardToSelected(ImageView ivCardToMove, ImageView ivDest, View ivClicked)
    {
        // false gives each animation its own interpolator; fill-after keeps the moved card at its
        // destination, doubled in size, once the animation ends.
        AnimationSet moveAnimation = new AnimationSet(false);
        moveAnimation.setFillAfter(true);

        ScaleAnimation scale = new ScaleAnimation(1f,2f,1f,2f);
        scale.setDuration(500);

        int cardToMove[] = new int[2];
        ivCardToMove.getLocationInWindow(cardToMove);

        int cardDest[] = new int[2];
        ivDest.getLocationInWindow(cardDest);

        int leftPadding = ivDest.getPaddingLeft();

        int clickedCard[] = new int[2];
        ivClicked.getLocationInWindow(clickedCard);
        // The tapped card is hidden so only the moving copy is seen.
        ivClicked.setVisibility(View.INVISIBLE);

        // Deltas are relative to ivCardToMove's own position: it starts over the clicked card and
        // ends on the placeholder shifted by its left padding. For example, clicked x 100, move
        // view x 40, destination x 300 and padding 10 give a horizontal path from 60 to 270.
        TranslateAnimation trans = new TranslateAnimation (TranslateAnimation.ABSOLUTE ,clickedCard[0] - cardToMove[0] ,
                TranslateAnimation.ABSOLUTE, (cardDest[0] - cardToMove[0]) + leftPadding ,
                TranslateAnimation.ABSOLUTE, clickedCard[1] - cardToMove[1],
                TranslateAnimation.ABSOLUTE, cardDest[1] - cardToMove[1]);

        trans.setDuration(500);

        moveAnimation.addAnimation(scale);
        moveAnimation.addAnimation(trans);
        moveAnimation.willChangeBounds();

        ivCardToMove.startAnimation(moveAnimation);
    }
        private void GoToDraw()
        {
        int nCard1, nCard2, nCard3;

            //Find the correct cards
        ImageView iv = (ImageView) findViewById(R.id.ivCard01_placeholder);
        // The placeholder tag holds the spread position stored by the click handler.
        nCard1 = (int) iv.getTag();

        // For one card, the second and third extras are filled from randomCardArray[0].
        if(nCards==3) {
            iv = (ImageView) findViewById(R.id.ivCard02_placeholder);
            nCard2 = (int) iv.getTag();

            iv = (ImageView) findViewById(R.id.ivCard03_placeholder);
            nCard3 = (int) iv.getTag();
        }
        else
            nCard2 = nCard3 = 0;

            //Start the other activity

        Intent myIntent = new Intent(getBaseContext(), Draw.class);
        myIntent.putExtra("cards_count", nCards);
        myIntent.putExtra("card1", randomCardArray[nCard1]);
        myIntent.putExtra("card2", randomCardArray[nCard2]);
        myIntent.putExtra("card3", randomCardArray[nCard3]);

        startActivity(myIntent);

        // finish removes this screen, so going back from Draw does not return to a used spread.
        finish();
        }

               public static void expand(View v) {
            // Measuring with UNSPECIFIED gives the view's natural size, which the animation grows
            // toward from zero height.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();
            final int targetWidth = v.getMeasuredWidth();

                   v.getLayoutParams().height = 0;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation()
            {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Size scales with progress, e.g. a target height of 200 at time 0.25 gives
                    // 50; at exactly 1 both dimensions go back to WRAP_CONTENT.
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int)(targetHeight * interpolatedTime);
                    v.getLayoutParams().width = interpolatedTime != 1
                            ? (int)(targetWidth * interpolatedTime)
                            : ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Changing the layout params alone does not re-lay out the view, so each frame
                    // asks for a new layout.
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(1000);
            v.startAnimation(a);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();

            Window window = getWindow();
            // Asks for a 32-bit RGBA surface for the window.
            window.setFormat(PixelFormat.RGBA_8888);
        }
}
