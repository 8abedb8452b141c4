// Phone stand-in (not app code): the README's start command. It plays the phone's part and no
// more: it installs the media library from the MP3 files of a folder (-Dmusic.dir, stubs/music by
// default), launches the manifest's launcher activity, grants the storage permission when the app
// asks for it as a user would, lets the library load, prints what the Songs tab lists and writes
// a screenshot to target/screenshot.png.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private boolean loaded;

    @Test
    public void start() throws Exception {
        Phone.installMedia(new File(System.getProperty("music.dir", "stubs/music")));
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded = true;
            }
        }, new IntentFilter("action.refresh.genres"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Unlike a phone, whose main thread runs queued work by itself, work posted here runs only
        // when the main looper is idled, so this loop idles it every 10 ms until the genre refresh
        // broadcast has arrived and at least 3 seconds have passed.
        for (long end = System.currentTimeMillis() + 3000; !loaded || System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView songs = activity.findViewById(activity.getResources().getIdentifier("rcvSong", "id", activity.getPackageName()));
        int title = activity.getResources().getIdentifier("tvSongName", "id", activity.getPackageName());
        int artist = activity.getResources().getIdentifier("tvArtistName", "id", activity.getPackageName());
        System.out.println("Songs tab:");
        for (int i = 0; i < songs.getChildCount(); i++) {
            View row = songs.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(title)).getText() + " - " + ((TextView) row.findViewById(artist)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
