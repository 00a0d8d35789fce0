/*
 * Shows a notice screen whose title and message come from string resources formatted with an error
 * name taken from the launching intent's extras. When both the error name and a log name are
 * non-empty, onCreate reports them through FabricLog. onCreate sets isNotYetLicenced when the
 * error name is "NL", and the OK button's handler reads that flag to decide whether to call
 * CommonUtil.rateUs before finishing.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.FabricLog;

public class PiracyActivity extends AppCompatActivity {

    public static final String ERROR_NAME = "error_name";
    public static final String ERROR_LOG_NAME = "error_log_name";

    @BindView(R.id.pirated_title)
    TextView mPiratedTitle;
    @BindView(R.id.pirated_uid)
    TextView mPiratedUid;
    @BindView(R.id.pirated_message)
    TextView mPiratedMessage;
    boolean isNotYetLicenced = false;

    @OnClick(R.id.piracy_ok)
    public void onClick() {
        // Only a screen not flagged in onCreate asks for a rating; either way the activity then
        // closes.
        if (!isNotYetLicenced) {
            CommonUtil.rateUs(this);
        }
        finish();
    }

    @BindView(R.id.piracy_ok)
    Button mPiracyOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piracy);
        ButterKnife.bind(this);
        String errorName = null;
        // Without extras, getExtras returns null and getString throws; the catch swallows it, so
        // errorName is still null when the title is formatted below.
        try {
            Bundle bundle = getIntent().getExtras();
            errorName = bundle.getString(ERROR_NAME, "");
            String errorLogName = bundle.getString(ERROR_LOG_NAME, "");
            // Both values must be non-empty. The first call logs them together under "AppPiracy",
            // and the second passes the log name alone.
            if (!TextUtils.isEmpty(errorName) && !TextUtils.isEmpty(errorLogName)) {
                FabricLog.logFabricCustomEvent("AppPiracy", errorName, errorLogName);
                FabricLog.logFabricCustomEvent(errorLogName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pirateTitle = getString(R.string.pirated_title, errorName);
        String title = "" + pirateTitle;
        // The formatted title is placed inside the second paragraph, between two copies of the
        // platform name.
        String description = getString(R.string.pirated_description_1) + "\n\n" + getString(R.string.pirated_description_3,
                AppConstants.PLATFORM.getPlatform(), pirateTitle, AppConstants.PLATFORM.getPlatform());

        mPiratedTitle.setText(title);
        mPiratedUid.setVisibility(View.GONE);
        mPiratedMessage.setText(description);
        // The "NL" case, compared ignoring case, replaces the message set just above and sets the
        // flag that onClick reads.
        if (!TextUtils.isEmpty(errorName) && errorName.equalsIgnoreCase("NL")) {
            isNotYetLicenced = true;
            description = getString(R.string.internet_connection_license_check);
            mPiratedMessage.setText(description);
        }
    }
}
