/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a single Bluetooth chat service,
 * and a fragment area showing one of three button groups. onCreate checks for an adapter, wires
 * the drawer, loads the button strings and starts Startseite. onStart either asks for Bluetooth to
 * be turned on or creates or rebinds the service, may connect automatically to a saved address,
 * and shows group 1. Service events come back through mHandler, which updates the subtitle and
 * transfertext, logs traffic to the shared adapter, and tints the buttons of the group that
 * screenindex names. Most state is public static, so it outlives each instance and is shared with
 * other classes.
 */
package de.britevio.bt_controll_lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

/**
 * Implements the drawer's item listener so that each drawer tap arrives in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
  /**
   * TAG is used for every log line here; D is a constant true, so each if (D) guard always passes.
   */
  public static final String TAG = "BluetoothChat";
  public static final boolean D = true;

  /**
   * Values of Message.what that mHandler switches on; the service built in setupChat is given that
   * handler.
   */
  public static final int MESSAGE_STATE_CHANGE = 1;
  public static final int MESSAGE_READ = 2;
  public static final int MESSAGE_WRITE = 3;
  public static final int MESSAGE_DEVICE_NAME = 4;
  public static final int MESSAGE_TOAST = 5;

  /**
   * Bundle keys read by mHandler for MESSAGE_DEVICE_NAME and MESSAGE_TOAST.
   */
  public static final String DEVICE_NAME = "device_name";
  public static final String TOAST = "toast";

  /**
   * Request codes for startActivityForResult; onActivityResult tells the two replies apart by
   * these values.
   */
  public static final int REQUEST_CONNECT_DEVICE = 2;
  private static final int REQUEST_ENABLE_BT = 3;


  /**
   * Set from MESSAGE_DEVICE_NAME, then used in the connected subtitle, in transfertext and as the
   * prefix of each received line.
   */
  public static String mConnectedDeviceName = null;

  /**
   * Holds the log of sent and received lines; each change to STATE_CONNECTED clears it.
   */
  public static ArrayAdapter<String> mConversationArrayAdapter;

  private StringBuffer mOutStringBuffer;


  /**
   * Stays null on a device without Bluetooth, and onCreate then finishes before anything else uses
   * it.
   */
  public static BluetoothAdapter mBluetoothAdapter = null;

  /**
   * Tells mHandler which button group is on screen: 1 to 3 for the groups, 4 to 7 for the screens
   * started from the drawer, 8 while Startseite is opened from onCreate. Replies are only matched
   * against buttons when it is 1, 2 or 3.
   */
  public static int screenindex = 0;



  /**
   * Null until setupChat runs from onStart with Bluetooth on, so the methods that call it without
   * a check rely on onStart having got that far.
   */
  public static BluetoothChatService mChatService = null;

  /**
   * Autoverbindung skips the automatic connect while this is 1; this class only reads it.
   */
  public static int verbindenstatus = 0;

  public static int verbundenstatus = 0;

  /**
   * Text form of the connection state, written on each MESSAGE_STATE_CHANGE; it starts as "empty"
   * until the first state message.
   */
  public static String transfertext = "empty";

  /**
   * ermittelte_MAC_Adresse is the address read from the "Ablagename" preference and used for
   * auto-connect; geladene_MAC_Adresse is the last address picked in the device list. The initial
   * values only matter until they are overwritten.
   */
  String ermittelte_MAC_Adresse = "00:00:00:00:00:00";
  String geladene_MAC_Adresse = "00:00:00:00:00:00";

  /**
   * Reassigned with findViewById each time a reply arrives, so they point at the views of
   * whichever group fragment is current. button1 to 8 belong to group 1, 101 to 108 to group 2,
   * 201 to 208 to group 3.
   */
  public Button button1;
  public Button button2;
  public Button button3;
  public Button button4;
  public Button button5;
  public Button button6;
  public Button button7;
  public Button button8;
  public Button button101;
  public Button button102;
  public Button button103;
  public Button button104;
  public Button button105;
  public Button button106;
  public Button button107;
  public Button button108;
  public Button button201;
  public Button button202;
  public Button button203;
  public Button button204;
  public Button button205;
  public Button button206;
  public Button button207;
  public Button button208;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    Log.e(TAG, "+++ ON CREATE +++");



    // Each instance reads the default adapter again into the static field.
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    if (mBluetoothAdapter == null) {
      Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
      // The return is needed because finish() does not stop this method; without it the drawer
      // setup below would still run.
      finish();
      return;
    }





    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    // The button only acts while connected; it then shows a Snackbar and sends the refresh request
    // through Rueckmeldung.
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
          Snackbar.make(view, "Aktuallisieren", Snackbar.LENGTH_LONG)
                  .setAction("Action", null).show();
          Rueckmeldung();
        }

      }
    });




    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match
    // whether the drawer is open right now.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);


    // Copies the stored send strings into ButtonStringEinstellung's static fields before any group
    // fragment is created.
    loadSavedPreferencesbuttonsendstrings();

    // Sets the index to 8 before Startseite is started on top, so no group's buttons are matched
    // until startfragment sets 1.
    screenindex = 8;

    Intent intent =new Intent(this, Startseite.class);
    startActivity(intent);



  }





  /**
   * Shows group 1 in frame_container, sets screenindex to 1 and then sends the "T" request.
   */
  public void startfragment() {
    Fragment fragment = new Frag_Gruppe_1();
    screenindex = 1;
    // Group 1 shows under the app's name, as on the first start, not under an earlier group's title.
    getSupportActionBar().setTitle(R.string.app_name);
    // While connected, "T" asks the device for its state; each reply code that comes back tints
    // one group 1 button in mHandler, because screenindex is already 1.
    Rueckmeldung();


    if (fragment != null) {
      getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    } else {
      Log.e("MainActivity", "Error in creating fragment");
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    Log.e(TAG, "++ ON START ++");

    // If Bluetooth is off, the system asks the user to turn it on. The reply arrives as
    // REQUEST_ENABLE_BT, and on success onActivityResult calls onStart again, so the else branch
    // then runs.
    if (!mBluetoothAdapter.isEnabled()) {
      Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    } else {
      // The service is static and created only once, so it lives on across new instances of this
      // activity; each new instance hands it its own handler.
      if (mChatService == null) setupChat(); else mChatService.setHandler(mHandler);
      // Must come after the line above, because Autoverbindung calls mChatService.connect.
      Autoverbindung();
      startfragment();
    }
  }

  /**
   * Waits 2500 ms, then calls doRestart. The Handler is bound to the calling thread's Looper, so
   * it must be called from a thread that has one, such as the main thread.
   */
  public static void restartApp(final Context c)
  {
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        doRestart(c);
      }
    }, 2500);
  }

  /**
   * Schedules the app's launch intent with AlarmManager about 1000 ms ahead and then ends the
   * process with System.exit(0). The alarm then starts a new process. If the context, the
   * PackageManager or the launch intent is null, or any exception is thrown, it only logs and the
   * process keeps running.
   */
  public static void doRestart(Context c)
  {
    Log.e(TAG, "- doRestart -");
    try
    {
      if (c != null)
      {
        PackageManager pm = c.getPackageManager();
        if (pm != null)
        {
          Intent mStartActivity = pm.getLaunchIntentForPackage(
                  c.getPackageName()
          );
          if (mStartActivity != null)
          {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int mPendingIntentId = 1;
            // With FLAG_CANCEL_CURRENT, any earlier pending intent with request code 1 is
            // cancelled, and this one with the new launch intent takes its place.
            PendingIntent mPendingIntent = PendingIntent
                    .getActivity(c, mPendingIntentId, mStartActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
            System.exit(0);
          }
          else
          {
            Log.e(TAG, "Was not able to restart application, mStartActivity null");
          }
        }
        else
        {
          Log.e(TAG, "Was not able to restart application, PM null");
        }
      }
      else
      {
        Log.e(TAG, "Was not able to restart application, Context null");
      }
    }
    catch (Exception ex)
    {
      Log.e(TAG, "Was not able to restart application");
    }
  }

  /**
   * Reads the "Datenbank1" preference into DeviceListActivity.automatische_verbindung, with "0"
   * when the key is missing. It connects only when that value is "5" and verbindenstatus is not 1.
   * Example: "5" and 0 load the address from "Ablagename" and connect to it; "0" does nothing.
   */
  public void Autoverbindung() {
    loadSavedPreferences1();

    if (DeviceListActivity.automatische_verbindung.equals("5") && verbindenstatus != 1) {

      loadSavedPreferences();
      // getRemoteDevice throws IllegalArgumentException if the stored string is not a valid
      // Bluetooth address.
      BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(ermittelte_MAC_Adresse);

      mChatService.connect(device);
    }
  }


  /**
   * Sends the one-character request "T", but only while connected; in any other state it does
   * nothing.
   */
  public void Rueckmeldung() {
    if (mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
      String message = "T";
      sendMessage(message);
    }
  }

  @Override
  public synchronized void onResume() {
    super.onResume();
    if (D)
      Log.e(TAG, "+ ON RESUME +");

    if (mChatService != null) {
      if (mChatService.getState() == BluetoothChatService.STATE_NONE) {
        mChatService.start();
      }
    }
  }

  /**
   * Creates the static adapter, the service and the out buffer. onStart calls it only when
   * mChatService is null, so it runs once per process.
   */
  private void setupChat() {
    Log.d(TAG, "setupChat()");

    // Static like the service, so it holds the application and not this instance.
    mConversationArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.message);

    // The service is given this activity's handler, which is how all of its state, read, write,
    // name and toast messages reach mHandler.
    mChatService = new BluetoothChatService(this, mHandler);

    mOutStringBuffer = new StringBuffer("");
  }



  /**
   * Messages are dropped without notice unless the state is STATE_CONNECTED, and an empty string
   * is never written.
   */
  private void sendMessage(String message) {
    if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
      return;
    }

    if (message.length() > 0) {
      // getBytes uses the platform's default charset, and mHandler decodes the bytes back with the
      // same default.
      byte[] send = message.getBytes();
      mChatService.write(send);
    }
  }





  /**
   * Loads the last saved device address from "Ablagename" into ermittelte_MAC_Adresse, with the
   * default value when the key is missing.
   */
  private void loadSavedPreferences() {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    this.ermittelte_MAC_Adresse = sharedPreferences.getString("Ablagename", "00:00:00:00:00:00");
  }

  /**
   * The "Datenbank1" value lands in a static field of DeviceListActivity, and Autoverbindung
   * compares it against "5".
   */
  private void loadSavedPreferences1() {

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    DeviceListActivity.automatische_verbindung = sp.getString("Datenbank1","0");
  }



  /**
   * Each group has eight keys, "buttonNgesp", with defaults "a" to "h" in order, so all three
   * groups start with the same eight strings.
   */
  public void loadSavedPreferencesbuttonsendstrings() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

    ButtonStringEinstellung.Button1 = sp.getString("button1gesp", "a");
    ButtonStringEinstellung.Button2 = sp.getString("button2gesp", "b");
    ButtonStringEinstellung.Button3 = sp.getString("button3gesp", "c");
    ButtonStringEinstellung.Button4 = sp.getString("button4gesp", "d");
    ButtonStringEinstellung.Button5 = sp.getString("button5gesp", "e");
    ButtonStringEinstellung.Button6 = sp.getString("button6gesp", "f");
    ButtonStringEinstellung.Button7 = sp.getString("button7gesp", "g");
    ButtonStringEinstellung.Button8 = sp.getString("button8gesp", "h");
    ButtonStringEinstellung.Button101 = sp.getString("button101gesp", "a");
    ButtonStringEinstellung.Button102 = sp.getString("button102gesp", "b");
    ButtonStringEinstellung.Button103 = sp.getString("button103gesp", "c");
    ButtonStringEinstellung.Button104 = sp.getString("button104gesp", "d");
    ButtonStringEinstellung.Button105 = sp.getString("button105gesp", "e");
    ButtonStringEinstellung.Button106 = sp.getString("button106gesp", "f");
    ButtonStringEinstellung.Button107 = sp.getString("button107gesp", "g");
    ButtonStringEinstellung.Button108 = sp.getString("button108gesp", "h");
    ButtonStringEinstellung.Button201 = sp.getString("button201gesp", "a");
    ButtonStringEinstellung.Button202 = sp.getString("button202gesp", "b");
    ButtonStringEinstellung.Button203 = sp.getString("button203gesp", "c");
    ButtonStringEinstellung.Button204 = sp.getString("button204gesp", "d");
    ButtonStringEinstellung.Button205 = sp.getString("button205gesp", "e");
    ButtonStringEinstellung.Button206 = sp.getString("button206gesp", "f");
    ButtonStringEinstellung.Button207 = sp.getString("button207gesp", "g");
    ButtonStringEinstellung.Button208 = sp.getString("button208gesp", "h");

  }




  /**
   * commit() writes the value to storage before it returns, so a read straight after it, as in
   * connectDevice, sees the new value.
   */
  private void savePreferences(String key, String value) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, value);
    editor.commit();
  }
  @SuppressLint("HandlerLeak")
  private final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MESSAGE_STATE_CHANGE:
          if(D) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
          // arg1 carries the new state of the service.
          switch (msg.arg1) {
            // Sets the subtitle and transfertext from mConnectedDeviceName, sends "T" to ask for
            // the current state, and clears the old log.
            case BluetoothChatService.STATE_CONNECTED:
              setStatus(getString(R.string.title_connected_to, mConnectedDeviceName));
              transfertext = "verbunden mit: "+mConnectedDeviceName;
              Rueckmeldung();
              mConversationArrayAdapter.clear();
              break;
            case BluetoothChatService.STATE_CONNECTING:
              setStatus(R.string.title_connecting);
              transfertext = "verbinden";
              break;
            // Listening and idle look the same to the user: both show "not connected".
            case BluetoothChatService.STATE_LISTEN:
            case BluetoothChatService.STATE_NONE:
              setStatus(R.string.title_not_connected);
              transfertext = "nicht verbunden";
              break;
          }
          break;
        case MESSAGE_WRITE:
          // A sent buffer is decoded whole, since all of its bytes are the message.
          byte[] writeBuf = (byte[]) msg.obj;
          String writeMessage = new String(writeBuf);
          mConversationArrayAdapter.add("Me:  " + writeMessage);
          break;
        case MESSAGE_READ:
          byte[] readBuf = (byte[]) msg.obj;
          // Only the first arg1 bytes of the buffer are valid. Example: with arg1 2 and a buffer
          // starting with "k2", the result is "k2"; the rest of the buffer is ignored.
          String readMessage = new String(readBuf, 0, msg.arg1);

          mConversationArrayAdapter.add(mConnectedDeviceName + ":  " + readMessage);

          // Group 1 codes: the lowercase letters k to r tint buttons 1 to 8 green, and the
          // uppercase K to R tint them red. Each read is compared as a whole string, so a read
          // holding two codes such as "kl" matches nothing and tints no button.
          if (screenindex==1) {

            // findViewById searches the activity's whole view tree, including the fragment now in
            // frame_container.
            button1 = (Button) findViewById(R.id.button1);
            button2 = (Button) findViewById(R.id.button2);
            button3 = (Button) findViewById(R.id.button3);
            button4 = (Button) findViewById(R.id.button4);
            button5 = (Button) findViewById(R.id.button5);
            button6 = (Button) findViewById(R.id.button6);
            button7 = (Button) findViewById(R.id.button7);
            button8 = (Button) findViewById(R.id.button8);

            if (readMessage.toString().equals("k")) {
              // SRC_IN replaces the background's colours with the tint but keeps its shape and
              // transparency.
              button1.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("K")) {
              button1.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("l")) {
              button2.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("L")) {
              button2.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("m")) {
              button3.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("M")) {
              button3.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("n")) {
              button4.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("N")) {
              button4.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("o")) {
              button5.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("O")) {
              button5.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("p")) {
              button6.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("P")) {
              button6.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("q")) {
              button7.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("Q")) {
              button7.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("r")) {
              button8.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("R")) {
              button8.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

          }

          // Group 2 uses the same letters with the suffix "2". Example: "m2" tints button103
          // green, and "M2" tints it red.
          if (screenindex==2) {
            button101 = (Button) findViewById(R.id.button101);
            button102 = (Button) findViewById(R.id.button102);
            button103 = (Button) findViewById(R.id.button103);
            button104 = (Button) findViewById(R.id.button104);
            button105 = (Button) findViewById(R.id.button105);
            button106 = (Button) findViewById(R.id.button106);
            button107 = (Button) findViewById(R.id.button107);
            button108 = (Button) findViewById(R.id.button108);

            if (readMessage.toString().equals("k2")) {
              button101.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("K2")) {
              button101.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("l2")) {
              button102.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("L2")) {
              button102.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("m2")) {
              button103.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("M2")) {
              button103.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("n2")) {
              button104.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("N2")) {
              button104.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("o2")) {
              button105.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("O2")) {
              button105.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("p2")) {
              button106.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("P2")) {
              button106.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("q2")) {
              button107.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("Q2")) {
              button107.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("r2")) {
              button108.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("R2")) {
              button108.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

          }



          // Group 3 uses the suffix "3". Example: "r3" tints button208 green, and "R3" tints it
          // red.
          if (screenindex==3) {
            button201 = (Button) findViewById(R.id.button201);
            button202 = (Button) findViewById(R.id.button202);
            button203 = (Button) findViewById(R.id.button203);
            button204 = (Button) findViewById(R.id.button204);
            button205 = (Button) findViewById(R.id.button205);
            button206 = (Button) findViewById(R.id.button206);
            button207 = (Button) findViewById(R.id.button207);
            button208 = (Button) findViewById(R.id.button208);

            if (readMessage.toString().equals("k3")) {
              button201.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("K3")) {
              button201.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("l3")) {
              button202.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("L3")) {
              button202.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("m3")) {
              button203.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("M3")) {
              button203.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("n3")) {
              button204.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("N3")) {
              button204.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("o3")) {
              button205.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("O3")) {
              button205.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("p3")) {
              button206.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("P3")) {
              button206.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("q3")) {
              button207.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("Q3")) {
              button207.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

            if (readMessage.toString().equals("r3")) {
              button208.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
            } else if (readMessage.toString().equals("R3")) {
              button208.getBackground().setColorFilter(ContextCompat.getColor(MainActivity.this,android.R.color.holo_red_dark), PorterDuff.Mode.SRC_IN);
            }

          }



          break;
        case MESSAGE_DEVICE_NAME:
          // The name is read from the DEVICE_NAME key of the bundle; it is then used for later
          // received lines and for the connected subtitle.
          mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
          Toast.makeText(getApplicationContext(),
                  "Verbunden mit "+mConnectedDeviceName, Toast.LENGTH_SHORT).show();
          break;

        case MESSAGE_TOAST:

          // Shows the text that the service put under the TOAST key.
          Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
                   Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };

  /**
   * One overload takes a string resource and the other ready-made text; both only change the
   * toolbar subtitle.
   */
  private void setStatus(int resId) {
    getSupportActionBar().setSubtitle(resId);
  }

  private void setStatus(CharSequence subTitle) {
    getSupportActionBar().setSubtitle(subTitle);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (D)
      Log.d(TAG, "onActivityResult " + resultCode);
    switch (requestCode) {
      case REQUEST_CONNECT_DEVICE:
        if (resultCode == Activity.RESULT_OK) {
          // Only a successful pick from the device list leads to a connect; a cancel is ignored.
          connectDevice(data);
        }
        break;
      case REQUEST_ENABLE_BT:
        if (resultCode == Activity.RESULT_OK) {
          // Calling onStart again runs the branch for Bluetooth being on: the service is set up,
          // auto-connect runs and group 1 is shown.
          onStart();
        } else {
          Log.d(TAG, "BT not enabled");
          Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
          // Leaves the activity when the user refuses to turn Bluetooth on, because nothing here
          // works without it.
          finish();
        }
    }
  }

  /**
   * Takes the address from the list's result, saves it under "Ablagename" and reads it back into
   * ermittelte_MAC_Adresse, so later auto-connects use this device, then connects.
   */
  private void connectDevice(Intent data) {
    String address = data.getExtras()
            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
    geladene_MAC_Adresse = address;

    savePreferences("Ablagename", geladene_MAC_Adresse);
    loadSavedPreferences();
    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
    mChatService.connect(device);


  }


  /**
   * An open drawer takes the first back press; only with it closed does the default back handling
   * run.
   */
  @Override
  public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
        super.onBackPressed();
    }
  }


  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();

    // The settings item is consumed here and does nothing else.
    if (id == R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();

    Fragment fragment = null;

    if (id == R.id.gruppe_1) {
      screenindex = 1;
      fragment = new Frag_Gruppe_1();


      getSupportActionBar().setTitle("Gruppe 1");

    } else if (id == R.id.gruppe_2) {
      screenindex = 2;
      fragment = new Frag_Gruppe_2();

      getSupportActionBar().setTitle("Gruppe 2");

    } else if (id == R.id.gruppe_3) {
      screenindex = 3;
      fragment = new Frag_Gruppe_3();
      getSupportActionBar().setTitle("Gruppe 3");

    }else if (id == R.id.einstellung) {
      screenindex = 4;
      Intent intent =new Intent(this, Einstellungen.class);
      startActivity(intent);

    } else if (id == R.id.verbinden) {
      screenindex = 5;
      // The chosen device comes back through onActivityResult as REQUEST_CONNECT_DEVICE and is
      // handled by connectDevice.
      Intent serverIntent = new Intent(this, DeviceListActivity.class);
      startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);


    }else if (id == R.id.konsole) {
      screenindex = 6;
      Intent intent =new Intent(this, Konsole.class);
      startActivity(intent);

    } else if (id == R.id.info) {
      screenindex = 7;
      Intent intent =new Intent(this, Info.class);
      startActivity(intent);

    }

    if (fragment != null) {
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }else{
      Log.e("MainActivity", "Error in creating fragment");
    }

    // The drawer closes after every item, and returning true marks the tapped item as selected.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }


  @Override
  public boolean onKeyDown(int keycode, KeyEvent event)
  {
    // Pressing the back key ends the whole process with System.exit(0) on key-down; for every
    // other key the default handling runs.
    if(keycode  == KeyEvent.KEYCODE_BACK)
    {
      System.exit(0);
    }
    return super.onKeyDown(keycode, event);
  }








}
