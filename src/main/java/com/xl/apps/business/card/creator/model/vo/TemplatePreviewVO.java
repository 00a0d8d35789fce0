/*
 * Represents one template in a preview list and decides what happens when it is chosen.
 * checkTemplateAvailable records the chosen template and its position, then takes one of three
 * paths: it opens the editor at once, hands a locked template to the purchase callback, or starts
 * a TemplateDownloader for its zip and opens the editor when onDownloadCompleted fires. Without a
 * listener from setmTemplatePreviewVoListener the download still runs, but nothing is opened,
 * logged or offered for purchase.
 */
package com.xl.apps.business.card.creator.model.vo;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.TemplateDownloader;

import java.io.File;

public class TemplatePreviewVO implements TemplateDownloader.PackageDownloadListener {

    /**
     * Holds the template and position from the last checkTemplateAvailable call, which
     * openEditorActivity reads later. A second call before a download finishes replaces what the
     * first download will open.
     */
    TemplatePreviewVO mTemplatePreviewVo;

    AllTemplatePreviewModelCallback mListener;

    int position;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("Id")
    @Expose
    private int id;

    @SerializedName("isLocked")
    @Expose
    private boolean isLocked;

    @SerializedName("packageName")
    @Expose
    private String packageName;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("thumbnailBackPath")
    @Expose
    private String thumbnailBackPath;

    @SerializedName("thumbnailFrontPath")
    @Expose
    private String thumbnailFrontPath;

    @SerializedName("isFlipped")
    @Expose
    public boolean isFlipped = false;

    private void openEditorActivity() {
        if (mListener != null) {
            // Picks the event name: id 0 gives "ScratchTemplate", otherwise a locked template
            // gives "PaidTemplate" and an unlocked one "FreeTemplate". For example, id 5 with
            // isLocked true logs "PaidTemplate" with the package name.
            String templateType = mTemplatePreviewVo.getId() == 0 ? "ScratchTemplate" :
                    mTemplatePreviewVo.isLocked() ? "PaidTemplate" : "FreeTemplate";
            FabricLog.logFabricCustomEvent(templateType, templateType, mTemplatePreviewVo.getPackageName());
            mListener.launchEditorActivity(mTemplatePreviewVo, position);
        }
    }

    public void checkTemplateAvailable(Context context, TemplatePreviewVO templatePreviewVO, int position) {
        this.mTemplatePreviewVo = templatePreviewVO;
        this.position = position;
        // A status above zero counts as already available; zero or below goes on to the lock check
        // and then a download.
        if (templatePreviewVO.getStatus() > 0) {
            // available
            openEditorActivity();

        } else {
            if (templatePreviewVO.isLocked()) {
                // locked and not purchased: hand over to the purchase flow
                if (!AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
                    if (mListener != null) {
                        mListener.launchPurchaseAction(mTemplatePreviewVo, position);
                    }
                    return;
                }
            }
            // download the template package
            String filePath = "category" + File.separator + templatePreviewVO.getCategoryName() + "/v1.1" + File.separator + templatePreviewVO.getPackageName() + ".zip";
            TemplateDownloader templateDownloader = new TemplateDownloader(context, templatePreviewVO.getCategoryName(), templatePreviewVO.getId());
            templateDownloader.setOnDownloadListener(this);
            // Runs on the shared AsyncTask thread pool rather than the serial executor. With this
            // instance as listener, completion comes back to onDownloadCompleted.
            templateDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,filePath);
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnailBackPath() {
        return thumbnailBackPath;
    }

    public String getThumbnailFrontPath() {
        return thumbnailFrontPath;
    }

    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public void onDownloadCompleted(String downloadFilePath) {
        // Only logs the path; the editor opens with the template stored by checkTemplateAvailable,
        // not with anything read from the downloaded file.
        Log.d("DownloadFilePath", downloadFilePath);
        openEditorActivity();
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailBackPath(String thumbnailBackPath) {
        this.thumbnailBackPath = thumbnailBackPath;
    }

    public void setThumbnailFrontPath(String thumbnailFrontPath) {
        this.thumbnailFrontPath = thumbnailFrontPath;
    }

    public void setmTemplatePreviewVoListener(AllTemplatePreviewModelCallback listener) {
        this.mListener = listener;
    }

    public interface AllTemplatePreviewModelCallback {
        void launchEditorActivity(TemplatePreviewVO templatePreviewVo, int position);
        void launchPurchaseAction(TemplatePreviewVO templatePreviewVo, int position);
    }
}
