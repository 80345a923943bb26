/*
 * Shows the result of a one-card or three-card draw. It reads the drawn card numbers from the
 * launching intent, loads each card's image and text from the database, and animates the reveal.
 * For three cards, it works out each card's element relation to the other two. That relation picks
 * the text column to read from the cards table. The reveal animation is scheduled on the first
 * window focus, after onCreate has filled the views. Buttons start a new draw, open the history,
 * or save the current draw through a dialog.
 */
package hr.renrivel.danijelamilos.tarothr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Draw extends Activity {
  /**
   * Kept so the anonymous click listeners below can reach the activity as a Context, since inside
   * them this is the listener.
   */
  final Context context = this;
  /**
   * Runs the delayed flip and scale runnables posted by FlipAllCards on the thread that created
   * the activity.
   */
  private Handler mHandler = new Handler();
  /**
   * Set once the reveal has run, so later focus gains, such as after the save dialog closes, do
   * not replay the flips.
   */
  private boolean flippedAlready = false;
  /**
   * Stays 3 when the intent has no extras, so the yes/no block is then hidden and the three-card
   * text views stay.
   */
  private int nCards = 3;
  /**
   * Card numbers taken from the intent; they name the drawable resources and select rows by
   * card_no. A missing extra reads as 0.
   */
  private int vCard1 = 0;
  private int vCard2 = 0;
  private int vCard3 = 0;

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);

    // Animations are started here rather than in onCreate so they run once the window is shown and
    // the views are laid out.
    if ( hasFocus && !this.flippedAlready) {
      FlipAllCards();
      flippedAlready = true;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    // Replaces the default transition into this activity with the app's fade animations.
    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    setContentView(R.layout.activity_draw);
    
    Bundle b = getIntent().getExtras(); 
    if (b != null) {
      nCards = b.getInt("cards_count");
      vCard1 = b.getInt("card1");
      vCard2 = b.getInt("card2");
      vCard3 = b.getInt("card3");
      
      // Builds the drawable name from the zero-padded number, e.g. card 7 gives "card07". If no
      // drawable has that name, getIdentifier returns 0.
      int resID = getResources().getIdentifier("card"+String.format("%02d", vCard1), "drawable", getPackageName());
      ImageView iv = (ImageView) this.findViewById(R.id.ivCard01);
      iv.setImageResource(resID);
      if (nCards == 3) {
        // prepare back side
        iv = (ImageView) this.findViewById(R.id.ivCard02_back);
        iv.setVisibility(View.VISIBLE);
        iv = (ImageView) this.findViewById(R.id.ivCard03_back);
        iv.setVisibility(View.VISIBLE);
        
        // reveal actual card image
        resID = getResources().getIdentifier("card"+String.format("%02d", vCard2), "drawable", getPackageName());
        iv = (ImageView) this.findViewById(R.id.ivCard02);
        iv.setImageResource(resID);
        resID = getResources().getIdentifier("card"+String.format("%02d", vCard3), "drawable", getPackageName());
        iv = (ImageView) this.findViewById(R.id.ivCard03);
        iv.setImageResource(resID);
      }
      
      // Runs only when extras exist, so the text views keep their layout text if the activity
      // starts without them.
      GetDataFromDb();
    }
    
    // A single card is a yes/no reading, so the second and third text panels are removed; a
    // three-card reading hides the yes/no answer instead.
    if (nCards == 1) {
      TextView tv = ((TextView)findViewById(R.id.tvDraw2));
      tv.setVisibility(View.GONE);
      tv = ((TextView)findViewById(R.id.tvDraw3));
      tv.setVisibility(View.GONE);
    } 
    else {
      RelativeLayout rl = ((RelativeLayout)findViewById(R.id.rlYesNo));
      rl.setVisibility(View.GONE);
    }

    // Focus goes to the first layout child, so the save dialog's text field does not take focus
    // when the screen opens.
    LinearLayout v = (LinearLayout)findViewById(R.id.first_component_in_view);
    v.setFocusableInTouchMode(true);
    v.requestFocus();
    
    Button btnNewThree = (Button) (findViewById(R.id.btnThreeCards) );
    btnNewThree.setVisibility(View.VISIBLE);
    btnNewThree.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Start a new three card selection
        Intent myIntent = new Intent(v.getContext(), SelectCards.class);
        myIntent.putExtra("cards_count", 3);
        startActivity(myIntent);
        // Each navigation button finishes this activity, so Back from the next screen does not
        // return to an old draw.
        finish();
      }
    });
    
    Button btnNewOne = (Button) (findViewById(R.id.btnYesNo) );
    btnNewOne.setVisibility(View.VISIBLE);
    btnNewOne.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Start a new single card selection
        Intent myIntent = new Intent(v.getContext(), SelectCards.class);
        myIntent.putExtra("cards_count", 1);
        startActivity(myIntent);
        finish();
      }
    });
    
    Button btnHistory = (Button) (findViewById(R.id.btnHistory) );
    btnHistory.setVisibility(View.VISIBLE);
    btnHistory.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Open the history
        Intent myIntent = new Intent(view.getContext(), History.class);
        startActivity(myIntent);
        finish();
      } 
    });
    
    Button btnSave = (Button) (findViewById(R.id.btnSave) );
    btnSave.setVisibility(View.VISIBLE);
    btnSave.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // A new dialog is built on each Save tap; its OK and Cancel listeners capture this dialog
        // and its text field.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.history_save_prompt);
        dialog.setTitle(R.string.dialogSaveTitle);
        final EditText userInput = (EditText) dialog.findViewById(R.id.etSaveDesc);

        // if button is clicked, save the drawing and close the custom dialog
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.btnOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
          @Override 
          public void onClick( View v) {
            // The helper is opened and closed around a single insert. All three card numbers are
            // stored even for a one-card draw, along with the typed description.
            MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
            myDbHelper.openDataBase();
            long ret = myDbHelper.insertHistoryItem(nCards, vCard1, vCard2, vCard3, userInput.getText().toString());
            myDbHelper.close();
            // A positive return from the insert counts as success; any other value shows the
            // problem message.
            if (ret > 0) {
              Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }
            else {
              Toast.makeText(context, getString(R.string.save_problem), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
          }
        });
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
          @Override 
          public void onClick( View v) {
            dialog.dismiss();
          }
        });
 
        // show dialog 
        dialog.show();
        // Set after show() so the window exists; it asks for the keyboard to appear for the
        // description field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      } 
    });
  }

  /**
   * Fills the text views from the cards table. The first card's row gives its name, element, astro
   * and general text, plus the yes/no value. For three cards, three more queries use column names
   * built by getFieldName from the element relations. Any exception shows a short "Error" toast
   * and is logged, and the helper is closed in every case.
   */
  public void GetDataFromDb()
  {
    MyDatabaseHelper myDbHelper = null;

    try {
      myDbHelper = new MyDatabaseHelper(this);
      myDbHelper.openDataBase();

      Cursor c = null;
      String strSQL = "";
      int nColumnIndex;
      
      // Base on first card
      String sYesNo = ""; // used for 'yes/no' variant only
      strSQL = "SELECT card_name, element, astro, yes_no_maybe, general FROM cards where card_no=" + vCard1;
      c = myDbHelper.getQueryCursor(strSQL);
      c.moveToFirst();
      if (c != null) {
        String sMainCard;
        
        nColumnIndex = c.getColumnIndex("card_name");
        sMainCard = c.getString(nColumnIndex);
        String sText = "<b>" + getString(R.string.answer_head_1) + " '" + sMainCard + "'</b>";
        nColumnIndex = c.getColumnIndex("element");
        sText += "<br><br>" + getString(R.string.element) + ": " + c.getString(nColumnIndex);
        nColumnIndex = c.getColumnIndex("astro");
        sText += "<br>" + getString(R.string.astro) + ": " + c.getString(nColumnIndex);
        nColumnIndex = c.getColumnIndex("general");
        sText += "<br><br>" + getString(R.string.general) + ": " + c.getString(nColumnIndex);

        TextView tv = ((TextView)findViewById(R.id.tvDraw1));
        tv.setText(Html.fromHtml(sText));

        nColumnIndex = c.getColumnIndex("yes_no_maybe");
        sYesNo = c.getString(nColumnIndex);
      }
      c.close();
      
      if (nCards == 1) {
        TextView tv = ((TextView)findViewById(R.id.answerYesNo));
        // The yes_no_maybe column is matched as "y" or "n"; every other value, including empty,
        // shows the maybe text.
        if (sYesNo.equals("y")) {
          tv.setText(getString(R.string.answer_yes));
        }
        else if (sYesNo.equals("n")) {
          tv.setText(getString(R.string.answer_no));
        }
        else {
          tv.setText(getString(R.string.answer_maybe));
        }
        
      }
      else {
        // Get second card field 
        String sStatus1 = getCardStatus(getCardElement(vCard1), getCardElement(vCard2));
        String sStatus2 = getCardStatus(getCardElement(vCard1), getCardElement(vCard3));
        String sFieldName = getFieldName(1, sStatus1, sStatus2);
        
        String sText = "";
        // The column name is spliced into the query, so it must be one of the names listed in
        // getFieldName.
        strSQL = "SELECT general, card_name, " + sFieldName + " FROM cards where card_no=" + vCard1;
        c = myDbHelper.getQueryCursor(strSQL);
        c.moveToFirst();
        if (c != null) {
          nColumnIndex = c.getColumnIndex("card_name");
          String sMainCard = c.getString(nColumnIndex);
          nColumnIndex = c.getColumnIndex(sFieldName);
          sText = "<b>" + getString(R.string.answer_head_2) + " '" + sMainCard + "'</b><br><br>"
              + c.getString(nColumnIndex);
          
          TextView tv = ((TextView)findViewById(R.id.tvDraw2));
          tv.setText(Html.fromHtml(sText));
        }
        c.close();
        
        // Second card, related to the third and the first card
        // For example, card 4 (F) with card 2 (W) third and card 0 (A) first selects column "OUF".
        sStatus1 = getCardStatus(getCardElement(vCard2), getCardElement(vCard3));
        sStatus2 = getCardStatus(getCardElement(vCard2), getCardElement(vCard1));
        sFieldName = getFieldName(2, sStatus1, sStatus2);
        
        strSQL = "SELECT card_name, " + sFieldName + " FROM cards "
            + "where card_no=" + vCard2;
        c = myDbHelper.getQueryCursor(strSQL);
        c.moveToFirst();
        if (c != null) {
          nColumnIndex = c.getColumnIndex("card_name");
          String sMainCard = c.getString(nColumnIndex);
          
          // sText is reused here: the second card's section replaces the first card's text, and
          // the third card's section is appended below. The combined text goes into tvDraw3.
          sText = "<b>" + getString(R.string.answer_head_3) + " '" + sMainCard + "'</b>";
          nColumnIndex = c.getColumnIndex(sFieldName);
          // A null column value leaves only the heading for this card.
          if (c.getString(nColumnIndex) != null) {
            sText += "<br><br>" + c.getString(nColumnIndex);
          }
        }
        c.close();
        
        // Third card, related to the second and the first card
        sStatus1 = getCardStatus(getCardElement(vCard3), getCardElement(vCard2));
        sStatus2 = getCardStatus(getCardElement(vCard3), getCardElement(vCard1));
        sFieldName = getFieldName(3, sStatus1, sStatus2);
        
        strSQL = "SELECT card_name, " + sFieldName + " FROM cards "
            + "where card_no=" + vCard3;
        c = myDbHelper.getQueryCursor(strSQL);
        c.moveToFirst();
        if (c != null) {
          nColumnIndex = c.getColumnIndex("card_name");
          String sMainCard = c.getString(nColumnIndex);
          
          sText = sText + "<br><br><b>" + getString(R.string.answer_head_3) + " '" + sMainCard + "'</b>";
          nColumnIndex = c.getColumnIndex(sFieldName);
          if (c.getString(nColumnIndex) != null) {
            sText = sText + "<br><br>" + c.getString(nColumnIndex);
          }
        }
        c.close();
        
        TextView tv = ((TextView)findViewById(R.id.tvDraw3));
        tv.setText(Html.fromHtml(sText));
      }
    }
    catch (Exception e) {
      Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
      Log.e("Error", "Error", e);
    } 
    finally {
      if (myDbHelper != null) myDbHelper.close();    
    }
  }

  // ****************************************************
  // Flip animation function
  // ****************************************************
  private void flipCard(View rootLayout, View cardFace, View cardBack) {
    // The container view is the one animated; the face and back views are handed to FlipAnimation.
    FlipAnimation flipAnimation = new FlipAnimation(cardFace, cardBack);
     
    // When the face is hidden, reverse() is called before the animation starts.
    if (cardFace.getVisibility() == View.GONE) {
        flipAnimation.reverse();
    }
    rootLayout.startAnimation(flipAnimation);
  }

  /**
   * Staggers the reveal by 400 ms steps. Card 1 flips at 400 ms, card 2 at 800 ms and card 3 at
   * 1200 ms. At 1600 ms card 2 and card 3 shrink and card 1 grows, and the text fades in over 2000
   * ms, ending at 3600 ms.
   */
  private void FlipAllCards() {
    long lStartTime = 400;
    long lTimeDelay = 400;

    // ****************************************************
    // card1 flip animation
    // ****************************************************
    mHandler.postDelayed(new Runnable() {
      public void run() {
        View rootLayout = findViewById(R.id.card1_container);
        View cardFace = findViewById(R.id.ivCard01);
        View cardBack = findViewById(R.id.ivCard01_back);
        flipCard( rootLayout, cardFace, cardBack );
      }
    }, lStartTime);

    // ****************************************************
    // TextView fade-in after the cards have been revealed
    // ****************************************************
    Animation fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    // The fade uses a start offset instead of a posted runnable, so the text stays at zero alpha
    // until all flips have been scheduled to finish.
    fadeIn.setStartOffset(lStartTime + 3*lTimeDelay);
    fadeIn.setDuration(2000);
    // One AnimationSet is shared by every text view below, so they all fade in together.
    AnimationSet animation = new AnimationSet(false);
    animation.willChangeBounds();
    animation.addAnimation(fadeIn);
    TextView tv = ((TextView)findViewById(R.id.tvDraw1));
    tv.startAnimation(animation);
    // ****************************************************

    if (nCards == 3) {
      // ****************************************************
      // card2 flip animation 
      // ****************************************************
      mHandler.postDelayed(new Runnable() {
        public void run() {
          View rootLayout = findViewById(R.id.card2_container);
          View cardFace = findViewById(R.id.ivCard02);
          View cardBack = findViewById(R.id.ivCard02_back);
          flipCard( rootLayout, cardFace, cardBack );
        }
      }, lStartTime + lTimeDelay);
      // ****************************************************
  
      // ****************************************************
      // card3 flip animation 
      // ****************************************************
      mHandler.postDelayed(new Runnable() {
        public void run() {
          View rootLayout = findViewById(R.id.card3_container);
          View cardFace = findViewById(R.id.ivCard03);
          View cardBack = findViewById(R.id.ivCard03_back);
          flipCard( rootLayout, cardFace, cardBack );
        }
      }, lStartTime + 2*lTimeDelay);
      // ****************************************************
  
      // ****************************************************
      // card2 and card3 shrink animation shortly after they both have been revealed
      // ****************************************************
      mHandler.postDelayed(new Runnable() {
        public void run() {
          AnimationSet anim = new AnimationSet(false);
          // setFillAfter keeps the 0.9 scale after the 500 ms animation ends instead of snapping
          // back to full size.
          anim.setFillAfter(true);
          ScaleAnimation scaleAnimation = 
              new ScaleAnimation(1, 0.9f, 1, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                  ScaleAnimation.RELATIVE_TO_SELF, 0.5f); 
          scaleAnimation.setDuration(500);
          anim.addAnimation(scaleAnimation);
          anim.willChangeBounds();
          ImageView ivCard = (ImageView) findViewById(R.id.ivCard02);
          ivCard.startAnimation(anim);
          ivCard = (ImageView) findViewById(R.id.ivCard03);
          // The same AnimationSet instance is started on both side cards, so they shrink in step.
          ivCard.startAnimation(anim);
        }
      }, lStartTime + 3*lTimeDelay);
      
      // ****************************************************
      // TextView animation after cards have been revealed
      // ****************************************************
      TextView tv2 = ((TextView)findViewById(R.id.tvDraw2));
      tv2.startAnimation(animation);
      TextView tv3 = ((TextView)findViewById(R.id.tvDraw3));
      tv3.startAnimation(animation);
    }
    else {
      // ****************************************************
      // YesNo animation after the card has been revealed
      // ****************************************************
      RelativeLayout rl = (RelativeLayout)findViewById(R.id.rlYesNo);
      rl.startAnimation(animation);
    }
    
    // ****************************************************
    // Card1 enlarge animation after everything has been revealed
    // ****************************************************
    mHandler.postDelayed(new Runnable() {
      public void run() {
        AnimationSet anim = new AnimationSet(false);
        anim.setFillAfter(true);
        ScaleAnimation scaleAnimation = 
            new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f); 
        scaleAnimation.setDuration(500);
        anim.addAnimation(scaleAnimation);
        anim.willChangeBounds();
        ImageView ivCard = (ImageView) findViewById(R.id.ivCard01);
        ivCard.startAnimation(anim);
      }
    }, lStartTime + 3*lTimeDelay);
    // ****************************************************
  }
  
  // ************************************
  // Get card element and relative status
  // ************************************
  private String getCardElement(int card) {
    String sElement = "";
    switch (card) {
    case 0:
    case 1:
    case 6:
    case 10:
    case 17:
    case 11:
      // Air
      sElement = "A"; 
      break;
    case 2:
    case 7:
    case 12:
    case 13:
    case 18:
      // Water
      sElement = "W"; 
      break;
    case 4:
    case 8:
    case 14:
    case 16:
    case 19:
    case 20:
      // Fire
      sElement = "F"; 
      break;
    default:
      // Earth
      sElement = "E"; 
      break;
    }
    return sElement;
  }
  /**
   * Returns how element1 relates to element2: S when they match, F or U for the one favourable and
   * the one unfavourable partner, and N for the remaining element. For example, Water against
   * Earth gives F, and Water against Air gives N.
   */
  private String getCardStatus(String element1, String element2) {
    String sStatus = "";
    // The letters compared here come from the literals returned by getCardElement.
    if (element1 == "F") {
      if ( element2 == "F") {
        // S-ame
        sStatus = "S";
      }
      else if ( element2 == "A") {
        // Favorable
        sStatus = "F";
      }
      else if ( element2 == "W") {
        // Unfavorable
        sStatus = "U";
      }
      else sStatus = "N"; // Neutral
    }
    else if (element1 == "A") {
      if ( element2 == "A") {
        // S-ame
        sStatus = "S";
      }
      else if ( element2 == "F") {
        // Favorable
        sStatus = "F";
      }
      else if ( element2 == "E") {
        // Unfavorable
        sStatus = "U";
      }
      else sStatus = "N"; // Neutral
    }
    else if (element1 == "W") {
      if ( element2 == "W") {
        // S-ame
        sStatus = "S";
      }
      else if ( element2 == "E") {
        // Favorable
        sStatus = "F";
      }
      else if ( element2 == "F") {
        // Unfavorable
        sStatus = "U";
      }
      else sStatus = "N"; // Neutral
    }
    else {
      // for E-arth comparison only
      if ( element2 == "E") {
        // S-ame
        sStatus = "S";
      }
      else if ( element2 == "W") {
        // Favorable
        sStatus = "F";
      }
      else if ( element2 == "A") {
        // Unfavorable
        sStatus = "U";
      }
      else sStatus = "N"; // Neutral
    }
    return sStatus;
  }
  
  /**
   * Joins the two relation letters around "O" and looks the result up in a fixed list of valid
   * column names, trying the reversed order if the first is not present. For example, card 0 (A)
   * first with card 4 (F) and card 2 (W) gives statuses F and N. "FON" is not listed, so the
   * principal column "NOF" is used.
   */
  private String getFieldName(Integer nPlace, String status1, String status2) {
    String sFieldName = "";
    // Every entry is three letters between commas. A three-letter probe without commas can
    // therefore only match a whole entry, never a span across two entries.
    String sPrincipal = ",UON,UOF,NOF,UOU,SOU,FOF,SOF,NON,SON,SOS,";
    String sModifier = ",ONU,OUN,OFU,OUF,ONF,OFN,OUS,OUU,OFS,OFF,ONS,ONN,OSS,";
    switch (nPlace) {
    case 1: // 1-st card
      // Find agreed status
      // 1-2, 1-3 fields
      if (sPrincipal.contains(status1 + "O" + status2)) {
        sFieldName = status1 + "O" + status2;
      }
      else if (sPrincipal.contains(status2 + "O" + status1) ) {
        sFieldName = status2 + "O" + status1;
      }
      else {
        // When neither order is listed, a toast names the combination, and the method returns an
        // empty string.
        Toast.makeText(getBaseContext(), "Problem field: "+status1+"O"+status2, Toast.LENGTH_SHORT).show();
      }
      break;
    case 2: // 2-nd card
      // Places 2 and 3 use the modifier list, whose names start with "O" and then give the two
      // relation letters.
      if (sModifier.contains("O" + status1 + status2) ) {
        // 2-3 field
        sFieldName = "O" + status1 + status2;
      }
      else if (sModifier.contains("O" + status2 + status1) ) {
        // 2-1 field
        sFieldName = "O" + status2 + status1;
      }
      else {
        Toast.makeText(getBaseContext(), "Problem field: O"+status1+status2, Toast.LENGTH_SHORT).show();
      }
      break;
    case 3: // 3-rd card
      if (sModifier.contains("O" + status1 + status2) ) {
        // 3-2 field
        sFieldName = "O" + status1 + status2;
      }
      else if (sModifier.contains("O" + status2 + status1) ) {
        // 3-1 field
        sFieldName = "O" + status2 + status1;
      }
      else {
        Toast.makeText(getBaseContext(), "Problem field: O"+status1+status2, Toast.LENGTH_SHORT).show();
      }
      break;
    }
    // With a place other than 1 to 3, no case matches and an empty string is returned.
    return sFieldName;
  }
  
  // ****************************************************
  // Expand animation for a text view
  // ****************************************************
  public final void expand(final TextView v) {
    // Measured with an exact width and an unspecified height, so getMeasuredHeight gives the full
    // height of the wrapped text.
    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    final int targetHeight = v.getMeasuredHeight();

    Animation a = new Animation()
    {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Intermediate frames set a proportional pixel height. The final frame switches to
        // WRAP_CONTENT so later text changes can still resize the view.
        v.getLayoutParams().height = interpolatedTime == 1
                ? LayoutParams.WRAP_CONTENT
                : (int)(targetHeight * interpolatedTime);
        v.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    // The duration is 10 ms per density-independent pixel. For example, 300 px at density 2.0 is
    // 150 dp, which gives 1500 ms.
    a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 10);
    v.startAnimation(a);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Asks for a 32-bit RGBA window surface once the window is attached.
    Window window = getWindow();
    window.setFormat(PixelFormat.RGBA_8888);
  }
}
