/*
 * Shows a start screen whose text view has tappable links and whose single button closes the
 * activity. The button reacts on the first touch rather than on release.
 */
package de.britevio.bt_controll_lite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Startseite extends AppCompatActivity {

	public Button		button1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startseite);
		getSupportActionBar().setTitle(getString(R.string.app_name));
	
		TextView getapp;
		getapp = (TextView) findViewById(R.id.textView13);
		// Without LinkMovementMethod, links in this text would be shown but would not respond to
		// taps.
		getapp.setMovementMethod(LinkMovementMethod.getInstance());

		button1 = (Button) findViewById(R.id.button400);
		button1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					// finish() runs on ACTION_DOWN, so the screen closes as soon as the finger
					// lands, before any release.
					finish();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Updates the status on the action bar.
	 *
	 * @param resId a string resource ID
	 */
	private final void setStatus(int resId) {
		getSupportActionBar().setSubtitle(resId);
	}

	/**
	 * Updates the status on the action bar.
	 *
	 * @param subTitle status
	 */
	private final void setStatus(CharSequence subTitle) {
		getSupportActionBar().setSubtitle(subTitle);
	}
	
}
