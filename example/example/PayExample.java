package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garvetor.prepay.activity.FirstPayActivity;

import io.dcloud.DHInterface.IWebview;
import io.dcloud.lanmao.Prepay;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import payserver.PayServer;

/**
 * The README's start: the page's pay call, as the DCloud runtime makes it, on the pay server
 * stand-in. Run with: mvn -B test -Dtest=PayExample [-Dpay.request=file.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayExample {

	/** The DCloud runtime's part: hand the plug-in a web view and the page's request. */
	static IWebview pay(Application app, String request) {
		IWebview webview = new IWebview(app);
		new Prepay().garvetorGotoPaymentFunction(webview, new JSONArray().put(request).put("pay-1"));
		return webview;
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String server = app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("prepay_server");
		PayServer payServer = new PayServer(server).start();
		PayServer.Account demo = payServer.addAccount("demo", "13800138000", "5000.00");
		demo.active = true;
		demo.infoSupplied = true;

		String request = new String(Files.readAllBytes(Paths.get(System.getProperty("pay.request", "example/pay-request.json"))),
				StandardCharsets.UTF_8);
		IWebview webview = pay(app, request);

		// Android's part: open the screen the SDK starts, and save what it shows.
		for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null && webview.callbacks.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (shadowOf(app).peekNextStartedActivity() != null) {
			ActivityController<FirstPayActivity> screen = Robolectric.buildActivity(FirstPayActivity.class,
					shadowOf(app).getNextStartedActivity()).setup();
			View window = screen.get().getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/pay-screen.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("pay screen saved to target/pay-screen.png; leaving it");
			screen.pause().stop().destroy();
		}
		for (IWebview.Callback callback : webview.callbacks) {
			System.out.println("callback to the page: " + callback);
		}
		payServer.stop();
	}
}
