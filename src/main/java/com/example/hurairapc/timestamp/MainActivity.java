/*
 * Lets the user pick a gallery image, draws the current date and time onto a copy of it, shows
 * that copy and saves it when asked. The picker opens from onCreate, and its result reaches
 * onSelectFromGalleryResult through onActivityResult. That method loads bm and calls
 * timestampItAndSave, which rebuilds dest from bm using the shared tPaint and the static pos. The
 * three dialog callbacks change the colour, text size or place and then stamp again. The save
 * button writes dest both to a fixed file and to the media store.
 */
package com.example.hurairapc.timestamp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends Activity implements AlertDialogRadio.AlertPositiveListener ,AlertDialogRadio1.AlertPositiveListener,AlertDialogRadio2.AlertPositiveListener {
    ImageView img;
    /**
     * Static, so the value is held by the class rather than this instance. It is set once back is
     * pressed.
     */
    public static boolean backedOut=false;
    Paint tPaint;
    /**
     * The last index returned by any of the three dialogs, whichever choice it stood for. Each
     * dialog is handed it as "position". For example, picking size index 3 and then opening the
     * place dialog hands over 3.
     */
    int position=0;
    /**
     * The stamp's place on a 3x3 grid read row by row: 0 is top-left, 4 the centre and 8
     * bottom-right. It is -1 until a place is chosen and is then drawn like 0.
     */
    public static int pos=-1;
    private int SELECT_FILE = 1;
    /**
     * The picked image as decoded. It is never drawn on, so every re-stamp starts from clean
     * pixels.
     */
    Bitmap bm = null;
    /**
     * The stamped copy. It stays null until the first stamp, which the save button checks.
     */
    Bitmap dest = null;
    Canvas cs;
     private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The picker result comes back through onActivityResult after onCreate has returned, so
        // img and tPaint are set up by then even though this call runs first.
        galleryIntent();

        img = findViewById(R.id.img);
        tPaint = new Paint();
        // Size 20 and red match index 0 in onPositiveClick1 and onPositiveClick respectively.
        tPaint.setTextSize(20);
        tPaint.setColor(Color.RED);
        tPaint.setStyle(Paint.Style.FILL);

        // Runtime permission requests exist only from API 23 on; below that the install-time grant
        // applies.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                // Permission already granted
            } else {
                requestPermission(); // Code for permission
            }
        }

        View.OnClickListener listener1=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm= getFragmentManager();
                AlertDialogRadio alertDialog= new AlertDialogRadio();
                Bundle b=new Bundle();
                // Each dialog gets the shared last index, whichever of the three dialogs set it.
                b.putInt("position",position);
                alertDialog.setArguments(b);
                alertDialog.show(fm,"alert_dialog_radio");
            }
        };

        View.OnClickListener listener2=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager f= getFragmentManager();
                AlertDialogRadio1 a= new AlertDialogRadio1();
                Bundle b=new Bundle();
                b.putInt("position",position);
                a.setArguments(b);
                a.show(f,"alert_dialog_radio");
            }
        };

        View.OnClickListener listener3=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager f= getFragmentManager();
                AlertDialogRadio2 a1= new AlertDialogRadio2();
                Bundle b=new Bundle();
                b.putInt("position",position);
                a1.setArguments(b);
                a1.show(f,"alert_dialog_radio");
            }
        };

        Button btn=findViewById(R.id.btn_choose1);
        Button btn1=findViewById(R.id.btn_choose2);
        Button bt2=findViewById(R.id.button6);
        Button bt8=findViewById(R.id.button8);
        bt2.setOnClickListener(listener3);
        btn.setOnClickListener(listener1);
        btn1.setOnClickListener(listener2);
        bt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dest stays null until an image has been stamped
                if (dest == null) {
                    return;
                }
                boolean saved;
                // Always writes to the same path, so each save replaces the last file.
                try (FileOutputStream out = new FileOutputStream(new File("/sdcard/timeStampedImage.jpg"))) {
                    // Quality 100 is JPEG's highest setting.
                    saved = dest.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
                // insertImage adds a second copy through the media store, independent of the file
                // write, and it runs even when that write failed. Success is reported only if both
                // steps worked.
                if (MediaStore.Images.Media.insertImage(getContentResolver(), dest, "", "") != null && saved) {
                    Toast.makeText(MainActivity.this, "Image Saved SuccessFully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Despite the name, nothing is written to storage here; saving happens only through the
     * button. The method rebuilds dest as a full-size copy of bm, draws the current time on it
     * with tPaint at the place pos names, and shows it.
     */
    private void timestampItAndSave() {
        // no image has been picked yet
        if (bm == null) {
            return;
        }

        // A new bitmap on each call, so successive stamps never pile up on one image.
        dest = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = sdf.format(Calendar.getInstance().getTime());
        cs = new Canvas(dest);

        cs.drawBitmap(bm, 0f, 0f, null);
        // The text width is used to centre or right-align it. drawText's y is the baseline, so the
        // top row uses the text size as y to keep the glyphs inside the image.
        float width=tPaint.measureText(dateTime);
        float height=tPaint.getTextSize();

        if(pos==-1)
        {
            cs.drawText(dateTime, 0f, height, tPaint);
        }
        else
        {
            if(pos==0)

            {
                cs.drawText(dateTime, 0f, height, tPaint);
            }

            else if(pos==1)

            {
                // For example, a canvas 1000 wide and text 200 wide give x = 500 - 100 = 400.
                // getWidth()/2 is integer division, so a width of 1001 also gives 500.
                cs.drawText(dateTime, cs.getWidth()/2-width/2,height, tPaint);
            }

            else if(pos==2)
            {
                cs.drawText(dateTime, cs.getWidth()-width,height , tPaint);
            }

            else if(pos==3)
            {
                // Half the height is the baseline, so the text sits just above the centre line.
                cs.drawText(dateTime, 0f, cs.getHeight()/2, tPaint);
            }

            else if(pos==4)

            {
                cs.drawText(dateTime, cs.getWidth()/2-width/2,cs.getHeight()/2 , tPaint);
            }

            else if(pos==5)
            {
                cs.drawText(dateTime, cs.getWidth()-width ,cs.getHeight()/2, tPaint);
            }

            else if(pos==6)
            {
                // The bottom row puts the baseline on the bottom edge, so letters that hang below
                // the baseline are cut off. Any pos outside -1..8 leaves the copy without text.
                cs.drawText(dateTime, 0f, cs.getHeight(), tPaint);
            }

            else if(pos==7)
            {
                cs.drawText(dateTime, cs.getWidth()/2-width/2, cs.getHeight(), tPaint);
            }

            else if(pos==8)
            {
                cs.drawText(dateTime, cs.getWidth()-width, cs.getHeight(), tPaint);
            }

        }
        img.setImageBitmap(dest);
    }



/**
 * Indices 0 to 7 map to red, black, white, blue, cyan, gray, green and yellow. Any other index is
 * still stored in position, but the colour stays and nothing is re-stamped.
 */
@Override
    public void onPositiveClick(int position) {

        // Stored before branching, so the next dialog opened is handed this index.
        this.position=position;
        if (this.position == 0) {
            tPaint.setColor(Color.RED);
            timestampItAndSave();
        } else if (this.position == 1) {
            tPaint.setColor(Color.BLACK);
            timestampItAndSave();
        }

     else if (this.position == 2) {
        tPaint.setColor(Color.WHITE);
        timestampItAndSave();
        }

     else if (this.position == 3) {
        tPaint.setColor(Color.BLUE);
        timestampItAndSave();
        }

     else if (this.position == 4) {
        tPaint.setColor(Color.CYAN);
        timestampItAndSave();
        }

     else if (this.position == 5) {
        tPaint.setColor(Color.GRAY);
        timestampItAndSave();
        }

     else if (this.position == 6) {
        tPaint.setColor(Color.GREEN);
        timestampItAndSave();
        }

     else if (this.position == 7) {
        tPaint.setColor(Color.YELLOW);
        timestampItAndSave();
        }

    }



    /**
     * The size is 20 + 10 × index: index 3 gives 50 and index 7 gives 90. Out-of-range indices
     * keep the size and skip the re-stamp.
     */
    public void onPositiveClick1(int position) {

        this.position=position;
        if (this.position == 0) {
            tPaint.setTextSize(20);
            timestampItAndSave();
        } else if (this.position == 1) {
            tPaint.setTextSize(30);
            timestampItAndSave();
        }

        else if (this.position == 2) {
            tPaint.setTextSize(40);
            timestampItAndSave();
        }

        else if (this.position == 3) {
            tPaint.setTextSize(50);
            timestampItAndSave();
        }

        else if (this.position == 4) {
            tPaint.setTextSize(60);
            timestampItAndSave();
        }

        else if (this.position == 5) {
            tPaint.setTextSize(70);
            timestampItAndSave();
        }

        else if (this.position == 6) {
            tPaint.setTextSize(80);
            timestampItAndSave();
        }

        else if (this.position == 7) {
            tPaint.setTextSize(90);
            timestampItAndSave();
        }
   }

    /**
     * Copies indices 0 to 8 into pos and re-stamps. Any other index leaves pos unchanged.
     */
    public void onPositiveClick2(int position)
    {
        this.position=position;
        if (this.position == 0) {
            pos=0;
            timestampItAndSave();
        } else if (this.position == 1) {
            pos=1;
            timestampItAndSave();
        }

        else if (this.position == 2) {
            pos=2;
            timestampItAndSave();
        }

        else if (this.position == 3) {
            pos=3;
            timestampItAndSave();
        }

        else if (this.position == 4) {
            pos=4;
            timestampItAndSave();

        }

        else if (this.position == 5) {
            pos=5;
            timestampItAndSave();

        }

        else if (this.position == 6) {
            pos=6;
            timestampItAndSave();
        }

        else if (this.position == 7) {
            pos=7;
            timestampItAndSave();

        }

        else if (this.position == 8) {
            pos=8;
            timestampItAndSave();

        }
   }

    private void onSelectFromGalleryResult(Intent data) {

        // With no data, the image picked earlier, if any, is stamped again with the current time.
        if (data != null) {
            try {
                // A file that can't be read leaves bm and the shown copy as they were.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // the picked file did not decode, or no image has been picked yet
        if (bm == null) {
            return;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes bm at quality 90 into an in-memory buffer. It does not change bm or anything
        // that is shown.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The plain image shows only until timestampItAndSave replaces it with the stamped copy.
        img.setImageBitmap(bm);
        timestampItAndSave();
    }

    private void galleryIntent() {
        Intent gint = new Intent();
        gint.setType("image/*");
        gint.setAction(Intent.ACTION_GET_CONTENT);
        // The result returns to onActivityResult tagged with SELECT_FILE.
        startActivityForResult(Intent.createChooser(gint, "Select File"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing, so on first launch no image is shown.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == SELECT_FILE)
            {

                onSelectFromGalleryResult(data);
            }

    }


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {


        // When a rationale is due, only the toast appears and no request is made this time.
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(MainActivity.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as denied. Either way the outcome is only
                // logged, and the save button does not check it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed, which by default finishes this activity.
		backedOut=true;
	}




}
