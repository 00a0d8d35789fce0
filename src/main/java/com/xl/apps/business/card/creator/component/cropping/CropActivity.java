/*
 * Lets the user crop the image passed in the "uri" intent extra with a CropIwaView, switch the
 * overlay between oval and rectangle, and toggle free resizing with a switch. onCreate must run
 * first: it binds the views, loads the image and builds one save config aimed at a new timestamped
 * PNG Uri. Tapping done shows a progress dialog, starts the crop and registers a result receiver
 * on first use. The receiver calls onCropSuccess or onCropFailed, which close the dialog. On
 * success the file goes through CommonUtil.saveFile, and the returned path is sent back as the
 * result data. onDestroy unbinds the views and unregisters the receiver.
 */
package com.xl.apps.business.card.creator.component.cropping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.component.cropping.config.CropIwaSaveConfig;
import com.xl.apps.business.card.creator.component.cropping.image.CropIwaResultReceiver;
import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaOvalShape;
import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaRectShape;
import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaShape;
import com.xl.apps.business.card.creator.utils.CommonUtil;

import java.io.File;

public class CropActivity extends AppCompatActivity implements CropIwaResultReceiver.Listener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.crop_view)
    CropIwaView cropView;
    @BindView(R.id.circle_shape)
    ImageView circleShape;
    @BindView(R.id.rect_shape)
    ImageView rectShape;
    @BindView(R.id.freeStyle_switch)
    SwitchCompat freeStyleSwitch;
    @BindView(R.id.crop_back)
    ImageButton cropBack;
    @BindView(R.id.crop_done)
    ImageButton cropDone;

    Context mContext;
    private CropIwaSaveConfig.Builder saveConfig;
    Unbinder mUnbinder;
    CropIwaResultReceiver cropResultReceiver;

    /**
     * Matching ignores case, so "Oval" becomes "oval" and selects the oval shape. Any other name
     * throws IllegalArgumentException. Each call builds a fresh shape from the overlay's current
     * config.
     */
    private CropIwaShape stringToCropShape(String shapeName) {
        CropIwaShape shape;
        if ("rectangle".equals(shapeName.toLowerCase())) {
            shape = new CropIwaRectShape(cropView.configureOverlay());
        } else if ("oval".equals(shapeName.toLowerCase())) {
            shape = new CropIwaOvalShape(cropView.configureOverlay());
        } else {
            throw new IllegalArgumentException("Unknown shape");
        }
        return shape;
    }

    /**
     * Only builds a Uri under the category directory's shapes/images folder, for example
     * Images_1700000000000.png; no file is created here. It is called once in onCreate, so every
     * crop attempt in this activity writes to the same Uri.
     */
    public Uri createNewEmptyFile() {
        return Uri.fromFile(new File(CommonUtil.getCategoryDirectory()+File.separator+"shapes"+File.separator+"images", "Images_" + System.currentTimeMillis()+ ".png"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    class AsyncImageLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUtil.showProgressDialog(mContext,mContext.getResources().getString(R.string.txt_progress_loading));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CommonUtil.dismissProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

    };

    @OnClick({R.id.circle_shape, R.id.rect_shape, R.id.crop_back, R.id.crop_done})
    public void onClick(View view) {
        // Both shape buttons rebuild the overlay with the chosen shape and apply it at once;
        // crop_back closes without setting a result.
        switch (view.getId()) {
            case R.id.circle_shape:
                CropIwaShape ovalShape = stringToCropShape("Oval");
                cropView.configureOverlay().setCropShape(ovalShape).apply();
                break;
            case R.id.rect_shape:
                CropIwaShape rectangleShape = stringToCropShape("Rectangle");
                cropView.configureOverlay().setCropShape(rectangleShape).apply();
                break;
            case R.id.crop_back:
                finish();
                break;
            // The dialog is shown before cropping starts and dismissed in onCropSuccess or
            // onCropFailed.
            case R.id.crop_done:
                CommonUtil.showProgressDialog(mContext,mContext.getResources().getString(R.string.txt_progress_loading));
                // Builds the request from the single builder made in onCreate, so a retry after
                // failure targets the same output Uri.
                cropView.crop(saveConfig.build());
                // The result arrives through this receiver's listener, which is onCropSuccess or
                // onCropFailed. One receiver serves every try, and onDestroy unregisters it.
                if (cropResultReceiver == null) {
                    cropResultReceiver  = new CropIwaResultReceiver();
                    cropResultReceiver.setListener(this);
                    cropResultReceiver.register(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        mUnbinder = ButterKnife.bind(this);
        mContext = this;

        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The caller must supply the image Uri under the "uri" key.
        Uri imageUri = intent.getParcelableExtra("uri");
        cropView.setImageUri(imageUri);
        saveConfig = new CropIwaSaveConfig.Builder(createNewEmptyFile());

        freeStyleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Dynamic (free-resize) cropping follows the switch state and is applied to the
                // overlay immediately.
                if (isChecked) {
                    buttonView.setChecked(true);
                    cropView.configureOverlay().setDynamicCrop(true).apply();
                } else {
                    buttonView.setChecked(false);
                    cropView.configureOverlay().setDynamicCrop(false).apply();
                }
            }
        });
    }

    @Override
    public void onCropFailed(Throwable e) {
        // The dialog shown by crop_done is closed here and the activity stays open, so the user
        // can retry.
        e.printStackTrace();
        CommonUtil.dismissProgressDialog();
        CommonUtil.ShowLongToast(mContext,"Crop Failed. Try Again.");
    }

    @Override
    public void onCropSuccess(Uri croppedUri) {
        // The crop was saved to the file Uri from createNewEmptyFile.
        File file = new File(croppedUri.getPath());
        // An empty return from saveFile counts as failure.
        String savedPath = CommonUtil.saveFile(file);
        CommonUtil.dismissProgressDialog();
        // Either way the activity finishes. On failure no result is set, so the caller receives
        // RESULT_CANCELED.
        if (!savedPath.isEmpty()) {
            Intent returnIntent = new Intent();
            // The saved path is parsed as-is, so a plain path yields a Uri with no scheme.
            returnIntent.setData(Uri.parse(savedPath));
            setResult(Activity.RESULT_OK,returnIntent);
        } else {
            CommonUtil.ShowLongToast(mContext,"Crop Failed. Try Again.");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // The receiver exists only if done was tapped at least once.
        if (cropResultReceiver != null) {
            cropResultReceiver.unregister(this);
        }
    }
}
