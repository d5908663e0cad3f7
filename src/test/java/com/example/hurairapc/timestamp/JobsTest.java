/*
 * Robolectric tests that drive the app the way a user would, through Start, MainActivity and its
 * three choice dialogs, and check what lands on screen, in the log, in toasts and in the media
 * store. Several static fields outlive a single activity: Start.interstitialLoaded,
 * MainActivity.backedOut and MainActivity.pos, plus the Tapdaq singleton with its initialised flag
 * and its map of loaded listeners. The reset method puts the first three back before each test.
 * The helpers build on one another: started finds the photo chooser, picked answers it with a
 * photo, choose works a dialog, and box measures where text of one colour was drawn.
 */
package com.example.hurairapc.timestamp;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the app, driven from Start and MainActivity as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    @Before
    public void reset() {
        // These statics belong to the classes rather than to any activity, so a value one test
        // leaves behind would otherwise leak into the next.
        Start.interstitialLoaded = false;
        MainActivity.backedOut = false;
        MainActivity.pos = -1;
    }

    private static IntentForResult started(Activity activity, String action) {
        IntentForResult next;
        // Each call to getNextStartedActivityForResult removes that intent from the queue. Intents
        // skipped on the way are lost, and a second search for the same action finds nothing.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) return next;
        }
        // Null when no queued intent has the action, so callers that read .intent at once fail
        // with a NullPointerException.
        return null;
    }

    private static MainActivity picked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent chooser = started(main, Intent.ACTION_CHOOSER).intent;
        Intent photo = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        // Robolectric delivers the result to onActivityResult under the request code the chooser
        // was started with, just as a real pick would.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, photo);
        return main;
    }

    /** Clicks the button, then checks choice index and OK in the dialog it opens. */
    private static AlertDialog choose(MainActivity main, int button, int index) {
        main.findViewById(button).performClick();
        // Idling the main looper lets the dialog fragment's pending transaction run, so the dialog
        // exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the item comes first because the OK handler in AlertDialogRadio reads
        // getCheckedItemPosition, not the click.
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle runs whatever the activity posts after the callback, so the redrawn bitmap
        // is in place when the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Bounds of the pixels of this colour; empty when there are none. */
    private static Rect box(Bitmap bitmap, int color) {
        Rect box = new Rect();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact colour matches count, so anti-aliased edge pixels are left out. For
                // example, red pixels at (2,3) and (5,7) give Rect(2,3,6,8), because union with an
                // empty rect adopts the other rect.
                if (bitmap.getPixel(x, y) == color) box.union(new Rect(x, y, x + 1, y + 1));
            }
        }
        return box;
    }

    @Test
    public void startInitialisesTheSdkAndOpensMainActivityWhichAsksForAPhoto() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Tapdaq.initialize calls didInitialise synchronously, so the flag is already set when
        // setup returns.
        assertTrue(Start.interstitialLoaded);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        IntentForResult chooser = started(main, Intent.ACTION_CHOOSER);
        assertEquals(1, chooser.requestCode);
        assertEquals("Select File", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void storagePermissionIsRequestedOrExplainedAndTheResultLogged() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial is logged under the tag "value", and it is the first entry because this test
        // logs nothing else under that tag.
        assertEquals("Permission Denied, You cannot use local drive .", ShadowLog.getLogsForTag("value").get(0).msg);

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        // With the rationale flag set, the new activity shows an explanatory toast instead of
        // requesting again, which is why no request is recorded.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission allows"));
    }

    @Test
    public void backingOutShowsTheLoadedInterstitialAndFinishesStart() {
        ActivityController<Start> start = Robolectric.buildActivity(Start.class).setup();
        final boolean[] displayed = {false};
        // loadInterstitial puts this listener under the tag with put, replacing any listener an
        // earlier load stored. So this is the listener that showInterstitial removes and calls.
        Tapdaq.getInstance().loadInterstitial(start.get(), "appbackpopup", new AdListner(start.get(), "appbackpopup") {
            @Override
            public void didDisplay() {
                displayed[0] = true;
                // The flag is cleared before super runs, so the assertion further down can pass
                // only if the superclass sets it again.
                Start.interstitialLoaded = false;
                super.didDisplay();
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Resuming Start runs its onResume check of backedOut. The interstitial's willDisplay,
        // didDisplay and didClose then all fire synchronously inside that call.
        start.pause().resume();

        assertTrue(main.isFinishing());
        assertTrue(displayed[0]);
        assertTrue("a display loads the next interstitial", Start.interstitialLoaded);
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void aFailedLoadIsRetriedOneSecondLater() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Setup already set the flag through initialisation, so it must be cleared before the
        // retry can be observed.
        Start.interstitialLoaded = false;
        new AdListner(start, "appbackpopup").didFailToLoad(new TMAdError("no fill"));
        // Advancing 999 ms and then 1 ms pins the retry to exactly one second after the failure.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(Start.interstitialLoaded);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(Start.interstitialLoaded);
    }

    @Test
    public void aPickedPhotoShowsAStampedCopyAtTheTopLeftAndACancelOrAnEmptyResultDrawsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent chooser = started(main, Intent.ACTION_CHOOSER).intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        // Neither a cancel nor an OK that carries no data gives MainActivity an image, so dest
        // stays null.
        assertNull(main.dest);

        main = picked();
        assertSame(main.dest, ((BitmapDrawable) main.img.getDrawable()).getBitmap());
        Rect text = box(main.dest, Color.RED);
        assertFalse(text.isEmpty());
        // The red text must start within 10 pixels of the top-left corner and end by row 20.
        assertTrue(text.left < 10 && text.top < 10 && text.bottom <= 20);
    }

    @Test
    public void aChosenColourRedrawsTheTextAndIsCheckedNextTime() {
        MainActivity main = picked();
        AlertDialog dialog = choose(main, R.id.btn_choose1, 3);
        assertEquals(Android.code.length, dialog.getListView().getCount());
        assertEquals("BLUE", dialog.getListView().getItemAtPosition(3));
        assertFalse(box(main.dest, Color.BLUE).isEmpty());
        // No red is left, so the old text was replaced rather than painted over in a second
        // colour.
        assertTrue(box(main.dest, Color.RED).isEmpty());

        main.findViewById(R.id.btn_choose1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the dialog checks index 3 again, the colour just chosen.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void aChosenSizeRedrawsLargerText() {
        MainActivity main = picked();
        int small = box(main.dest, Color.RED).height();
        // Index 7 is "90", the largest size in AlertDialogRadio1's list.
        AlertDialog dialog = choose(main, R.id.btn_choose2, 7);
        assertEquals(8, dialog.getListView().getCount());
        assertTrue(box(main.dest, Color.RED).height() > 3 * small);
    }

    @Test
    public void aChosenPositionMovesTheTextToThatCorner() {
        MainActivity main = picked();
        // Index 8 is "Bottom Right", the last cell of the 3x3 grid read row by row.
        AlertDialog dialog = choose(main, R.id.button6, 8);
        assertEquals(9, dialog.getListView().getCount());
        Rect text = box(main.dest, Color.RED);
        assertTrue(text.top > 70 && text.right > 90 && text.bottom > 95);
    }

    @Test
    public void aChoiceBeforeAnyPhotoDrawsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, R.id.btn_choose1, 3);
        // With no photo there is nothing to stamp, so a confirmed choice leaves dest null.
        assertNull(main.dest);
    }

    @Test
    public void saveAddsTheJpegToTheMediaStoreAndSaysWhetherTheFileWasWritten() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button8).performClick();
        // Saving before any photo inserts nothing into the media store and shows no toast.
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        main = picked();
        main.findViewById(R.id.button8).performClick();
        ShadowContentResolver.InsertStatement insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // This host has no /sdcard, so the file can't be opened.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
