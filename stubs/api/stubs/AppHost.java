/*
 * Stand-in for the device that hosts the app: starts the manifest's LAUNCHER activity under
 * Robolectric, with ApiServer serving stubs/agenda.json, and follows the splash's load into the
 * screen it opens, printing what each screen shows. Run: mvn test -Dtest=AppHost
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	/** Runs the main looper, as the device would, until the condition holds or the time is up. */
	public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// On a device the main looper runs its queue by itself; here posted main-thread work
			// runs only when this loop calls idle().
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** Starts the activity that an intent resolves to through the manifest. */
	public static Activity launch(Intent intent) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		ApiServer api = ApiServer.start(ApiServer.read(new File("stubs/agenda.json")));
		try {
			Context context = RuntimeEnvironment.getApplication();
			Activity screen = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
			show(screen);
			while (true) {
				final Activity current = screen;
				runUntil(() -> shadowOf(current).peekNextStartedActivity() != null, 10000);
				Intent next = shadowOf(current).getNextStartedActivity();
				// A device would keep showing the last screen, but this loop ends once no new
				// activity is started within 10 seconds.
				if (next == null) {
					break;
				}
				System.out.println("-> " + (next.getAction() != null ? next.getAction() : next.getComponent()));
				screen = launch(next);
				show(screen);
			}
		} finally {
			api.stop();
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("   [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
