/*
 * Settings screen that binds switches and rows to one named preferences store, opens other
 * screens, and runs a two-step backup and restore of the workout database and the preferences file
 * through the system document picker. Each switch writes its key on every change and mirrors it in
 * a field, and tapping the surrounding row flips the switch from that field. The backup and
 * restore confirmations set the shared backupMode flag and then call checkStoragePermission. On
 * Android 10 and above that method goes straight to the next dialog; below it, the write-storage
 * permission is requested first and onRequestPermissionsResult resumes the same path. Each picker
 * result callback starts the next step: the database document first, then the preferences
 * document.
 */
package com.renreto.pushups;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity whose state lives in the preferences store; the fields below only cache it for the
 * lifetime of the screen.
 */
public class AppSettings extends AppCompatActivity {


    /**
     * Switch views are kept as fields because the row click listeners flip them after onCreate has
     * returned.
     */
    private SwitchCompat soundSwitch;
    private SwitchCompat voiceSwitch;
    private SwitchCompat statBarSwitch;
    /**
     * Mirrors of the stored switch values; each checked-change listener updates both the
     * preference and its mirror, so a row tap can compute the opposite value without reading
     * preferences again.
     */
    private boolean soundOn;
    private boolean voiceOn;
    private boolean statWithWorkouts;
    /**
     * Held as a field so the single-choice item listener, built before the dialog exists, can
     * dismiss it.
     */
    private AlertDialog firstDayDialog;
    private SharedPreferences prefs;

    /**
     * True means backup, false means restore. It must still hold the user's choice when
     * onRequestPermissionsResult runs after an asynchronous permission prompt.
     */
    private boolean backupMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);


        // Every read and write on this screen goes through this one store; backup and restore copy
        // its file as shared_prefs/qA1sa2.xml, so the name must stay the same in all three places.
        prefs = this.getSharedPreferences("qA1sa2", Context.MODE_PRIVATE);




        // The dark-mode key defaults to false, so the light status-bar style is applied unless
        // true has been stored.
        if (!prefs.getBoolean("isDarkModeOn", false))
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        RelativeLayout soundLayout = (RelativeLayout) findViewById(R.id.laySound);
        RelativeLayout voiceLayout = (RelativeLayout) findViewById(R.id.layVoice);
        RelativeLayout trainingChoose = (RelativeLayout) findViewById(R.id.layChooseTraining);
        RelativeLayout trainingReset = (RelativeLayout) findViewById(R.id.layResetTraining);
        RelativeLayout backUp = (RelativeLayout) findViewById(R.id.layBackUp);
        RelativeLayout restore = (RelativeLayout) findViewById(R.id.layRestore);
        RelativeLayout about = (RelativeLayout) findViewById(R.id.layAbout);
        RelativeLayout layReminder = (RelativeLayout) findViewById(R.id.layRemainder);
        RelativeLayout layFirstDayWeek = (RelativeLayout) findViewById(R.id.layFirstDayWeek);
        RelativeLayout layBarStat = (RelativeLayout) findViewById(R.id.layBarStat);
        soundSwitch = (SwitchCompat) findViewById(R.id.switch1);
        voiceSwitch = (SwitchCompat) findViewById(R.id.switch2);
        statBarSwitch = (SwitchCompat) findViewById(R.id.statBarSwitch);

        // Defaults when a key is absent: sound and voice on, statistics with workouts off.
        soundOn = prefs.getBoolean("isSoundOn", true);
        voiceOn = prefs.getBoolean("isVoiceOn", true);
        statWithWorkouts = prefs.getBoolean("isStatWithWorkouts", false);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);

        tvTitle.setText(getResources().getText(R.string.nav_item_settings));
        // The shared toolbar layout has a share icon that this screen does not use.
        ivShare.setVisibility(View.GONE);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


        // This listener is attached before setChecked restores the stored state. If the stored
        // value differs from the switch's initial state, the listener fires once and writes back
        // the value just read.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Save data to preferences
                prefs.edit().putBoolean("isSoundOn", isChecked).apply();
                soundOn = isChecked;
            }
        });

        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Save data to preferences
                prefs.edit().putBoolean("isVoiceOn", isChecked).apply();
                voiceOn = isChecked;
            }
        });


        // Runs after both listeners are attached, so these calls go through them and keep soundOn
        // and voiceOn consistent with the switches.
        soundSwitch.setChecked(soundOn);
        voiceSwitch.setChecked(voiceOn);

        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row does not write preferences itself. With soundOn true, setChecked(false)
                // fires the switch listener, which stores false and sets soundOn to false.
                soundSwitch.setChecked(!soundOn);
            }
        });

        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceSwitch.setChecked(!voiceOn);
            }
        });

        trainingChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppSettings.this, TrainingDayList.class);

                AppSettings.this.startActivity(intent);
            }
        });


        trainingReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Not cancelable, so the dialog closes only through Yes or No. Only the stored
                // trainingNumber is changed; nothing else is cleared.
                new AlertDialog.Builder(AppSettings.this)
                        .setCancelable(false)
                        .setTitle(R.string.Reset)
                        .setMessage(R.string.Reset_training_text)

                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putInt("trainingNumber", 0).apply();
                            }
                        }).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppSettings.this, About.class);
                AppSettings.this.startActivity(intent);
            }
        });

        backUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
                builder.setIcon(R.mipmap.ic_warning_black_24dp);
                builder.setTitle(R.string.backup);
                builder.setMessage(getString(R.string.backup_text));
                // A null listener just closes the dialog and leaves backupMode and the flow
                // untouched.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is set before the permission check because that check may
                        // finish later in onRequestPermissionsResult, which reads the flag again.
                        backupMode = true;
                        checkStoragePermission();
                    }
                });
                builder.show();
            }
        });

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
                builder.setIcon(R.mipmap.ic_warning_black_24dp);
                builder.setTitle(R.string.restore);
                builder.setMessage(getString(R.string.restore_text));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // False routes checkStoragePermission and the permission callback to the
                        // restore dialog instead of the backup one.
                        backupMode = false;
                        checkStoragePermission();
                    }
                });
                builder.show();
            }
        });


        layReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AppSettings.this, AppReminder.class);

                AppSettings.this.startActivity(intent);

            }
        });

        statBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Save data to preferences
                prefs.edit().putBoolean("isStatWithWorkouts", isChecked).apply();
                statWithWorkouts = isChecked;
            }
        });

        // Restores the stored state after the listener is attached, as with the sound and voice
        // switches.
        statBarSwitch.setChecked(statWithWorkouts);

        layBarStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statBarSwitch.setChecked(!statWithWorkouts);
            }
        });


        layFirstDayWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key defaults to true, and true maps to list index 0, false to index 1. The
                // order of R.array.startDayOfWeek must match this mapping, and the switch below
                // depends on it.
                boolean isMondayFirstDay = prefs.getBoolean("isMondayFirstDay", true);

                int checkedItem;

                if (isMondayFirstDay) {
                    checkedItem = 0;
                } else {
                    checkedItem = 1;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
                builder.setTitle(getResources().getString(R.string.firstDayOfWeek));
                builder.setSingleChoiceItems(getResources().getStringArray(R.array.startDayOfWeek), checkedItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Item 0 stores Monday as the first day and item 1 stores false; any other
                        // index stores nothing but still closes the dialog.
                        switch (item) {
                            case 0:
                                prefs.edit().putBoolean("isMondayFirstDay", true).apply();
                                break;
                            case 1:
                                prefs.edit().putBoolean("isMondayFirstDay", false).apply();
                                break;
                        }

                        firstDayDialog.dismiss();

                    }
                });
                // The field is assigned before show, so it is set by the time any item can be
                // clicked and dismissed at the line above.
                firstDayDialog = builder.create();
                firstDayDialog.show();
            }
        });



    }

    /**
     * Gate before both backup and restore. From Android 10 the document picker is used without
     * requesting storage permission. On older versions the permission is requested with request
     * code 0, and the flow continues in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {



//         This is new method for backup / restore, when android version is equal or greater then 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (backupMode) {
                showBackupDialog();
            } else {
                showRestoreDialog();
            }


            return;
        }

        // This is old method, when android version is less then 10

        int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // If permission is already granted, the next dialog opens right away, picked by
        // backupMode, as on Android 10 and above.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            if (backupMode) {
                showBackupDialog();
            } else {
                showRestoreDialog();
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
                builder.setTitle(getResources().getString(R.string.permission_STORAGE_rationale_title));
                builder.setMessage(getResources().getString(R.string.permission_STORAGE_rationale));
                builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Request code 0 is the only code onRequestPermissionsResult handles
                        // itself.
                        ActivityCompat.requestPermissions(AppSettings.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                    }
                });

                Dialog dialog = builder.create();
                // Only the OK button closes the rationale, so the permission request always
                // follows it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

            }
        }


    }

    /**
     * Second backup confirmation; OK starts step 1 with request code 1, the database document.
     */
    private void showBackupDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
        builder.setIcon(R.mipmap.ic_warning_black_24dp);
        builder.setTitle(R.string.backup);
        builder.setMessage(this.getString(R.string.backup_text2));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchCreateDocument(1);
            }
        });
        builder.show();

    }


    /**
     * Request code 1 creates the database document as octet-stream with a suggested .db name; any
     * other value creates the preferences XML document. The code also picks the launcher, so the
     * callback that receives the chosen Uri knows which local file to copy into it.
     */
    private void launchCreateDocument(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ActivityResultLauncher<Intent> launcher;
        if (requestCode == 1) {
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_TITLE, "Database_Renreto_PushUps.db");       //Optional suggested file name
            launcher = backupDbLauncher;
        } else {
            intent.setType("text/xml");
            intent.putExtra(Intent.EXTRA_TITLE, "Preferences_Renreto_PushUps.xml");       //Optional suggested file name
            launcher = backupPrefsLauncher;
        }

        launcher.launch(intent);

    }

    //Opens SAF to choose file for restore. Uses restoreDbLauncher, restorePrefsLauncher
    private void launchOpenDocument(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        ActivityResultLauncher<Intent> launcher;

        // The type is the wildcard so EXTRA_MIME_TYPES can narrow the picker to several types:
        // code 1 offers database types, any other code offers preferences types. Octet-stream
        // appears in both lists because backup writes the database with that type.
        intent.setType("*/*");
        if (requestCode == 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream", "application/x-sqlite3"});
            launcher = restoreDbLauncher;
        } else {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream", "text/xml"});
            launcher = restorePrefsLauncher;
        }

        launcher.launch(intent);

    }


    /**
     * Second restore confirmation; OK starts step 1 with request code 1, picking the database
     * document.
     */
    private void showRestoreDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
        builder.setIcon(R.mipmap.ic_warning_black_24dp);
        builder.setTitle(R.string.restore);
        builder.setMessage(this.getString(R.string.restore_text2));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchOpenDocument(1);
            }
        });
        builder.show();

    }

    /**
     * Registered in a field initializer because the activity result API requires registration
     * before the activity is started. Only RESULT_OK is handled, so cancelling the picker ends the
     * backup silently.
     */
    ActivityResultLauncher<Intent> backupDbLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult callbackResult) {
            if (callbackResult.getResultCode() == RESULT_OK) {
                Intent resultIntent = callbackResult.getData();
                try {
                    // The database file is read through the content resolver with a file Uri, so
                    // both ends of the copy use resolver streams.
                    Uri srcUri = Uri.fromFile(getDatabasePath("Renreto_push_ups.db"));
                    InputStream in = getContentResolver().openInputStream(srcUri);
                    // The Uri of the document the user created in the picker; the copy is written
                    // into it.
                    Uri destUri = resultIntent.getData();
                    OutputStream out = getContentResolver().openOutputStream(destUri);
                    // copyStream closes both streams. If the copy succeeds, step 2 opens the
                    // picker for the preferences document; otherwise the backup stops after the
                    // database.
                    boolean copied = copyStream(in, out);
                    // Database saved, continue with the preferences file
                    if (copied) launchCreateDocument(2);
                    else
                        Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedBackup), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedBackup) + " - " + e, Toast.LENGTH_LONG).show();
                }
            }
        }
    });


    /**
     * Second and last backup step. It copies the preferences XML from the app's data directory
     * into the chosen document, showing only failures.
     */
    ActivityResultLauncher<Intent> backupPrefsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult callbackResult) {
            if (callbackResult.getResultCode() == RESULT_OK) {
                Intent resultIntent = callbackResult.getData();
                try {
                    // This path is where the store opened in onCreate keeps its values, under
                    // shared_prefs in the data directory.
                    Uri srcUri = Uri.fromFile(new File(getDataDir(), "shared_prefs/qA1sa2.xml"));
                    InputStream in = getContentResolver().openInputStream(srcUri);
                    Uri destUri = resultIntent.getData();
                    OutputStream out = getContentResolver().openOutputStream(destUri);
                    if (!copyStream(in, out))
                        Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedBackup), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedBackup) + " - " + e, Toast.LENGTH_LONG).show();
                }
            }
        }
    });

    //Stream copy method
    static boolean copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1 at end of stream; zero cannot occur
        // because the buffer is never empty. For example, a 2500-byte file gives reads of 1024,
        // 1024 and 452 bytes, then -1, so three writes. An exception while reading or writing
        // gives false. The finally block closes the input and then the output, even if closing the
        // input throws. An IOException from a close still reaches the caller, whose catch shows
        // the error message.
        try {
            int read;
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } finally {
                if (null != out) {
                    out.close();
                }
            }
        }
    }


    /**
     * First restore step. Replaces the database file with the chosen document once it reads as a
     * workout database, then asks for the preferences file.
     */
    ActivityResultLauncher<Intent> restoreDbLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult callbackResult) {
            if (callbackResult.getResultCode() == RESULT_OK) {
                Intent resultIntent = callbackResult.getData();
                try {
                    Uri srcUri = resultIntent.getData();
                    InputStream in = getContentResolver().openInputStream(srcUri);
                    // The document is copied beside the database and read as a workout database
                    // first; only then does it replace the database, so a wrong or broken file
                    // leaves the workouts as they were.
                    File dbFile = getDatabasePath("Renreto_push_ups.db");
                    // The copy goes to a sibling file next to the database, so the later renameTo
                    // stays within the same directory.
                    File restored = new File(dbFile.getPath() + ".restore");
                    FileOutputStream out = new FileOutputStream(restored);
                    boolean copied = copyStream(in, out);
                    if (copied) {
                        // Opening read-only and counting rows of main_table throws if the document
                        // is not a SQLite database or lacks that table. The catch then shows the
                        // error, and the rename never runs. The try-with-resources closes the
                        // check connection before the rename.
                        try (SQLiteDatabase check = SQLiteDatabase.openDatabase(restored.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                            DatabaseUtils.queryNumEntries(check, "main_table");
                        }
                        // renameTo reports failure by returning false rather than throwing, which
                        // sends control to the failure message below.
                        copied = restored.renameTo(dbFile);
                    }
                    // The database is in place, so step 2 opens the picker for the preferences
                    // document.
                    if (copied) launchOpenDocument(2);
                    else
                        Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedRestore), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedRestore) + " - " + e, Toast.LENGTH_LONG).show();
                }
            }
        }
    });


    /**
     * Last restore step. It writes the chosen document over the preferences XML in place, then has
     * the store reload it.
     */
    ActivityResultLauncher<Intent> restorePrefsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult callbackResult) {
            if (callbackResult.getResultCode() == RESULT_OK) {
                Intent resultIntent = callbackResult.getData();
                try {
                    Uri srcUri = resultIntent.getData();
                    InputStream in = getContentResolver().openInputStream(srcUri);
                    // Opening this stream truncates the existing preferences file, before any byte
                    // of the document has been read.
                    FileOutputStream out = new FileOutputStream(new File(getDataDir(), "shared_prefs/qA1sa2.xml"));
                    // MODE_MULTI_PROCESS has the cached preferences reload the restored file, so
                    // the next edit does not write the old values back over it.
                    if (copyStream(in, out)) getSharedPreferences("qA1sa2", Context.MODE_MULTI_PROCESS);
                    else
                        Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedRestore), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(AppSettings.this, getResources().getString(R.string.FailedRestore) + " - " + e, Toast.LENGTH_LONG).show();
                }
            }
        }
    });


    /**
     * Handles the result of the request made with code 0 in checkStoragePermission and resumes the
     * backup or restore that backupMode records.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {

                // Only one permission was requested, so a granted result has exactly one entry. An
                // empty array, given when the request is interrupted, counts as denied.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (backupMode) {
                        showBackupDialog();
                    } else {
                        showRestoreDialog();
                    }


                } else {

                    // On denial the user only sees an explanation; OK closes it and the backup or
                    // restore does not continue.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppSettings.this);
                    builder.setTitle(getResources().getString(R.string.no_STORAGE_permission));
                    builder.setMessage(getResources().getString(R.string.can_not_work_without_STORAGE));
                    builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();


                }
                // Returns so the handled code does not fall through to the default branch.
                return;
            }
            default: {
                // Other request codes are passed to the superclass, which may route them
                // elsewhere, for example to fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
