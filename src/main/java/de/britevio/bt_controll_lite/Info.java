package de.britevio.bt_controll_lite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Screen that shows the info text with clickable links.
 */
public class Info extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		getSupportActionBar().setTitle(getString(R.string.info));
		
		TextView getapp;
	    getapp = (TextView) findViewById(R.id.textView1);
	    // Without LinkMovementMethod, links inside the TextView would be shown but could not be
	    // tapped.
	    getapp.setMovementMethod(LinkMovementMethod.getInstance());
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
