/*
 * Lets the user build a square, shareable picture of one workout's results and send it through the
 * system share sheet. onCreate fills the text views from the launching intent's extras and sizes
 * the background area to a square. It also wires the pick, share and back buttons. A picked
 * gallery image is size-checked, center-cropped and shown as the background. Sharing snapshots the
 * background layout into a bitmap, writes it as a JPEG in the cache directory on a worker thread
 * and offers it through a FileProvider URI.
 */
package com.renreto.pushups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Share extends AppCompatActivity {
    private RelativeLayout backgroundLayout;
    private ImageView backgroundImageView;
    /**
     * Holds the last picked image after cropping. The background view shows it; sharing captures
     * the layout, not this field.
     */
    private Bitmap selectedBitmap;

    /**
     * The launcher must be registered as a field initializer, before the activity is started,
     * which is why it is not created inside onCreate.
     */
    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Any non-OK result, such as the user backing out of the picker, is ignored silently
            // and no dialog is shown.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            boolean isAllowedFileSize = true;
                            try {
                                InputStream input = getContentResolver().openInputStream(selectedImage);
                                if (input != null) {
                                    // The limit is 6 * 1024 * 1024 = 6,291,456 bytes. The size is
                                    // counted by reading, at most just past the limit. If the
                                    // stream is null or reading it throws, isAllowedFileSize
                                    // stays true and the image is loaded anyway.
                                    int maxFileSize = 1024 * 1024 * 6;
                                    int fileSize = 0, read;
                                    byte[] buffer = new byte[8192];
                                    while (fileSize <= maxFileSize && (read = input.read(buffer)) > 0) fileSize += read;
                                    input.close();
                                    // For a 10 MB file, reading stops after the first chunk that
                                    // takes fileSize past 6,291,456, and this comparison gives
                                    // false. A 2 MB file is read fully and passes.
                                    isAllowedFileSize = fileSize <= maxFileSize;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isAllowedFileSize) {
                                // Load the selected image into a bitmap
                                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                                // Center crop the image to a square
                                int dimension = Math.min(selectedBitmap.getWidth(), selectedBitmap.getHeight());
                                // For a 4000x3000 photo the dimension is 3000, and
                                // extractThumbnail returns the central 3000x3000 region.
                                selectedBitmap = ThumbnailUtils.extractThumbnail(selectedBitmap, dimension, dimension);

                                // Set the center-cropped bitmap
                                backgroundImageView.setImageBitmap(selectedBitmap);
                            } else {
                                // A too-large image leaves the current background and
                                // selectedBitmap unchanged.
                                AlertDialog.Builder builder = new AlertDialog.Builder(Share.this);
                                builder.setIcon(R.mipmap.ic_warning_black_24dp);
                                builder.setTitle(getResources().getString(R.string.tooLargeImageTitle));
                                builder.setMessage(getResources().getString(R.string.tooLargeImageText));
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.show();
                            }
                        } else {
                            showLoadError();
                        }
                    } catch (Exception e) {
                        // A decode or crop failure shows the load error; the previous background
                        // stays in place.
                        e.printStackTrace();
                        showLoadError();
                    }
                } else {
                    showLoadError();
                }
            }
        }
    });

    /**
     * Makes the background layout square. Its height is the screen width minus 20dp, and its 10dp
     * side margins take the same 20dp off the width. On a 1080px-wide screen with density 3, both
     * sides come out at 1080 - 60 = 1020px.
     */
    private void resizeBackground() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        final int sizeInPixels = displayMetrics.widthPixels - dpToPx(20);

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeInPixels);
        layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);

        backgroundLayout.setLayoutParams(layoutParams);
    }

    /**
     * Rounds dp times the display density to whole pixels. If reading the metrics throws, the
     * unscaled dp value is returned, so layouts still get a usable size.
     */
    private int dpToPx(int dp) {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            return Math.round(dp * metrics.density);
        } catch (Exception e) {
            e.printStackTrace();
            return dp;
        }
    }

    /**
     * The view is captured on the UI thread that draws it; the file write runs on a separate
     * thread, and any failure there is only logged.
     */
    private void shareImage() {
        final Bitmap screenshotBitmap = captureView(backgroundLayout);
        new Thread() {
            @Override
            public void run() {
                try {
                    saveBitmapAndShare(screenshotBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Writes the bitmap to images/image.jpg under the app cache at JPEG quality 100, replacing the
     * previous share image each time. It then shares that file. A write failure is only logged,
     * and the method still goes on to build the URI for the same path.
     */
    private void saveBitmapAndShare(Bitmap bitmap) {
        try {
            try {
                File cachePath = new File(getCacheDir(), "images");
                // noinspection ResultOfMethodCallIgnored
                cachePath.mkdirs(); // Create the directory if it doesn't exist

                FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg"); // Create a new file
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            File cachePath = new File(getCacheDir(), "images");
            // The authority string must match a FileProvider declared with it in the manifest;
            // otherwise getUriForFile throws and the outer catch just logs it.
            Uri uri = FileProvider.getUriForFile(this, "com.renreto.pushups.provider", new File(cachePath, "image.jpg"));

            if (uri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Without this flag the receiving app could not open the content URI, since the
                // cache file is private to this app.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, based on the .jpg file name.
                shareIntent.setType(getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Share.this);
        builder.setIcon(R.mipmap.ic_warning_black_24dp);
        builder.setTitle(getResources().getString(R.string.errorLoadingImageTitle));
        builder.setMessage(getResources().getString(R.string.errorLoadingImageText));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
    // Function to capture a View as a Bitmap
    private Bitmap captureView(View view) {
        // The drawing cache is enabled only for the capture and turned off again afterwards. The
        // returned bitmap is built from the cache before it is disabled.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Initialize SharedPreferences
        SharedPreferences settings = getSharedPreferences("qA1sa2", MODE_PRIVATE);
        boolean isDarkModeOn = settings.getBoolean("isDarkModeOn", false);

        // Apply the theme
        if (!isDarkModeOn) {
            // Light mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        final Intent intent = getIntent();
        // Missing numeric extras fall back to 0. Missing duration and date extras come back as
        // null.
        final int pushUps = intent.getIntExtra("pushups", 0);
        final String duration = intent.getStringExtra("duration");
        final String date = intent.getStringExtra("date");
        final double calories = intent.getDoubleExtra("calories", 0);
        TextView pushUpsText = findViewById(R.id.tvPushUps);
        TextView caloriesText = findViewById(R.id.tvCalories);
        TextView durationText = findViewById(R.id.tvDuration);
        TextView dateText = findViewById(R.id.tvDate);
        ImageButton addImageButton = findViewById(R.id.ibAddImage);
        backgroundLayout = findViewById(R.id.relBackground);
        backgroundImageView = findViewById(R.id.ivBackgroundImage);

        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        ImageView share = findViewById(R.id.ivShare);

        title.setText(getResources().getText(R.string.nav_item_share));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle the "Back" button click
                finish(); // End this activity and go back to the previous one
            }
        });

        dateText.setText(date);
        pushUpsText.setText(pushUps + "");
        // Locale.US forces a dot decimal separator whatever the device locale: 12.345 is shown as
        // "12.3".
        caloriesText.setText(String.format(Locale.US, "%.1f", calories));
        durationText.setText(duration);
        // This must run after backgroundLayout is assigned above, because it sets that view's
        // layout params.
        resizeBackground();

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external images collection opens the gallery. The result
                // arrives in pickImageLauncher's callback.
                Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickImageLauncher.launch(pickPhotoIntent);
            }
        });
    }
}
