package de.britevio.bt_controll_lite;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * Fragment for the first button group: each of the eight buttons sends its command string on
 * press and the release string on lift. Frag_Gruppe_2 is the same with its own layout, ids, keys
 * and strings.
 */
public class Frag_Gruppe_1 extends Fragment {

	/**
	 * Sent on every ACTION_UP and ACTION_CANCEL, so the receiver can tell that a held button was let go.
	 */
	public String		loslassen = "x";

	/**
	 * These are not final, so Frag_Gruppe_2's initializer can replace them. It runs after these
	 * initializers and before onCreateView. Index i pairs the button id, the label key and the
	 * string.
	 */
	int layout = R.layout.fragment_gruppe_1;
	int[] tasten = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8};
	// Schluessel der Tastennamen, wie TastenEinstellungGruppe1 sie speichert
	String[] namen = {"button1", "button2", "button3", "button4",
			"button5", "button6", "button7", "button8"};
	/**
	 * The static strings are copied when the fragment is constructed. A later change shows only in
	 * a fragment built afterwards.
	 */
	String[] strbutton = {ButtonStringEinstellung.Button1, ButtonStringEinstellung.Button2,
			ButtonStringEinstellung.Button3, ButtonStringEinstellung.Button4,
			ButtonStringEinstellung.Button5, ButtonStringEinstellung.Button6,
			ButtonStringEinstellung.Button7, ButtonStringEinstellung.Button8};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(layout, container, false);

		for (int i = 0; i < tasten.length; i++) {
			final String strtaste = strbutton[i];
			rootView.findViewById(tasten[i]).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						sendMessage(strtaste);
					} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
						sendMessage(loslassen);
					}
					// Returning false lets the button handle the touch itself, for its pressed
					// look and clicks.
					return false;
				}
			});
		}
		return rootView;
	}

	/**
	 * Saved labels replace the layout's text; "T" is sent when a link is already up.
	 */
	public void onStart() {
		super.onStart();

		SharedPreferences myprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		for (int i = 0; i < tasten.length; i++) {
			// Null means no label was saved, and the layout's text stays.
			String name = myprefs.getString(namen[i], null);
			if (name != null) ((Button) getView().findViewById(tasten[i])).setText(name);
		}
		// Sent only with a link, so showing the group without a connection raises no toast.
		if (MainActivity.verbundenstatus == 1){
			sendMessage("T");
		}
	}

	/**
	 * Without a connection a toast is shown and the message is dropped; an empty string is never
	 * written.
	 */
	private void sendMessage(String message) {
		if (MainActivity.mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		if (message.length() > 0) {
			MainActivity.mChatService.write(message.getBytes());
		}
	}
}
