package de.britevio.bt_controll_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app, with Robolectric as the phone: Bluetooth on, the launcher activity from
 * the manifest, the start page it opens, then a touch on its button. A picture of each of the two
 * screens is saved under target/. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		Context c = RuntimeEnvironment.getApplication();
		Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		ActivityController<? extends Activity> haupt = starten(launcher);

		Intent naechste = shadowOf(haupt.get()).getNextStartedActivity();
		// The main screen is paused and stopped so the start page is in front, as on a phone.
		haupt.pause().stop();
		Activity startseite = starten(naechste).get();
		bild(startseite, "startseite");

		View knopf = startseite.findViewById(R.id.button400);
		// Only a down event is sent to the button.
		knopf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Back to the main screen, as after the start page has closed.
		haupt.restart().resume();
		bild(haupt.get(), "hauptseite");
	}

	static ActivityController<? extends Activity> starten(Intent intent) throws Exception {
		Class<? extends Activity> klasse =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(klasse, intent).setup().visible();
	}

	static void bild(Activity a, String name) throws Exception {
		// one frame on the phone's clock, so the screen is laid out anew before the picture
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View v = a.getWindow().getDecorView();
		// The bitmap has the decor view's size. At xhdpi one dp is two pixels, so the 360dp width
		// gives 720 pixels.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// target/ is Maven's build directory and exists during mvn test.
		File datei = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(datei)) {
			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(a.getClass().getSimpleName() + ": " + datei.getAbsolutePath());
	}
}
