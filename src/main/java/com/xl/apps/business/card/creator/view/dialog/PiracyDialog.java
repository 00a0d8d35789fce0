/*
 * A DialogFragment that shows a title, a message and an id, and ends the whole app process when OK
 * or the back key is pressed. onCreateView copies the three texts from fields that the setters
 * fill. The setters must therefore be called before the view is created, because later calls do
 * not change text already shown. Neither button dismisses the dialog, so it stays until the
 * process is killed.
 */
package com.xl.apps.business.card.creator.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.xl.apps.business.card.creator.R;

public class PiracyDialog extends DialogFragment {

    private String mTitle;
    private String mMessage;
    private String mUid;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog whose back key kills the process instead of dismissing, so back cannot be
        // used to get past this screen.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_piracy, container, false);

        TextView title = (TextView) view.findViewById(R.id.pirated_title);
        TextView message = (TextView) view.findViewById(R.id.pirated_message);
        TextView uid = (TextView) view.findViewById(R.id.pirated_uid);

        // Texts are set once, from whatever the setters stored before the view was built.
        title.setText(mTitle);
        message.setText(mMessage);
        uid.setText(mUid);

        Button ok = (Button) view.findViewById(R.id.piracy_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK ends the process the same way back does.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        return view;
    }

    /**
     * Takes effect only when called before onCreateView runs.
     */
    public void setMessage(@NonNull String message) {
        mMessage = message;
    }

    public void setTitle(@NonNull String title) {
        mTitle = title;
    }

    public void setUid(@NonNull String uid) {
        mUid = uid;
    }
}
