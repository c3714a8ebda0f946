/*
 * Shows a camera preview through an InfraredDetector built on the layout's CameraView, with a seek
 * bar whose position is passed to the detector as a filter value. onCreate wires the back and info
 * buttons, then starts the preview at once if camera permission is already held, or requests it
 * with code 9. onRequestPermissionsResult starts the preview on a grant and shows a denial dialog
 * otherwise. startPreview and the seek-bar handler catch any exception and send its message to the
 * ErrorLogger.
 */
package galrevio.futureapps.com.galrevio;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.otaliastudios.cameraview.CameraView;

import detector.BaseActivity;

import app.home.DialogFactory;
import app.home.PreferenceHelper;

import galrevio.futureapps.com.galrevio.business.InfraredDetector;

import logging.ErrorLogger;

public class DetectInfraredCameraScreen extends BaseActivity
{
    public InfraredDetector detector;
    public ErrorLogger logger;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_infrared_camera_screen);

        // The logger must exist before startPreview can run further down, because startPreview's
        // catch block writes to it.
        logger = new ErrorLogger(this);
        CameraView cam = findViewById(R.id.camera);
        detector = new InfraredDetector(cam, this);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLastScan();
            }
        });

        ImageView info = findViewById(R.id.info);
        info.setOnClickListener(v -> {
            DialogFactory.showInfoDialog(DetectInfraredCameraScreen.this, 2);
        });
        // Request code 9 has to match the check in onRequestPermissionsResult, or a grant would
        // never start the preview.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9);
        }
        else {
            startPreview();
        }

        SeekBar seek = findViewById(R.id.seekBar);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                try {
                    // The raw progress value is passed on unchanged, and the fromUser flag is
                    // ignored, so changes made from code reach the detector too.
                    detector.changeFilter(i);
                }
                catch (Exception e)
                {
                    logger.log("IR changeFilter", e.getMessage());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void startPreview()
    {
        try {
            // The info dialog appears only when the consume call returns true, and it opens before
            // the preview starts.
            if(PreferenceHelper.consumeShowInfoOnStart(DetectInfraredCameraScreen.this))
                DialogFactory.showInfoDialog(DetectInfraredCameraScreen.this, 2);
            detector.startInfraredDetectorPreview();
        }
        catch (Exception e)
        {
            logger.log("startInfraredDetectorPreview", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 9)
        {
            // An empty grantResults array counts as a denial and shows the dialog.
            if(grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED)
            startPreview();
            else
                DialogFactory.showMessageDialog(this,
                        getResources().getString(R.string.camera_permission_denied_title),
                        getResources().getString(R.string.camera_permission_denied_message),
                        getResources().getString(R.string.privacy_policy_link));
        }
    }
}
