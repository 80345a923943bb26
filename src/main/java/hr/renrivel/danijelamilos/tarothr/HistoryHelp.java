/*
 * Activity that shows the history help layout and asks for a 32-bit RGBA window surface once its
 * window is attached.
 */
package hr.renrivel.danijelamilos.tarothr;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;

public class HistoryHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_help);
	}
	
    public void onAttachedToWindow() {
	       super.onAttachedToWindow();
	       Window window = getWindow();
	       window.setFormat(PixelFormat.RGBA_8888);
	}

}
