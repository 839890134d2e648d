/*
 * Shows three invoice text fields filled from the fragment arguments and, unless the "type"
 * argument is "2", lets the user edit them and send them back. onViewCreated reads the Bundle,
 * fills the fields, and then either disables them and hides the submit view or wires that view to
 * onClick. onClick builds the result Intent from the trimmed text and finishes the host activity
 * with RESULT_OK. Leaving through the toolbar back arrow goes through onBackPressed, and this
 * fragment sets no result on that path.
 */
package com.torsanor.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torsanor.app.R;
import com.mdroid.app.TranslucentStatusCompat;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.UiUtils;

/**
 * The more content of an invoice: remark ("bz"), registered address and phone ("dz"), bank and account
 * ("khh"). Type "2" only shows them; any other type edits them and returns them in the result Intent.
 */
public class InvoiceMoreContentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The three fields are set in onViewCreated and read in onClick, and they use the same extra
     * keys on the way in and out: "bz", "dz" and "khh".
     */
    private EditText et_bz;
    private EditText et_dz;
    private EditText et_khh;

    @Override
    protected String getName() {
        return "更多内容";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a translucent status bar before any view exists, and onViewCreated then
        // requests the light status-bar style on top of it.
        TranslucentStatusCompat.requestTranslucentStatus(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_more_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.requestStatusBarLight(this, true);
        UiUtils.setCenterTitle(getActivity(), getToolBar(), getName());
        getToolBar().setNavigationIcon(R.drawable.ic_toolbar_back_black);
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // getArguments() must be non-null, because every read below dereferences the Bundle. A
        // missing key gives null text, which TextView shows as an empty field.
        Bundle bundle = getArguments();
        et_bz = (EditText) view.findViewById(R.id.et_bz);
        et_dz = (EditText) view.findViewById(R.id.et_dz);
        et_khh = (EditText) view.findViewById(R.id.et_khh);
        et_bz.setText(bundle.getString("bz"));
        et_dz.setText(bundle.getString("dz"));
        et_khh.setText(bundle.getString("khh"));
        View tx_btn = view.findViewById(R.id.tx_btn);
        // Only the exact string "2" disables the fields and hides the submit view. Any other type,
        // including a missing (null) one, leaves them editable, and putting the literal first
        // keeps a null type from throwing.
        if ("2".equals(bundle.getString("type"))) {
            et_bz.setEnabled(false);
            et_dz.setEnabled(false);
            et_khh.setEnabled(false);
            tx_btn.setVisibility(View.GONE);
        } else {
            tx_btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The text is trimmed, so a field holding only spaces comes back as an empty string, never
        // as null.
        intent.putExtra("bz", et_bz.getText().toString().trim());
        intent.putExtra("dz", et_dz.getText().toString().trim());
        intent.putExtra("khh", et_khh.getText().toString().trim());
        // The result is set on the host activity, so the caller receives it through that
        // activity's onActivityResult.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
