/*
 * Shows the splash screen and, on first run, extracts the bundled font and shape archives from
 * assets before opening DashboardActivity. onCreate calls init to bind views and load images, then
 * process, whose checkInitialLoad reads two preference flags. Once fonts are extracted and the
 * initial-load flag is cleared, it posts runnable after SPLASH_TIMOUT milliseconds. On a first run
 * it instead stores an empty template entry as JSON, starts CheckUpdateService when online and
 * runs ExtractFontFromAssetAsync, whose onPostExecute saves both flags and posts the same runnable
 * only on success. onDestroy removes the runnable and cancels the task.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.CheckUpdateService;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.OrgDetails;
import com.xl.apps.business.card.creator.model.vo.TemplateEntryVo;
import com.xl.apps.business.card.creator.model.vo.UserDetails;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SplashActivity extends AppCompatActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Delay in milliseconds before runnable opens the dashboard, used both for returning users and
     * after a successful extraction.
     */
    int SPLASH_TIMOUT = 3000;

    @BindView(R.id.progress_bar_horizontal)
    ProgressBar progressBarHorizontal;

    @BindView(R.id.circular_progress_bar)
    ProgressBar progressBarCircular;

    @BindView(R.id.text_extract_filename)
    TextView textExtractFilename;

    @BindView(R.id.info_view)
    LinearLayout infoView;

    @BindView(R.id.updateLayout)
    LinearLayout updateLayout;

    @BindView(R.id.splash_bg)
    ImageView splashBg;

    @BindView(R.id.splash_image)
    ImageView splashImage;

    /**
     * Created on the main thread during construction, so runnable runs there; onDestroy removes
     * pending posts through it.
     */
    Handler mHandler = new Handler();
    Context mContext;
    PreferencesManager mPreferencesManager;

    Unbinder mUnbinder;
    ExtractFontFromAssetAsync extractFontFromAssetAsync;

    /**
     * Starts the update service when a network is available, then replaces the splash with
     * DashboardActivity; overridePendingTransition applies the open and close animations to the
     * switch begun by startActivity and finish.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(Constant.isNetworkAvailable(mContext)){
                Intent syncIntent = new Intent(Intent.ACTION_SYNC,null,mContext,
                        CheckUpdateService.class);
                startService(syncIntent);

            }

            Intent intent = new Intent(mContext, DashboardActivity.class);
            startActivity(intent);
            finish();
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_translate);
        }
    };

    private void checkInitialLoad() {
        updateLayout.setVisibility(View.VISIBLE);
        // isInitialLoad defaults to true and font_extract to false, so a fresh install with
        // neither key stored takes the extraction branch.
        boolean isInitialLoad = mPreferencesManager.getBooleanValue("isInitialLoad",
                true);
        boolean isFontExtracted = mPreferencesManager.getBooleanValue("font_extract", false);

        // Both flags are saved together only by onPostExecute after a successful extraction. For
        // the other two combinations neither branch runs, so nothing is posted and the splash
        // stays on screen.
        if (!isInitialLoad && isFontExtracted) {
            mHandler.postDelayed(runnable, SPLASH_TIMOUT);
        } else if (isInitialLoad && !isFontExtracted) {

            updateLayout.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);

            // A template entry with empty user and organisation details is serialised with pretty
            // printing and stored under "template_entry", overwriting any earlier value on each
            // first-run attempt.
            TemplateEntryVo templateEntryVo = new TemplateEntryVo();
            UserDetails userDetails = new UserDetails();
            OrgDetails orgDetails = new OrgDetails();


            templateEntryVo.setUserDetails(userDetails);
            templateEntryVo.setOrgDetails(orgDetails);

            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            String jsonData = gson.toJson(templateEntryVo);

            mPreferencesManager.setValue("template_entry", jsonData);

            if(Constant.isNetworkAvailable(mContext)){
                Intent syncIntent = new Intent(Intent.ACTION_SYNC,null,mContext,
                        CheckUpdateService.class);
                startService(syncIntent);
            }

            // Kept in a field so onDestroy can cancel it; THREAD_POOL_EXECUTOR runs it in parallel
            // rather than on AsyncTask's serial default executor.
            extractFontFromAssetAsync = new ExtractFontFromAssetAsync();
            extractFontFromAssetAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    private void init() {

        // Binding must happen before any bound view is used below, and mUnbinder is released in
        // onDestroy.
        mUnbinder= ButterKnife.bind(this);
        mContext = this;
        Circle circle = new Circle();
        progressBarCircular.setIndeterminateDrawable(circle);
        mPreferencesManager = CommonUtil.getPerferencesInstance(mContext);


        textExtractFilename.setTypeface(CommonUtil.getMontserratRegular(this));


        Glide.with(this)
                .load(R.drawable.bg)
                .into(splashBg);


        Glide.with(this)
                .load(R.drawable.splash)
                .into(splashImage);

        CommonUtil.createAppDirectory();

            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().setStatusBarColor(ContextCompat.getColor(mContext,R.color.splash_status_bar));

    }


    }

    private void process() {
        checkInitialLoad();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. FLAG_SECURE keeps this window
        // out of screenshots and non-secure displays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);
        // init binds views and loads the preferences that process reads, so it must run first.
        init();
        process();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early opens no dashboard, and an extraction still running touches none
        // of the unbound views; a new splash extracts again, as the flags are not yet saved.
        mHandler.removeCallbacks(runnable);
        if (extractFontFromAssetAsync != null) {
            extractFontFromAssetAsync.cancel(false);
        }
        mUnbinder.unbind();
    }

    @SuppressLint("StaticFieldLeak")
    private class ExtractFontFromAssetAsync extends AsyncTask<Void, Object[], Boolean> {
        private File destDir;
        private InputStream inputStream;
        ZipInputStream zipInputStream;
        private static final int BUFFER_SIZE = 4096;

        /**
         * fonts.zip is opened on the main thread when the task is built. If opening fails, both
         * fields stay null, and extractFontFile fails on its first step and returns false.
         */
        public ExtractFontFromAssetAsync() {
            try {
                inputStream = getAssets().open("fonts.zip");
                destDir = new File(Constant.APP_BASE_PATH);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Extraction errors are logged and reported as failure.
        public boolean unZipData(InputStream inputStream, File destinationDirectory) {
            int bytesRead;
            int totalSize = 0;
            try {
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdir();
                }

                ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                ZipEntry entry = zipInputStream.getNextEntry();
                int total = inputStream.available();

                while (entry != null) {
                    totalSize += entry.getCompressedSize();

                    final File fileOut = new File(destinationDirectory, entry.getName());


                    // The percent is the running compressed size over the bytes available()
                    // reported after the first entry header, rounded up; for example, 2048 of 8192
                    // gives ceil(25.0) = 25. A total of 0 makes the float division infinite, and
                    // the cast yields Integer.MAX_VALUE.
                    int progress = (int) Math.ceil(((float) totalSize / (float) total) * 100f);
                    // Wrapped as one Object[] so that onProgressUpdate can read it as values[0].
                    publishProgress(new Object[][]{new Object[]{progress, fileOut.getName()}});

                    // Directory entries are created rather than written. File entries here expect
                    // their parent directory to exist already, unlike in extractFontFile, which
                    // creates parents for each entry.
                    if (!entry.isDirectory()) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(fileOut)) {
                            byte[] bytes = new byte[1024];
                            // read returns -1 at the end of the current entry, which ends the copy
                            // before getNextEntry moves on.
                            while ((bytesRead = zipInputStream.read(bytes)) > 0) {
                                fileOutputStream.write(bytes, 0, bytesRead);
                            }
                        }
                    } else {
                        if (!fileOut.exists()) {
                            fileOut.mkdirs();
                        }
                    }
                    entry = zipInputStream.getNextEntry();
                }

                zipInputStream.closeEntry();
                zipInputStream.close();
            } catch (Exception e) {
                Logger.print(e);
                return false;
            } finally {

                // Runs on success and failure alike, so the bar always ends at 100 with an empty
                // file name.
                publishProgress(new Object[][]{new Object[]{100, ""}});
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    // Already closed with the zip stream after a successful extraction.
                }
            }

            return true;
        }

        /**
         * Does the same extraction as unZipData, but works on the fields set in the constructor,
         * writes every entry as a file and creates its parent directories first.
         */
        private boolean extractFontFile() {
            boolean flag = true;
            int bytesRead;
            int totalSize = 0;
            try {
                if (!destDir.exists()) {
                    destDir.mkdir();
                }

                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry entry = zipInputStream.getNextEntry();
                int total = inputStream.available();

                while (entry != null) {
                    totalSize += entry.getCompressedSize();


                    final File fileOut = new File(destDir, entry.getName());

                    CommonUtil.printLog("FontName", fileOut.getAbsolutePath());
                    int progress = (int) Math.ceil(((float) totalSize / (float) total) * 100f);
                    publishProgress(new Object[][]{{progress, fileOut.getName()}});

                    // Creates the entry's parent directories so that nested entry names can be
                    // written.
                    new File(fileOut.getParent()).mkdirs();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(fileOut)) {
                        byte[] bytes = new byte[1024];
                        while ((bytesRead = zipInputStream.read(bytes)) > 0) {
                            fileOutputStream.write(bytes, 0, bytesRead);
                        }
                    }
                    entry = zipInputStream.getNextEntry();
                }

                zipInputStream.closeEntry();
                zipInputStream.close();
            } catch (Exception e) {
                Logger.print(e);
                flag = false;
            } finally {
                publishProgress(new Object[][]{new Object[]{100, ""}});
                try {
                    // inputStream is closed before zipInputStream here; calling closeEntry again
                    // on an already closed zip stream throws IOException, which the catch below
                    // absorbs.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if(zipInputStream != null){
                        zipInputStream.closeEntry();
                        zipInputStream.close();
                    }
                } catch (IOException ioe) {
                    // Streams may already be closed after a successful extraction.
                }
            }

            return flag;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        protected void onProgressUpdate(Object[]... values) {
            // Element 0 is the Integer percent and element 1 is the file name. The casts depend on
            // the publishProgress order. Updates still queued when the splash is destroyed are
            // dropped.
            if (isCancelled()) {
                return;
            }
            Object[] object = values[0];
            progressBarHorizontal.setProgress((int) object[0]);
            textExtractFilename.setText(getString(R.string.extract_file_message, (String) object[1]));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Succeeds only if the fonts and, when shapes.zip opens, the shapes are extracted.
            Boolean fontResult = extractFontFile();
            // Fonts are extracted first because destDir is then replaced with the shapes
            // directory; extractFontFile run after this point would write into that directory.
            try {
                destDir = new File(CommonUtil.getCategoryDirectory());
                // This local stream shadows the field, and unZipData closes it in its finally
                // block.
                InputStream inputStream = mContext.getAssets().open("shapes.zip");
                Boolean categoryResult = unZipData(inputStream, new File(destDir.getAbsolutePath()));
                return fontResult && categoryResult;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fontResult;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);



            // On failure nothing is saved or posted, so infoView stays visible and the next
            // launch, with the flags unchanged, tries the extraction again.
            if (status) {
                mPreferencesManager.setBooleanValue("font_extract", true);
                mPreferencesManager.setBooleanValue("isInitialLoad", false);
                // Switches back to the update layout before the dashboard timer starts.
                updateLayout.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);

                mHandler.postDelayed(runnable, SPLASH_TIMOUT);
            }
        }
    }
}
