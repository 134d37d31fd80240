/*
 * Turns presses on ten touch buttons into short command strings sent over the Bluetooth link held
 * in MainActivity.mChatService. onCreateView inflates the layout, reads eight label texts from the
 * default SharedPreferences and attaches the touch listeners. Buttons 201, 202, 210 and 211 send
 * their command on press and loslassen on release or cancel, while 203 to 208 only show the
 * R.string.nurpro toast. onStart then applies the stored labels through setup and, while
 * MainActivity.verbundenstatus is 1, sends "T". Every send goes through sendMessage, which drops
 * the string with a toast unless the service is connected.
 */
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

public class Frag_Gruppe_3 extends Fragment {

	/**
	 * Views bound in onCreateView; tvName1 to tvName8 below are fetched again in setup by the same
	 * ids 201 to 208, so they point at the same Button objects as buttonMode1 to buttonMode8.
	 */
	private Button buttonMode1;
	private Button buttonMode2;
	private Button buttonMode3;
	private Button buttonMode4;
	private Button buttonMode5;
	private Button buttonMode6;
	private Button buttonMode7;
	private Button buttonMode8;
	private Button buttonMode10;
	private Button buttonMode11;
	private Button tvName1;
	private Button tvName2;
	private Button tvName3;
	private Button tvName4;
	private Button tvName5;
	private Button tvName6;
	private Button tvName7;
	private Button tvName8;

	/**
	 * Sent on every ACTION_UP and ACTION_CANCEL, so the receiver can tell that a held button was let go.
	 */
	public String		loslassen = "x";
	/**
	 * Command strings sent on press; in this fragment only strbutton1, strbutton2, strbutton9 and
	 * strbutton10 are ever passed to sendMessage.
	 */
	public String 		strbutton1 = ButtonStringEinstellung.Button201;
	public String 		strbutton2 = ButtonStringEinstellung.Button202;
	public String 		strbutton3 = ButtonStringEinstellung.Button203;
	public String 		strbutton4 = ButtonStringEinstellung.Button204;
	public String 		strbutton5 = ButtonStringEinstellung.Button205;
	public String 		strbutton6 = ButtonStringEinstellung.Button206;
	public String 		strbutton7 = ButtonStringEinstellung.Button207;
	public String 		strbutton8 = ButtonStringEinstellung.Button208;
	public String 		strbutton9 = "j";	
	public String 		strbutton10 = "i";

	/**
	 * Label texts loaded once per view creation; each stays null when its key was never stored,
	 * and setup then keeps the layout text.
	 */
	String button1, button2, button3, button4, button5, button6, button7, button8;
	SharedPreferences myprefs;
	SharedPreferences.Editor editor;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_gruppe_3, container, false);

		// Keys are button201 to button208; TastenEinstellungGruppe1 writes the separate keys
		// button1 to button8.
		myprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		button1 = myprefs.getString("button201", null);
		button2 = myprefs.getString("button202", null);
		button3 = myprefs.getString("button203", null);
		button4 = myprefs.getString("button204", null);
		button5 = myprefs.getString("button205", null);
		button6 = myprefs.getString("button206", null);
		button7 = myprefs.getString("button207", null);
		button8 = myprefs.getString("button208", null);


		buttonMode1 = (Button) rootView.findViewById(R.id.button201);
		// A touch listener rather than a click listener, so that press and release can send
		// different strings.
		buttonMode1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// DOWN sends the command; UP, and a touch that the system cancels, send the
				// release string; MOVE sends nothing.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					sendMessage(strbutton1);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
					sendMessage(loslassen);
				}
				// Returning false lets the Button's own touch handling run; as a clickable view it
				// claims the gesture, so this listener still receives the later UP or CANCEL.
				return false;
			}
		});

		buttonMode2 = (Button) rootView.findViewById(R.id.button202);
		buttonMode2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					sendMessage(strbutton2);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
					sendMessage(loslassen);
				}
				return false;
			}
		});

		// Buttons 203 to 208 share this pattern: a toast on DOWN and an empty UP branch, so they
		// send neither a command nor the release string.
		buttonMode3 = (Button) rootView.findViewById(R.id.button203);
		buttonMode3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		buttonMode4 = (Button) rootView.findViewById(R.id.button204);
		buttonMode4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		buttonMode5 = (Button) rootView.findViewById(R.id.button205);
		buttonMode5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		buttonMode6 = (Button) rootView.findViewById(R.id.button206);
		buttonMode6.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		buttonMode7 = (Button) rootView.findViewById(R.id.button207);
		buttonMode7.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show();
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});

		buttonMode8 = (Button) rootView.findViewById(R.id.button208);
		buttonMode8.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					Toast.makeText(getActivity(), R.string.nurpro, Toast.LENGTH_SHORT).show(); 
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

				}
				return false;
			}
		});


		// Id button210 sends strbutton9 and id button211 sends strbutton10, with the same press
		// and release handling as buttons 201 and 202.
		buttonMode10 = (Button) rootView.findViewById(R.id.button210);
		buttonMode10.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					sendMessage(strbutton9);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
					sendMessage(loslassen);
				}
				return false;
			}
		});

		buttonMode11 = (Button) rootView.findViewById(R.id.button211);
		buttonMode11.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					sendMessage(strbutton10);
				} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
					sendMessage(loslassen);
				}
				return false;
			}
		});


		// setup later reaches these buttons through getView(), which returns this root.
		return rootView;
	} 




	public void onStart() {
		super.onStart();

		// Must follow onCreateView, because setup looks the buttons up through getView().
		setup();
		// Only the exact value 1 of the static flag triggers the send, and it repeats on every
		// onStart, for example after returning from another screen.
		if (MainActivity.verbundenstatus == 1){
			String message = "T";
			sendMessage(message);
		}
	}


	private void sendMessage(String message) {

		// The state is checked on every call, so one press and release while disconnected shows
		// the not_connected toast twice, once for DOWN and once for UP.
		if (MainActivity.mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;	
		}
		// Check that there's actually something to send
		if (message.length() > 0) {
			// Get the message bytes and tell the BluetoothChatService to write
			byte[] send = message.getBytes();
			MainActivity.mChatService.write(send);
		}
	}

	private void setup() {
		// getView() gives the root returned by onCreateView.
		tvName1 = (Button) getView().findViewById(R.id.button201);
		tvName2 = (Button) getView().findViewById(R.id.button202);
		tvName3 = (Button) getView().findViewById(R.id.button203);
		tvName4 = (Button) getView().findViewById(R.id.button204);
		tvName5 = (Button) getView().findViewById(R.id.button205);
		tvName6 = (Button) getView().findViewById(R.id.button206);
		tvName7 = (Button) getView().findViewById(R.id.button207);
		tvName8 = (Button) getView().findViewById(R.id.button208);

		// Only a stored, non-null label replaces the layout text; a stored empty string would
		// blank the button.
		if (button1!=null) tvName1.setText(button1);
		if (button2!=null) tvName2.setText(button2);
		if (button3!=null) tvName3.setText(button3);
		if (button4!=null) tvName4.setText(button4);
		if (button5!=null) tvName5.setText(button5);
		if (button6!=null) tvName6.setText(button6);
		if (button7!=null) tvName7.setText(button7);
		if (button8!=null) tvName8.setText(button8);
	}


}
